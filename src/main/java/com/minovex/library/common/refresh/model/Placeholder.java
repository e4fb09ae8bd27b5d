/*
 * Lets a list item report that it is a placeholder row.
 */
package com.minovex.library.common.refresh.model;

public interface Placeholder {
    boolean isPlaceholder();
}
