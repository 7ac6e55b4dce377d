/*
 * String helpers that return null and empty input unchanged, or zero for counting. They count
 * non-overlapping occurrences, check for null, empty or blank, title-case by separator, capitalise
 * the first character, and strip a regular expression from the tail of a string.
 */
package app.ui.util;

import java.util.Locale;

import kotlin.DeprecationLevel;

public final class StringUtils {
    public static int countOccurrences(String text, String part) {
        if (isNullOrEmpty(text) || isNullOrEmpty(part)) {
            return 0;
        }
        int index = 0;
        int count = 0;
        while (index < text.length()) {
            // The search resumes after each match, so matches do not overlap: "aaaa" with part
            // "aa" counts 2.
            int found = text.indexOf(part, index);
            if (found <= -1) {
                break;
            }
            count++;
            index = found + part.length();
        }
        return count;
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "use isNullOrEmpty in Kotlin")
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "use isNullOrBlank in Kotlin")
    public static boolean isNullOrBlank(String str) {
        // trim removes only characters up to the space code, so other Unicode whitespace counts as
        // content.
        return str == null || str.trim().isEmpty();
    }

    public static String toTitleCase(String str, String separator) {
        if (isNullOrEmpty(str)) {
            return str;
        }
        String lowerCase = str.toLowerCase(Locale.getDefault());
        StringBuilder sb = new StringBuilder(lowerCase);
        int index = 0;
        // The separator is a regular expression for split and defaults to one space. For "hello
        // WORLD" the result is "Hello World".
        for (String word : lowerCase.split(isNullOrEmpty(separator) ? " " : separator)) {
            // Only the word at its own position is capitalised, searching onward from the end of
            // the previous word.
            int found = lowerCase.indexOf(word, index);
            sb.replace(found, found + word.length(), capitalize(word));
            index = found + word.length();
        }
        return sb.toString();
    }

    public static String capitalize(String str) {
        if (!isNullOrEmpty(str)) {
            char cToUpperCase = Character.toUpperCase(str.charAt(0));
            StringBuilder sb = new StringBuilder().append(cToUpperCase);
            String strSubstring = str.substring(1);
            return sb.append(strSubstring).toString();
        }
        return str;
    }

    public static String removeAfterIndex(int i, String str, String substitution) {
        // Only the part from index i onward changes, and substitution is a regular expression.
        // With i 2, "a-b-c" and "-", the result is "a-bc". An index past the last character
        // returns the string unchanged.
        if (i <= str.length() - 1 && !isNullOrEmpty(substitution)) {
            String strSubstring = str.substring(0, i);
            String strSubstring2 = str.substring(i);
            return strSubstring + strSubstring2.replaceAll(substitution, "");
        }
        return str;
    }
}
