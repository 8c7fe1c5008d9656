/*
 * Sends one UDP probe to a host and measures the round trip to its first reply. register opens a
 * non-blocking datagram channel connected to the target and registers it for OP_READ, with the
 * session attached to the key. onConnect then sends the probe and stamps the send time. onRead
 * counts any non-empty reply as success, records the RTT from that stamp and cancels the key.
 */
package com.zalvilor.vpnengine.net;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

public class UdpSession
    extends NetChannel
{

  public UdpSession(Selector selector, String address, String host, int port)
  {
    super(selector, address, host, port);
  }

  @Override
  public void register(Selector selector)
  {
    SelectionKey selectionKey;
    InetSocketAddress socketAddress = new InetSocketAddress(getAddress(), getPort());
    DatagramChannel datagramChannel = null;
    try
    {
      datagramChannel = DatagramChannel.open();
      datagramChannel.configureBlocking(false);
      // Binding to null takes an ephemeral local port on any local address before the channel is
      // connected.
      datagramChannel.socket().bind(null);
      datagramChannel.connect(socketAddress);
      // OP_READ at once, since UDP has no connect phase to wait for.
      selectionKey = datagramChannel.register(selector, SelectionKey.OP_READ);
      selectionKey.attach(this);
      // Stored only after registration succeeds; on any failure the catch closes the new channel
      // instead.
      this.channel = datagramChannel;
    }
    catch (Exception | Error e1)
    {
      e1.printStackTrace();
      try
      {
        if (datagramChannel != null)
        {
          datagramChannel.close();
        }
        return;
      }
      catch (Exception e2)
      {
        e2.printStackTrace();
        return;
      }
    }
  }

  @Override
  public void onConnect()
  {
    DatagramChannel datagramChannel = (DatagramChannel)this.channel;
    if (datagramChannel != null)
    {
      ByteBuffer byteBuffer = this.buildPacket();
      try
      {
        datagramChannel.write(byteBuffer);
        // The timestamp is taken after the write, so the RTT measures from the moment the packet
        // was sent.
        this.setTimestamp(System.currentTimeMillis());
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
      }
    }
  }

  private ByteBuffer buildPacket()
  {
    ByteBuffer byteBuffer = null;
    // The flags are checked in order, so the last matching case wins: tlsAuth alone gives the
    // prefix buffer, dustKitty alone gives the suffix buffer, and both together give the combined
    // buffer.
    if (this.tlsAuth)
    {
      byteBuffer = ConnectionProber.prefixBuffer();
    }

    if (this.dustKitty)
    {
        byteBuffer = ConnectionProber.suffixBuffer();
    }
    if (this.dustKitty && this.tlsAuth)
    {
        byteBuffer = ConnectionProber.prefixSuffixBuffer();
    }
    if (byteBuffer == null)
    {
      // Used only when neither flag is set.
      byteBuffer = ConnectionProber.buildPacket(ConnectionProber.random.nextLong());
      ConnectionProber.xorBuffer(byteBuffer, 0);
    }

    return byteBuffer;
  }

  public int read(ByteBuffer buffer)
  {
    try
    {
      if (channel != null)
      {
        DatagramChannel dc = (DatagramChannel) this.channel;
        return dc.read(buffer);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // -1 means there is no channel or the read threw an exception. A receive with nothing waiting
    // returns 0, so onRead treats neither case as a reply.
    return -1;
  }

  @Override
  public void onRead()
  {
      ByteBuffer byteBuffer = ByteBuffer.allocate(1024);

      try
      {
          if (read(byteBuffer) > 0)
          {
              ((Buffer) byteBuffer).flip();
              this.state++;
              // The RTT is now minus the send time from onConnect; for example, a send at 1000 ms
              // and a reply at 1045 ms give 45.
              this.setRtt(System.currentTimeMillis() - this.getTimestamp());
              ((Buffer) byteBuffer).clear();
              this.success = true;
              // Cancelling the key stops further events, so only the first reply counts.
              this.channel.keyFor(this.selector).cancel();
          }
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
  }

}
