/*
 * Event with no fields; its arrival is the only information it carries.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 *  游戏和弦完成事件
 */
public class GameChordCompleteEvent {
    public GameChordCompleteEvent(){
        super();
    }
}
