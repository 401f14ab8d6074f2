/*
 * Checks phone number and mail formats. Both inputs are trimmed first, and null is always invalid.
 */
package com.pelnetro.common.utils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱格式校验
 */
public class ValidUtils {

    /**
     * A full match of 11 digits that starts with 1: "13812345678" passes, and "138-1234-5678" or a
     * 12-digit value fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * The domain needs at least one dot-separated part, so a value like name@host fails.
     */
    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhoneValid(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isMailValid(String mail) {
        return mail != null && MAIL.matcher(mail.trim()).matches();
    }
}
