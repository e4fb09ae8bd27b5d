/*
 * Carries one pause-or-resume flag set by the constructor; receivers read the public field
 * directly.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 音乐游戏引导暂停事件
 */
public class MusicGameGuidePauseEvent {

    public boolean isPause; //true 暂停, false 继续

    public MusicGameGuidePauseEvent(boolean isPause) {
        super();
        this.isPause = isPause;
    }
}
