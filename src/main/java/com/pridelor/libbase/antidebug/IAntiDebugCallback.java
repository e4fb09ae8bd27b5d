package com.pridelor.libbase.antidebug;

/**
 * Told when a debugger is found attached to the app.
 */
public interface IAntiDebugCallback {
    /**
     * Called on the AntiDebug watcher thread, not the main thread.
     */
    void beInjectedDebug();
}
