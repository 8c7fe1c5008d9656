package com.zalvilor.vpnengine.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Probes one server over TCP by sending one length-prefixed packet and counting the first reply as
 * success, with round-trip time measured from the send.
 */
public class TcpSession
    extends NetChannel
{

  public TcpSession(Selector selector, String address, String host, int port)
  {
    super(selector, address, host, port);
  }

  @Override
  public void register(Selector selector)
  {
    SelectionKey selectionKey;
    InetSocketAddress socketAddress = new InetSocketAddress(getAddress(), getPort());
    SocketChannel socketChannel = null;
    try
    {
      socketChannel = SocketChannel.open();
      socketChannel.configureBlocking(false);
      // A non-blocking connect usually returns before completion, so the key waits for OP_CONNECT
      // and onConnect finishes the handshake.
      socketChannel.connect(socketAddress);
      selectionKey = socketChannel.register(selector, SelectionKey.OP_CONNECT);
      selectionKey.attach(this);
      // The channel field is set only after registration succeeds, so on an earlier failure the
      // catch closes the newly opened channel and the field keeps whatever was there before.
      this.channel = socketChannel;
      this.setTimestamp(System.currentTimeMillis());
    }
    catch (Exception | Error e2)
    {
      e2.printStackTrace();
      try
      {
        if (socketChannel != null)
        {
          socketChannel.close();
        }
        return;
      }
      catch (Exception e3)
      {
        e3.printStackTrace();
        return;
      }
    }
  }

  @Override
  public void onConnect()
  {
    SocketChannel sc = (SocketChannel)this.channel;
    try {
        // False means the connection is still pending, and the selector will report it again.
        if (!sc.finishConnect()) {
            return;
        }
    }
    catch (IOException e) {
        e.printStackTrace();
        return;
    }
    try {
        // OP_READ replaces OP_CONNECT so the next event is the server's reply.
        SelectionKey key = this.channel.register(this.selector, SelectionKey.OP_READ);
        key.attach(this);
        ByteBuffer packet;
        if (!this.tlsAuth) {
            packet = ConnectionProber.buildPacket(ConnectionProber.random.nextLong());
            ConnectionProber.xorBuffer(packet, 0);
        } else {
            packet = ConnectionProber.prefixBuffer();
        }
        // two-byte length prefix, high byte first
        ByteBuffer sz = ByteBuffer.allocate(2);

        // The prefix uses capacity, not remaining bytes, so a 300-byte packet gives 0x01 0x2C.
        sz.array()[0] = (byte)(255 & packet.capacity() >> 8);
        sz.array()[1] = (byte)(255 & packet.capacity());
        sc.write(sz);
        sc.write(packet);
        // The timestamp is reset after the write, so the RTT covers only the wait for a reply, not
        // the connect.
        this.setTimestamp(System.currentTimeMillis());
        return;
    }
    catch (Exception e) {
        e.printStackTrace();
    }
  }

  public int read(ByteBuffer buffer)
  {
    try {
          if (this.channel != null)
        {
            SocketChannel sc = (SocketChannel) this.channel;
            return sc.read(buffer);
        }
    }catch (Exception e) {
        e.printStackTrace();
    }
      return -1;
  }

  @Override
  public void onRead()
  {

    SocketChannel sc = (SocketChannel) this.channel;

    if (sc != null && sc.isConnected())
    {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);

        // Any positive byte count counts as success, and the content is never inspected.
        if (read(byteBuffer) > 0)
        {
            ((Buffer) byteBuffer).flip();
            ((Buffer) byteBuffer).clear();
            this.state++;
            this.success = true;
            this.setRtt(System.currentTimeMillis() - this.getTimestamp());
            this.channel.keyFor(this.selector).cancel();
        }
    }

  }

  /**
   * Marks success without a reply, once the connect has completed, and takes the RTT up to now. A
   * refused connect also reports OP_CONNECT, and finishConnect then throws.
   */
  public void finish()
  {
      try {
          this.success = ((SocketChannel) this.channel).finishConnect();
      } catch (IOException e) {
          e.printStackTrace();
      }
      this.state++;
      this.setRtt(System.currentTimeMillis() - this.getTimestamp());
    if (this.channel != null) {
          this.channel.keyFor(this.selector).cancel();
      }

  }
}
