package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 吉他和弦模式返回按钮点击事件
 */
public class GuitarChordModeBackPressedEvent {
}
