/*
 * Passes the binder from onServiceConnected to one caller, who blocks in getConnectedBinder until
 * the binder arrives. The queue carries the binder from the callback thread to the waiting thread.
 * Only one call per object is allowed: a second call throws IllegalStateException, even if the
 * first is still waiting.
 */
package com.zalvilor.ownadsdk.devices;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GooglePlayServiceConnection implements ServiceConnection {

    boolean binderTaken = false;
    private final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>();

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            binderQueue.put(binder);
        } catch (InterruptedException e) {

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public IBinder getConnectedBinder() throws InterruptedException {
        if (binderTaken) {
            throw new IllegalStateException();
        }
        binderTaken = true;
        return binderQueue.take();
    }


}
