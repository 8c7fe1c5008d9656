package com.zalvilor.vpnengine.presenter;

import android.content.Context;

import com.zalvilor.vpnengine.control.ConfigWriter;
import com.zalvilor.vpnengine.server.ServerNode;

import org.json.JSONObject;

/**
 * Writes the Shadowsocks server of one node to filesDir/ss.conf (JSON: server, server_port).
 * pending tells whether the written server is still to be taken up.
 */
public class SsConfig extends ConfigWriter {

    private boolean pending = true;

    public SsConfig(Context context, ServerNode node) {
        setVpnConfig(node);
        setDirectory(context.getApplicationContext().getFilesDir().getAbsolutePath());
        setFileName("ss.conf");
    }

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
