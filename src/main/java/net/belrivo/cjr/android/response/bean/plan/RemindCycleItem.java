/*
 * Plain holder for a cycle's id, display name and checked flag.
 */
package net.belrivo.cjr.android.response.bean.plan;

public class RemindCycleItem {

    public String cycleId;
    public String cycleName;

    public boolean isChecked;
}
