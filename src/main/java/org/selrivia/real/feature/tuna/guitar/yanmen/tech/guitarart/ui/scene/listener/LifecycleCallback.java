package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener;

/**
 * 生命周期回调接口
 */
public interface LifecycleCallback {
    
    /**
     * 组件创建时调用
     */
    void onCreate();
    
    /**
     * 组件暂停时调用
     */
    void onPause();
    
    /**
     * 组件恢复时调用
     */
    void onResume();
    
    /**
     * 组件渲染时调用
     */
    void onRender();
}
