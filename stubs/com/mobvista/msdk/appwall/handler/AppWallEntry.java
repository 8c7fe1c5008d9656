/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the wall's entry button in a
 * container of the app. Its EntryHandler (SDK code in src/main) builds and updates the button;
 * the stand-in's entry request answers at once with a reward-playable entry of now; a tap hides
 * the "new" badge and opens the wall.
 */
package com.mobvista.msdk.appwall.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.base.data.store.KeyValueStore;
import com.mobvista.msdk.out.MvWallHandler;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWallEntry {
    static final String TAG = "AppWallEntry";
    Handler handler;
    View view;
    WeakReference<Context> contextRef;
    WeakReference<ViewGroup> containerRef;
    ImageView iconView;
    ViewGroup newTipArea;
    String entryId;

    public AppWallEntry(Context context, ViewGroup container, String entryId) {
        this.contextRef = new WeakReference<>(context);
        this.containerRef = new WeakReference<>(container);
        this.entryId = entryId;
        this.handler = new EntryHandler(this, Looper.getMainLooper());
    }

    public void load() {
        handler.sendEmptyMessage(0);
        String cached = KeyValueStore.getInstance().get("entry_" + SdkController.getInstance().getAppId() + "_" + entryId);
        if (cached != null) {
            handler.obtainMessage(1, cached).sendToTarget();
        }
        containerRef.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(3, 0, 0, newTipArea).sendToTarget();
            }
        });
        try {
            new EntryCallback(this).onSuccess(new JSONObject().put("image", "").put("rp", true)
                    .put("rpt", System.currentTimeMillis()));
        } catch (JSONException e) {
            new EntryCallback(this).onFailed(e.getMessage());
        }
    }

    /** The "new" badge shows while a reward-playable entry is newer than the last tap. */
    static void reportClick(boolean rewardPlayable, ViewGroup newTip, long lastClickTime, long rewardPlayTime) {
        if (newTip != null) {
            newTip.setVisibility(rewardPlayable && lastClickTime < rewardPlayTime ? View.VISIBLE : View.GONE);
        }
    }

    void updatePosition(int position) {
        Context context = contextRef.get();
        if (context != null) {
            new MvWallHandler(MvWallHandler.getWallProperties(entryId), context).startWall();
        }
    }
}
