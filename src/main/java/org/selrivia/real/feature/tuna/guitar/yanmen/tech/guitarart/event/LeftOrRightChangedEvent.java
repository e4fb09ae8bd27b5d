/*
 * Carries one flag chosen at construction; the field stays public and writable afterwards.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 吉他左右默认模式变化事件
 */
public class LeftOrRightChangedEvent{
    //true 左默认, false 右默认
    public boolean isLeft;
    public LeftOrRightChangedEvent(boolean isLeft){
        super();
        this.isLeft = isLeft;
    }
}
