package com.fenrovik.common.access;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Denote a simple interface allowing access to a database and issuing a
 * SQL-statement.
 */
public interface SQLAccess extends SimpleAccess {

    /**
     * Returns the terminator for statements and blocks as well as command prefix.
     * 
     * @return a two-dim array containing {Command prefix, statement terminator, block terminator}.
     */
    String[][] getSQLCommands();

    /**
     * Returns java.sql.Connection implementation of implementing class
     * 
     * @return java.sql.Connection
     */
    Connection getConnection();

    /**
     * Handles SQL commands sent to database driver
     * 
     * @param sql
     *            sql currently processed by this handler
     * @return the statement used for the sql
     * @throws SQLException
     *             on sql error not handled internally
     */
    Statement handleSQL(String sql) throws SQLException;

    /**
     * Cancels the current sql statement on the database.
     * 
     * @throws SQLException 
     *             on sql error in cancelling statement
     */
    void cancelCurrentStatement() throws SQLException;
}
