package com.fenrovik.common.access;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Most trivial access class that offers methods to recognize if there is an connection present and therefore it is a
 * valid object. It is also a closeable. 
 */
public interface SimpleAccess {

    /**
     * Is connection alive? In other words: Is object valid.
     * 
     * @return connection state.
     */
    boolean isConnected();

    /**
     * Close the access connection.
     * 
     * @param exceptionWhileRunning 
     *             Parameter that grants that close works properly if run during exception handling and try...catches. 
     * @throws SQLException
     *             - Will be thrown if errors occur.
     * @throws CommitOnExitException 
     *             If commit wasn't ok for some reason.
     * @throws IOException 
     *             If an I/O error occurs.
     */
    void close(boolean exceptionWhileRunning) throws SQLException, IOException, CommitOnExitException;

    /**
     * Get a directly usable prefix for the message header of this user session. 
     * 
     * @return the message prefix for this user session.  
     */
    String getMsgPrefix();
}
