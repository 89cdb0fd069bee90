/*
 * Holds three public static strings shared by the patch code.
 */
package net.belrivo.cjr.android.tinker.constants;

public class PatchConstants {

    public static String baseMarker = "I am the base apk";
    public static String emptyString = "";
    public static String allScope = "all";
}
