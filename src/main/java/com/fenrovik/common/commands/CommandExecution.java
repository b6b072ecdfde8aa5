package com.fenrovik.common.commands;

import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.executor.CommandTiming;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Wraps one prepared command run: execute performs it, and the other methods report whether it may
 * be interrupted or threaded and which timing it carries.
 */
public interface CommandExecution {

    public boolean execute() throws SyntaxError, SQLException, IOException;

    public boolean isInteruptable();

    public boolean isThreadable();

    public void interupt();

    public CommandTiming getCommandTiming();

}
