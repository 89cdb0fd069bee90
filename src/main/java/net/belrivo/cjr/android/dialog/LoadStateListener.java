/*
 * Four callbacks with no arguments, one for each stage of a load.
 */
package net.belrivo.cjr.android.dialog;

public interface LoadStateListener {
    void onStart();

    void onSuccess();

    void onFailure();

    void onLoading();
}
