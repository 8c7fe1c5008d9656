/*
 * Builds the rows of a list of campaigns, skipping the first offset entries of the list it is
 * given. The first time a row is needed, getView builds it in code: an icon on the start side, an
 * install button on the end side, and between them a column holding the title, a star row, the
 * description and a hidden size line. Those views are kept in a ViewHolder stored as the row's
 * tag, so a recycled row is only refilled. Refilling starts an icon load, redraws five stars from
 * the rating and attaches a click listener carrying the position and campaign.
 */
package com.mobvista.msdk.appwall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobvista.msdk.appwall.view.StarLevelView;
import com.mobvista.msdk.base.common.image.ImageLoader;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.CommonUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;

import java.util.List;

public final class AppWallAdapter extends BaseAdapter {
    private Context context;
    /**
     * Count of leading campaigns that are not shown; list position p maps to campaigns[offset +
     * p].
     */
    private int offset;
    private List<CampaignEx> campaigns = null;
    ItemListener listener;
    /**
     * Drawable resource id for the install button; 0 or 1 falls back to the default drawable. It
     * is read only when a row is first built, so rows that already exist keep their old
     * background.
     */
    private int buttonBackground;

    public AppWallAdapter(Context context, List<CampaignEx> campaignExes, int offset) {
        this.context = context;
        this.campaigns = campaignExes;
        this.offset = offset;
    }

    public final void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        // Assumes offset does not exceed the list size; for example 12 campaigns with offset 3
        // give 9 rows.
        return this.campaigns.size() - this.offset;
    }

    @Override
    public final Object getItem(int position) {
        return this.campaigns.get(this.offset + position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the index in the full campaign list, not the visible position.
        return this.offset + position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(this, (byte) 0);
            RelativeLayout relativeLayout = new RelativeLayout(this.context);
            relativeLayout.setBackgroundResource(ResourceUtil.getInstance(this.context).getDrawableId("mobvista_wall_white_shadow"));
            int padding = CommonUtil.dip2px(this.context, 10.0f);
            relativeLayout.setPadding(padding, padding, padding, padding);
            ImageView imageView = new ImageView(this.context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setId(CommonUtil.generateViewId());
            int iconSize = CommonUtil.dip2px(this.context, 58.0f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.addRule(15, -1);
            // Build.VERSION.SDK is the API level as a string. On API 17 and up, ALIGN_PARENT_START
            // (20) lets the icon mirror under right-to-left layouts; older versions use
            // ALIGN_PARENT_LEFT (9). Rule 15 is CENTER_VERTICAL.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 17) {
                layoutParams.addRule(20, -1);
            } else {
                layoutParams.addRule(9, -1);
            }
            relativeLayout.addView(imageView, layoutParams);
            TextView textView = new TextView(this.context);
            // Gravity 17 is CENTER, and color -1 (0xFFFFFFFF) is opaque white.
            textView.setGravity(17);
            textView.setTextColor(-1);
            if (this.buttonBackground > 1) {
                textView.setBackgroundResource(this.buttonBackground);
            } else {
                textView.setBackgroundResource(ResourceUtil.getInstance(this.context).getDrawableId("mobvista_wall_shape_btn"));
            }

            textView.setTextSize(0, CommonUtil.dip2px(this.context, 11.0f));
            textView.setText("INSTALL");
            textView.setId(CommonUtil.generateViewId());
            layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(this.context, 80.0f), CommonUtil.dip2px(this.context, 27.0f));
            if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 17) {
                // ALIGN_PARENT_END (21) on API 17 and up, otherwise ALIGN_PARENT_RIGHT (11), so
                // the button sits opposite the icon.
                layoutParams.addRule(21, -1);
            } else {
                layoutParams.addRule(11, -1);
            }

            layoutParams.addRule(15, -1);
            relativeLayout.addView(textView, layoutParams);
            LinearLayout linearLayout = new LinearLayout(this.context);
            // Orientation 1 is vertical: the title, star row, description and size line stack in
            // that order.
            linearLayout.setOrientation(1);
            TextView textView2 = new TextView(this.context);
            // When the device layout direction is right-to-left (1), text direction 4 (RTL) forces
            // the text to read right to left.
            if (Build.VERSION.SDK_INT >= 17 && this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
                textView2.setTextDirection(4);
            }
            textView2.setTextColor(Color.BLACK);
            textView2.setTextSize(0, CommonUtil.dip2px(this.context, 12.0f));
            textView2.setSingleLine();
            linearLayout.addView(textView2);
            LinearLayout linearLayout2 = new LinearLayout(this.context);
            if (Build.VERSION.SDK_INT >= 17 && this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
                linearLayout2.setTextDirection(4);
            }
            // Orientation 0 is horizontal, so the five stars added in the bind step sit in one
            // row.
            linearLayout2.setOrientation(0);
            linearLayout.addView(linearLayout2);
            TextView textView3 = new TextView(this.context);
            if (Build.VERSION.SDK_INT >= 17 && this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
                textView3.setTextDirection(4);
            }
            textView3.setEllipsize(TextUtils.TruncateAt.END);
            textView3.setTextColor(Color.GRAY);
            textView3.setTextSize(12.0f);
            textView3.setMaxLines(2);
            linearLayout.addView(textView3);
            TextView textView4 = new TextView(this.context);
            // The size line is hidden however it is filled later.
            textView4.setVisibility(View.GONE);
            textView4.setTextColor(Color.GRAY);
            textView4.setTextSize(0, CommonUtil.dip2px(this.context, 10.0f));
            textView4.setSingleLine();
            // -2 is WRAP_CONTENT, and gravity 80 is BOTTOM.
            android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            layoutParams2.gravity = 80;
            linearLayout.addView(textView4, layoutParams2);
            // The column fills the width left between the icon and the button (-1 is MATCH_PARENT)
            // and is 61dp tall. The 10dp padding from above becomes its side margins.
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, CommonUtil.dip2px(this.context, 61.0f));
            layoutParams3.setMargins(padding, 0, padding, 0);
            if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 17) {
                // END_OF (17) the icon and START_OF (16) the button, or RIGHT_OF (1) and LEFT_OF
                // (0) before API 17. These rules depend on the ids generated for both views
                // earlier.
                layoutParams3.addRule(17, imageView.getId());
                layoutParams3.addRule(16, textView.getId());
            } else {
                layoutParams3.addRule(1, imageView.getId());
                layoutParams3.addRule(0, textView.getId());
            }

            layoutParams3.addRule(15, imageView.getId());
            relativeLayout.addView(linearLayout, layoutParams3);
            viewHolder.icon = imageView;
            viewHolder.title = textView2;
            viewHolder.starContainer = linearLayout2;
            viewHolder.desc = textView3;
            viewHolder.size = textView4;
            viewHolder.installButton = textView;
            convertView = relativeLayout;
            // The recycled-view branch below depends on every row carrying this holder as its tag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int index = this.offset + position;
        CampaignEx campaignEx = this.campaigns.get(index);
        ImageView imageView2 = viewHolder.icon;
        // Clears the previous campaign's icon so a recycled row shows nothing while the new one
        // loads. The view is then tagged with the URL it now wants.
        imageView2.setImageBitmap(null);
        imageView2.setTag(campaignEx.getIconUrl());
        ImageLoader.getInstance(this.context).load(campaignEx.getIconUrl(), new IconLoadListener(this, imageView2));

        viewHolder.title.setText(campaignEx.getAppName());
        // Old stars must be removed first, or a recycled row would collect five more stars on
        // every bind.
        viewHolder.starContainer.removeAllViews();

        Double rate = campaignEx.getRating();
        for (int i = 0; i < 5; i++) {
            StarLevelView starLevelView = new StarLevelView(this.context);
            starLevelView.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtil.dip2px(this.context, 14.0f), CommonUtil.dip2px(this.context, 14.0f)));
            // Star i is lit when i is below the rating. For example, 3.5 lights stars 0 to 3 (four
            // stars), 0 lights none, and any value above 4 lights all five.
            if (((double) i) < rate.doubleValue()) {
                starLevelView.setState(true);
            } else {
                starLevelView.setState(false);
            }

            viewHolder.starContainer.addView(starLevelView);
        }

        viewHolder.desc.setText(campaignEx.getAppDesc());
        viewHolder.size.setText(campaignEx.getSize());
        // A fresh listener on every bind means a recycled row reports its current position and
        // campaign, not the ones it was built with.
        convertView.setOnClickListener(new ItemClickListener(this, position, campaignEx));
        return convertView;
    }

    public final void setButtonBackground(int buttonBackground) {
        this.buttonBackground = buttonBackground;
    }
}
