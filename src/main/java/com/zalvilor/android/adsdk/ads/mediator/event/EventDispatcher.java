/*
 * Delivers AdMessage objects to the subclass's handleMessage synchronously on the calling thread;
 * sendMessage packs an int and an object into a new message and routes it through dispatchMessage.
 */
package com.zalvilor.android.adsdk.ads.mediator.event;

/**
 * 消息分发的抽象基类
 */
public abstract class EventDispatcher {


    public EventDispatcher() {
    }

    /**
     * 将消息直接交给 handleMessage 处理
     */
    public void dispatchMessage(final AdMessage msg) {
        handleMessage(msg);
    }

    /**
     * 统一调用的声明
     */
    public abstract void handleMessage(AdMessage msg);

    /**
     * 发消息的辅助函数
     */
    public void sendMessage(int arg1, Object what) {
        AdMessage testMessage = new AdMessage();
        testMessage.setArg1(arg1);
        testMessage.setObj(what);
        dispatchMessage(testMessage);
    }
}
