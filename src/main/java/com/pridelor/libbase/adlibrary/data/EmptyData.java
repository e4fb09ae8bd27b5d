/*
 * Declares an empty class with no fields or methods.
 */
package com.pridelor.libbase.adlibrary.data;

public class EmptyData {
}
