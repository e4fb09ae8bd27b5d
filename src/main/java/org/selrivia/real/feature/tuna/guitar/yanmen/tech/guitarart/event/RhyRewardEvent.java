/*
 * Carries nothing beyond its type; receivers act on its arrival alone.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 节奏奖励事件
 */
public class RhyRewardEvent {
    public RhyRewardEvent(){
        super();
    }
}
