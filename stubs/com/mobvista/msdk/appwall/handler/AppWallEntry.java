/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the wall's entry button in a
 * container of the app, with the members that its EntryHandler and EntryCallback (SDK code in src/main) use.
 * The "new" badge shows while a reward-playable entry is newer than the last tap; a tap opens the wall.
 */
package com.mobvista.msdk.appwall.handler;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobvista.msdk.out.MvWallHandler;

import java.lang.ref.WeakReference;

public class AppWallEntry {
    static final String TAG = "AppWallEntry";
    Handler handler;
    View view;
    WeakReference<Context> contextRef;
    WeakReference<ViewGroup> containerRef;
    ImageView iconView;
    ViewGroup newTipArea;
    String entryId;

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
