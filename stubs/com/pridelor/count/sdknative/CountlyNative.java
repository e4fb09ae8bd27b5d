// Stand-in for Countly's native crash reporter (the vendor's repackaged
// ly.count.android.sdknative; needs the NDK, not rebuilt): accepts the call.
package com.pridelor.count.sdknative;

import android.content.Context;

public class CountlyNative {
    public static void init(Context context) {
    }
}
