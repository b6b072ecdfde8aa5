/*
 * Immutable record passed to transaction state listeners, carrying the source database access and
 * the states before and after the change; all three fields are set once in the constructor.
 */
package com.fenrovik.common;

import com.fenrovik.common.access.DBAccess;

public class TransactionStateEvent
{

    final DBAccess source;
    final TransactionState newState;
    final TransactionState oldState;

    public TransactionStateEvent(DBAccess access, TransactionState oldState,
            TransactionState newState)
    {
        source = access;
        this.oldState = oldState;
        this.newState = newState;
    }

    public TransactionState getNewState()
    {
        return newState;
    }

    public TransactionState getOldState()
    {
        return oldState;
    }

    public DBAccess getSource()
    {
        return source;
    }
}
