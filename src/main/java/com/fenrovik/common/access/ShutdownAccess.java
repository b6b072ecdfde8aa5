package com.fenrovik.common.access;

import java.sql.SQLException;

/**
 * Access class that is responsible to handle host shutdown command.
 */
public interface ShutdownAccess extends SimpleAccess {

    /**
     * Shutdown mode parameter for normal allowing to shutdown dbms.
     */
    int SHUTDOWN_NORMAL = 0;

    /**
     * Shutdown mode parameter for immediate shutdown without cleanup.
     */
    int SHUTDOWN_ABORT = 1;

    /**
     * Issues shutdown with given shutdown mode.
     * 
     * @param shutdownMode
     *            mode of shutdown.
     * 
     * @throws SQLException
     *             - Will be thrown if errors occur.
     */
    void shutDown(int shutdownMode) throws SQLException;
}
