/*
 * Keeps the parsed VPN region list, and chooses and writes configs for a region. refresh reloads
 * the list from a local JSON file when it was updated within the hour and the file exists;
 * otherwise it loads from the network. The result replaces a static region map shared by every
 * caller. connect and connectSaved pick one available node of the chosen region and write its
 * config, either asynchronously through ConnectThread or inline. The chosen region, reconnect
 * flag, advice region and last update time are all kept in SettingsStore.
 */
package com.zalvilor.vpnengine.server;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.VpnType;
import com.zalvilor.vpnengine.control.ConfigWriter;
import com.zalvilor.vpnengine.net.ApiClient;
import com.zalvilor.vpnengine.presenter.SsConfig;
import com.zalvilor.vpnengine.report.StatsReporter;
import com.valdetor.lib.event.RepairEvent;

public class ServerListManager {

	private static ServerListManager instance = null;
	/**
	 * Static and lazily created in getRegionMap; its order follows the JSON region array.
	 */
	private static Map<String, ServerRegion> regionMap = null;

	private Context context = null;
	private String configPath = null;
	private String configName = null;
	private boolean reconnectFlag = false;

	private VpnManager engine = null;
	SettingsStore settings = null;

	public static ServerListManager getInstance(Context context) {
		if (instance == null) {
			instance = new ServerListManager(context.getApplicationContext());
		}
		return instance;
	}

	private ServerListManager(Context context) {
		this.context = context.getApplicationContext();
		int netId = NetUtils.getNetworkId(this.context);

		settings = SettingsStore.getInstance(this.context);

		configName = String.format(Locale.US, "", netId);
		// For example, network id 7 gives <filesDir>/7.conf; configFileExists checks this path.
		configPath = String.format(Locale.US, "%s/%d.conf", context.getFilesDir().getAbsolutePath(), netId);

		settings.putString("ConfPath", configPath);
		engine = VpnManager.getInstance(context);
	}

	/**
	 * Returns 1 without loading when the list is fresh, the file exists and regions are already
	 * loaded.
	 */
	public int refresh() {
		int status = 1;
		if (needsReload()) {
			status = loadServerConfig();
		}
		return status;
	}

	/**
	 * Load server list.
	 * @return 1 when regions were loaded, 0 when none were parsed, -1 when no config was available.
	 */
	private int loadServerConfig() {
		int statusCode = 1;
		JSONObject info = null;

		boolean local = false;
		// A local file that fails to parse yields -1; the network is not tried in that case.
		if (configFresh() && configFileExists()) {
			try {
				local = true;
				info = new JSONObject(NetUtils.readFile(context, configName));
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		} else {
			info = new ApiClient().fetchJson(context);
			local = false;
			// Only remote fetches are reported, along with whether any JSON came back.
			boolean callStat = (info != null);
			StatsReporter.getInstance(context).reportResult(callStat);
		}

		if (info != null && !TextUtils.isEmpty(info.toString())) {
			saveInfo(info);
			String engine = "";
			if (info.has("engine")) {
				engine = info.optString("engine");
				// The SS type is set only when engine is ss and an ss section exists; parseServers
				// then reads the regions from that section.
				if (!TextUtils.isEmpty(engine) && "ss".equalsIgnoreCase(engine)) {
					if (info.has("ss")) {
						VpnManager.getInstance(context).setVpnType(VpnType.TYPE_SS);
					}
				}
			}

			Map<String, ServerRegion> regions = parseServers(engine, info, local);
			// An empty parse keeps the previous regions and returns 0.
			if (regions.size() > 0) {
				getRegionMap().clear();
				getRegionMap().putAll(regions);
			} else {
				statusCode = 0;
			}
		} else {
			statusCode = -1;
		}
		return statusCode;
	}

	public int connect(ServerRegion serverRegion) {
		// Return codes: 1 means the config write was started; -1 means the region is unprobed
		// (signal 0); -2 means the region is overloaded (signal 1) or no default region was found.
		int result = -2;
		// Captured before KEY_REGION is overwritten, so ConnectThread can restore it if the write
		// fails.
		String previousRegion = settings.getString(SettingsStore.KEY_REGION, "default");
		String log;
		// A name longer than three characters is replaced by pickDefaultRegion, and the saved text
		// becomes rcmd default[XX]. findRegion later treats that text as a request for the default
		// again.
		if (serverRegion.isLongCode()) {
			serverRegion = pickDefaultRegion();
			if (serverRegion == null)
				return result;
			log = String.format(Locale.US, "rcmd default[%s]", serverRegion.getRegionName());
		} else {
			log = serverRegion.getRegionName();
		}

		if (serverRegion == null || serverRegion.getSignalLevel() == 0) {
			return -1;
		} else if (serverRegion.getSignalLevel() == 1) {
			return result;
		} else {
			ArrayList<ServerNode> nodeList = serverRegion.getAvailableNodes();
			settings.putString(SettingsStore.KEY_REGION, log);

			String vpnType = engine.getVpnType().toString();
			// getAvailableNodes returns at most one node, the region's kept random pick.
			ConfigWriter configWriter = engine.createConfigWriter(context, nodeList.get(0));
			new ConnectThread(this, configWriter, vpnType, previousRegion).start();
			// 1 means the write was started, not that it succeeded; ConnectThread posts the
			// outcome.
			return 1;
		}
	}

	/**
	 * Parses the region list from the config JSON, caching the JSON when it was fetched remotely.
	 */
	private Map<String, ServerRegion> parseServers(String engine, JSONObject json, boolean local) {
		Map<String, ServerRegion> newRegionMap = new LinkedHashMap<>();
		if (json == null || TextUtils.isEmpty(json.toString()))
			return newRegionMap;
		try {
			// JSON read from the local file is not written back.
			if (!local) {
				NetUtils.writeFile(context, json.toString(), configName);
			}

			JSONObject object = null;
			if (!TextUtils.isEmpty(engine) && engine.equalsIgnoreCase("ss")) {
				object = json.getJSONObject("ss");
			} else {
				object = json;
			}

			// Each name in the region array is also a key whose array holds that region's nodes.
			// proto defaults to tcp, and the optional config field becomes the node's profile
			// name.
			JSONArray array = object.getJSONArray("region");
			for (int i = 0; i < array.length(); i++) {
				String regionName = (String) array.get(i);
				if (!TextUtils.isEmpty(regionName)) {
					ServerRegion serverRegion = new ServerRegion(regionName);
					JSONArray nodeArray = object.getJSONArray(regionName);
					ArrayList<ServerNode> nodeList = new ArrayList<>(nodeArray.length());

					if (nodeArray != null) {
						for (int j = 0; j < nodeArray.length(); j++) {
							JSONObject node = nodeArray.getJSONObject(j);
							String config = null;
							if (node.has("config")) {
								config = node.getString("config");
							}
							nodeList.add(new ServerNode(regionName, node
									.getString(""),
									node.getInt("port"),
									node.optString("proto", "tcp"),
									node.getInt("load"), engine, config));
						}
					}
					serverRegion.setNodes(nodeList);
					newRegionMap.put(regionName, serverRegion);
				}
			}

			String advice = null;
			if (object.has("advice")) {
				advice = object.getString("advice");
			}
			if (TextUtils.isEmpty(advice)) {
				// FASTEST is longer than three characters, so pickDefaultRegion then ranks regions
				// by latency.
				settings.putString(SettingsStore.KEY_ADVICE_REGION, "FASTEST");
			} else {
				settings.putString(SettingsStore.KEY_ADVICE_REGION, advice);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return newRegionMap;
	}

	/**
	 * Copies the info object's values as strings into the analytics bundle, which
	 * VpnManager.connectWithSettings later reads.
	 */
	private void saveInfo(JSONObject json) {
		try {
			if (json != null && json.has("info")) {
				Bundle bundle = new Bundle();
				JSONObject infoJson = json.getJSONObject("info");
				Iterator<String> keys = infoJson.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					bundle.putString(key, infoJson.getString(key));
				}
				AnalyticsTracker.getInstance(context).setInfo(bundle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the VPN config for the saved region.
	 *
	 * @return 1 on success, -2 if the config could not be written, 0 if no server is available.
	 */
	public int connectSaved() {
		ServerRegion selectedRegion = null;
		// A null saved region falls through findRegion to pickDefaultRegion.
		String log = settings.getString(SettingsStore.KEY_REGION, (String) null);
		selectedRegion = findRegion(log);
		if (selectedRegion != null) {
			ArrayList<ServerNode> nodeList = selectedRegion.getAvailableNodes();
			if (nodeList.size() > 0) {
				ConfigWriter configWriter = engine.createConfigWriter(context, nodeList.get(0));
				String vpnType = engine.getVpnType().toString();
				if (configWriter.writeToFile()) {
					if (configWriter instanceof SsConfig) {
						((SsConfig) configWriter).setPending(false);
					}
					if (getReconnectFlag()) {
						settings.putBoolean(SettingsStore.KEY_RECONNECT, false);
					}

					// Resets the freshness clock, so configFresh and needsNewConfig treat the
					// config as current for an hour.
					settings.setLastUpdateTime(System.currentTimeMillis());
					settings.putString(SettingsStore.KEY_REGION, log);

					ServerNode selectedNode = configWriter.getVpnConfig();
					String message = String.format(Locale.US, "",
							selectedNode.getRegion(), selectedNode.getHost(), selectedNode.getPort(),
							selectedNode.getProto(),
							TextUtils.isEmpty(selectedNode.getProfileName())?"default":selectedNode.getProfileName(),
							vpnType);
					settings.putString(SettingsStore.KEY_CONNECT_INFO, message);
					EventBus.getDefault().post(new RepairEvent(RepairEvent.STATE_SUCCESS));
					return 1;
				} else {
					EventBus.getDefault().post(new RepairEvent(RepairEvent.STATE_FAILED));
					return -2;
				}
			}
		}
		EventBus.getDefault().post(new RepairEvent(RepairEvent.STATE_NO_SERVER));
		return 0;
	}

	/**
	 * A saved name of up to three characters that is in the map is used directly. A null, unknown
	 * or longer name, such as rcmd default[US], falls back to pickDefaultRegion, which may return
	 * null.
	 */
	private ServerRegion findRegion(String regionName) {
		ServerRegion rc = null;
		String code = regionName;
		if (code == null) {
			rc = pickDefaultRegion();
		} else if (code.length() <= 3) {
			if (getRegionMap().containsKey(code)) {
				if (getRegionMap().containsKey(code)) {
					rc = getRegionMap().get(code);
				}
			} else {
				rc = pickDefaultRegion();
			}
		} else {
			rc = pickDefaultRegion();
		}
		return rc;
	}

	private ServerRegion pickDefaultRegion() {
		ServerRegion serverRegion = null;
		String regionCode = settings.getString(SettingsStore.KEY_ADVICE_REGION, "default");
		// The advice code is used only if it has at most three characters, is in the map and has
		// an available node. Otherwise the region with the lowest non-negative average latency
		// wins: for example, averages 120, -1 and 80 pick the 80 region. Ties keep the earlier
		// region, and null is returned when no region has a usable node.
		if (regionCode.length() > 3
				|| !getRegionMap().containsKey(regionCode)
				|| !getRegionMap().get(regionCode).hasAvailableNodes()) {
			// Lowest average latency wins.
			float latency = 0.0F;
			for (Map.Entry<String, ServerRegion> entry : getRegionMap().entrySet()) {
				ServerRegion region = entry.getValue();
				if (region != null && region.getAverageLatency() >= 0) {
					if (serverRegion == null || (latency > region.getAverageLatency())) {
						latency = region.getAverageLatency();
						serverRegion = region;
					}
				}
			}
		} else {
			serverRegion = getRegionMap().containsKey(regionCode) ? getRegionMap().get(regionCode)
					: null;
		}
		return serverRegion;
	}

	/**
	 * Collects the config profile names of all nodes, each mapped to false.
	 */
	public Map getServerFlags() {
		// Values start as false; each profile name appears once however many nodes share it, and
		// nodes without one are skipped.
		Map map = new HashMap();
		List<ServerNode> nodes = getServerList();
		if (nodes.size() > 0) {
			for (ServerNode sn : nodes) {
				if (!TextUtils.isEmpty(sn.getProfileName()) && !map.containsKey(sn.getProfileName())) {
					map.put(sn.getProfileName(), false);
				}
			}
		}
		return map;
	}

	/**
	 * True when the config is over an hour old, its file is missing or no regions are loaded.
	 */
	public boolean needsReload() {
		return (!configFresh() || !configFileExists() || getRegionMap().size()==0);
	}

	/**
	 * Decides whether connectSaved runs after probing; unlike needsReload, it also honours a
	 * pending reconnect request.
	 */
	public boolean needsNewConfig() {
		return (!configFileExists() || getReconnectFlag() || !configFresh());
	}

	private boolean configFileExists() {
		boolean exists = false;
		File confPath = null;
		try {
			confPath = new File(configPath);
			exists = confPath.exists();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return exists;
	}

	private boolean configFresh() {
		long duration = System.currentTimeMillis() - SettingsStore.getInstance(context).getLastUpdateTime();
		if (duration < (3600*1000)) { //1 hour
			//Already updated within 1 hour.
			return true;
		}
		return false;
	}

	public boolean getReconnectFlag() {
		// Reads the stored value on each call; the field only mirrors the last read.
		reconnectFlag = settings.getBoolean(SettingsStore.KEY_RECONNECT, false);
		return reconnectFlag;
	}

	public void setReconnectFlag(boolean flag) {
		reconnectFlag = flag;
		settings.putBoolean(SettingsStore.KEY_RECONNECT, reconnectFlag);
	}

	public ServerRegion getSelectedRegion() {
		return findRegion(settings.getString(SettingsStore.KEY_REGION, (String)null));
	}

	public List<ServerNode> getServerList() {
		// Returns a new list on each call, holding every region's nodes in region order; the node
		// objects themselves are shared.
		List<ServerNode> nodes = new ArrayList<>();
		for (Map.Entry<String, ServerRegion> entry : getRegionMap().entrySet()) {
			String code = entry.getKey();
			ServerRegion region = getRegionMap().get(code);
			if (region != null) {
				ArrayList<ServerNode> regionNodes = region.getNodes();
				if (regionNodes != null && regionNodes.size() > 0) {
					nodes.addAll(regionNodes);
				}
			}
		}
		return nodes;
	}

	public Map<String, ServerRegion> getRegionMap() {
		if (regionMap == null) {
			regionMap = new LinkedHashMap<>();
		}
		return regionMap;
	}
}
