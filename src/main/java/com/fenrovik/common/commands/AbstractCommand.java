package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Base class whose execution wrapper calls execute with the given arguments and reports the
 * interuptable and threadable flags set at construction.
 */
public abstract class AbstractCommand implements Command {

    /**
     * Command status codes, numbered 0 to 3.
     */
    public static final int COMMAND_CANCELLED = 0;

    public static final int COMMAND_COMPLETE = 1;

    public static final int COMMAND_INCOMPLETE = 2;

    public static final int COMMAND_UNKNOWN = 3;

    protected final Environment environment;

    protected final Executor executor;

    /**
     * Both flags are final, so every wrapper built by getCommandExecution reports the same values
     * for this command.
     */
    final boolean interuptable;

    final boolean threadable;

    /**
     * Constructs a new instance of <code>AbstractCommand</code> class with the
     * given interuptable and threadable settings.
     * @param environment the corresponding environment
     * @param executor the corresponding executor
     * @param interuptable whether it is interuptable or not
     * @param threadable whether it is threadable
     */
    public AbstractCommand(final Environment environment, final Executor executor, final boolean interuptable,
            final boolean threadable) {
        this.environment = environment;
        this.executor = executor;
        this.interuptable = interuptable;
        this.threadable = threadable;
    }

    /**
     * Constructs a new instance of <code>AbstractCommand</code> class. This command is
     * not interuptable but threadable by default.
     * @param environment the corresponding environment
     * @param executor the corresponding executor
     */
    public AbstractCommand(final Environment environment, final Executor executor) {
        this.environment = environment;
        this.executor = executor;
        this.interuptable = false;
        this.threadable = true;
    }

    public abstract boolean execute(String s, ExecutionFrame frame, CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException;

    /**
     * Each call returns a new wrapper bound to this command text, frame and timing, and its
     * execute passes exactly those on.
     */
    public CommandExecution getCommandExecution(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming) {
        return new CommandExecution() {

            @Override
            public boolean execute() throws SyntaxError, SQLException, IOException {
                return AbstractCommand.this.execute(thisCommand, frame, commandTiming);
            }

            // interupt has no effect in this wrapper, whatever isInteruptable reports.
            @Override
            public void interupt() {
            }

            @Override
            public CommandTiming getCommandTiming() {
                return commandTiming;
            }

            @Override
            public boolean isInteruptable() {
                return interuptable;
            }

            public boolean isThreadable() {
                return threadable;
            }
        };
    }

    /**
     * Commands are rejected inside a batch unless a subclass returns true.
     */
    @Override
    public boolean allowedInBatch() {
        return false;
    }

    // commands are auto formattable unless they override this
    public boolean isAutoFormattable() {
        return true;
    }

}
