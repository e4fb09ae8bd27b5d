/*
 * Contract that FragmentBackHelper checks on each visible fragment, letting it consume a back
 * press.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.fragment;

public interface BackPressHandler {
    // 处理后, 返回true. 本逻辑后面的事件不再继续。
    boolean handleBackPressed();
}
