/*
 * Declares callbacks for server list progress: loading, an empty result, a region change, and
 * loaded or updated ServerRegion maps keyed by string.
 */
package com.free.vpn.proxy.shortcut.view;

import com.zalvilor.vpnengine.server.ServerRegion;

import java.util.Map;

public interface ServerListCallback {
	void onEmpty();

	void onRegionChanged(String countryCode);

	void onLoading();

	void onServersUpdated(String countryCode, Map<String, ServerRegion> serverMap);

	void onServersLoaded(Map<String, ServerRegion> serverMap);
}
