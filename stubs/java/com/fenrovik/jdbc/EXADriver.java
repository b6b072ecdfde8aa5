/*
 * Stand-in for the database vendor's JDBC driver, which cannot be had: HSQLDB's driver under the
 * vendor's class name. The stand-in hands SQL on to an HSQLDB server (see stubs/start-server).
 */
package com.fenrovik.jdbc;

import org.hsqldb.jdbc.JDBCDriver;

public class EXADriver extends JDBCDriver {
}
