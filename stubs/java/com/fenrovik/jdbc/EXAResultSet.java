/*
 * Stand-in for the vendor driver's result set: the rows come from an HSQLDB server.
 */
package com.fenrovik.jdbc;

import java.sql.ResultSet;

public interface EXAResultSet extends ResultSet {

    /** The number of rows of the result. */
    long getNumberOfRows();
}
