/*
 * Holds one message code and one attached object. Each setter overwrites, so the last call among
 * setWhat and setArg1, or among setObj and setPayload, wins.
 */
package com.zalvilor.android.adsdk.ads.mediator.event;

/**
 * 事件消息：what 与 arg1 是同一个消息码，obj、payload 与 data 是同一个携带对象
 */
public class AdMessage {

    private int what;
    private Object obj;

    public AdMessage() {
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public void setArg1(int arg1) {
        this.what = arg1;
    }

    public Object getData() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setPayload(Object payload) {
        this.obj = payload;
    }
}
