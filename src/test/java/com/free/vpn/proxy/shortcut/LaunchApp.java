package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.zalvilor.android.adsdk.ads.AdSdkStand;

import local.StubServer;
import local.VpnServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app: the stand-in servers (server list, VPN nodes, update check) on 127.0.0.1, then
 * the manifest's launcher activity under Robolectric, and writes a PNG of its window. Not a *Test
 * class, so `mvn test` skips it; run it with  mvn -B -ntp test -Dtest=LaunchApp
 * (PNG: target/screenshots/launcher.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private static StubServer stub;
    private static VpnServers servers;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Before the application is created: its start-up loads the server list and checks for updates.
        stub = StubServer.start();
        servers = VpnServers.serveDefault(stub);
        // A fixed answer for the update check the app makes at start-up.
        stub.put("/update", "{\"versionCode\":1}");
        // Set before the application is created, because the update check runs during its
        // start-up.
        System.setProperty("server.home.update", stub.url("/update"));
        // Registers these ad unit ids with the stub, so start-up ad requests are answered on
        // 127.0.0.1.
        AdSdkStand.serve(stub, "YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_3", "YOUR_AD_UNIT_ID_4", "YOUR_AD_UNIT_ID_5", "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    @AfterClass
    public static void stopStandIns() {
        // Closed in the reverse order of starting: the VPN servers before the stub they were
        // registered with.
        servers.close();
        stub.stop();
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no MAIN/LAUNCHER activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launching " + cls.getName() + " in " + app.getClass().getName());

        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        // run what start-up posted (bounded: the button's pulse re-posts itself)
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Bounded because the button's pulse re-posts itself and the looper never becomes idle.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        // the open-screen ad's overlay comes first: skip it, as a user would
        View welcome = activity.findViewById(com.snap.vpn.free.proxy.R.id.welcome_ad);
        // The overlay is looked up before the click, so its visibility can be polled after it
        // starts hiding.
        activity.findViewById(com.snap.vpn.free.proxy.R.id.ad_skip).performClick();
        // Runs tasks until the overlay is no longer visible, at most 2000 of them.
        for (int i = 0; i < 2000 && welcome.getVisibility() == View.VISIBLE; i++) {
            looper.runOneTask();
        }

        // w360dp-h640dp at xhdpi (2 px per dp) gives a 720x1280 px screen, which the decor view
        // fills.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the output directory.
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "launcher.png");
        // Creates the directory when missing; fails if it neither exists nor can be made.
        assertTrue(out.getParentFile().isDirectory() || out.getParentFile().mkdirs());
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + out.getAbsolutePath());
    }
}
