package com.obdania.aigi.common.utils;

import java.util.regex.Pattern;

/**
 * @Description 输入格式校验
 */
public class ValidationUtils {

    static final String yes = "YES";
    static final String no = "NO";

    /**
     * Local part: letters, digits and !#$%&'*+/=?^_`{|}~- in dot-separated runs (no leading,
     * trailing or double dot). Domain: two or more dot-separated labels of letters, digits and
     * inner hyphens, the last one (the top-level domain) of at least two letters.
     */
    private static final Pattern email = Pattern.compile(
            "^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
                    + "@([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,63}$");

    /**
     * "YES" when the text is a well-formed e-mail address such as "jane.doe@example.org", else
     * "NO" (never null). The text is checked as given: surrounding spaces, a missing domain dot,
     * a local part over 64 or an address over 254 characters give "NO", as does null.
     */
    public static String isEmail(String address) {
        if (address == null || address.length() > 254) {
            return no;
        }
        int at = address.lastIndexOf('@');
        if (at < 1 || at > 64) {
            return no;
        }
        return email.matcher(address).matches() ? yes : no;
    }
}
