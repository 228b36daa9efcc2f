/*
 * Loads system.properties once, when the class is first used, and answers lookups from that copy.
 */
package com.zk.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings from system.properties on the class path, read once.
 */
public class PropertiesUtil {

    private static final Properties PROPERTIES = new Properties();

    static {
        // A missing or unreadable file makes the class fail to initialize.
        try (InputStream in = PropertiesUtil.class.getResourceAsStream("/system.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives null for an absent key.
     */
    public static String getValue(String key) {return PROPERTIES.getProperty(key);}
}
