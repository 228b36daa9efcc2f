package com.zk.auth.util;

import com.zk.common.util.PropertiesUtil;

import java.util.Arrays;

/**
 * Which system modules are installed.
 */
public class AuthOperateUtil {

    /** Whether the module is listed in system.modules. */
    public static boolean isExistInSystemModule(String module) {
        return Arrays.asList(PropertiesUtil.getValue("system.modules").split(",")).contains(module);
    }
}
