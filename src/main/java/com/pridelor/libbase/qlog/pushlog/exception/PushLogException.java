/*
 * A Throwable subclass for push-log failures, whose constructors each pass their arguments
 * straight to the matching Throwable constructor.
 */
package com.pridelor.libbase.qlog.pushlog.exception;

public class PushLogException extends Throwable {

    //调用父类的构造函数
    public PushLogException(){
        super();
    }

    public PushLogException(String message){
        super(message);
    }

    public PushLogException(String message, Throwable cause){
        super(message,cause);
    }

    public PushLogException(Throwable cause){
        super(cause);
    }

    /**
     * With writableStackTrace false no stack trace is recorded, and with enableSuppression false
     * any suppressed exceptions added later are dropped.
     */
    public PushLogException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
