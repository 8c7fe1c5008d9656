/*
 * Robolectric tests that run the offer ad code against a local StubServer whose offer and install
 * URLs go into system properties before each test and are cleared after it. request() loads offers
 * through an AdManager and blocks until its listener adds one more entry to the shared calls list,
 * so several loads can run in one test and be checked in order. The tests then compare that list,
 * the stub's recorded requests and the intents the app started. The plaque test builds PlaqueBean
 * parcels itself and launches PlaqueActivity with them under the "admin" extra.
 */
package ads.com.adsdk.admanagers.adutils;

import static com.zalvilor.android.adsdk.ads.AdSdkStand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.com.adsdk.admanagers.activitys.PlaqueActivity;
import ads.com.adsdk.admanagers.models.PlaqueBean;
import ads.com.adsdk.admanagers.netInterfaces.AdOcListener;
import ads.com.adsdk.admanagers.receivers.InstallReceiver;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import local.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OfferAdTest {

    private StubServer stub;
    private Application app;
    private final List<String> calls = new CopyOnWriteArrayList<>(); // failures come on the fetch thread

    @Before
    public void startServer() throws Exception {
        stub = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The offer load and the install report go to these URLs, as the stub's recorded requests
        // in the first test show.
        System.setProperty("server.adlibs.offers", stub.url("/offers"));
        System.setProperty("server.adlibs.install", stub.url("/install"));
    }

    @After
    public void stopServer() {
        stub.stop();
        // Cleared so a later test does not reach a stopped server; the unreachable-server test
        // overrides the offers URL and relies on this to undo it.
        System.clearProperty("server.adlibs.offers");
        System.clearProperty("server.adlibs.install");
    }

    private String offer(String pkg, String title) {
        // Builds one offer entry whose links and images all point at the stub; its tracking id is
        // "t-" plus the title, so title "Offer" gives "t-Offer", which the install report is later
        // expected to carry.
        return "{\"tracking_id\":\"t-" + title + "\",\"pkg\":\"" + pkg + "\",\"clktracker\":\"" + stub.url("/clktrk")
                + "\",\"clk\":\"" + stub.url("/clk") + "\",\"ctatext\":\"Install\",\"iconimage\":\"" + stub.url("/icon.png")
                + "\",\"mainimage\":\"" + stub.url("/main.png") + "\",\"title\":\"" + title + "\",\"text\":\"Offer text\"}";
    }

    /** Loads offers the way the mediator's OC adapter does. */
    private AdManager request(String trackingId) throws Exception {
        // calls keeps growing across requests in one test, so the wait below ends only on the
        // callback this load adds; the third request, for example, waits for a third entry.
        final int before = calls.size();
        AdManager manager = new AdManager(app);
        manager.setTracking_Id(trackingId);
        manager.requestOrginAd(new AdOcListener() {
            @Override
            public void adFail(int errorCode) {
                calls.add("fail " + errorCode);
            }

            @Override
            public void adClick() {
                calls.add("click");
            }

            @Override
            public void adOnLoad() {
                calls.add("loaded");
            }
        });
        // The outcome may arrive on another thread; the failure test relies on exactly one
        // callback per load.
        waitFor(() -> calls.size() > before);
        return manager;
    }

    @Test
    public void loadsOffersSkipsInstalledAppsAndReportsClickAndInstall() throws Exception {
        // The first offer names this app's own package, which is installed, so it must be skipped
        // and the second offer's title, call to action and main image shown.
        stub.put("/offers", "{\"rad\":[" + offer(app.getPackageName(), "Installed") + "," + offer("com.example.offer", "Offer")
                + "]}");
        AdManager manager = request("place1");

        assertEquals(List.of("loaded"), calls);
        assertEquals("Offer", manager.getAdTitle());
        assertEquals("Install", manager.getAdCallToAction());
        assertEquals(stub.url("/main.png"), manager.getBigimage());
        // The first stub request asks for place1 with an empty gaid field; the log check after it
        // makes sure no line under the "admin" tag mentions the gaid.
        assertTrue(stub.requests().get(0).query, stub.requests().get(0).query.startsWith("id=place1&gaid=&version="));
        assertTrue(ShadowLog.getLogsForTag("admin").stream().noneMatch(log -> log.msg.contains("gaid")));

        View view = new View(app);
        manager.registerViewForInteraction(view);
        // The registered view's click reports "click" to the listener and opens the offer's clk
        // URL, not its click tracker.
        view.performClick();
        assertEquals(List.of("loaded", "click"), calls);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(stub.url("/clk"), opened.getDataString());

        // Robolectric registers manifest receivers without their data scheme, so the system's
        // delivery of PACKAGE_ADDED is done by hand
        new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offer")));
        // The install report is sent off the test thread, so wait for the stub's second request.
        waitFor(() -> stub.requests().size() == 2);
        assertEquals("/install", stub.requests().get(1).path);
        // The report names the tracking id and package of the clicked offer, "t-Offer" and
        // com.example.offer.
        assertTrue(stub.requests().get(1).query, stub.requests().get(1).query.startsWith("id=t-Offer&pkg=com.example.offer"));
    }

    @Test
    public void httpJsonEmptyAndUnreachableFailuresAreReportedOnce() throws Exception {
        // Each load below sees a different offers reply, and the expected codes at the end pair up
        // in order: an HTTP 500 gives 1; a body that is not JSON, one with no rad array and one
        // with an empty rad array each give 2; a list whose only offer is installed gives 1; an
        // unreachable server gives 1.
        stub.fail("/offers", 500);
        request("p");
        stub.put("/offers", "not json");
        request("p");
        stub.put("/offers", "{}");
        request("p");
        stub.put("/offers", "{\"rad\":[]}");
        request("p");
        stub.put("/offers", "{\"rad\":[" + offer(app.getPackageName(), "Installed") + "]}");
        request("p");
        // A second server started and stopped at once yields a URL nothing listens on.
        StubServer closed = StubServer.start();
        System.setProperty("server.adlibs.offers", closed.url("/offers"));
        closed.stop();
        request("p");
        // Exactly one fail per load, six loads, and no "loaded" among them.
        assertEquals(List.of("fail 1", "fail 2", "fail 2", "fail 2", "fail 1", "fail 1"), calls);
    }

    @Test
    public void plaqueShowsTheFirstOfferNotInstalledAndOpensItsLinks() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8x8 PNG, so the activity's image load can decode it and set a drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        stub.put("/icon.png", "image/png", png.toByteArray());
        stub.put("/main.png", "image/png", png.toByteArray());
        ArrayList<PlaqueBean> beans = new ArrayList<>();
        for (String[] o : new String[][] {{app.getPackageName(), "Installed"}, {"com.example.offer", "Offer"}}) {
            // Beans are filled through setters on an empty Parcel rather than from JSON; the first
            // again names this app's package, so it counts as installed.
            PlaqueBean bean = new PlaqueBean(Parcel.obtain());
            bean.setPkg(o[0]);
            bean.setTitle(o[1]);
            bean.setTracking_id("t-" + o[1]);
            bean.setClk(stub.url("/clk"));
            bean.setClktracker(stub.url("/clktrk"));
            bean.setIconimage(stub.url("/icon.png"));
            bean.setMainimage(stub.url("/main.png"));
            beans.add(bean);
        }
        Intent intent = new Intent(app, PlaqueActivity.class).putParcelableArrayListExtra("admin", beans);
        // setup() takes the activity through create, start and resume so its views are bound.
        ActivityController<PlaqueActivity> controller = Robolectric.buildActivity(PlaqueActivity.class, intent).setup();
        PlaqueActivity activity = controller.get();
        // Views are found by resource name, so plaque_title, plaque_content_img, plaque_btn and
        // plaque_close must exist under those names.
        int titleId = activity.getResources().getIdentifier("plaque_title", "id", app.getPackageName());
        assertEquals("Offer", ((TextView) activity.findViewById(titleId)).getText().toString());
        ImageView image = activity.findViewById(activity.getResources().getIdentifier("plaque_content_img", "id",
                app.getPackageName()));
        // The image arrives asynchronously from the stub.
        waitFor(() -> image.getDrawable() != null);

        // Clicking the image opens the click tracker URL, while the button below opens the clk
        // URL.
        image.performClick();
        assertEquals(stub.url("/clktrk"), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(activity.getResources().getIdentifier("plaque_btn", "id", app.getPackageName())).performClick();
        assertEquals(stub.url("/clk"), shadowOf(activity).getNextStartedActivity().getDataString());
        // The button click also stored the tracking id in the "admin" preferences under the
        // package name followed by "ad", here "com.example.offerad".
        assertEquals("t-Offer", app.getSharedPreferences("admin", 0).getString("com.example.offerad", null));

        // The close view finishes the activity.
        activity.findViewById(activity.getResources().getIdentifier("plaque_close", "id", app.getPackageName())).performClick();
        assertTrue(activity.isFinishing());
    }
}
