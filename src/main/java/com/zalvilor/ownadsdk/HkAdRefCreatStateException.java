/*
 * Checked exception that NativeRequest.creatNativeRequest throws when the slot's cached request is
 * still loading.
 */
package com.zalvilor.ownadsdk;

/**
 * 同一个广告位被请求多次抛出异常，保持一个NativeRequest 只保持一个请求
 */
public class HkAdRefCreatStateException extends Exception {

    public HkAdRefCreatStateException(String info) {
        super(info);
    }
}
