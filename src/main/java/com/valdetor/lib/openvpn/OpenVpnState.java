/*
 * Runs as its own thread. run waits in accept for the OpenVPN program, sends the start-up
 * commands, then passes each management line to handle. handle records state and byte counts in
 * static fields, or answers NEED-OK requests by feeding tunnel settings to the service. OPENTUN
 * then calls establish and sends the descriptor back. The statics are shared by all instances and
 * read by other threads through the getters.
 */
package com.valdetor.lib.openvpn;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.ParcelFileDescriptor;

import com.mopub.mraid2.OpenVpnService;
import com.zalvilor.commonlibrary.utils.events.StateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * The OpenVPN management channel: accepts the OpenVPN program's connection on the service's
 * local socket, reads its management lines, builds the tunnel through the service's setters and
 * establish(), hands the tunnel back, and posts StateEvent(2) tagged "OPEN" once it is connected.
 */
public class OpenVpnState extends Thread {

    /**
     * Static, so callers can read it without a reference to this thread. Each new connection
     * resets it to CONNECTING and zeroes both counts.
     */
    private static String lastState = "NOPROCESS";
    private static long inBytes = 0;
    private static long outBytes = 0;

    private final LocalServerSocket serverSocket;
    private final OpenVpnService service;
    private LocalSocket socket = null;

    public OpenVpnState(LocalServerSocket serverSocket, OpenVpnService service) {
        this.serverSocket = serverSocket;
        this.service = service;
        setName(OpenVpnState.class.getSimpleName());
    }

    /** The last state OpenVPN reported (CONNECTING, WAIT, AUTH, GET_CONFIG, CONNECTED, ...). */
    public static String getLastState() {
        return lastState;
    }

    public static long getInBytes() {
        return inBytes;
    }

    public static long getOutBytes() {
        return outBytes;
    }

    @Override
    public void run() {
        try {
            // Blocks until the OpenVPN program connects; each instance serves one connection.
            socket = serverSocket.accept();
            lastState = "CONNECTING";
            inBytes = 0;
            outBytes = 0;
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Turns on state reports and byte counts every 2 seconds, then releases the hold.
            // OpenVPN therefore starts connecting only after both reports are set up.
            command("state on");
            command("bytecount 2");
            command("hold release");
            String line;
            // readLine returns null when OpenVPN closes the socket, which ends the thread.
            while ((line = in.readLine()) != null) {
                handle(line);
            }
        } catch (Exception ignored) {
        } finally {
            // Any exception also ends the session here, such as a malformed number or a failed
            // write. Both sockets are closed in every case.
            close();
        }
    }

    private void handle(String line) throws IOException {
        if (line.startsWith(">STATE:")) {
            // >STATE:time,NAME,description,local ip,remote ip
            String[] fields = line.substring(7).split(",");
            // Example: ">STATE:123,CONNECTED,SUCCESS" gives fields[1] = "CONNECTED".
            lastState = fields[1];
            if ("CONNECTED".equals(lastState)) {
                // Posted on every CONNECTED report, so a reconnect posts again.
                EventBus.getDefault().post(new StateEvent(2).setTag("OPEN"));
            }
        } else if (line.startsWith(">BYTECOUNT:")) {
            // Example: ">BYTECOUNT:1024,2048" sets inBytes 1024 and outBytes 2048.
            String[] counts = line.substring(11).split(",");
            inBytes = Long.parseLong(counts[0]);
            outBytes = Long.parseLong(counts[1]);
        } else if (line.startsWith(">NEED-OK:")) {
            // >NEED-OK:Need 'ROUTE' confirmation MSG:0.0.0.0 128.0.0.0
            int start = line.indexOf('\'') + 1;
            String need = line.substring(start, line.indexOf('\'', start));
            String[] args = line.substring(line.indexOf("MSG:") + 4).split(" ");
            // OPENTUN gets its ok or cancel inside openTun, so it skips the generic answer below.
            if ("OPENTUN".equals(need)) {
                openTun();
            } else {
                confirm(need, args);
                // Every other kind is confirmed whether confirm used it or not, because OpenVPN
                // waits on each NEED-OK until it is answered.
                command("needok '" + need + "' ok");
            }
        }
    }

    /**
     * Maps each NEED-OK kind to a service setter; args are the space-separated fields after MSG:.
     */
    private void confirm(String need, String[] args) {
        switch (need) {
            case "IFCONFIG":
                // Expects four fields with an integer third. A shorter or non-numeric message
                // throws and ends the session.
                service.setLocalAddress(args[0], args[1], Integer.parseInt(args[2]), args[3]);
                break;
            case "IFCONFIG6":
                service.setCidrAddress(args[0]);
                break;
            case "ROUTE":
                service.addRoute(args[0], args[1]);
                break;
            case "ROUTE6":
                service.addRouteEntry(args[0]);
                break;
            case "DNSSERVER":
                service.addDnsServer(args[0]);
                break;
            case "DNSDOMAIN":
                service.setSearchDomain(args[0]);
                break;
            default:
                // Unknown kinds change nothing here but are still confirmed by handle.
                break;
        }
    }

    private void openTun() throws IOException {
        ParcelFileDescriptor tun = service.establish();
        if (tun == null) {
            // No tunnel could be built, so OpenVPN is told to cancel.
            command("needok 'OPENTUN' cancel");
            return;
        }
        // The tunnel's descriptor travels with the answer; our copy is closed after it.
        socket.setFileDescriptorsForSend(new FileDescriptor[]{tun.getFileDescriptor()});
        command("needok 'OPENTUN' ok");
        // Cleared so that later commands carry no descriptor.
        socket.setFileDescriptorsForSend(null);
        // The receiving process holds its own copy once sent, so closing this one leaves the
        // tunnel open.
        tun.close();
    }

    private void command(String cmd) throws IOException {
        OutputStream out = socket.getOutputStream();
        // Each command is one newline-terminated line, flushed at once.
        out.write((cmd + "\n").getBytes());
        out.flush();
    }

    /**
     * Also runs when run exits; errors while closing are ignored.
     */
    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }
}
