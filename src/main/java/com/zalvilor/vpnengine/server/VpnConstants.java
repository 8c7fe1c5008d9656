/*
 * Holds endpoint and key strings, each produced by StringDecoder when the class loads;
 * configBaseUrl holds the same value as downloadUrlPrefix.
 */
package com.zalvilor.vpnengine.server;

import com.zalvilor.commonlibrary.utils.StringDecoder;

public class VpnConstants {
	public static final String serverUrl = StringDecoder.decode("");
	public static final String statusUrl = StringDecoder.decode("");
	public static final String downloadUrlPrefix = StringDecoder.decode("");
	public static final String defaultProfileKey = StringDecoder.decode("");
	public static final String configBaseUrl = downloadUrlPrefix;
}
