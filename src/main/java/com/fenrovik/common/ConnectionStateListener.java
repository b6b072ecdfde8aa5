/*
 * Receives a ConnectionStateEvent carrying the source, old state and new state.
 */
package com.fenrovik.common;

public interface ConnectionStateListener {
	public void stateChanged(ConnectionStateEvent evt);
}
