/*
 * Probes which VPN servers answer. registerChannels creates a UDP or TCP session for each node on
 * one Selector, and probeAll runs that selector and passes read and connect readiness to the
 * sessions. Each session is then matched back to its node, which gets its usable flag and latency
 * set before the channel is closed. Results go to AnalyticsTracker with the network type, and a
 * text table is stored under "speed". The static helpers build the byte buffers the sessions send.
 */
package com.zalvilor.vpnengine.net;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.StringDecoder;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.vpnengine.server.ServerNode;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ConnectionProber {

	private static byte[] prefixBytes;
	private static byte[] suffixBytes;
	private static byte[] paddingBytes;
	private static String logTag = "";

	/**
	 * Static and shared, and every constructor call replaces it with a new time-seeded instance.
	 */
	static Random random = null;

	static {
		logTag = StringDecoder.decode(logTag);
		prefixBytes = new byte[] {};
		suffixBytes = new byte[] {};
		paddingBytes = new byte[] {};
	}

	
	public ConnectionProber() {
		random = new Random( System.currentTimeMillis() );
	}
	
	
	/**
	 * Returns at once for a null or empty list. The 5000 ms limit is checked only between selects,
	 * and each select can wait up to 1000 ms. A select that starts at 4900 ms can therefore run to
	 * about 5900 ms.
	 */
	public void probeAll( Context context, List<ServerNode> serverNodeList ) {
		if( serverNodeList == null || serverNodeList.size() == 0 )
			return;
		
		Selector selector = null;
		Map<String,NetChannel> channels = new HashMap<String, NetChannel>();
		try {
			selector = Selector.open();
			registerChannels( context, channels, selector, serverNodeList );
			boolean allDone = false;
			final long ALL_CHECK_TIME_MAX = 5000;
			final long SINGLE_CHECK_TIME_MAX = 1000;
			long allSTime = System.currentTimeMillis();
			while( !allDone ) {
				if( System.currentTimeMillis() >= allSTime + ALL_CHECK_TIME_MAX )
					allDone = true;
				else {
					if( selector.select( SINGLE_CHECK_TIME_MAX ) > 0 ) {
						Set<SelectionKey> selKeys = selector.selectedKeys();
						Iterator<SelectionKey> iterator = selKeys.iterator();
						
						while( iterator.hasNext() ) {
							SelectionKey key = (SelectionKey) iterator.next();
							// The key has to be removed from the selected set, or the selector
							// reports it again on the next pass.
							iterator.remove();
							if( !key.isValid() )
								continue;
							
							int ops = key.readyOps();

							NetChannel channel = (NetChannel) key.attachment();
							
							// Read readiness wins, so a key ready for both only gets onRead in
							// this pass. Connect readiness finishes TCP sessions and calls
							// onConnect on the others.
							if( (ops & SelectionKey.OP_READ) > 0 ) {
								channel.onRead();
							} else if( (ops & SelectionKey.OP_CONNECT) > 0 ) {
								boolean isTcp = channel instanceof TcpSession;
								if( isTcp )
									((TcpSession) channel).finish();
								else
									channel.onConnect();
							} 
						}
					}
				}
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}
		
		// close all sockets, and 
		// mark all servers with proper flags so that they will be selected to use
		try {
			// Closing the selector cancels the keys but leaves the channels open. They are closed
			// one by one in the loop below.
			selector.close();
		} catch( Exception e ) {
			e.printStackTrace();
		}
		
		Set<String> keys = channels.keySet();
		Iterator<String> iterator = keys.iterator();
		
		Bundle bundle = new Bundle();
		StringBuilder logBuilder = new StringBuilder();
		while( iterator.hasNext() ) {
			String key = iterator.next();
			NetChannel channel = channels.get( key );
			
			try {
				
				Iterator<ServerNode> nodeIterator = serverNodeList.iterator();
				
				while( nodeIterator.hasNext() ) {
					ServerNode fromPreset = nodeIterator.next();
					
					if( fromPreset.getRegion().equals( channel.taskName )
							   && fromPreset.getHost().equals( channel.getAddress() )
							   && fromPreset.getPort() == channel.getPort()
							   && fromPreset.getProto().equalsIgnoreCase( channel.getProtocol() ) ) {
						// A successful probe is not enough on its own: a node with no config file
						// is set unusable even though its latency has been recorded.
						if( channel.success ) {
							fromPreset.setUsable( true );
							fromPreset.setLatency( channel.getRtt() );
							if( !fromPreset.hasConfigFile( context ) ) {
								fromPreset.setUsable( false );
							}
						}
						else {
							fromPreset.setUsable( false );
						}
						
						String log = String.format( "Task:%2s ip:%15s porto:%3s port:%2d rtt:%5d tls-auth:%3s dust-kitty:%s\n"
												  , fromPreset.getRegion()
												  , fromPreset.getHost()
												  , fromPreset.getProto()
												  , fromPreset.getPort()
												  , channel.getRtt()
												  , channel.tlsAuth? "yes" : ""
												  , channel.dustKitty? "yes" : "" );
						logBuilder.append( log );
						
						String rField = fromPreset.getHost();
						String rSuccess = String.format( Locale.US, "", new Object[] { rField, String.valueOf( channel.getRtt() ) } );
						// Keyed by region, so a later node in the same region overwrites an
						// earlier entry.
						bundle.putString( fromPreset.getRegion(), rSuccess );
						break;
					}
				}
			} catch( Exception e ) {
				e.printStackTrace();
			} finally {
				try {
					// Runs for every session, whether or not any node matched it.
					channel.channel.close();
				} catch( Exception | java.lang.AssertionError e ) {
					e.printStackTrace();
				}
			}
		}
		
		if( context != null )
			reportResults( bundle, context );
		
		SettingsStore.getInstance( context ).putString( "speed", logBuilder.toString() );
	}

	
	/**
	 * Adds the network type under "net", which would replace a region that is also named "net".
	 */
	public void reportResults( Bundle results, Context context ) {
		if( results == null )
			return;
		
		final String netWifi = NetUtils.getNetworkType( context );
		results.putString( "net", netWifi );
		
		AnalyticsTracker.getInstance( context ).report( results );
	}
	
	
	/**
	 * Any protocol other than udp, in any letter case, becomes a TCP session. UDP sessions are
	 * started here at once, while TCP ones are finished later from probeAll's connect branch.
	 */
	private void registerChannels( Context context, Map<String,NetChannel> channels, Selector selector, List<ServerNode> serverNodeList ) {
		for( ServerNode node : serverNodeList ) {
			NetChannel channel;
			
			String proto = node.getProto();
			if( proto.equalsIgnoreCase( "udp" ) ) {
				channel = new UdpSession( selector, node.getRegion(), node.getHost(), node.getPort() );
				channel.setProtocol( "udp" );
			} else {
				channel = new TcpSession( selector, node.getRegion(), node.getHost(), node.getPort() );
				channel.setProtocol( "tcp" );
			}
			channel.tlsAuth = node.isTlsEnabled( context );
			channel.dustKitty = node.isDustEnabled( context );
			
			if( channel.getProtocol().equalsIgnoreCase( "udp" ) ) {
				channel.onConnect();
			}
			
			// The key leaves out the region, so nodes that share host, port and protocol keep only
			// the session registered last.
			String key = node.getHost() + node.getPort() + node.getProto();
			channels.put( key, channel );
		}
	}
	
	
	/**
	 * Flips every byte from startPos up to the limit in place in the backing array, so 0x38
	 * becomes 0xC7. Calling it twice restores the data. The buffer must be array-backed, and
	 * arrayOffset is not taken into account.
	 */
	static void xorBuffer( ByteBuffer buffer, int startPos ) {
		logTag.length();
		final int size = buffer.limit();
		final byte[] buffArray = buffer.array();
		for( int i = startPos; i < size; i++ ) {
			buffArray[i] = (byte) ( buffArray[i] ^ 0xFF );
		}
	}
	
	
	/**
	 * Big-endian, so 1 becomes seven zero bytes followed by 0x01.
	 */
	private static byte[] longToBytes( long x ) {
	    ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
	    buffer.putLong(0, x);
	    return buffer.array();
	}
	
	
	/**
	 * The 14-byte layout is the byte 56, then the timestamp from longToBytes, then five zero
	 * bytes. The buffer is returned at position 0 with its limit at 14.
	 */
	static ByteBuffer buildPacket( long timestamp ) {
		byte[] data = longToBytes( timestamp );
	    byte[] buffer = new byte[] { 0, 0, 0, 0, 0 };
	    
	    // 8 + 1 + 5
	    ByteBuffer wrap = ByteBuffer.allocate( data.length + 1 + buffer.length );
	    byte[] array = wrap.array();
	    array[0] = (byte) 56;
	    System.arraycopy( data, 0, array, 1, data.length );
	    System.arraycopy( buffer, 0, array, data.length + 1, buffer.length );
		return wrap;
	}
	
	
	/**
	 * Each helper returns a new buffer at position 0, so callers can change or drain it without
	 * affecting the static arrays.
	 */
	static ByteBuffer prefixBuffer() {
		ByteBuffer wrap = ByteBuffer.allocate( prefixBytes.length );
		byte[] array = wrap.array();
		System.arraycopy( prefixBytes, 0, array, 0, prefixBytes.length );
		
		return wrap;
	}
	
	static ByteBuffer prefixSuffixBuffer() {
		ByteBuffer wrap = ByteBuffer.allocate( prefixBytes.length + suffixBytes.length );
		byte[] array = wrap.array();
		System.arraycopy( prefixBytes, 0, array, 0, prefixBytes.length );
		System.arraycopy( suffixBytes, 0, array, prefixBytes.length, suffixBytes.length );
		return wrap;
	}

	static ByteBuffer suffixBuffer() {
		ByteBuffer wrap = ByteBuffer.allocate( suffixBytes.length );
		byte[] array = wrap.array();
		System.arraycopy( suffixBytes, 0, array, 0, suffixBytes.length );
		
		return wrap;
	}
	
	
	static ByteBuffer paddingBuffer() {
		int len = paddingBytes.length;
		ByteBuffer wrap = ByteBuffer.allocate( len );
		byte[] array = wrap.array();
		System.arraycopy( paddingBytes, 0, array, 0, paddingBytes.length );
		return wrap;
	}
	
	
}
