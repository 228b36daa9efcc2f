package com.zk.common.util;

/**
 * Null checks.
 */
public class Validator {

    /** True for null or an empty string. */
    public static boolean isNull(String str) {return str == null || str.isEmpty();}

    public static boolean isNotNull(Object obj) {return obj != null;}
}
