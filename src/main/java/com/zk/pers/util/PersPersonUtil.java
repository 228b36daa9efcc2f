/*
 * Converts card numbers between radixes.
 */
package com.zk.pers.util;

import java.math.BigInteger;

/**
 * Person helpers.
 */
public class PersPersonUtil {

    /** E.g. ("ff", 16, 10) gives "255". */
    public static String convertCardNo(String cardNo, int fromRadix, int toRadix) {
        // BigInteger takes numbers of any length; a digit outside fromRadix throws
        // NumberFormatException.
        return new BigInteger(cardNo, fromRadix).toString(toRadix);
    }
}
