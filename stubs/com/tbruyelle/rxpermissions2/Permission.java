/*
 * Stand-in for RxPermissions' result type (com.tbruyelle.rxpermissions2, not served by any
 * registry: it is published only on JitPack/jcenter). Only the members the app uses.
 */
package com.tbruyelle.rxpermissions2;

/**
 * Unlike RxPermissions' Permission, this class has no equals or hashCode, so two results with the
 * same fields compare unequal.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the permission was denied but may be asked again (not "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
