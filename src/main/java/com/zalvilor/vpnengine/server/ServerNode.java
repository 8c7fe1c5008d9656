/*
 * Holds one VPN server endpoint parsed from the server list, plus its probe state and per-profile
 * switches. Latency starts at -1 and usable at false until they are set from outside. The tls and
 * dust switches are read from SettingsStore under keys built from the profile name, which is also
 * the file name of the node's downloaded config.
 */
package com.zalvilor.vpnengine.server;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

import com.zalvilor.commonlibrary.utils.SettingsStore;

public class ServerNode {
    private String region = null;
    private String host = null;
    private int port;
    private String proto;
    private int load = 0;
    private int priority = 0;
    private float quality;
    private long latency;
    private boolean tested = false;
    private boolean usable = false;
    private String engine = null;
    private String profileName = null;

    public ServerNode(String region,
                      String host,
                      int port,
                      String proto,
                      int load,
                      String engine,
                      String profileName) {
        this.region = region;
        this.host = host;
        this.port = port;
        this.proto = proto;
        this.load = load;
        this.priority = 3;
        this.quality = -1;
        // -1 marks a node whose latency was never set.
        this.latency = -1;
        this.usable = false;
        this.engine = engine;
        this.profileName = profileName;
    }

    public String toRemoteLine() {
        // For example, host h, port 443 and proto udp give remote h 443 udp.
        return String.format("remote %s %s %s", host, String.valueOf(port), proto);
    }

    public String getRegion() {
        return region;
    }

    public String getHost() {
        return host;
    }

    /**
     * Set the latency of connecting to this node only.
     */
    public void setLatency(long latency) {
        this.latency = latency;
    }

    public long getLatency() {
        // Reading clamps a negative latency to 0 and stores it, so a usable node whose latency was
        // never set counts as 0 ms in ServerRegion's minimum and average.
        if (latency < 0) {
            latency = 0;
        }
        return latency;
    }

    public int getLoad() {
        return load;
    }

    public void setUsable(boolean usabled) {
        this.usable = usabled;
    }

    public boolean getUsable() {
        return  this.usable;
    }

    public int getPort() {
        return port;
    }

    public String getProto() {
        return proto;
    }

    public String getProfileName() {
        return profileName;
    }

    public boolean isProfileEmpty() {
        return TextUtils.isEmpty(getProfileName());
    }

    public boolean isTlsEnabled(Context context) {
        boolean enableTls = false;
        if (!isProfileEmpty()) {
            String tlsKey = String.format(Locale.US, "tls_%s", getProfileName());
            // The key is tls_<profile> with a default of false; without a profile the result is
            // false.
            enableTls = SettingsStore.getInstance(context).getBoolean(tlsKey, false);
        }
        return enableTls;
    }

    public boolean isDustEnabled(Context context) {
        boolean enable = false;
        if (!isProfileEmpty()) {
            String dustKey = String.format(Locale.US, "dust_%s", getProfileName());
            // Unlike tls, an unset dust key defaults to true, but a node without a profile still
            // returns false.
            enable = SettingsStore.getInstance(context).getBoolean(dustKey, true);
        }
        return enable;
    }

    public boolean hasConfigFile(Context context) {
        // A node without a profile needs no file and counts as having one.
        return isProfileEmpty() ? true : new File(context.getFilesDir(), getProfileName()).exists();
    }
}
