package com.fenrovik.common.access;

import com.fenrovik.common.ConnectionState;
import com.fenrovik.common.ConnectionStateEvent;
import com.fenrovik.common.ConnectionStateListener;
import com.fenrovik.common.TransactionState;
import com.fenrovik.common.TransactionStateEvent;
import com.fenrovik.common.TransactionStateListener;
import com.fenrovik.common.events.DBAccessEvent;
import com.fenrovik.common.events.DBAccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Helper class that contains a {@link DBAccessListener} semantic for different point in control flows as well as some
 * semantic for catching transaction. 
 */
public abstract class AbstDBAccess implements DBAccess {
    List dbAccessListeners = new ArrayList();
    List connectionStateListeners = new ArrayList();
    List transactionStateListeners = new ArrayList();
    /**
     * Starts CLOSED. transactionState stays null until an OPEN connection has reported its
     * autocommit flag.
     */
    ConnectionState state = ConnectionState.CLOSED;

    TransactionState transactionState = null;

    /**
     * Adds a DBAccessListener.
     * 
     * @param dba
     */
    public void addDBAccessListener(DBAccessListener dba) {
        dbAccessListeners.add(dba);
    }

    /**
     * Removes a DBAccessListener.
     * 
     * @param dba
     */
    public void removeDBAccessListener(DBAccessListener dba) {
        dbAccessListeners.remove(dba);
    }

    /**
     * Will be called before an sql will be executed. Fires all regsitered listeners.
     * 
     * @param sql
     *            The sql that will be executed.
     */
    protected void firePreSQLExecute(String sql) {
        // The first statement run in autocommit-off or on-exit mode marks a transaction as
        // started. Only a later COMMIT or ROLLBACK ends it.
        if (transactionState == TransactionState.AUTOCOMMIT_OFF) {
            setState(TransactionState.STARTED_OFF);
        }
        if (transactionState == TransactionState.AUTOCOMMIT_EXIT) {
            setState(TransactionState.STARTED_EXIT);
        }

        if (!dbAccessListeners.isEmpty()) {
            DBAccessEvent event = new DBAccessEvent(this, DBAccessEvent.PreSQLExecute, sql);

            // Synchronizing Listeners
            List synch = new Vector(dbAccessListeners);

            // Iterates over a copy, so a listener that adds or removes listeners during its
            // callback does not change this round.
            for (int i = 0; i < synch.size(); i++) {
                DBAccessListener dbaccl = (DBAccessListener)synch.get(i);
                dbaccl.preSQLExecute(event);
            }
        }
    }

    /**
     * Will be called after an sql was executed successfully. Fires all regsitered listeners.
     * 
     * @param sql
     *            The sql that was already executed.
     */
    protected void fireSuccessfullSQLExecute(String sql) {
        // Trimming and uppercasing let " commit" or "Rollback work" match. startsWith also accepts
        // forms such as "COMMIT WORK".
        String treatedSql = sql.trim().toUpperCase(Locale.ENGLISH);

        if (treatedSql.startsWith("COMMIT") || treatedSql.startsWith("ROLLBACK")) {
            if (transactionState == TransactionState.STARTED_OFF) {
                // Assigned directly because setState would refuse to leave STARTED_OFF for
                // AUTOCOMMIT_OFF.
                transactionState = TransactionState.AUTOCOMMIT_OFF;

                fireTransactionStateChanged(TransactionState.STARTED_OFF, TransactionState.AUTOCOMMIT_OFF);
            }
            // After the first block the state is already AUTOCOMMIT_OFF, so at most one transition
            // happens per call.
            if (transactionState == TransactionState.STARTED_EXIT) {
                transactionState = TransactionState.AUTOCOMMIT_EXIT;
                fireTransactionStateChanged(TransactionState.STARTED_EXIT, TransactionState.AUTOCOMMIT_EXIT);
            }
        }

        if (!dbAccessListeners.isEmpty()) {
            DBAccessEvent event = new DBAccessEvent(this, DBAccessEvent.SuccessfullSQLExecute, sql);

            // Synchronizing Listeners
            List synch = new Vector(dbAccessListeners);

            for (int i = 0; i < synch.size(); i++) {
                DBAccessListener dbaccl = (DBAccessListener)synch.get(i);
                dbaccl.successfullSQLExecute(event);
            }
        }
    }

    /**
     * Will be called after an sql execution failed. Fires all regsitered listeners.
     * 
     * @param sql
     *            The sql that was executed but failed.
     */
    protected void fireFailedSQLExecute(String sql) {
        // A failed statement leaves the transaction state as it is, so a started transaction stays
        // started.
        if (!dbAccessListeners.isEmpty()) {
            DBAccessEvent event = new DBAccessEvent(this, DBAccessEvent.FailedSQLExecute, sql);

            // Synchronizing Listeners
            List synch = new Vector(dbAccessListeners);

            for (int i = 0; i < synch.size(); i++) {
                DBAccessListener dbaccl = (DBAccessListener)synch.get(i);
                dbaccl.failedSQLExecute(event);
            }
        }
    }

    /**
     * Responsible for firing connection state changes. Connect this listener to another potential {@link DBAccess}
     * object which shares main state changes. 
     */
    protected ConnectionStateListener connectionStateListener = new ConnectionStateListener() {
        public void stateChanged(ConnectionStateEvent event) {
            // Passes another object's change on to this object's listeners. It does not update
            // this object's own state field.
            fireConnectionStateChanged(event.getOldState(), event.getNewState());
        };
    };

    /**
     * Responsible for firing transaction state changes. Connect this listener to another potential {@link DBAccess}
     * object which shares transaction state changes.
     */
    protected TransactionStateListener transactionStateListener = new TransactionStateListener() {
        public void stateChanged(TransactionStateEvent event) {
            fireTransactionStateChanged(event.getOldState(), event.getNewState());

        };
    };

    /**
     * Remove a listener for changes of the maina connection state.
     * 
     * @param listener
     *            listener to unregister.
     */
    public void removeConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListeners.remove(listener);
    }

    /**
     * Add a listener for changes of the main connection state.
     * 
     * @param listener
     *            listener to register
     */
    public void addConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListeners.add(listener);
    }

    /**
     * Responsible for firing changes to the state of the main connection.
     * 
     * @param oldState
     *            the formerly state
     * @param newState
     *            the newly arisen state
     */
    public void fireConnectionStateChanged(final ConnectionState oldState, final ConnectionState newState) {
        ConnectionStateEvent event = new ConnectionStateEvent(this, oldState, newState);
        // Walks a copy, so registering or unregistering from inside stateChanged does not change
        // this round.
        List synch = new Vector(connectionStateListeners);
        for (int i = 0; i < synch.size(); i++) {
            ((ConnectionStateListener)synch.get(i)).stateChanged(event);
        }

        // Checks this object's own field, not newState. Any error reading autocommit is ignored
        // and the transaction state is left as it was.
        if (state == ConnectionState.OPEN) {
            try {
                setState(getConnection().getAutoCommit() ? TransactionState.AUTOCOMMIT_ON : TransactionState.AUTOCOMMIT_OFF);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Set a new main connection state and fire changes
     * 
     * @param s
     *            new connection state
     */
    public void setState(ConnectionState s) {
        // No event is fired when the state does not change.
        if (state == s)
            return;

        ConnectionState oldState = state;
        state = s;

        fireConnectionStateChanged(oldState, s);
    }

    public ConnectionState getState() {
        return state;
    }
    /**
     * Remove a listener for changes of the transaction state.
     * 
     * @param listener
     *            listener to unregister.
     */
    public void removeTransactionStateListener(TransactionStateListener listener) {
        transactionStateListeners.remove(listener);
    }

    /**
     * Add a listener for changes of the transaction connection state.
     * 
     * @param listener
     *            listener to register.
     */
    public void addTransactionStateListener(TransactionStateListener listener) {
        transactionStateListeners.add(listener);
    }

    /**
     * Responsible for firing state changes to the transaction
     * 
     * @param oldState
     *            the formerly state
     * @param newState
     *            the newly arisen state
     */
    public void fireTransactionStateChanged(final TransactionState oldState, final TransactionState newState) {
        TransactionStateEvent event = new TransactionStateEvent(this, oldState, newState);
        for (int i = 0; i < transactionStateListeners.size(); i++) {
            ((TransactionStateListener)transactionStateListeners.get(i)).stateChanged(event);
        }
    }
    /**
     * Set a new transaction state and fire changes
     * 
     * @param s
     *            new transaction state
     */
    public void setState(TransactionState s) {
        // While a transaction is started, switching back to the idle mode is ignored. This keeps a
        // running transaction visible until COMMIT or ROLLBACK.
        if (s == TransactionState.AUTOCOMMIT_OFF && transactionState == TransactionState.STARTED_OFF)
            return;
        if (s == TransactionState.AUTOCOMMIT_EXIT && transactionState == TransactionState.STARTED_EXIT)
            return;
        if (transactionState == s)
            return;

        TransactionState oldState = transactionState;
        transactionState = s;
        fireTransactionStateChanged(oldState, s);
    }

    public TransactionState getTransactionState() {
        return transactionState;
    }

}
