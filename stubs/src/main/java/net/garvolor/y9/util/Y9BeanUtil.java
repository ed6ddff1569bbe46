/*
 * Stand-in for the platform library's bean-copy helper; hands on to Spring's BeanUtils.
 */
package net.garvolor.y9.util;

import org.springframework.beans.BeanUtils;

public class Y9BeanUtil {

    public static void copyProperties(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }
}
