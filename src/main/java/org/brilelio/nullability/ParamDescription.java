/*
 * Annotation whose elements default to string constants declared in its own body, so uses can omit
 * them. CLASS retention keeps it out of runtime reflection.
 */
package org.brilelio.nullability;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Describes the annotated parameter or method and its container.
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface ParamDescription {
    // Fields in an annotation type are implicitly public static final, which is what lets the
    // element defaults below refer to them.
    String PARAM_DESCRIPTION = "The method argument (if parameter was annotated) or this container (if instance method was annotated)";
    String THIS_NAME = "this";
    String RETURN_DESCRIPTION = "The return value of this method";
    String CONTAINER_DESCRIPTION = "This container (if the parameter was annotated) or the return value (if instance method was annotated)";
    String THIS_NAME_ALT = "this";

    String paramDescription() default PARAM_DESCRIPTION;

    // isThis and isReturn both default to false, so an annotation marks neither unless it sets
    // them.
    boolean isThis() default false;

    boolean isReturn() default false;

    String containerDescription() default CONTAINER_DESCRIPTION;
}
