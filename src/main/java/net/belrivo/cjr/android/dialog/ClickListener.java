/*
 * Single callback with no arguments, run when a click happens.
 */
package net.belrivo.cjr.android.dialog;

public interface ClickListener {
    void onClick();
}
