/*
 * Stand-in for the platform library's string and response helpers.
 */
package net.garvolor.y9.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class Y9Util {

    /** Writes the JSON text as the response body. */
    public static void renderJson(HttpServletResponse response, String json) {
        response.setContentType("application/json;charset=UTF-8");
        try {
            response.getWriter().write(json);
            response.getWriter().flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Appends value to a comma-separated list. */
    public static String genCustomStr(String list, String value) {
        return genCustomStr(list, value, ",");
    }

    /** Appends value to a list separated by separator; an empty list becomes the value alone. */
    public static String genCustomStr(String list, String value, String separator) {
        if (StringUtils.isEmpty(list)) {
            return value;
        }
        return list + separator + value;
    }

    public static String join(List<String> list, String separator) {
        return String.join(separator, list);
    }

    /** Splits text at separator into a modifiable list; empty text gives an empty list. */
    public static List<String> StringToList(String text, String separator) {
        if (StringUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split(java.util.regex.Pattern.quote(separator))));
    }

    public static List<String> strToList(String text) {
        return StringToList(text, ",");
    }
}
