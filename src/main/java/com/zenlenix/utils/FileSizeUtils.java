package com.zenlenix.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtils {

    private static final int SIZE_TYPE_B = 1;
    private static final int SIZE_TYPE_KB = 2;
    private static final int SIZE_TYPE_MB = 3;
    private static final int SIZE_TYPE_GB = 4;

    /**
     * The size of a file, or of everything under a folder, in the given unit (1 B, 2 KB, 3 MB,
     * 4 GB) with two decimals; 0 for a path that does not exist.
     */
    public static double getSize(String path, int sizeType) {
        long bytes = sizeOf(new File(path));
        double divisor;
        switch (sizeType) {
            case SIZE_TYPE_KB:
                divisor = 1024d;
                break;
            case SIZE_TYPE_MB:
                divisor = 1024d * 1024d;
                break;
            case SIZE_TYPE_GB:
                divisor = 1024d * 1024d * 1024d;
                break;
            case SIZE_TYPE_B:
            default:
                divisor = 1d;
                break;
        }
        return new BigDecimal(bytes / divisor).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
