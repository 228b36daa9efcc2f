/*
 * Stand-in for the fingerprint algorithm library, which is not to be had here: instead of matching
 * fingerprints it finds the template that is equal to the given one.
 */
package com.zk.base.util;

import com.zk.acc.util.AccRedisUtil;

import java.util.Map;

public class BaseBioVerifyUtil {

    /** The pin whose template in hash PERS_BIO_TEMPLATE equals fpTemplate, "" when none does. */
    public static String comparison(String fpTemplate) {
        for (Map.Entry<String, String> entry : AccRedisUtil.hgetAll("PERS_BIO_TEMPLATE").entrySet()) {
            if (entry.getValue().equals(fpTemplate)) {
                return entry.getKey();
            }
        }
        return "";
    }
}
