/*
 * Shows the current time and date in two text views inside a container and keeps them current
 * through a minute-tick broadcast receiver. startListening only registers the receiver and draws
 * nothing, so updateTime must be called for the first display; stopListening unregisters it from
 * the same context. Names and formats follow the locale from LocaleUtils.
 */
package com.zalvilor.charge_protect.chargead;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvilor.charge_protect.R;
import com.zalvilor.commonlibrary.utils.LocaleUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeInfoController {

    private final TextView hourText;
    private final TextView dateText;

    private ViewGroup container;

    public TimeInfoController(ViewGroup container) {
        this.container = container;
        hourText = (TextView) container.findViewById(R.id.hour_info);
        dateText = (TextView) container.findViewById(R.id.date_info);
    }

    public Rect getVisibleRect(){
        Rect rect = new Rect();
        container.getGlobalVisibleRect(rect);
        return rect;
    }

    public Context getContext(){
        return container.getContext();
    }

    public void updateTime(){
        Date date = new Date();
        // Hours in 24-hour form and minutes, both with leading zeros, e.g. five past nine in the
        // morning shows as 09:05.
        DateFormat df = new SimpleDateFormat("HH:mm", LocaleUtils.getLocale(getContext()));
        String formattedTime = df.format(date);
        hourText.setText(formattedTime);
        dateText.setText(formatDate());
    }

    /**
     * Joins the short weekday name, a comma, the short month name and the day padded to two
     * digits, e.g. day 7 ends as 07.
     */
    private String formatDate(){
        Calendar calendar = Calendar.getInstance();
        String weekString = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, LocaleUtils.getLocale(getContext()));
        String monthString = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, LocaleUtils.getLocale(getContext()));
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        StringBuilder builder = new StringBuilder(weekString);
        builder.append(", ").append(monthString).append(" ");

        if(day < 10){
            builder.append("0");
        }
        builder.append(day);
        return builder.toString();
    }

    public void startListening(){
        if(receiver == null){
            receiver = new TimeTickReceiver(this);
            // The system sends this broadcast once a minute, and only to receivers registered in
            // code like this one.
            getContext().registerReceiver(receiver, new IntentFilter("android.intent.action.TIME_TICK"));
        }
    }

    public void stopListening(){
        if(receiver != null){
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void setVisible(boolean visible){
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null while not listening; the guards keep registration and unregistration to one each.
     */
    private TimeTickReceiver receiver;
}
