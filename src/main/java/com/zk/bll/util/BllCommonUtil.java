/*
 * Turns a comma-separated id list into Integer objects.
 */
package com.zk.bll.util;

/**
 * Common conversions.
 */
public class BllCommonUtil {

    /** "1,2,3" gives {1, 2, 3}. */
    public static Integer[] strToIntegerArray(String ids) {
        String[] idArray = ids.split(",");
        Integer[] ret = new Integer[idArray.length];
        for (int i = 0; i < idArray.length; i++) {
            // Trimming lets "1, 2" parse, but an empty or non-numeric part throws
            // NumberFormatException.
            ret[i] = Integer.valueOf(idArray[i].trim());
        }
        return ret;
    }
}
