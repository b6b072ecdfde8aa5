/*
 * Stand-in for the vendor driver's connection, which cannot be had: it hands SQL on to an HSQLDB
 * server at jdbc:hsqldb:hsql://host:port/exa (see stubs/start-server) and adds the calls that
 * SimpleEXAAccess makes.
 */
package com.fenrovik.jdbc;

import org.hsqldb.DatabaseURL;
import org.hsqldb.jdbc.JDBCConnection;
import org.hsqldb.persist.HsqlProperties;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Connects through HSQLDB's JDBC client to database exa at host:port and creates an EXA_SESSIONS
 * view over HSQLDB's session table. Metadata, statements and result sets are handed out as dynamic
 * proxies for the EXA interfaces. Statements are scrollable, so each returned result set is
 * counted by moving to its last row and back before the caller sees it. The date, timestamp and
 * numeric formats are fixed strings, not read from the session.
 */
public class EXAConnection extends JDBCConnection {

    /**
     * The fifth argument is not used by the stand-in.
     */
    public EXAConnection(String host, int port, String user, String password, String schema,
            Properties properties) throws SQLException {
        super(url(host, port, user, password, properties));
        Statement st = super.createStatement();
        try {
            st.execute("CREATE VIEW IF NOT EXISTS EXA_SESSIONS (SESSION_ID, USER_NAME, STATUS, DURATION, COMMAND_NAME)"
                    + " AS SELECT SESSION_ID, USER_NAME, CASE WHEN TRANSACTION THEN 'EXECUTE' ELSE 'IDLE' END,"
                    + " DATEDIFF('second', CONNECTED, CURRENT_TIMESTAMP), CURRENT_STATEMENT"
                    + " FROM INFORMATION_SCHEMA.SYSTEM_SESSIONS");
        } finally {
            st.close();
        }
    }

    private static HsqlProperties url(String host, int port, String user, String password,
            Properties properties) {
        HsqlProperties props = DatabaseURL.parseURL("jdbc:hsqldb:hsql://" + host + ":" + port + "/exa", true, false);
        if (properties != null)
            props.addProperties(properties);
        props.setProperty("user", user);
        props.setProperty("password", password);
        return props;
    }

    public boolean isClosed() {
        try {
            return super.isClosed();
        } catch (SQLException e) {
            return true;
        }
    }

    public void closeAbort(boolean wait) throws SQLException {
        close();
    }

    public long getSessionID() throws SQLException {
        return queryLong("CALL SESSION_ID()");
    }

    /**
     * HSQLDB cannot end another session.
     */
    public void killSession(long sessionId) throws SQLException {
        throw new SQLFeatureNotSupportedException("The stand-in database cannot kill session " + sessionId + ".");
    }

    /** The formats HSQLDB renders dates, timestamps and numbers in. */
    public String getDateFormat() {
        return "YYYY-MM-DD";
    }

    public String getDateLanguage() {
        return "ENG";
    }

    public String getTimestampFormat() {
        return "YYYY-MM-DD HH24:MI:SS.FF6";
    }

    public String getNumericCharacters() {
        return ".,";
    }

    private long queryLong(String sql) throws SQLException {
        Statement st = super.createStatement();
        try {
            ResultSet rs = st.executeQuery(sql);
            rs.next();
            return rs.getLong(1);
        } finally {
            st.close();
        }
    }

    public synchronized DatabaseMetaData getMetaData() throws SQLException {
        final DatabaseMetaData md = super.getMetaData();
        return (DatabaseMetaData) proxy(EXADatabaseMetaData.class, (p, m, args) -> {
            if (m.getName().equals("getDatabaseName"))
                return getCatalog();
            if (m.getDeclaringClass() == EXADatabaseMetaData.class)
                throw new SQLFeatureNotSupportedException(m.getName());
            return forward(md, m, args);
        });
    }

    /**
     * Scrollable, so that a result set can count its rows.
     */
    public synchronized Statement createStatement() throws SQLException {
        Statement st = super.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        return (Statement) proxy(EXAStatement.class, new StatementHandler(st));
    }

    /**
     * Drops a last line holding only "/" from the SQL and runs "shut down" as SHUTDOWN. After
     * executeBatch the update counts are handed out one by one, moved on by getMoreResults.
     */
    private static class StatementHandler implements InvocationHandler {
        final Statement statement;
        int[] batchCounts = null;
        int batchEntry = 0;

        StatementHandler(Statement statement) {
            this.statement = statement;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String name = m.getName();
            if ((name.startsWith("execute") || name.equals("addBatch")) && args != null && args[0] instanceof String) {
                String sql = ((String) args[0]).replaceFirst("\\n[ \\t]*/\\s*$", "\n");
                args[0] = sql.trim().equalsIgnoreCase("shut down") ? "SHUTDOWN" : sql;
            }
            if (name.equals("executeBatch")) {
                batchCounts = statement.executeBatch();
                batchEntry = 0;
                return batchCounts;
            }
            if (name.startsWith("execute"))
                batchCounts = null;
            if (batchCounts != null && name.equals("getMoreResults")) {
                batchEntry++;
                return false;
            }
            if (name.equals("getUpdateCount") || name.equals("getLongUpdateCount")) {
                long count = statement.getUpdateCount();
                if (batchCounts != null)
                    count = batchEntry < batchCounts.length ? batchCounts[batchEntry] : -1;
                return name.equals("getUpdateCount") ? (Object) (int) count : (Object) count;
            }
            Object result = forward(statement, m, args);
            return result instanceof ResultSet ? rows((ResultSet) result) : result;
        }
    }

    private static ResultSet rows(final ResultSet rs) throws SQLException {
        rs.last();
        final long rows = rs.getRow();
        rs.beforeFirst();
        return (ResultSet) proxy(EXAResultSet.class, (p, m, args) -> m.getName().equals("getNumberOfRows")
                ? (Object) rows : forward(rs, m, args));
    }

    private static Object proxy(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(EXAConnection.class.getClassLoader(), new Class[] { type }, handler);
    }

    private static Object forward(Object target, Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
