package com.mopub.mraid2;

import android.net.LocalSocketAddress;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Android's filesystem local sockets, which Robolectric can't open: the socket
 * behind android.net.LocalSocket / LocalServerSocket is a JDK UNIX-domain socket. Robolectric's
 * data dirs are longer than a socket path may be, so the socket is a short temporary file and the
 * path asked for is a link to it. Descriptors sent beside the data are not carried.
 */
@Implements(className = "android.net.LocalSocketImpl", isInAndroidSdk = false)
public class LocalSocketShadow {

    /**
     * Bound server channels are kept by descriptor because bind() and listen() are separate calls,
     * and listen() finds the channel by its fd. FileDescriptor compares by identity, so each
     * create() gives its own key.
     */
    private static final Map<FileDescriptor, ServerSocketChannel> BOUND = new ConcurrentHashMap<>();

    private FileDescriptor fd;
    private ServerSocketChannel server;
    private SocketChannel channel;

    @Implementation
    protected void __constructor__(FileDescriptor fd) {
        this.fd = fd;
    }

    @Implementation
    protected void create(int sockType) {
        fd = new FileDescriptor();
    }

    @Implementation
    protected void bind(LocalSocketAddress endpoint) throws IOException {
        // As on the device, a socket file left at the path is replaced.
        Path path = Paths.get(endpoint.getName());
        Files.deleteIfExists(path);
        // The temporary file only supplies a short, unique path. It is deleted again because a
        // UNIX socket can't bind over an existing file.
        Path socket = Files.createTempFile("ls", null);
        Files.delete(socket);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(socket));
        // The link is made after bind, once the socket file it points at exists. Close removes
        // neither the link nor the file, and the next bind at that path deletes the link.
        Files.createSymbolicLink(path, socket);
        BOUND.put(fd, server);
    }

    @Implementation
    protected void listen(int backlog) throws IOException {
        // The JDK channel already listens after bind, so this only checks that bind happened for
        // this fd. The backlog is ignored.
        server = fd == null ? null : BOUND.get(fd);
        if (server == null) {
            throw new IOException("socket not created");
        }
    }

    @Implementation
    protected void accept(@ClassName("android.net.LocalSocketImpl") Object socket) throws IOException {
        LocalSocketShadow accepted = Shadow.extract(socket);
        // This blocks until a client connects, and the accepted socket gets its own fd.
        accepted.channel = server.accept();
        accepted.fd = new FileDescriptor();
    }

    @Implementation
    protected InputStream getInputStream() {
        return Channels.newInputStream(channel);
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return Channels.newOutputStream(channel);
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
        if (server != null) {
            BOUND.remove(fd);
            server.close();
        }
    }

    @Implementation
    protected FileDescriptor getFileDescriptor() {
        return fd;
    }

    @Implementation
    protected LocalSocketAddress getSockAddress() {
        return null;
    }
}
