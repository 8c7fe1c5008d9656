/*
 * Base class for one probe session. It holds the target, the protocol, the timing and the result
 * flags that ConnectionProber reads, and leaves registering, connecting and reading to subclasses.
 */
package com.zalvilor.vpnengine.net;

import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;

public abstract class NetChannel {
	
	private int port;
	private String address;
	private long rtt;
	private String protocol;
	private long timestamp;
	
	Selector selector;
	public SelectableChannel channel;
	public String taskName;
	public int state;
	public boolean success;
	

	/**
	 * register runs last in this constructor, before any subclass constructor body. Overrides can
	 * therefore rely only on the fields set here. rtt stays -1 until it is set.
	 */
	public NetChannel( Selector selector, String taskName, String address, int port ) {
		this.taskName = taskName;
		this.address = address;
		this.port = port;
		this.rtt = -1;
		this.state = 0;
		this.timestamp = 0;
		this.success = false;
		this.selector = selector;
		this.tlsAuth = false;
		this.protocol = "";
		this.register( selector );
	}
	
	
	public void setTimestamp( long timestamp ) {
		this.timestamp = timestamp;
	}
	
	
	public long getTimestamp() {
		return this.timestamp;
	}
	
	
	public int getPort() {
		return port;
	}
	
	
	public String getAddress() {
		return address;
	}
	
	
	public long getRtt() {
		return rtt;
	}
	
	
	public void setRtt( long rtt ) {
		this.rtt = rtt;
	}
	
	
	public void setProtocol( String protocol ) {
		this.protocol = protocol;
	}
	
	
	public String getProtocol() {
		return this.protocol;
	}
	
	
	/**
	 * Copied from the node in registerChannels, and in ConnectionProber they are only printed in
	 * the speed log.
	 */
	public boolean tlsAuth;
	public boolean dustKitty;
	
	
	public abstract void register( Selector selector );
	public abstract void onConnect();
	public abstract void onRead();
	
	
}
