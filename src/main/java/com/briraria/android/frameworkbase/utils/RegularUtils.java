/*
 * Checks the format of a mobile number with a simple pattern.
 */
package com.briraria.android.frameworkbase.utils;

import java.util.regex.Pattern;

public class RegularUtils {
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    /**
     * Eleven digits starting with 1.
     */
    public static boolean isMobileSimple(CharSequence input) {
        // Null is rejected, and matches() needs the whole input to fit, so a twelve-digit input
        // fails.
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }
}
