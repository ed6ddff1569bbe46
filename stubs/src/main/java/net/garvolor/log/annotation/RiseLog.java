/*
 * Stand-in for the platform logging library's operation-log annotation. The log service it feeds is
 * not here; the annotation only carries its values.
 */
package net.garvolor.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RiseLog {
    String operateName() default "";

    String operateType() default "";
}
