package com.zalvilor.vpnengine.server;

import com.zalvilor.commonlibrary.base.StringCodec;

public class VpnConstants {
	public static final String serverUrl = StringCodec.decode("");
	public static final String statusUrl = StringCodec.decode("");
	public static final String downloadUrlPrefix = StringCodec.decode("");
	public static final String defaultProfileKey = StringCodec.decode("");
	public static final String configBaseUrl = downloadUrlPrefix;
}
