package com.fenrovik.common;

/**
 * Enumeration of fixed constant instances. equals is not overridden, so states compare by
 * identity, and toString gives the constant's name.
 */
public class TransactionState
{
    /**
     * When going to set autocomit off, a transaction is started.
     */
    public static final TransactionState STARTED_OFF = new TransactionState()
    {
        public String toString()
        {
            return "STARTED_OFF";
        }
    };

    /**
     * When going to set autocomit off, a transaction is started. When exiting the studio a prompt
     * asks to set autocomit on again.
     */
    public static final TransactionState STARTED_EXIT = new TransactionState()
    {
        public String toString()
        {
            return "STARTED_EXIT";
        }
    };

    /**
     * Autocommit is set off, but no transaction yet.
     */
    public static final TransactionState AUTOCOMMIT_OFF = new TransactionState()
    {
        public String toString()
        {
            return "AUTOCOMMIT_OFF";
        }
    };

    /**
     * Autocommit is set off, but no transaction yet. When exiting the studio a prompt asks to set
     * autocomit on again.
     */
    public static final TransactionState AUTOCOMMIT_EXIT = new TransactionState()
    {
        public String toString()
        {
            return "AUTOCOMMIT_EXIT";
        }
    };

    /**
     * Autocommit is on. No transaction running.
     */
    public static final TransactionState AUTOCOMMIT_ON = new TransactionState()
    {
        public String toString()
        {
            return "AUTOCOMMIT_ON";
        }
    };

}
