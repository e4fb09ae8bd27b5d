package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 和弦游戏页返回按钮点击事件
 */
public class ChordGameBackPressedEvent {
}
