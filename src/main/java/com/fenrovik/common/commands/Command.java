package com.fenrovik.common.commands;

import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.ExecutorCharacterSequence;

/**
 * Contract for every command handler: recognizing its input, building an execution, and declaring
 * whether it needs a connection, may run in a batch and may be auto formatted.
 */
public interface Command {

    /**
     * Returns true if the command specific parser thinks that the
     * <code>ExecutorCharacterSequence</code> is for this handler
     * @param s the <code>ExecutorCharacterSequence</code> to match
     * @return true if the command matches
     */
    public abstract boolean match(ExecutorCharacterSequence s);

    /**
     *
     * @param thisCommand the command
     * @param frame the corresponding frame
     * @param commandTiming the timing of the command
     * @return CommandExecution the command execution of this command
     */
    public abstract CommandExecution getCommandExecution(String thisCommand, ExecutionFrame frame,
            CommandTiming commandTiming);

    /**
     * Returns if a connection is needed for resolved the command
     * @return true if the command needs a connection
     */
    public abstract boolean needsOpenConnection();

    /**
     * Returns if this is a command that is allowed inside a batch
     * @return true if allowed in batch
     */
    public abstract boolean allowedInBatch();

    /**
     * Return if the statement may be auto formatted.
     *
     * @return true if the statement may be auto formatted
     */
    public abstract boolean isAutoFormattable();

}
