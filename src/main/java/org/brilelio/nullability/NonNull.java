/*
 * Memberless marker annotation with default class retention and no @Target limit.
 */
package org.brilelio.nullability;

public @interface NonNull {
}
