/*
 * Package-private contract supplying an ad id and a device id as strings.
 */
package com.pridelor.libbase.count.sdk;

interface IdProvider {

    String getAdId();

    String getDeviceId();
}
