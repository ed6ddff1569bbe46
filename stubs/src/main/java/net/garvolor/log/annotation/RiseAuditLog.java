/*
 * Stand-in for the platform logging library's audit-log annotation. The audit service it feeds is
 * not here; the annotation only carries its values.
 */
package net.garvolor.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RiseAuditLog {
    Class<?> entityClass();
}
