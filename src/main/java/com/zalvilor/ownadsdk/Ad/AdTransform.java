/*
 * Turns each server ad record into a native ad that carries its title, image, logo, description
 * and button text. The output keeps the input order, and each ad is tagged with the space code.
 */
package com.zalvilor.ownadsdk.Ad;

import com.zalvilor.ownadsdk.HkOwnNativeAd;
import com.zalvilor.ownadsdk.devices.AdBaseData;

import java.util.ArrayList;
import java.util.List;

public class AdTransform
{
    public static List<HkOwnNativeAd> transForm(List<AdObj> data, String code)
    {
        List<HkOwnNativeAd> ownNativeAds = new ArrayList<>();
        // data must not be null; an empty list gives an empty result.
        for (AdObj obj : data)
        {
            HkOwnNativeAd nativeAd = new HkOwnNativeAd().setAdTitle(obj.getTitle())
                .setAdImages(obj.getImage())
                .setAdIcons(obj.getLogo())
                .setAdDescription(obj.getDes())
                .setCallToAction(obj.getButtonTxt());
            // AdBaseData gets the whole record plus the code, so the fields not set on the native
            // ad above still travel with it.
            AdBaseData baseData = new AdBaseData(obj, code);
            nativeAd.setBaseData(baseData);
            ownNativeAds.add(nativeAd);
        }
        return ownNativeAds;
    }

}
