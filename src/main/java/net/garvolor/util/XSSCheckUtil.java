package net.garvolor.util;

import org.springframework.web.util.HtmlUtils;

/**
 * Keeps text that is shown on a page from carrying markup.
 */
public class XSSCheckUtil {

    /** The text with HTML special characters escaped; null stays null. */
    public static String filter(String text) {
        return text == null ? null : HtmlUtils.htmlEscape(text);
    }
}
