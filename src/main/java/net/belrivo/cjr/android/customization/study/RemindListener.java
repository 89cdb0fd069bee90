/*
 * Callback for a saved reminder's hour, minute and cycle status.
 */
package net.belrivo.cjr.android.customization.study;

public interface RemindListener {

    void onRemindSaved(String hourStr, String minuteStr, int cycleStatus);
}
