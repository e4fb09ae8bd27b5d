/*
 * Event with no fields; its type is the signal, and no data travels with it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event;

/**
 * 请求广告事件
 */
public class RequestAdEvent {
    public RequestAdEvent(){
        super();
    }
}
