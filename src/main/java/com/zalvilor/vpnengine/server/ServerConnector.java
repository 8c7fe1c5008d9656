/*
 * Runs one server check on a background thread: it refreshes the server list, downloads missing
 * OpenVPN profiles, probes all nodes and, when needed, writes a config for the saved region. It
 * then posts a CheckEvent for the outcome. The refresh status passes through each step and is
 * mapped to an event code at the end. If the engine's VPN is already running, it posts
 * CheckEvent(103) instead.
 */
package com.zalvilor.vpnengine.server;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.valdetor.lib.event.CheckEvent;

public class ServerConnector extends Thread {

	private static ServerConnector instance = null;
	private static boolean running = false;
	Context context = null;
	private VpnManager serverManager = null;
	private ServerListManager serverList = null;
	/**
	 * This is the engine-level VpnManager, a different class from the server-package VpnManager
	 * held in serverManager.
	 */
	private com.zalvilor.vpnengine.VpnManager engine = null;
	/**
	 * Set while a ConfigDownloadThread runs, and cleared by that thread when it finishes.
	 */
	Thread downloadThread = null;
	String filesPath;

	private ServerConnector(Context context) {
		this.context = context.getApplicationContext();
		this.filesPath = context.getFilesDir().getAbsolutePath() + File.separator;
		this.serverList = ServerListManager.getInstance(context);
		this.serverManager = VpnManager.getInstance(context);
		this.engine = com.zalvilor.vpnengine.VpnManager.getInstance(context);
	}

	public static ServerConnector getInstance(Context context) {
		if (instance == null) {
			instance = new ServerConnector(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void run() {
		// The static guard makes a second instance started while one is still running do nothing.
		if (!running) {
			running = true;
			if (!engine.isRunning()) {
				connectFlow();
			} else {
				EventBus.getDefault().post(new CheckEvent(103));
			}
			running = false;
			// A Thread can be started only once, so clearing the instance makes the next
			// getInstance build a new one.
			instance = null;
		}
	}

	private void connectFlow() {
		// Without a network the status stays -1, and the UI gets CheckEvent(104).
		int status = -1;
		if (NetUtils.isNetworkAvailable(context)) {
			// STEP 1: Get the VPN server list (from server or cache).
			status = serverList.refresh();

			// STEP 2: Start downloading config files.
			if (engine.isOpenVpn()) {
				startConfigDownload(serverList.getServerFlags());
			}

			// STEP 3: Probe the servers and write the config when needed.
			status  = refreshServers(status);
		}

		// STEP 4: Notify the UI with loading result.
		postResult(status);
	}

	private void startConfigDownload(Map configFlags) {
		if (configFlags != null && configFlags.size() != 0) {
			// Skipped when a download thread is already set, so no second download starts.
			if (downloadThread == null) {
				Thread download = new ConfigDownloadThread(this, configFlags);
				downloadThread = download;
				download.start();
				// The probe reads each profile's tls-auth/dust-kitty flags and needs the profile on
				// disk, so it waits for the download.
				try {
					download.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private int refreshServers(int status) {
		// Only a list that is current or freshly loaded (status 1) is probed. After that, status
		// becomes connectSaved's 1, -2 or 0 when a new config is needed.
		if (status == 1) {
			long startTime = System.currentTimeMillis();
			ArrayList<ServerNode> serverList = (ArrayList<ServerNode>) this.serverList.getServerList();
			serverManager.sendServers(serverList);
			if (this.serverList.needsNewConfig()) {
				status = this.serverList.connectSaved();
			}
			// getServerList builds a new list on each call, so clearing it leaves the regions' own
			// node lists intact.
			if (serverList != null) {
				serverList.clear();
			}
		}
		return status;
	}

	private void postResult(int status) {
		if (status == 1) {
			EventBus.getDefault().post(new CheckEvent(101));
		} else if (status == 0) {
			EventBus.getDefault().post(new CheckEvent(105));
		} else if (status == -1) {
			EventBus.getDefault().post(new CheckEvent(104));
		} else if (status == -2) {
			EventBus.getDefault().post(new CheckEvent(102));
		}
	}

	public boolean isServerListStale() {
		return ServerListManager.getInstance(context).needsReload();
	}
}
