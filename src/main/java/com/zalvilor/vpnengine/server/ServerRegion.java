/*
 * Groups the nodes of one region and derives values from them: the available nodes with one random
 * pick kept across calls, a 0 to 4 signal level from load and latency, and the minimum and average
 * latency and load. Only nodes whose usable flag is set count in these figures.
 */
package com.zalvilor.vpnengine.server;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

import com.valdetor.lib.utils.FlagUtils;
import com.valdetor.lib.utils.VpnUtils;

public class ServerRegion implements Comparable {
	/**
	 * Index into the filtered available list, kept so repeated calls return the same node; -1
	 * until the first pick.
	 */
	private int selectedIndex = -1;

	private int signalLevel = 0;
	private String regionName = null;
	private String displayName = null;
	private boolean rcmdFlag = false;
	private Drawable flag = null;
	private ArrayList<ServerNode> nodes = null;

	public ServerRegion(String regionName) {
		this.regionName = regionName;
		this.signalLevel = 4;
		this.rcmdFlag = false;
		this.displayName = VpnUtils.getRegionName(regionName);
		selectedIndex = -1;
	}

	public void setNodes(ArrayList<ServerNode> nodes) {
		this.nodes = nodes;
	}

	/**
	 * Get a pack of VPN servers.
	 */
	public ArrayList<ServerNode> getNodes() {
		if (nodes == null) {
			nodes = new ArrayList<>();
		}
		return nodes;
	}

	/**
	 * Get a subset of VPN servers with a random node selected.
	 */
	public ArrayList<ServerNode> getAvailableNodes() {
		ArrayList<ServerNode> availableNodes = new ArrayList<>();
		for (ServerNode node : getNodes()) {
			// Available means usable with a load under 90.
			if (!(node.getLoad() >= 90 || !node.getUsable())) {
				availableNodes.add(node);
			}
		}

		if (availableNodes.size() > 0) {
			// Re-picked when the filtered list has shrunk to or below the stored index, e.g. index
			// 2 with two available nodes; a kept index can point to a different node if the filter
			// result changes.
			if (selectedIndex == -1 || selectedIndex >= availableNodes.size()) {
				selectedIndex = (new Random()).nextInt(availableNodes.size());
			}

			try {
				ServerNode sn = availableNodes.get(selectedIndex);
				availableNodes.clear();
				availableNodes.add(sn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return availableNodes;
	}

	public Drawable getFlag(Context context) {
		if (flag == null) {
			flag = FlagUtils.getFlagDrawable(context, regionName);
		}
		return flag;
	}

	public int getSignalLevel() {
		// Best load of 90 or more gives 1. Otherwise a minimum latency of -1 (no usable node)
		// gives 0, up to 500 gives 4, up to 1000 gives 3 and up to 5000 gives 2; above 5000 the
		// previously stored level is returned. For example, load 40 and latency 700 give 3.
		if (getBestLoad() >= 90) {
			signalLevel = 1;
		} else {
			long latency = getLatency();
			if (latency == -1) {
				signalLevel = 0;
			} else if (latency >= 0 && latency <= 500) {
				signalLevel = 4;
			} else if (latency > 500 && latency <= 1000) {
				signalLevel = 3;
			} else if (latency > 1000 && latency <= 5000) {
				signalLevel = 2;
			}
		}
		return signalLevel;
	}

	public boolean hasAvailableNodes() {
		return (getAvailableNodes().size() > 0);
	}

	public String getRegionName() {
		return regionName;
	}

	public String getDisplayName() {
		return TextUtils.isEmpty(displayName) ? getRegionName() : displayName;
	}

	@Override
	public int compareTo(Object o) {
		ServerRegion rc = (ServerRegion) o;
		int location = getSignalLevel();
		int location_2 = rc.getSignalLevel();
		// Sorts regions with a higher signal level first.
		if (location > location_2) {
			return -1;
		} else if (location == location_2) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Get min latency of the connectable nodes.
	 */
	public long getLatency() {
		return getMinLatency();
	}

	/**
	 * Get best (min) load from the connectable nodes.
	 */
	public int getBestLoad() {
		return computeMinLoad();
	}

	/**
	 * Get min latency of all of connectable nodes.
	 */
	public long getMinLatency() {
		long latency = -1;
		if (getNodes().size() >= 0) {
			for (ServerNode sn : getNodes()) {
				// Only usable nodes count; the result stays -1 when none are usable.
				latency = (sn.getUsable() && (latency == -1 || latency > sn.getLatency())) ? sn.getLatency() : latency;
			}
		}
		return latency;
	}

	public long getAverageLatency() {
		long latency = -1;
		int count = 0;
		long total = 0;
		for (ServerNode sn : getNodes()) {
			if (sn.getUsable()) {
				count++;
				total += sn.getLatency();
			}
		}

		if (count != 0) {
			// Uses integer division, so 100 ms and 151 ms give 125.
			latency = total / count;
		}

		return latency;
	}

	private int computeMinLoad() {
		int load = -1;
		if (getNodes().size() >= 0) {
			for (ServerNode sn : getNodes()) {
				// -1 when no node is usable, which getSignalLevel treats as below the 90
				// threshold.
				load = (sn.getUsable() && (load == -1 || load > sn.getLoad())) ? sn.getLoad() : load;
			}
		}
		return load;
	}

	public boolean isLongCode() {
		return (regionName.length() > 3);
	}
}
