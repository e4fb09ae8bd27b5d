/*
 * Memberless marker annotation; without @Retention it stays in class files only.
 */
package org.brilelio.nullability;

public @interface Contract {
}
