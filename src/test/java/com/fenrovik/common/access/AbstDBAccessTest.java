/*
 * Checks how AbstDBAccess moves its transaction state as a connection opens and SQL runs, using a
 * subclass whose only working part is a real in-memory HSQLDB connection. The connection listener
 * and the transaction listener both write "old>new" strings into one shared list, so the last
 * assertion checks the events of both kinds and their order together.
 */
package com.fenrovik.common.access;

import com.fenrovik.common.ConnectionState;
import com.fenrovik.common.ConnectionStateEvent;
import com.fenrovik.common.ConnectionStateListener;
import com.fenrovik.common.Output;
import com.fenrovik.common.TransactionState;
import com.fenrovik.common.TransactionStateEvent;
import com.fenrovik.common.TransactionStateListener;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class AbstDBAccessTest extends TestCase {

    /** Only what AbstDBAccess itself calls does anything. */
    static class MinimalAccess extends AbstDBAccess {
        /**
         * Set directly by the test; isConnected reports true exactly when this is non-null.
         */
        Connection connection;

        public Connection getConnection() {
            return connection;
        }

        public boolean isTiming() {
            return false;
        }

        public void setTiming(boolean timing) {
        }

        public void setRedundancy(int nparallel) {
        }

        public ResultSet getSessionList() {
            return null;
        }

        public ResultSet describeObject(String table, Output columns) {
            return null;
        }

        public void killSession(int sessionId) {
        }

        public String getPassword() {
            return null;
        }

        public String getUsername() {
            return null;
        }

        public void setPassword(char[] password) {
        }

        public void setUsername(String username) {
        }

        public String getHost() {
            return null;
        }

        public int getPort() {
            return 0;
        }

        public String getCurrentSchema() {
            return null;
        }

        public boolean isConnected() {
            return connection != null;
        }

        public void close(boolean exceptionWhileRunning) {
        }

        public String getMsgPrefix() {
            return "TEST";
        }
    }

    public void testTransactionStates() throws Exception {
        MinimalAccess access = new MinimalAccess();
        access.connection = DriverManager.getConnection("jdbc:hsqldb:mem:abstdbaccess", "SA", "");
        // With autocommit off, the test expects opening the connection to report AUTOCOMMIT_OFF.
        access.connection.setAutoCommit(false);
        final List changes = new ArrayList();
        access.addConnectionStateListener(new ConnectionStateListener() {
            public void stateChanged(ConnectionStateEvent event) {
                changes.add(event.getOldState() + ">" + event.getNewState());
            }
        });
        access.addTransactionStateListener(new TransactionStateListener() {
            public void stateChanged(TransactionStateEvent event) {
                changes.add(event.getOldState() + ">" + event.getNewState());
            }
        });
        // Opening fires two events, recorded in this order: CLOSED>OPEN for the connection, then
        // null>AUTOCOMMIT_OFF for the transaction.
        access.setState(ConnectionState.OPEN);
        assertEquals(TransactionState.AUTOCOMMIT_OFF, access.getTransactionState());
        // Running an insert without autocommit is expected to move the state to STARTED_OFF.
        access.firePreSQLExecute("insert into t values (1)");
        assertEquals(TransactionState.STARTED_OFF, access.getTransactionState());
        // Asking for AUTOCOMMIT_OFF while a transaction is started keeps STARTED_OFF and adds no
        // event to the list.
        access.setState(TransactionState.AUTOCOMMIT_OFF);
        assertEquals(TransactionState.STARTED_OFF, access.getTransactionState());
        // A successful "commit work", even with a leading blank, ends the transaction and goes
        // back to AUTOCOMMIT_OFF.
        access.fireSuccessfullSQLExecute(" commit work");
        assertEquals(TransactionState.AUTOCOMMIT_OFF, access.getTransactionState());
        assertEquals(Arrays.asList(ConnectionState.CLOSED + ">" + ConnectionState.OPEN,
                null + ">" + TransactionState.AUTOCOMMIT_OFF,
                TransactionState.AUTOCOMMIT_OFF + ">" + TransactionState.STARTED_OFF,
                TransactionState.STARTED_OFF + ">" + TransactionState.AUTOCOMMIT_OFF), changes);
        access.connection.close();
    }
}
