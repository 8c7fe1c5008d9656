/*
 * Inflates the ad card layout, finds its image, icon and text views, and sizes the main image and
 * the headline before any ad content is set. The panel creates one holder per bound ad and fills
 * the views through the getters. The owner kept here is what the close button uses to hide the
 * panel.
 */
package com.zalvilor.charge_protect.chargead;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.android.adsdk.ads.util.ScreenUtils;
import com.zalvilor.charge_protect.R;

class NativeAdLayout {

    final ChargeAdPanel owner;

    private View root;

    private ImageView adImage;
    private ImageView iconView;
    private TextView headlineView;
    private TextView bodyView;
    private TextView callToActionView;

    NativeAdLayout(ChargeAdPanel owner) {
        this.owner = owner;
        // Inflated without a parent, so the panel can later add the root either to its container
        // or to a Google ad wrapper.
        this.root = View.inflate(owner.getContext(), R.layout.layout_ad, null);

        //图片保持1.9的宽高比
        adImage = (ImageView) root.findViewById(R.id.ad_desc_image);
        FrameLayout.LayoutParams adImgLp = (FrameLayout.LayoutParams) adImage.getLayoutParams();

        // Measuring up front gives the image its width before layout. The width is exactly the
        // screen width less both side margins, and the height is capped at the screen height less
        // the bottom margin.
        root.measure(
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidthPx(owner.getContext())
                        - owner.getContext().getResources().getDimensionPixelSize(R.dimen.charge_ad_part_margin_left) * 2, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        ScreenUtils.getScreenHeightPx(owner.getContext())
                                - owner.getContext().getResources().getDimensionPixelSize(R.dimen.charge_ad_part_margin_bottom), View.MeasureSpec.AT_MOST)
        );
        int imgWidth = adImage.getMeasuredWidth();
        adImgLp.width = imgWidth;
        // E.g. a measured width of 950 px gives a height of 500 px.
        adImgLp.height = (int) (imgWidth / 1.9f);
        adImage.setLayoutParams(adImgLp);

        iconView = (ImageView) root.findViewById(R.id.ad_app_icon);
        headlineView = (TextView) root.findViewById(R.id.ad_app_name);
        headlineView.setMaxWidth(computeTitleMaxWidth());
        bodyView = (TextView) root.findViewById(R.id.ad_app_author);
        callToActionView = (TextView) root.findViewById(R.id.ad_install_icon);

        root.findViewById(R.id.close_btn).setOnClickListener(new CloseClickListener(this, owner));
    }

    /**
     * Screen width less both side margins, both paddings, the icon size and the identifier width,
     * e.g. 1080 - 64 - 48 - 120 - 60 = 788 px.
     */
    private int computeTitleMaxWidth() {
        int left = owner.getContext().getResources().getDimensionPixelSize(R.dimen.charge_ad_part_margin_left) * 2;
        int padding = owner.getContext().getResources().getDimensionPixelSize(R.dimen.charge_ad_part_padding) * 2;
        int icon = owner.getContext().getResources().getDimensionPixelSize(R.dimen.ad_app_icon_size);
        int ad = owner.getContext().getResources().getDimensionPixelSize(R.dimen.charge_ad_identifier_width);
        int max = ScreenUtils.getScreenWidthPx(owner.getContext()) - left - padding - icon - ad;
        return max;
    }

    View getView() {
        return root;
    }

    ImageView getAdImage() {
        return adImage;
    }

    ImageView getIconView() {
        return iconView;
    }

    TextView getHeadlineView() {
        return headlineView;
    }

    TextView getBodyView() {
        return bodyView;
    }

    TextView getCallToActionView() {
        return callToActionView;
    }
}
