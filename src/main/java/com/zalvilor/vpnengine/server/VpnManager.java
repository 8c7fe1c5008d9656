/*
 * Process-wide singleton in the server package that hands node lists to ConnectionProber and sends
 * a GET request carrying the analytics info. It is separate from the engine-level VpnManager in
 * the parent package.
 */
package com.zalvilor.vpnengine.server;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.vpnengine.net.ApiClient;
import com.zalvilor.vpnengine.net.ConnectionProber;

public class VpnManager {

	private static VpnManager instance = null;
	private Context context = null;

	private VpnManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static VpnManager getInstance(Context context) {
		if (instance == null) {
			instance = new VpnManager(context);
		}
		return instance;
	}

	public void sendServers(List<ServerNode> mGoodNodes) {
		new ConnectionProber().probeAll(context, mGoodNodes);
	}

	public boolean connectWithSettings() {
		Map<String,  String> params = new HashMap<>();
		Bundle bundle = AnalyticsTracker.getInstance(context).getInfo();
		// ServerListManager.saveInfo passes this tracker the config's info fields; a null bundle
		// leaves params empty.
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				params.put(key, bundle.getString(key));
			}
		}
		return ApiClient.sendGet(context, VpnConstants.defaultProfileKey, params);
	}
}
