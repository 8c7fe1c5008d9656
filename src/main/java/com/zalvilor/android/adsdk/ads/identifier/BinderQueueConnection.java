/*
 * Hands the binder from the binding callback to one waiting caller through a blocking queue.
 */
package com.zalvilor.android.adsdk.ads.identifier;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BinderQueueConnection implements ServiceConnection {
    /**
     * Set by the first takeBinder call so the binder can be taken only once.
     */
    boolean consumed = false;
    private final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.binderQueue.put(iBinder);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    /**
     * Blocks until onServiceConnected has queued a binder; a second call throws
     * IllegalStateException, since consumed is set before waiting.
     */
    public IBinder takeBinder() throws InterruptedException {
        if (this.consumed) {
            throw new IllegalStateException();
        }
        this.consumed = true;
        return this.binderQueue.take();
    }
}
