/*
 * Maps the device's Build.BRAND to a small integer code by substring match, with 0 for any brand
 * not listed.
 */
package com.zenlenix.utils;

import android.util.Log;

public class DeviceBrandUtils {
    public static int getBrandCode(){
        String brand = android.os.Build.BRAND;
        // Upper-casing makes the checks case-insensitive. The checks run in order and the first
        // match wins; for example, " honor" becomes "HONOR" and returns 6.
        brand = brand.trim().toUpperCase();
        Log.e("logger","=========brand========"+brand);

        if (brand.contains("HUAWEI")){
            Log.d("device brand","HUAWEI");
            return 2;
        } else if (brand.contains("OPPO")){
            Log.d("device brand","OPPO");
            return 1;
        } else if (brand.contains("VIVO")){
            Log.d("device brand","VIVO");
            return 3;
        } else if (brand.contains("XIAOMI")){
            return 4;
        } else if (brand.contains("ONEPLUS")){
            return 5;
        } else if (brand.contains("HONOR")){
            return 6;
        } else {
            return 0;
        }
    }
}
