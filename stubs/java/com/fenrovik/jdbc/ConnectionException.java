/*
 * Stand-in for the vendor driver's lost-connection error. The stand-in driver hands SQL on to an
 * HSQLDB server.
 */
package com.fenrovik.jdbc;

import java.sql.SQLException;

public class ConnectionException extends SQLException {

    public ConnectionException(String message) {
        super(message);
    }
}
