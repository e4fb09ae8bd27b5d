/*
 * Annotation for parameters, local variables and fields that carries one mandatory string value;
 * it appears in Javadoc and has class retention.
 */
package org.brilelio.contract;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD})
public @interface Note2 {
    String value();
}
