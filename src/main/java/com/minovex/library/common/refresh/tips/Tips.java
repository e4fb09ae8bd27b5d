/*
 * Empty interface that types the tips helper a list fragment holds.
 */
package com.minovex.library.common.refresh.tips;

public interface Tips {

}
