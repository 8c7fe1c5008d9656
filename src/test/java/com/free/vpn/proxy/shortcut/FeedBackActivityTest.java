/*
 * Drives the feedback screen the way a user would. open() starts it through IntentHelper, as the
 * app does, and submit() clicks the given options, types the email and message, and presses the
 * submit menu item. submit() then reads the sent feedback back out of the "FirebaseAnalytics" log.
 * The tests check how the event text is built, the toast, the return to MainActivity, the refusal
 * to send without text or network, and the mail link. ShadowLog keeps its entries for the whole
 * test, so the loop over cases clears it before each one.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.snap.vpn.free.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: the checked options, the email and the text become one feedback event.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Delegates to InfoScreensTest.open, which fails unless the intent that IntentHelper started
     * targets FeedBackActivity.
     */
    private static FeedBackActivity open() {
        return InfoScreensTest.open(IntentHelper::openFeedback, FeedBackActivity.class);
    }

    /** Fills the form, submits it and gives the feedback texts sent so far. */
    private static List<String> submit(FeedBackActivity activity, String email, String message, int... options) {
        // Options are clicked in the order given, before any text is set.
        for (int option : options) {
            activity.findViewById(option).performClick();
        }
        ((EditText) activity.findViewById(R.id.feed_user_email)).setText(email);
        ((EditText) activity.findViewById(R.id.feed_problem_message)).setText(message);
        // Submit is a menu item rather than a button, so the shadow's clickMenuItem runs the
        // activity's options-item handling.
        shadowOf(activity).clickMenuItem(R.id.feedback_submit);
        List<String> sent = new ArrayList<>();
        // Only messages starting with "feedback " under this tag count as sent feedback; other
        // analytics events are skipped. The list holds every such event since the last
        // ShadowLog.clear, not just this submit's.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("feedback ")) {
                sent.add(item.msg);
            }
        }
        return sent;
    }

    @Test
    public void submitSendsTheFeedbackAndGoesHome() {
        FeedBackActivity activity = open();
        List<String> sent = submit(activity, "me@example.org", "slow at night",
                R.id.feed_problem_group_q1, R.id.feed_problem_group_q3);

        // A single submit must log exactly one event.
        assertEquals(1, sent.size());
        // The text is "email:" plus the address, then the labels of q1 and q3 in click order, then
        // "others:" plus the message, joined by "&" under the key "problem".
        assertEquals("feedback Bundle[{problem=email:me@example.org&Cannot connect&The connection drops"
                + "&others:slow at night}]", sent.get(0));
        assertEquals("Thank for your feedback", ShadowToast.getTextOfLatestToast());
        InfoScreensTest.assertStarted(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackTextKeepsItsPartsApartAndDropsABadEmail() {
        // Case one keeps a valid email. Case two shows that an invalid email is dropped with no
        // empty part left behind. Case three shows that a message adds "others:" while an empty
        // email adds nothing.
        String[][] cases = {
                // email, message, expected text; option 2 is checked in each
                {"me@example.org", "", "email:me@example.org&The connection is slow"},
                {"not an email", "", "The connection is slow"},
                {"", "hi", "The connection is slow&others:hi"}};
        for (String[] c : cases) {
            // Without clearing, sent.get(0) would still be the first case's event on every pass.
            ShadowLog.clear();
            List<String> sent = submit(open(), c[0], c[1], R.id.feed_problem_group_q2);
            // c[0] serves as the assertion message, so a failure names its case.
            assertEquals(c[0], "feedback Bundle[{problem=" + c[2] + "}]", sent.get(0));
        }
    }

    @Test
    public void nothingIsSentWithoutTextOrNetwork() {
        // With no options, email or message, nothing is logged.
        assertEquals(0, submit(open(), "", "").size());
        assertEquals("No feedback message", ShadowToast.getTextOfLatestToast());

        FeedBackActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity see no connection, even though the message is
        // filled in.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, submit(activity, "", "hello").size());
        assertEquals("Network required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailLinkOpensAMailToTheSupportAddress() {
        FeedBackActivity activity = open();
        activity.findViewById(R.id.feed_snap_email).performClick();
        // Only the action and the mailto scheme are checked, not the address itself.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }
}
