/*
 * Wraps one EXAConnection for the application's database access. The constructor only stores the
 * connection parameters and loads the driver class. connect must run before the methods that use
 * the connection, since most of them dereference it directly and only a few throw a SQLException
 * when it is null. connect opens the connection, mirrors its autocommit setting, marks the state
 * OPEN and fills the SQL and PL/SQL command tables from the driver metadata. close releases the
 * connection and marks the state CLOSED; getSessionList also marks it CLOSED when the connection
 * is lost.
 */
package com.fenrovik.common;

import com.fenrovik.common.access.EXASolutionAccess;
import com.fenrovik.common.multilang.I18nHandler;
import com.fenrovik.jdbc.ConnectionException;
import com.fenrovik.jdbc.EXAConnection;
import com.fenrovik.jdbc.EXADatabaseMetaData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class SimpleEXAAccess implements EXASolutionAccess
{

    EXAConnection connection;
    protected String sqlCommands[][];
    protected String plsqlCommands[][];
    protected String username;
    protected String password;
    protected String host;
    protected int port;
    protected Properties properties;
    ConnectionState state = ConnectionState.CLOSED;
    /**
     * AUTOCOMMIT_OFF and AUTOCOMMIT_EXIT both turn the driver's autocommit off; see
     * setAutocommitMode.
     */
    int autocommitMode;
    protected Environment env;

    public SimpleEXAAccess(Environment environment, String host, int port, String username,
            String password, Properties properties)
            throws Exception
    {
        autocommitMode = AUTOCOMMIT_ON;
        // Loading the driver class by name runs its static initialization before any connection is
        // made; if the class is absent the constructor throws ClassNotFoundException.
        Class.forName("com.fenrovik.jdbc.EXADriver");
        env = environment;
        this.username = username;
        this.password = password;
        this.host = host;
        this.port = port;
        this.properties = properties;
    }

    public Connection getConnection()
    {
        return connection;
    }

    public void connect()
            throws SQLException
    {
        try
        {
            connection = new EXAConnection(host, port, username, password, null, properties);
            // Maps the driver's current setting onto the autocommit modes.
            autocommitMode = connection.getAutoCommit() ? AUTOCOMMIT_ON : AUTOCOMMIT_OFF;
            // The state becomes OPEN only after the connection exists and its autocommit flag has
            // been read; initCommands runs afterwards, and a metadata failure leaves the command
            // tables null instead of failing connect.
            setState(ConnectionState.OPEN);
            initCommands();
        }
        catch(SQLException e) {
            // A SQLException passes through unchanged; any other exception is wrapped in a new
            // SQLException that carries only its message, not the original as cause.
            throw e;
        }
        catch(Exception e)
        {
            throw new SQLException(e.getMessage());
        }
    }

    public void setState(ConnectionState state)
    {
        this.state = state;
    }

    public ConnectionState getState()
    {
        return state;
    }

    public void close(boolean exceptionWhileRunning)
            throws SQLException
    {
        // If closing throws, the exception is dropped and the connection field and the state keep
        // their previous values.
        try
        {
            // The caller's flag chooses an abort when an exception occurred while running, and a
            // normal close otherwise.
            if(exceptionWhileRunning) connection.closeAbort(false);
            else connection.close();
            connection = null;
            setState(ConnectionState.CLOSED);
        }
        catch(Exception e) {}
    }

    public boolean isConnected()
    {
        // Connected means that a connection object exists and reports itself not closed.
        if(connection == null) return false;
        return !connection.isClosed();
    }

    /**
     * Builds sqlCommands and plsqlCommands from the metadata lists, with one row per list entry
     * holding the result of Util.tokenize. If a metadata call throws SQLException, or a list is
     * null or empty, the matching table is null rather than an empty array. If only the second
     * call throws, the SQL list already read is still used. A null entry gives a null row, so row
     * indexes match the list positions.
     */
    private void initCommands()
    {
        Vector sqlCommandList = null;
        Vector plsqlCommandList = null;
        try
        {
            sqlCommandList = ((EXADatabaseMetaData)connection.getMetaData()).getSQLCommands();
            plsqlCommandList = ((EXADatabaseMetaData)connection.getMetaData()).getPLSQLCommands();
        }
        catch(SQLException sqlexception) {}
        // Reset before rebuilding so that a reconnect does not keep the tables from an earlier
        // connection.
        sqlCommands = null;
        if(sqlCommandList != null && sqlCommandList.size() > 0)
        {
            sqlCommands = new String[sqlCommandList.size()][];
            for(int i = 0; i < sqlCommandList.size(); i++)
            {
                String command = (String)sqlCommandList.elementAt(i);
                if(command != null) sqlCommands[i] = Util.tokenize(command);
                else sqlCommands[i] = null;
            }

        }
        plsqlCommands = null;
        if(plsqlCommandList != null && plsqlCommandList.size() > 0)
        {
            plsqlCommands = new String[plsqlCommandList.size()][];
            for(int i = 0; i < plsqlCommandList.size(); i++)
            {
                String pcommand = (String)plsqlCommandList.elementAt(i);
                if(pcommand != null) plsqlCommands[i] = Util.tokenize(pcommand);
                else plsqlCommands[i] = null;
            }

        }
    }

    public void rollback()
            throws SQLException
    {
        connection.rollback();
    }

    public void commit()
            throws SQLException
    {
        connection.commit();
    }

    public int getAutocommitMode()
            throws SQLException
    {
        return autocommitMode;
    }

    public void setAutocommitMode(int mode)
            throws SQLException
    {
        // The mode is stored before the driver call, so if setAutoCommit throws, getAutocommitMode
        // already returns the new mode.
        autocommitMode = mode;
        switch(autocommitMode)
        {
        case AUTOCOMMIT_OFF:
        case AUTOCOMMIT_EXIT:
            connection.setAutoCommit(false);
            break;

        // Every value other than OFF and EXIT, including AUTOCOMMIT_ON, turns the driver's
        // autocommit on.
        default:
            connection.setAutoCommit(true);
            break;
        }
    }

    public String getEXAId()
            throws SQLException
    {
        // Reads the field once into a local so that the null check and the metadata call use the
        // same reference.
        EXAConnection connection = this.connection;
        if(connection == null) throw new SQLException(I18nHandler.i18n.tr("No connection available."));
        EXADatabaseMetaData md = (EXADatabaseMetaData)connection.getMetaData();
        return md.getDatabaseName();
    }

    public String getEXAVersionInfo()
            throws SQLException, ConnectionException
    {
        return null;
    }

    public String getPassword()
    {
        return password;
    }

    public long getSessionID()
            throws SQLException
    {
        if(connection == null) throw new SQLException(I18nHandler.i18n.tr("No connection available."));
        return connection.getSessionID();
    }

    public ResultSet getSessionList()
            throws SQLException
    {
        if(connection == null) throw new SQLException(I18nHandler.i18n.tr("No connection available."));
        String sql = "SELECT SESSION_ID, USER_NAME, STATUS, DURATION, COMMAND_NAME FROM EXA_SESSIONS";
        try
        {
            // The statement is not closed here because closing a JDBC statement also closes its
            // result set, which the caller still has to read.
            Statement st = connection.createStatement();
            ResultSet rs = st.executeQuery(sql);
            if(rs == null) throw new SQLException(I18nHandler.i18n.tr("Failed to get session list"));
            return rs;
        }
        catch(ConnectionException e)
        {
            // A lost connection marks the state CLOSED and is reported as a translated "Connection
            // lost." SQLException; the original exception is not attached.
            setState(ConnectionState.CLOSED);
            throw new SQLException(I18nHandler.i18n.tr("Connection lost."));
        }
    }

    public String getUsername()
    {
        return username;
    }

    public void killSession(long sessionId) throws SQLException {
        if(connection == null) throw new SQLException(I18nHandler.i18n.tr("No connection available."));
        connection.killSession(sessionId);
    }


    public String[][] getSQLCommands()
    {
        return sqlCommands;
    }

    public String[][] getPLSQLCommands()
    {
        return plsqlCommands;
    }

    /**
     * Runs the database's shut down command and then aborts the connection without a normal close;
     * the connection field and the state are not changed here.
     */
    public void shutDown(int mode) throws SQLException {
        Statement s = connection.createStatement();
        s.execute("shut down");
        connection.closeAbort(false);
    }

    public void cancelCurrentStatement() throws SQLException {
        return;
    }


    public String getMsgPrefix() {
        return "EXA";
    }


    /**
     * Returns the executed statement so the caller can read its result set or its update count.
     */
    public Statement handleSQL(String sqlCommand) throws SQLException {
        Statement statement = connection.createStatement();
        statement.execute(sqlCommand);
        return statement;

    }

    public String getNLSDateFormat() {
        return connection.getDateFormat();
    }

    /**
     * Last date language string and the Locale built from it, so a new Locale is made only when
     * the language changes.
     */
    String cachedLanguage = null;
    Locale cachedConvertedLanguage = null;
    public Locale getNLSDateLanguage() {
        String lang = connection.getDateLanguage();
        if(lang == null) return null;
        // The comparison ignores case, so "ENGLISH" after "english" reuses the cached Locale; a
        // null language returns null and leaves the cache unchanged.
        if(cachedLanguage == null || !cachedLanguage.equalsIgnoreCase(lang)) buildLanguageCache(lang);
        return cachedConvertedLanguage;
    }
    /**
     * Uses the first two characters as the language: "ENGLISH" gives a Locale with language "en",
     * because Locale lower-cases it, and no country; a one-character string is used whole.
     */
    public void buildLanguageCache(String lang) {
        cachedLanguage = lang;
        if(lang.length() >= 2) cachedConvertedLanguage = new Locale(lang.substring(0, 2), "");
        else cachedConvertedLanguage = new Locale(lang, "");
    }

    public String getNLSDateTimeFormat() {
        return connection.getTimestampFormat();
    }

    public String getNLSNumericCharacters()
    {
        return connection.getNumericCharacters();
    }

}
