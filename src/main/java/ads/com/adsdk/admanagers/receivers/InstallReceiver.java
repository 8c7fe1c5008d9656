package ads.com.adsdk.admanagers.receivers;

import ads.com.adsdk.admanagers.helper.AdHelper;
import ads.com.adsdk.admanagers.utils.Init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvilor.commonlibrary.utils.ServerSettings;

/**
 * Install attribution: when a package whose offer was clicked (the "admin" marks that the click
 * handlers save) gets installed, its offer's tracking id is reported. The report's address is the
 * setting server.adlibs.install; without it nothing is sent.
 */
public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		if (data == null) {
			return;
		}
		// A package broadcast carries "package:<name>", so the scheme-specific part is the package
		// name.
		String pkg = data.getSchemeSpecificPart();
		SharedPreferences marks = context.getSharedPreferences("admin", Context.MODE_PRIVATE);
		String url = ServerSettings.url("adlibs.install", "");
		// Only packages saved as true in "admin" are reported. Without a report address nothing is
		// sent.
		if (TextUtils.isEmpty(pkg) || !marks.getBoolean(pkg, false) || TextUtils.isEmpty(url)) {
			return;
		}
		// The offer's tracking id is stored under the package name plus "ad". A missing entry is
		// sent as an empty id.
		AdHelper.downloadBytes(url + "?id=" + Uri.encode(marks.getString(pkg + "ad", "")) + "&pkg=" + Uri.encode(pkg)
				+ "&gaid=" + Init.gaid, new InstallCallback(this));
	}
}
