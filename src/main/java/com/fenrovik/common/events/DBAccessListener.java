/*
 * Receives a DBAccessEvent before an SQL command runs, and after it succeeds or fails.
 */
package com.fenrovik.common.events;

public interface DBAccessListener {

    public void preSQLExecute(DBAccessEvent e);
    public void successfullSQLExecute(DBAccessEvent e);
    public void failedSQLExecute(DBAccessEvent e);

}
