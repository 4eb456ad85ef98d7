/*
 * Builds a string of the requested length, picking each character on its own with SecureRandom
 * from 62 symbols: ten digits plus upper- and lower-case ASCII letters.
 */
package com.brinevik.mpos.common;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public class RandomFactory {

    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 由字母和数字组成的随机字符串, 不含空白
     */
    public static String getRandomString(int len) {
        // A length of zero gives an empty string. A negative length makes the StringBuilder
        // constructor throw NegativeArraySizeException.
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
