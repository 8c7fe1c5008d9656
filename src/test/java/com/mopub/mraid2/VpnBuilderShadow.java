package com.mopub.mraid2;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the system side of VpnService.Builder, which Robolectric lacks: it records what the
 * tunnel is built with, and establish() gives a temporary file as the tunnel.
 */
@Implements(VpnService.Builder.class)
public class VpnBuilderShadow {

    /** What the last established tunnel was built with, one item a line. */
    public static String lastTunnel = null;

    @RealObject
    private VpnService.Builder builder;

    /**
     * This is kept per builder, while lastTunnel holds only the text of the most recent
     * establish() across all builders.
     */
    private final StringBuilder config = new StringBuilder();

    private VpnService.Builder add(String item) {
        config.append(item).append('\n');
        return builder;
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        return add("mtu " + mtu);
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return add("address " + address + "/" + prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return add("route " + address + "/" + prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return add("dns " + address);
    }

    @Implementation
    protected VpnService.Builder addSearchDomain(String domain) {
        return add("domain " + domain);
    }

    @Implementation
    protected VpnService.Builder setSession(String session) {
        return add("session " + session);
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        lastTunnel = config.toString();
        // An empty temporary file, removed at JVM exit, serves as the tunnel, so no packets flow
        // through it.
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
