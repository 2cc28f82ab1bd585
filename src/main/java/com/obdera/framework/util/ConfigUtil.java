/*
 * Loads config.properties from the class path once and hands every caller the same Properties
 * object through a synchronized lazy getter.
 */
package com.obdera.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用配置: config.properties on the class path
 */
public class ConfigUtil {

    private static ConfigUtil instance;

    private final Properties properties = new Properties();

    private ConfigUtil() {
        // If reading fails the constructor throws, so instance stays null and the next getInstance
        // call tries again.
        try (InputStream in = ConfigUtil.class.getResourceAsStream("/config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("config.properties", e);
        }
    }

    public static synchronized ConfigUtil getInstance() {
        if (instance == null) {
            instance = new ConfigUtil();
        }
        return instance;
    }

    public Properties getProperties() {
        return properties;
    }
}
