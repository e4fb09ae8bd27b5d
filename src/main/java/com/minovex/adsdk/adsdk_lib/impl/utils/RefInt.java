/*
 * Mutable int box for returning an integer through a method argument.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

public class RefInt {
  public int iValue;

}
