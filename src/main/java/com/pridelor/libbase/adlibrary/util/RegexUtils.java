package com.pridelor.libbase.adlibrary.util;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Regex utility.
 */
public class RegexUtils {

    /**
     * Verify that the specified input string exactly matches this pattern
     * <p>
     * Uses {@link Matcher#find} and checks that the first match equals the whole input.
     *
     * @param s       input text
     * @param pattern Regex format
     * @return true if the first match is the whole input
     */
    public static boolean matchesWhole(String s, Pattern pattern) {
        // Uses find, not matches, so this is true only when the first match found covers the whole
        // string; a later match that would cover it is not considered.
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            // group(0) is the text of the first match, compared against the full input.
            return s.equals(matcher.group(0));
        } else {
            return false;
        }
    }

    /**
     * Verify if the specified input string contains a match for this pattern.
     * Use {@link Matcher#find} to determine whether the pattern is matched.
     *
     * @param s       input text
     * @param pattern Regex format
     * @return true if a match is found
     */
    public static boolean containsMatch(String s, Pattern pattern) {
        Matcher matcher = pattern.matcher(s);
        return matcher.find();
    }

    /**
     * Check if the input contains a web URL
     *
     * @param s input string.
     * @return the boolean
     */
    public static boolean isWebUrl(String s) {
        // Uses the platform WEB_URL pattern and finds any occurrence, so text that only contains a
        // URL also returns true.
        return containsMatch(s, Patterns.WEB_URL);
    }

    /**
     * Extract the first web URL, or null if there is none
     */
    public static String extractWebUrl(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (matcher.find()) {
            // Returns only the first URL found; later ones are ignored.
            return matcher.group(0);
        }
        return null;
    }

}
