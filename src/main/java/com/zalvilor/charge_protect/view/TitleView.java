/*
 * Title bar with a settings icon that toggles a popup menu anchored to it. On KitKat and later,
 * the top padding equals the status bar height so the content sits below the bar. Each click
 * either dismisses a showing popup or builds a new PopupWindow around a content view that is
 * inflated once and reused. The settings item inside that content closes the popup through
 * SettingsClickListener and dismissPopup.
 */
package com.zalvilor.charge_protect.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.zalvilor.charge_protect.R;

public class TitleView extends RelativeLayout implements View.OnClickListener {

    private View settingIcon;

    private PopupWindow popupWindow;
    private View popupContent;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(0, IntentHelper.getStatusBarHeight(getContext()), 0, 0);
        }

        inflate(context, R.layout.part_title, this);

        settingIcon = findViewById(R.id.setting_icon);
        settingIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        togglePopup();
    }


    private void togglePopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            // don't show the popup on an activity that is finishing
            if (getContext() instanceof Activity && ((Activity)getContext()).isFinishing()) {
                return;
            }

            if (null == popupContent) {
                // The content and its click listener are created only on the first open; later
                // opens wrap the same view in a fresh PopupWindow.
                popupContent = inflate(getContext(), R.layout.pop_charge_setting, null);
                popupContent.findViewById(R.id.setting_item).
                        setOnClickListener(new SettingsClickListener(this));

            }
            // The final argument makes the popup focusable. Outside-touchable together with a
            // background drawable lets a touch outside the popup dismiss it.
            popupWindow = new PopupWindow(popupContent,
                    getResources().getDimensionPixelOffset(R.dimen.charge_setting_popup_width),
                    LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The x offset shifts the popup left by its width minus the icon width so their right
            // edges line up. For a width of 300 and an icon of 48, that is -252. The y offset
            // lifts the popup so its top meets the icon's top.
            popupWindow.showAsDropDown(settingIcon,
                    -getResources().getDimensionPixelOffset(R.dimen.charge_setting_popup_width)
                            + settingIcon.getWidth(), -settingIcon.getHeight());
        }
    }

    /**
     * Does nothing when no popup has been built yet or when it is already hidden.
     */
    public void dismissPopup(){
        if(null != popupWindow && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
