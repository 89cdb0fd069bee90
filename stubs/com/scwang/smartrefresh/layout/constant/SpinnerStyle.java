/*
 * Stand-in for SmartRefreshLayout 1.x (not served): how a header/footer moves while pulled.
 * The stand-in layout always translates header, content and footer together (Translate).
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Only Translate exists here; SmartRefreshLayout 1.x's SpinnerStyle also has Scale, FixedBehind,
 * FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    Translate
}
