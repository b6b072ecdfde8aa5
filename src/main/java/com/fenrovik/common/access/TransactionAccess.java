package com.fenrovik.common.access;

import java.sql.SQLException;

/**
 * Access class that has ability to commit and rollback.
 */
public interface TransactionAccess extends SimpleAccess {
    /**
     * Commit connection.
     * 
     * @throws SQLException
     *             - Will be thrown if errors occur.
     */
    void commit() throws SQLException;

    /**
     * Rollback connection.
     * 
     * @throws SQLException
     *             - Will be thrown if errors occur.
     */
    void rollback() throws SQLException;
}
