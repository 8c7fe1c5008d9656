/*
 * Stand-in for the VPN service's servers: its server list, its OpenVPN profiles (both served by a
 * StubServer) and its VPN nodes (UDP/TCP listeners on 127.0.0.1 that the engine probes). The list
 * has the shape the engine's parser reads, the node host under the blank key the code reads.
 * Settings: server.vpn.list (list URL) and server.vpn.profiles (profile URL prefix).
 * The list request carries headers whose names are hidden (blank) in the code; the JDK server
 * behind StubServer answers such a request with 400, so the list is reached through a small front
 * on 127.0.0.1 that passes the request on to the StubServer without the blank-named headers.
 */
package local;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VpnServers implements Closeable {

    /** One VPN node: a listener on 127.0.0.1 that answers each probe after delayMs, or never. */
    public static final class Node implements Closeable {
        final String proto;
        final int port;
        final int load;
        private final Closeable socket;

        private Node(String proto, long delayMs, boolean answers, int load) throws Exception {
            this.proto = proto;
            this.load = load;
            InetAddress local = InetAddress.getLoopbackAddress();
            if ("udp".equals(proto)) {
                DatagramSocket udp = new DatagramSocket(0, local);
                socket = udp;
                port = udp.getLocalPort();
                daemon(() -> {
                    byte[] buf = new byte[2048];
                    while (!udp.isClosed()) {
                        DatagramPacket in = new DatagramPacket(buf, buf.length);
                        udp.receive(in);
                        if (answers) {
                            Thread.sleep(delayMs);
                            udp.send(new DatagramPacket(new byte[] {0x40}, 1, in.getSocketAddress()));
                        }
                    }
                });
            } else {
                ServerSocket tcp = new ServerSocket(0, 50, local);
                socket = tcp;
                port = tcp.getLocalPort();
                daemon(() -> {
                    while (!tcp.isClosed()) {
                        Socket s = tcp.accept();
                        daemon(() -> {
                            byte[] buf = new byte[2048];
                            while (s.getInputStream().read(buf) > 0) {
                                if (answers) {
                                    Thread.sleep(delayMs);
                                    s.getOutputStream().write(new byte[] {0, 1, 0x40});
                                }
                            }
                            s.close();
                        });
                    }
                });
            }
        }

        public int port() {
            return port;
        }

        public static Node udp(long delayMs) throws Exception {
            return new Node("udp", delayMs, true, 10);
        }

        /** A UDP node that takes the probe and never answers. */
        public static Node silent() throws Exception {
            return new Node("udp", 0, false, 10);
        }

        public static Node tcp() throws Exception {
            return new Node("tcp", 0, true, 10);
        }

        @Override
        public void close() {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    private interface Body {
        void run() throws Exception;
    }

    private static void daemon(Body body) {
        Thread t = new Thread(() -> {
            try {
                body.run();
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private final StubServer stub;
    private final Map<String, List<Node>> regions = new LinkedHashMap<>();
    private boolean shadowsocks;
    private ServerSocket front;

    public VpnServers(StubServer stub) {
        this.stub = stub;
    }

    public VpnServers region(String code, Node... nodes) {
        regions.computeIfAbsent(code, k -> new ArrayList<>()).addAll(List.of(nodes));
        return this;
    }

    /** Serves the list with "engine":"ss" and the regions under "ss". */
    public VpnServers shadowsocks() {
        shadowsocks = true;
        return this;
    }

    /** The list's JSON text. */
    public String listJson() {
        StringBuilder codes = new StringBuilder();
        StringBuilder nodes = new StringBuilder();
        for (Map.Entry<String, List<Node>> e : regions.entrySet()) {
            codes.append(codes.length() == 0 ? "" : ",").append('"').append(e.getKey()).append('"');
            nodes.append(",\"").append(e.getKey()).append("\":[");
            for (int i = 0; i < e.getValue().size(); i++) {
                Node n = e.getValue().get(i);
                nodes.append(i == 0 ? "" : ",").append("{\"\":\"127.0.0.1\",\"port\":").append(n.port)
                        .append(",\"proto\":\"").append(n.proto).append("\",\"load\":").append(n.load);
                if (!shadowsocks) {
                    nodes.append(",\"config\":\"").append(profileName(e.getKey(), n)).append('"');
                }
                nodes.append('}');
            }
            nodes.append(']');
        }
        String list = "{\"region\":[" + codes + "]" + nodes + "}";
        String info = "\"info\":{\"country\":\"US\"}";
        return shadowsocks ? "{\"engine\":\"ss\"," + info + ",\"ss\":" + list + "}" : "{" + info + "," + list.substring(1);
    }

    private static String profileName(String code, Node n) {
        return code.toLowerCase() + "-" + n.port + ".ovpn";
    }

    /** Puts the list and the profiles on the stub server and points the settings at them. */
    public VpnServers serve() {
        stub.put("/vpn/list", listJson());
        for (Map.Entry<String, List<Node>> e : regions.entrySet()) {
            for (Node n : e.getValue()) {
                stub.put("/vpn/profiles/" + profileName(e.getKey(), n),
                        "client\ndev tun\nproto " + n.proto + "\nnobind\nverb 3\n");
            }
        }
        if (front == null) {
            try {
                front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            daemon(() -> {
                while (!front.isClosed()) {
                    Socket s = front.accept();
                    daemon(() -> pass(s));
                }
            });
        }
        System.setProperty("server.vpn.list", "http://127.0.0.1:" + front.getLocalPort() + "/vpn/list");
        System.setProperty("server.vpn.profiles", stub.url("/vpn/profiles/"));
        return this;
    }

    /** For the start command: three regions of answering nodes. */
    public static VpnServers serveDefault(StubServer stub) throws Exception {
        return new VpnServers(stub).region("US", Node.udp(0)).region("DE", Node.udp(0), Node.tcp())
                .region("JP", Node.udp(0)).serve();
    }

    private void pass(Socket s) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] request = in.readLine().split(" ");
        HttpURLConnection c = (HttpURLConnection) new URL(stub.url(request[1])).openConnection();
        c.setRequestMethod(request[0]);
        for (String h; (h = in.readLine()) != null && !h.isEmpty(); ) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                c.setRequestProperty(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
        }
        int code = c.getResponseCode();
        InputStream body = code < 400 ? c.getInputStream() : c.getErrorStream();
        byte[] bytes = body == null ? new byte[0] : body.readAllBytes();
        OutputStream out = s.getOutputStream();
        out.write(("HTTP/1.1 " + code + " -\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        s.close();
    }

    @Override
    public void close() {
        try {
            if (front != null) {
                front.close();
            }
        } catch (Exception ignored) {
        }
        for (List<Node> nodes : regions.values()) {
            nodes.forEach(Node::close);
        }
    }
}
