/*
 * Two fixed connection states, each an anonymous subclass whose toString returns its name.
 */
package com.fenrovik.common;

public class ConnectionState {

	public static final ConnectionState OPEN = new ConnectionState() {
		public String toString() {
			return "OPEN";
		}
	};
	public static final ConnectionState CLOSED = new ConnectionState() {
		public String toString() {
			return "CLOSED";
		}
	};
	
}
