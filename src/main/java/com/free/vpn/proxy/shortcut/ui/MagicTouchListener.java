/*
 * Callbacks that MagicImageView fires on finger down, on a release without a drag, and once when a
 * drag begins.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.view.View;

public interface MagicTouchListener {
    void onClick(View v);

    void onPressDown();

    void onDragStart();
}
