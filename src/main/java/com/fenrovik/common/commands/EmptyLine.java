/*
 * Recognizes a blank input line and runs it as a command that does nothing, so empty input is
 * consumed without needing a connection.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;
import com.fenrovik.common.executor.ExecutorCharacterSequence;

import java.io.IOException;
import java.sql.SQLException;

public class EmptyLine extends AbstractCommand {

    public EmptyLine(final Environment environment, final Executor executor) {
        super(environment, executor);
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        // Matching relies on ExecutorCharacterSequence.equals compared against the empty string.
        return chars.equals("");
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        // Returns true only for exactly ""; any other text, including spaces, returns false.
        if (thisCommand.equals("")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean needsOpenConnection() {
        return false;
    }

}
