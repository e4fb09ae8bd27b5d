/*
 * Method and constructor annotation with an optional value, an isRequired flag and details, which
 * default to empty or false. It is listed in Javadoc and kept in class files.
 */
package org.brilelio.contract;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Hint {
    String value() default "";
    boolean isRequired() default false;
    String details() default "";
}
