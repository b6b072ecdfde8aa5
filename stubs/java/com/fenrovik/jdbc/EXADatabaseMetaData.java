/*
 * Stand-in for the vendor driver's metadata: every call goes on to the HSQLDB server's metadata.
 */
package com.fenrovik.jdbc;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Vector;

public interface EXADatabaseMetaData extends DatabaseMetaData {

    /** The connection's catalog. */
    String getDatabaseName() throws SQLException;

    /** Not known to HSQLDB: throws SQLFeatureNotSupportedException. */
    Vector getSQLCommands() throws SQLException;

    /** Not known to HSQLDB: throws SQLFeatureNotSupportedException. */
    Vector getPLSQLCommands() throws SQLException;
}
