/*
 * Stand-in for the native Shadowsocks side (ss-local and its tunnel, a JNI library on the
 * device). start() reads the Shadowsocks config file (JSON: "server", "server_port") and opens a
 * TCP connection to that server, which stays open until stop(); it fails when the config or the
 * server can't be had. Byte counts are what went over that connection, counted from the start of
 * the process.
 */
package com.zalvilor.shadowsockslib.jni;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class SsLocal {

    private static Socket server = null;
    private static long rxBytes = 0;
    private static long txBytes = 0;

    private SsLocal() {
    }

    /** 0 when ss-local runs, -1 when it could not start. */
    public static synchronized int start(String configPath) {
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(configPath).toPath()), StandardCharsets.UTF_8));
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(config.getString("server"), config.getInt("server_port")), 5000);
            byte[] hello = ("ss-local " + config.getString("server") + "\n").getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            out.write(hello);
            out.flush();
            txBytes += hello.length;
            server = socket;
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static synchronized void stop() {
        try {
            if (server != null) {
                InputStream in = server.getInputStream();
                rxBytes += in.available() > 0 ? in.skip(in.available()) : 0;
                server.close();
            }
        } catch (Exception ignored) {
        }
        server = null;
    }

    public static synchronized long getRxBytes() {
        return rxBytes;
    }

    public static synchronized long getTxBytes() {
        return txBytes;
    }
}
