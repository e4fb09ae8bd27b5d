/*
 * Adds start and stop callbacks to LifecycleCallback's create, pause, resume and render callbacks.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener;

public interface PlaybackLifecycle extends LifecycleCallback {

    // 启动时的回调方法
    void onStart();

    // 结束时的回调方法
    void onStop();
}
