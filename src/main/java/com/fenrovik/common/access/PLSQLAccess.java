package com.fenrovik.common.access;

/**
 * This interface addins methods for access to procedural language interpreter.
 */
public interface PLSQLAccess extends SQLAccess {

    /**
     * Returns the terminator for statements and blocks as well as command prefix.
     * 
     * @return a two-dim array containing {Command prefix, statement terminator, block terminator}.
     */
    String[][] getPLSQLCommands();
}
