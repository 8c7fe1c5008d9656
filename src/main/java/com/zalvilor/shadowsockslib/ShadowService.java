package com.zalvilor.shadowsockslib;

import android.content.Context;

import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.zalvilor.shadowsockslib.jni.SsLocal;

import org.greenrobot.eventbus.EventBus;

/**
 * The Shadowsocks engine: runs the native ss-local with the config that the engine's config
 * writer (SsConfig) left at the "ConfPath" setting, and tells its state with StateEvents tagged "SS":
 * 2 once it runs, 7 when it could not start, 5 when it was stopped.
 */
public class ShadowService {

    private static ShadowService instance = null;

    private final Context context;

    private volatile boolean running = false;

    private ShadowService(Context context) {
        this.context = context;
    }

    public static synchronized ShadowService getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to an activity.
            instance = new ShadowService(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        // Read on the caller's thread when start is called, so a later change of ConfPath does not
        // reach this start.
        final String config = SettingsStore.getInstance(context).getString("ConfPath", "");
        new Thread("ShadowService") {
            @Override
            public void run() {
                // Under the lock, a running session is stopped first, so a second start restarts
                // with the new config.
                synchronized (ShadowService.this) {
                    if (running) {
                        SsLocal.stop();
                    }
                    // Any nonzero return from SsLocal.start counts as a failed start and posts 7.
                    running = SsLocal.start(config) == 0;
                }
                EventBus.getDefault().post(new StateEvent(running ? 2 : 7).setTag("SS"));
            }
        }.start();
    }

    public void stop() {
        synchronized (this) {
            if (!running) {
                return;
            }
            SsLocal.stop();
            running = false;
        }
        // Posted outside the lock, and only when a session was actually stopped.
        EventBus.getDefault().post(new StateEvent(5).setTag("SS"));
    }

    public boolean isRunning() {
        return running;
    }
}
