package com.zk.acc.util;

import java.util.Arrays;
import java.util.List;

/**
 * Access-control constants.
 */
public class AccConstUtil {

    public static final Short        ENABLE                 = 1;

    /** Communication options: stored as type 1. */
    public static final List<String> DEV_COMM_KEY_PARAM_LIST = Arrays.asList("IPAddress", "NetMask", "Gateway", "ComPwd", "IPAddress1");

    /** Function options: stored as type 2. */
    public static final List<String> DEV_FUN_KEY_PARAM_LIST  = Arrays.asList("AccSupportFunList", "PhotoFunOn", "MasterSlave");
}
