/*
 * Holds the helpers shared with FeedBackActivityTest and tests the secondary screens. open() runs
 * a call that starts an activity, takes the resulting intent from the application shadow, checks
 * its target class, and builds the activity from that intent so its extras reach onCreate.
 * assertStarted() reads the next start made by a given activity, and clickNavigation() presses a
 * toolbar's navigation icon. The tests cover the smart-charge switch writing through to
 * ChargePrefs, the About privacy link, the browser's URL check and its Back handling, and the FAQ
 * adapter.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.charge_protect.prefs.ChargePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings, About, FAQ and the in-app browser, each opened from where the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** Runs the helper's call and builds the activity it started. */
    static <T extends Activity> T open(Runnable call, Class<T> type) {
        // The call must start exactly the activity wanted. getNextStartedActivity consumes the
        // queued intent, so each open() uses one start, and if nothing was started the intent is
        // null and the next line throws.
        call.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so views can be looked up at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the shadow of the given activity, so only starts made from that activity are seen.
     */
    static void assertStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    /**
     * The toolbar's navigation icon is an ImageButton child; every ImageButton child gets clicked,
     * so any other image button would be pressed too.
     */
    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void settingsSwitchKeepsSmartChargeAndNavigationGoesHome() {
        SettingsActivity activity = open(IntentHelper::openSettings, SettingsActivity.class);
        SwitchCompat smartCharge = activity.findViewById(R.id.settings_smart_charge);
        // On fresh preferences the switch starts unchecked.
        assertFalse(smartCharge.isChecked());

        smartCharge.performClick();
        // One click stores the setting at once; no save step is needed.
        assertTrue(ChargePrefs.isSmartChargeEnabled(activity));

        clickNavigation(activity.findViewById(R.id.settings_toolbar));
        assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutPrivacyLinkLoadsTheLocalPolicyInTheBrowser() {
        AboutActivity about = open(IntentHelper::openAbout, AboutActivity.class);
        // The bound method reference looks up the About view first; clicking it starts the
        // browser, which open() then builds.
        InnerBrowserActivity browser = open(about.findViewById(R.id.about_privacy)::performClick,
                InnerBrowserActivity.class);

        WebView webView = browser.findViewById(R.id.inner_browser_webview);
        // The policy is a bundled asset, loaded by its file URL.
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
        Toolbar toolbar = browser.findViewById(R.id.inner_browser_toolbar);
        // The toolbar title comes from the same string resource the About screen uses.
        assertEquals(about.getString(R.string.privacy_policy), toolbar.getTitle());
    }

    @Test
    public void browserFallsBackToTheHomePageUnlessTheWholeTextIsAUrl() {
        String home = "https://www.google.com";
        // The empty string, plain text, text that only contains a URL, and a javascript: string
        // all fall back to home. Only a string that is wholly an http URL loads as given, port and
        // query included.
        String[][] cases = {{"", home}, {"not a url", home}, {"see http://127.0.0.1/a", home},
                {"javascript:alert(1)", home}, {"http://127.0.0.1:8080/page?a=1", "http://127.0.0.1:8080/page?a=1"}};
        for (String[] c : cases) {
            // The title argument is empty here; only the URL matters.
            InnerBrowserActivity browser = open(() -> IntentHelper.openInnerBrowser(c[0], ""),
                    InnerBrowserActivity.class);
            WebView webView = browser.findViewById(R.id.inner_browser_webview);
            assertEquals(c[0], c[1], shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void browserBackStepsThroughHistory() {
        InnerBrowserActivity browser = open(
                () -> IntentHelper.openInnerBrowser("file:///android_asset/privacy.html", "t"),
                InnerBrowserActivity.class);
        WebView webView = browser.findViewById(R.id.inner_browser_webview);
        // The first page, then a followed link.
        shadowOf(webView).pushEntryToHistory("file:///android_asset/privacy.html");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/privacy.html#next");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // true means the key was handled by the WebView rather than by the activity.
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        // With no history left, Back is the activity's own.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The count stays at 1, so the second Back did not call goBack again.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void faqShowsEachQuestionWithItsAnswer() {
        FAQActivity activity = open(IntentHelper::openFaq, FAQActivity.class);
        ExpandableListView list = activity.findViewById(R.id.list);
        String[] questions = activity.getResources().getStringArray(R.array.faq_questions);
        String[] answers = activity.getResources().getStringArray(R.array.faq_answers);
        // One group per question string.
        assertEquals(questions.length, list.getExpandableListAdapter().getGroupCount());

        // Group 1 is the second question. The views are built straight from the adapter with no
        // convert view and cast to TextView, so both row layouts must be TextViews.
        list.expandGroup(1);
        View question = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        // Child 0 of a group is its answer, and answers share indexes with questions.
        View answer = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals(questions[1], ((TextView) question).getText().toString());
        assertEquals(answers[1], ((TextView) answer).getText().toString());
    }
}
