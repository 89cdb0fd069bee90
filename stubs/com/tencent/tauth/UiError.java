/*
 * Stand-in for the QQ Connect open SDK (com.tencent.tauth, not served by any registry):
 * an SDK error. The stand-in never reports one.
 */
package com.tencent.tauth;

public class UiError {
}
