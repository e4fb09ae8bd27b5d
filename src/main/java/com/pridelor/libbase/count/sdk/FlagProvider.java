/*
 * Package-private contract reporting an enabled flag and a debug-mode flag.
 */
package com.pridelor.libbase.count.sdk;

interface FlagProvider {

    boolean isEnabled();

    boolean isDebugMode();
}
