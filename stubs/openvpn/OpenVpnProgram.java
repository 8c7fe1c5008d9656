/*
 * Stand-in for the native OpenVPN program that OpenVpnProcessThread starts (OpenVPN built for
 * Android, shipped in the app's lib folder). It takes the config path, prints log lines, reaches
 * the config's "remote" (UDP: a datagram that must be answered; TCP: a connection), connects as
 * the management client to the config's "management PATH unix" socket (a link is followed), and speaks the management
 * lines OpenVpnState reads: >HOLD, >STATE, >NEED-OK for the tunnel, >BYTECOUNT. The tunnel is
 * what the config's ifconfig, route, dhcp-option, tun-mtu and topology lines give, else what an
 * OpenVPN server set up with "server 10.8.0.0 255.255.255.0" and "redirect-gateway def1" pushes. It runs until it is killed or the
 * management channel closes. install() puts a launcher for it where the app starts the program.
 */
package openvpn;

import com.zalvilor.commonlibrary.utils.ServerSettings;
import com.zalvilor.commonlibrary.utils.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class OpenVpnProgram {

    private static BufferedReader in;
    private static OutputStream out;
    private static long rx = 0;
    private static long tx = 0;

    private OpenVpnProgram() {
    }

    /** Writes the launcher (this class run by this JVM's java) at the program path of the app's data dir. */
    public static File install(File dataDir) throws IOException {
        File program = new File(dataDir.getAbsolutePath() + "/lib" + ServerSettings.url("ovpn.binary", StringDecoder.decode("")));
        program.getParentFile().mkdirs();
        String self = OpenVpnProgram.class.getClassLoader().getResource("openvpn/OpenVpnProgram.class").getPath();
        String classes = self.substring(0, self.length() - "openvpn/OpenVpnProgram.class".length());
        try (FileWriter writer = new FileWriter(program)) {
            writer.write("#!/bin/sh\nexec '" + System.getProperty("java.home") + "/bin/java' -cp '" + classes
                    + "' openvpn.OpenVpnProgram \"$@\"\n");
        }
        program.setExecutable(true);
        return program;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("OpenVPN stand-in: reading " + args[0]);
        List<String[]> config = new ArrayList<>();
        for (String line : Files.readAllLines(new File(args[0]).toPath())) {
            if (!line.trim().isEmpty()) {
                config.add(line.trim().split("\\s+"));
            }
        }
        // This stub always connects out to the management socket, but OpenVPN does so only with
        // management-client and otherwise listens.
        Path socket = Paths.get(option(config, "management", 1, null)).toRealPath();
        SocketChannel management = SocketChannel.open(UnixDomainSocketAddress.of(socket));
        in = new BufferedReader(new InputStreamReader(Channels.newInputStream(management), StandardCharsets.UTF_8));
        out = Channels.newOutputStream(management);
        System.out.println("MANAGEMENT: connected to " + option(config, "management", 1, null));
        send(">INFO:OpenVPN Management Interface Version 1");
        send(">HOLD:Waiting for hold release:0");
        await("hold release");

        state("CONNECTING", "");
        String host = option(config, "remote", 1, null);
        int port = Integer.parseInt(option(config, "remote", 2, "1194"));
        String proto = option(config, "remote", 3, option(config, "proto", 1, "udp"));
        if (!reach(host, port, proto)) {
            System.out.println("Connection to " + host + ":" + port + " (" + proto + ") failed");
            state("EXITING", "connection failed");
            System.exit(1);
        }
        state("WAIT", "");
        state("AUTH", "");
        state("GET_CONFIG", "");
        state("ASSIGN_IP", "");
        if (option(config, "ifconfig", 1, null) == null) {
            config.add("ifconfig 10.8.0.2 255.255.255.0".split(" "));
            config.add("topology subnet".split(" "));
            config.add("route 0.0.0.0 128.0.0.0".split(" "));
            config.add("route 128.0.0.0 128.0.0.0".split(" "));
            config.add("dhcp-option DNS 10.8.0.1".split(" "));
        }
        String ip = option(config, "ifconfig", 1, null);
        needOk("IFCONFIG", ip + " " + option(config, "ifconfig", 2, null) + " "
                + option(config, "tun-mtu", 1, "1500") + " " + option(config, "topology", 1, "net30"));
        for (String[] line : config) {
            if (line[0].equals("route")) {
                needOk("ROUTE", line[1] + " " + line[2]);
            } else if (line[0].equals("dhcp-option") && line[1].equals("DNS")) {
                needOk("DNSSERVER", line[2]);
            } else if (line[0].equals("dhcp-option") && line[1].equals("DOMAIN")) {
                needOk("DNSDOMAIN", line[2]);
            }
        }
        if (!needOk("OPENTUN", "tun")) {
            System.out.println("Cannot open TUN");
            state("EXITING", "tun-open-failed");
            System.exit(1);
        }
        state("CONNECTED", "SUCCESS," + ip + "," + host);
        System.out.println("Initialization Sequence Completed");
        // This sends counts every two seconds unasked and never counts beyond the handshake
        // datagrams. OpenVPN reports only after a bytecount command.
        while (true) {
            Thread.sleep(2000);
            send(">BYTECOUNT:" + rx + "," + tx);
        }
    }

    private static String option(List<String[]> config, String name, int index, String def) {
        for (String[] line : config) {
            if (line[0].equals(name) && line.length > index) {
                return line[index];
            }
        }
        return def;
    }

    private static boolean reach(String host, int port, String proto) {
        try {
            if (proto.startsWith("tcp")) {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), 5000);
                return true;
            }
            // Any one reply datagram counts as reached here. OpenVPN instead completes a TLS
            // handshake and authentication before going on.
            DatagramSocket socket = new DatagramSocket();
            socket.setSoTimeout(5000);
            byte[] reset = new byte[14];
            reset[0] = 0x38;
            socket.send(new DatagramPacket(reset, reset.length, new InetSocketAddress(host, port)));
            tx += reset.length;
            DatagramPacket reply = new DatagramPacket(new byte[1500], 1500);
            socket.receive(reply);
            rx += reply.getLength();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void state(String name, String detail) throws IOException {
        send(">STATE:" + System.currentTimeMillis() / 1000 + "," + name + "," + detail);
    }

    private static boolean needOk(String need, String msg) throws IOException {
        send(">NEED-OK:Need '" + need + "' confirmation MSG:" + msg);
        return await("needok '" + need + "' ").endsWith(" ok");
    }

    private static String await(String prefix) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        System.exit(0);
        return null;
    }

    private static void send(String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
