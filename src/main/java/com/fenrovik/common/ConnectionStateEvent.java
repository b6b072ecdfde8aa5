package com.fenrovik.common;

import com.fenrovik.common.access.DBAccess;

/**
 * a connection state event is fired on each connection state changed event
 */
public class ConnectionStateEvent {
	
	final DBAccess source;
	final ConnectionState oldState;
	final ConnectionState newState;
	
	/**
	 * Fields are final and stored as given, so an event cannot change after creation. Null states
	 * or sources are not rejected.
	 */
	public ConnectionStateEvent(DBAccess source, ConnectionState oldState, ConnectionState newState) {
		this.source = source;
		this.oldState = oldState;
		this.newState = newState;
	}
	
	public ConnectionState getNewState() {
		return newState;
	}
	
	public ConnectionState getOldState() {
		return oldState;
	}
	
	public DBAccess getSource() {
		return source;
	}
	
}
