/*
 * Stand-in for the platform library's schema-comment annotation (TableCommit): the comment it carries.
 */
package net.garvolor.y9.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableCommit {
    String value();
}
