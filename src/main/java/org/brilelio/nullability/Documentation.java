/*
 * Annotation with one required text element and default class-file retention.
 */
package org.brilelio.nullability;

public @interface Documentation {

    String text();
}
