/*
 * Carries no data; only its type tells it apart from other events.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 跳转曲库标签事件
 *
 */
public class JumpToLibEvent {
    public JumpToLibEvent(){
        super();
    }
}
