/*
 * Front end for preloading ad slots. Each method reads the Context from a SoftReference when it is
 * called, then posts a task through ThreadUtils.postTask. That task calls the matching method on
 * the AdCachePool instance obtained for that context. Calls return before the pool has done
 * anything. Only the two power overloads and append check that at least one unit id was given, and
 * they throw IllegalArgumentException on the caller's thread when none was.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdCachePool;

import java.lang.ref.SoftReference;

/**
 * 广告预加载
 */

public class HkAdPool {

    /**
     * The referent can be cleared under memory pressure; get() then returns null, and that null is
     * what the posted tasks pass to getInstance.
     */
    private SoftReference<Context> mContextSoftReference;

    public HkAdPool(Context context) {
        mContextSoftReference = new SoftReference<>(context);
    }

    /**
     * 添加多个广告位，并预加载
     * @param hkAdRequest loadAd中发送的信息
     * @param strings 唯一id
     */
    public void power(final HawkAdRequest hkAdRequest, final String... strings) {

        // Calling power(request) with no ids throws here; a null array fails with a
        // NullPointerException on length instead.
        if (strings.length <= 0) {
            throw new IllegalArgumentException("广告位id不能为空");
        }
        // The context is captured at call time, not when the task runs.
        final Context context = mContextSoftReference.get();

        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                AdCachePool.getInstance(context).start(hkAdRequest, strings);
            }
        });
    }

    /**
     * 添加多个广告位，并预加载
     * @param hkAdRequest loadAd中发送的信息
     * @param strings 唯一id
     * @param acouts 类型
     */
    public void power(final HawkAdRequest hkAdRequest, final String[] strings, final int[] acouts) {
        // The acouts array is not checked for null or length here.
        if (strings.length <= 0) {
            throw new IllegalArgumentException("广告位id不能为空");
        }
        final Context context = mContextSoftReference.get();

        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                AdCachePool.getInstance(context).startWithTypes(hkAdRequest, acouts, strings);
            }
        });
    }

    /**
     * 添加多个广告位，并预加载
     * @param strings 唯一id
     */
    public void append(final String... strings) {
        if (strings.length <= 0) {
            throw new IllegalArgumentException("广告位id不能为空");
        }
        final Context context = mContextSoftReference.get();

        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                AdCachePool.getInstance(context).addSlots(strings);
            }
        });
    }

    /**
     * 暂停所有请求
     */
    public void pauseAll() {
        final Context context = mContextSoftReference.get();

        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                AdCachePool.getInstance(context).pauseAll();
            }
        });
    }

    /**
     * 暂停指定unid的请求
     */
    public void pause(final String... strs) {
        // There is no check on the ids, so an empty array is passed straight to the pool.
        final Context context = mContextSoftReference.get();

        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                AdCachePool.getInstance(context).pause(strs);
            }
        });
    }

    /**
     * 恢复所有暂停中的请求
     */
    public void recoverAll() {

        final Context context = mContextSoftReference.get();

        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                AdCachePool.getInstance(context).restoreAll();
            }
        });
    }

    /**
     * 恢复指定unid的请求
     */
    public void recover(final String... strs) {
        final Context context = mContextSoftReference.get();

        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                AdCachePool.getInstance(context).restore(strs);
            }
        });
    }
}
