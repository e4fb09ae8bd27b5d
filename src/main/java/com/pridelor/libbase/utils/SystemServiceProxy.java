package com.pridelor.libbase.utils;

/**
 * Privacy hook for system services. Every service the app asks for passes through wrap(); no
 * service is restricted here, so each is handed back as it is.
 */
public class SystemServiceProxy {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Hands back the very object passed in, null included.
         */
        public Object wrap(String name, Object service) {
            return service;
        }
    }
}
