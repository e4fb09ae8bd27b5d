/*
 * Event with no fields; receivers react to its type alone, with no data attached.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 吉他选择事件
 */
public class GuitarChoosedEvent {
    public GuitarChoosedEvent(){
        super();
    }
}
