/*
 * Application subclass whose onCreate runs superclass setup, then reads the application context.
 */
package ads.com.adsdk.admanagers;

import android.app.Application;

public class AdApplacation extends Application {

    @Override
    public void onCreate() {

        super.onCreate();
        getApplicationContext();
    }
}
