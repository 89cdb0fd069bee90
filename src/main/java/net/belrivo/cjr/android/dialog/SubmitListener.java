/*
 * Single callback that receives the submitted content as a string.
 */
package net.belrivo.cjr.android.dialog;

public interface SubmitListener {
    void onSubmit(String content);
}
