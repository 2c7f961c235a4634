/*
 * Looks up a failure message by ID in a properties file on the classpath, reloading the file on
 * every call.
 */
package com.hd.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Description:信息工具类
 *
 */
public class MessageUtils {

    /**
     * 根据messageID读取失败信息的内容
     *
     * @param messageID
     * @return 处理结果
     */
    public static String getMessage(String messageID) {
        String resourcePath = "/assets/FailureMessage.properties";
        Properties pro = new Properties();
        try (InputStream in = MessageUtils.class
                .getResourceAsStream(resourcePath)) {
            pro.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns null when the key is absent or when loading threw an IOException, since pro is
        // then empty.
        return pro.getProperty(messageID);
    }

}
