package com.obdania.aigi.common.utils;

import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.util.StringUtils;

/**
 * @Description PVS1 描述信息转换为展示文本
 */
public class PVS1Utils {

    /**
     * Stored descriptions join several items with "|||", the separator SummaryUtils also splits
     * on.
     */
    static final String separator = "\\|\\|\\|";
    static final String none = "None";

    private static final Pattern lineBreak = Pattern.compile("(?i)<br\\s*/?>");
    /**
     * A tag name must follow "<" directly, so text such as "AF<0.001" or "c.68-7T>A" is kept.
     */
    private static final Pattern tag = Pattern.compile("</?[A-Za-z][A-Za-z0-9]*(\\s[^<>]*)?/?>");
    private static final Pattern spaces = Pattern.compile("\\s+");

    /**
     * Turns the stored PVS1 description (an HTML fragment such as "... <b>frameshift</b> ...",
     * possibly with <a ... target=_blank> links and several items joined by "|||") into plain
     * display text: tags are dropped but their text is kept, line breaks become spaces, the common
     * entities are decoded, the items are joined with "; " and runs of whitespace collapse to one
     * space. A null or blank description, or one with no text left, gives "None", the placeholder
     * ACMGUtils writes for absent values.
     */
    public static String getPVS1Description(String description) {
        if (!StringUtils.hasText(description)) {
            return none;
        }
        String text = Arrays.stream(description.split(separator))
                .map(PVS1Utils::toPlainText)
                .filter(StringUtils::hasText)
                .collect(Collectors.joining("; "));
        return StringUtils.hasText(text) ? text : none;
    }

    private static String toPlainText(String html) {
        String text = lineBreak.matcher(html).replaceAll(" ");
        text = tag.matcher(text).replaceAll("");
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        text = spaces.matcher(text).replaceAll(" ").trim();
        // A trailing separator comma or semicolon left by an item is dropped before joining.
        while (text.endsWith(";") || text.endsWith(",")) {
            text = text.substring(0, text.length() - 1).trim();
        }
        return text;
    }
}
