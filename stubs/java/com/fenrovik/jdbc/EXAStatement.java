/*
 * Stand-in for the vendor driver's statement: SQL goes on to an HSQLDB server.
 */
package com.fenrovik.jdbc;

import java.sql.SQLException;
import java.sql.Statement;

public interface EXAStatement extends Statement {

    long getLongUpdateCount() throws SQLException;
}
