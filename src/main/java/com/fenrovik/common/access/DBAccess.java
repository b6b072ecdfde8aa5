package com.fenrovik.common.access;

import com.fenrovik.common.ConnectionState;
import com.fenrovik.common.ConnectionStateListener;
import com.fenrovik.common.Output;
import com.fenrovik.common.TransactionState;
import com.fenrovik.common.TransactionStateListener;
import com.fenrovik.common.events.DBAccessListener;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database access class that has the ability to withstand build up database service connections. It also has the
 * ability to handle a {@link TransactionState} as well as a {@link ConnectionState}.  
 */
public interface DBAccess extends SimpleAccess {
    
    /**
     * Returns java.sql.Connection implementation of implementing class
     * 
     * @return java.sql.Connection
     */
    Connection getConnection();

    /**
     * Get if timing is enable or not.
     * 
     * @return timing enabled or not
     */
    boolean isTiming();

    /**
     * Set timing status.
     * 
     * @param timing
     *            status of timing.
     */
    void setTiming(boolean timing);

    /**
     * Set the interquery parallelism settings for next implied new connection.
     *  
     * @param nparallel number of parallel queries.
     * @throws Exception - Will be thrown if errors occur. 
     */
    void setRedundancy(int nparallel) throws Exception;

    /**
     * Get a list of all active sessions.
     * 
     * @return ResultSet with session list
     * @throws Exception - Will be thrown if errors occur.
     */
    ResultSet getSessionList() throws Exception;

    /**
     * Get a description or for a table. 
     * 
     * @param table
     *            identifier or table name.
     * @param columns
     *            what caracteristics of table to describe.
     * 
     * @return ResultSet with description result.
     * 
     * @throws Exception - Will be thrown if errors occur.
     */
    ResultSet describeObject(String table, Output columns) throws Exception;

    /**
     * Kill a session.
     * 
     * @param sessionId
     *            session identifier
     * @throws Exception
     *             - Will be thrown if errors occur.
     */
    void killSession(int sessionId) throws Exception;

    /**
     * Return connection password.
     * 
     * @return connection password.
     */
    String getPassword();

    /**
     * Return connection username.
     * 
     * @return connection username.
     */
    String getUsername();

    /**
     * Set connection password for next connection attempt or immediately.
     * 
     * @param password
     *            password.
     */
    void setPassword(char[] password);

    /**
     * Set connection username for next connection attempt or immediately.
     * 
     * @param username
     *            username.
     */
    void setUsername(String username);

    /**
     * Get hostname for database connection.
     * 
     * @return hostname for database connection.
     */
    String getHost();

    /**
     * Get port for database connection.
     * 
     * @return port for database connection.
     */
    int getPort();

    /**
     * Get current scheman from database driver.
     * 
     * @return the current schema.
     * @throws SQLException
     *             - Will be thrown if errors occur.
     */
    String getCurrentSchema() throws SQLException;

    /**
     * Add a listener for a database access events.
     * 
     * @param dba
     *            The new listener.
     */
    void addDBAccessListener(DBAccessListener dba);

    /**
     * Remove the listener for a database access events.
     * 
     * @param dba
     *            The unwanted listener.
     */
    void removeDBAccessListener(DBAccessListener dba);

    /**
     * Unregisters a listener that is told the old and new ConnectionState.
     */
    void removeConnectionStateListener(ConnectionStateListener listener);

    /**
     * Registers a listener that is told the old and new ConnectionState on every change.
     */
    void addConnectionStateListener(ConnectionStateListener listener);

    /**
     * Unregisters a listener for transaction state changes.
     */
    void removeTransactionStateListener(TransactionStateListener listener);

    /**
     * Registers a listener that is told the old and new TransactionState.
     */
    void addTransactionStateListener(TransactionStateListener listener);

    /**
     * Current main connection state. AbstDBAccess starts at CLOSED.
     */
    ConnectionState getState();

    /**
     * Current transaction state. In AbstDBAccess this is null until a connection is reported OPEN
     * and its autocommit flag has been read.
     */
    TransactionState getTransactionState();
}
