package com.zalvilor.ownadsdk;

import android.content.Context;

/**
 * 广告申请工厂方法
 */
public class HkAdRequestFactory {

    /**
     * @param context    上下文
     * @param spaceCode 广告位id
     * @return 广告请求类实例
     */
    public static NativeRequest creatNativeRequest(Context context, String spaceCode) throws HkAdRefCreatStateException {
        // Throws HkAdRefCreatStateException when a request for this space code is still loading,
        // so callers must wait for it to finish.
        return NativeRequest.creatNativeRequest(context, spaceCode);
    }
}
