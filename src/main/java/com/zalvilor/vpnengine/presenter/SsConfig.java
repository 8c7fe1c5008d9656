package com.zalvilor.vpnengine.presenter;

import android.content.Context;

import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.vpnengine.control.ConfigWriter;
import com.zalvilor.vpnengine.server.ServerNode;

import org.json.JSONObject;

import java.io.File;

/**
 * Writes the Shadowsocks server of one node (JSON: server, server_port) to the engine's config path
 * ("ConfPath"), where the list's freshness check and ShadowService look for it.
 * pending tells whether the written server is still to be taken up.
 */
public class SsConfig extends ConfigWriter {

    /**
     * Starts true, because a freshly written server has not been taken up yet.
     */
    private boolean pending = true;

    public SsConfig(Context context, ServerNode node) {
        setVpnConfig(node);
        File conf = new File(SettingsStore.getInstance(context).getString("ConfPath", ""));
        setDirectory(conf.getParent());
        setFileName(conf.getName());
    }

    /**
     * Only server and server_port are written. Other fields of the node are left out.
     */
    @Override
    public String buildContent() {
        try {
            JSONObject json = new JSONObject();
            json.put("server", getVpnConfig().getHost());
            json.put("server_port", getVpnConfig().getPort());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
