/*
 * Shared by the ad network stand-ins in stubs/ (AdMob, Facebook Audience Network, MoPub, DU,
 * myTarget): answers a load on the main thread the way a network does, with a fill by default.
 * Only tests call set(), to make a network answer with an error code or not at all.
 */
package local;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class StubAds {
    public static final int FILL = -1;
    /** The network never answers (the caller's timeout runs). */
    public static final int SILENT = -2;

    private static final Map<String, Integer> RESULTS = new HashMap<>();

    private StubAds() {
    }

    /** Tests only: "admob", "facebook", "mopub", "du" or "mytarget" answers with this result. */
    public static synchronized void set(String network, int result) {
        RESULTS.put(network, result);
    }

    public static synchronized void reset() {
        RESULTS.clear();
    }

    public interface Failure {
        void onError(int code);
    }

    public static void answer(String network, final Runnable fill, final Failure failure) {
        final int result;
        synchronized (StubAds.class) {
            result = RESULTS.containsKey(network) ? RESULTS.get(network) : FILL;
        }
        if (result == SILENT) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == FILL) {
                    fill.run();
                } else {
                    failure.onError(result);
                }
            }
        });
    }

    /** The title of a plain ad: the placement id it was requested for. */
    public static String title(Object placementId) {
        return "Ad " + placementId;
    }

    /** A banner's plain ad: one line with its title. */
    public static void showTitle(ViewGroup banner, Object placementId) {
        banner.removeAllViews();
        TextView text = new TextView(banner.getContext());
        text.setText(title(placementId));
        banner.addView(text);
    }
}
