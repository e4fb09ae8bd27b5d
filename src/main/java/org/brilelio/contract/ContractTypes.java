/*
 * Nests two memberless marker annotations usable on methods, constructors and parameters. They are
 * kept in class files but cannot be read by reflection at run time.
 */
package org.brilelio.contract;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ContractTypes {
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.PARAMETER})
    @interface ParamContract {}
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.PARAMETER})
    @interface MethodContract {}
}
