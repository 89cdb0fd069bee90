/*
 * Single callback taking an int type; the exit dialog treats non-zero as confirm.
 */
package net.belrivo.cjr.android.dialog;

public interface OnConfirmClickListener {
    void onConfirmClick(int type);
}
