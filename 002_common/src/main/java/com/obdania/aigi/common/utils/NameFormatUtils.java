package com.obdania.aigi.common.utils;

/**
 * @Description 人名展示格式化（解读人、组长）
 */
public class NameFormatUtils {

    /**
     * Formats a person name for display: surrounding whitespace is trimmed, inner runs of
     * whitespace become one space, and each word starts with an upper-case letter followed by
     * lower case. Letters after a hyphen or an apostrophe also start a word, so " mary-ANN
     * o'neil " gives "Mary-Ann O'Neil". Characters without case (e.g. Chinese names) are kept as
     * they are. Null gives null.
     */
    public static String format(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim().replaceAll("\\s+", " ");
        StringBuilder sb = new StringBuilder(trimmed.length());
        boolean wordStart = true;
        for (int i = 0; i < trimmed.length(); ) {
            int cp = trimmed.codePointAt(i);
            if (Character.isLetter(cp)) {
                sb.appendCodePoint(wordStart ? Character.toTitleCase(cp) : Character.toLowerCase(cp));
                wordStart = false;
            } else {
                sb.appendCodePoint(cp);
                // A space, hyphen or apostrophe begins a new word part; digits and other marks do
                // not.
                wordStart = cp == ' ' || cp == '-' || cp == '\'' || cp == '\u2019';
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
