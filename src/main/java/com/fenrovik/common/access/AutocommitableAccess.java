package com.fenrovik.common.access;

import java.sql.SQLException;

/**
 * Enhanced access class that has the ability to handle autocommit mode. 
 */
public interface AutocommitableAccess extends TransactionAccess{

    /**
     * Autocommit is enabled. 
     */
    int AUTOCOMMIT_ON = 0;

    /**
     * Autocommit is disabled. 
     */
    int AUTOCOMMIT_OFF = 1;

    /**
     * Autocommit is enabled and commit will be executed on a successful exit.   
     */
    int AUTOCOMMIT_EXIT = 2;

    /**
     *  Default autocommit behavior. 
     */
    int AUTOCOMMIT_DEFAULT = AUTOCOMMIT_ON;

    /**
     * Set wished autocommit behavior.
     * 
     * @param autocommitMode the requrested autocommit mode
     * @throws SQLException - Will be thrown if errors occur.
     */
    void setAutocommitMode(int autocommitMode) throws SQLException;

    /**
     * Get the wished autocommit behavior. 
     * 
     * @return autocommit mode
     * @throws SQLException - Will be thrown if errors occur.
     */
    int getAutocommitMode() throws SQLException;



}
