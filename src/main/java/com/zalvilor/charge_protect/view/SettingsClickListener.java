/*
 * Handles a click on the popup's settings item. It resolves a settings activity class by name at
 * run time, starts it in a new task with clear-top, and then closes the owning TitleView's popup.
 * If the class is not found, it only prints the stack trace and the popup stays open.
 */
package com.zalvilor.charge_protect.view;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final TitleView owner;

    SettingsClickListener(TitleView titleView) {
        this.owner = titleView;
    }

    @Override
    public void onClick(View v) {
        try {
            Class<?> c = Class.forName("com.free.vpn.proxy.shortcut.SettingsActivity");
            Intent settings = new Intent(owner.getContext(), c);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.getContext().startActivity(settings);
            owner.dismissPopup();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
