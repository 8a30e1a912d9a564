package com.callebex.zhihuijiayou.util2;

/**
 * Display forms of codes.
 */
public class TextFormatter {

    /** A coupon number in groups of four: "1234 5678 90". */
    public static String formatCouponNumber(String number) {
        // Null gives an empty string, not "null".
        if (number == null) return "";
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space goes before indexes 4, 8 and so on, never leading or trailing. Other
            // characters are copied as they are.
            if (i > 0 && i % 4 == 0) formatted.append(' ');
            formatted.append(number.charAt(i));
        }
        return formatted.toString();
    }
}
