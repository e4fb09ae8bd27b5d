package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 关闭歌曲标签事件
 */
public class CloseSongTabEvent {
}
