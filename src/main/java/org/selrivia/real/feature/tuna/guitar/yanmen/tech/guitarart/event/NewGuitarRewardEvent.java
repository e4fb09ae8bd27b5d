/*
 * Event with no fields; receiving it is the whole message.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 新吉他奖励事件
 */
public class NewGuitarRewardEvent {
    public NewGuitarRewardEvent(){
        super();
    }
}
