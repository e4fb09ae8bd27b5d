package com.minovex.adsdk.adsdk_lib.impl.adtask;

/** Marks the task creators, which are looked up by class. */
class NoProguard {
}
