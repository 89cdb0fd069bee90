/*
 * Confirm passes a text value to the listener; cancel passes nothing.
 */
package net.belrivo.cjr.android.dialog;

public interface ConfirmListener {
    void onConfirm(String tips);

    void onCancel();
}
