/*
 * Callback that receives a TransactionStateEvent describing a transaction state change.
 */
package com.fenrovik.common;

public interface TransactionStateListener
{

    public abstract void stateChanged(TransactionStateEvent event);
}
