/*
 * Checks how AdContentBinder wraps the ad_result layout for each kind of loaded ad. Google
 * app-install and content ads come back inside their SDK's native view, with the binder's
 * container as child 0. A Facebook NativeAd comes back as the container itself, registered for
 * interaction and with one AdChoices view added. An empty list or an object of unknown type yields
 * null. Each case inflates its own layout through binder().
 */
package com.free.vpn.proxy.shortcut.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.snap.vpn.free.proxy.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdContentBinderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AdContentBinder binder() {
        // A new inflation on each call, so no two binders share views.
        return new AdContentBinder(View.inflate(app, R.layout.ad_result, null));
    }

    private static String title(AdContentBinder binder) {
        return binder.titleView.getText().toString();
    }

    @Test
    public void eachAdTypeGetsItsOwnView() {
        AdContentBinder install = binder();
        LoadedAd installAd = new LoadedAd(new NativeAppInstallAd("Install me"));
        View installView = install.bind(installAd, null);
        assertTrue(installView instanceof NativeAppInstallAdView);
        // The binder's own container is moved into the SDK view at index 0.
        assertSame(install.adContainer, ((NativeAppInstallAdView) installView).getChildAt(0));
        assertEquals("Install me", title(install));
        // The call-to-action button text comes from the ad.
        assertEquals("Install", install.ctaButton.getText().toString());

        AdContentBinder content = binder();
        View contentView = content.bind(new LoadedAd(new NativeContentAd("Read me")), null);
        assertTrue(contentView instanceof NativeContentAdView);
        assertEquals("Read me", title(content));

        AdContentBinder facebook = binder();
        com.facebook.ads.NativeAd fbAd = new com.facebook.ads.NativeAd(app, "fb-unit");
        LoadedAd fbLoaded = new LoadedAd(fbAd);
        View fbView = facebook.bind(fbLoaded, null);
        assertSame(facebook.adContainer, fbView);
        // LoadedAd records the view passed to registerViewForInteraction, proving the container
        // was registered.
        assertSame(fbView, fbLoaded.registered);
        // Exactly one child in the AdChoices container.
        assertEquals(1, ((android.widget.LinearLayout) fbView.findViewById(R.id.ad_choices_container)).getChildCount());

        // an empty own-SDK list or an unknown type gives nothing to show
        assertNull(binder().bind(new LoadedAd(new ArrayList<Object>()), null));
        // A plain String is not a known ad type.
        assertNull(binder().bind(new LoadedAd("plain"), null));
    }
}
