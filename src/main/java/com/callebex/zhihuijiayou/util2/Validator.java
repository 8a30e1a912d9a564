package com.callebex.zhihuijiayou.util2;

import java.util.regex.Pattern;

/**
 * Checks on what the user types.
 */
public class Validator {

    /**
     * A 1, then 3 to 9, then nine digits: exactly 11 digits. A +86 prefix or spaces do not match.
     */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * ASCII letters and digits only, 6 to 16 of them. Any symbol fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** An 11-digit mainland mobile number. */
    public static boolean isChinaMobile(String mobile) {
        return mobile != null && CHINA_MOBILE.matcher(mobile).matches();
    }

    /** More than the 11 characters of a mobile number. */
    public static boolean isLongerThanEleven(String text) {
        // Counts characters, not digits.
        return text != null && text.length() > 11;
    }

    /** 6 to 16 letters or digits. */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
