package com.fenrovik.common.events;

import com.fenrovik.common.access.DBAccess;

public class DBAccessEvent {

    /**
     * One of PreSQLExecute, SuccessfullSQLExecute or FailedSQLExecute; the constructor does not
     * check the value.
     */
    final int type;

    final DBAccess source;

    /**
     * The command to be executed
     */
    final String sqlCommand;

    /**
     * Before SQL commands are executed. The sqlCommand is filled in this case
     */
    public static final int PreSQLExecute = 0;

    /**
     * After the SQL command was executed successfully
     */
    public static final int SuccessfullSQLExecute = 1;

    /**
     * After the SQL command failed the execution
     */
    public static final int FailedSQLExecute = 2;

    /**
     * All fields are final, so an event cannot change after it is dispatched to listeners.
     */
    public DBAccessEvent(DBAccess source, int type, String sqlCommand) {
        this.type = type;
        this.source = source;
        this.sqlCommand = sqlCommand;
    }

    public DBAccess getSource() {
        return source;
    }

    public String getSqlCommand() {
        return sqlCommand;
    }

    public int getType() {
        return type;
    }

}
