/*
 * Implements DISCONNECT by delegating to the public static disconnectAction, which can be called
 * without a command instance. That method raises a SyntaxError when the executor has no access
 * object. Otherwise it closes the connection and reports the disconnect at VERBOSE level.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.Output;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;
import com.fenrovik.common.executor.ExecutorCharacterSequence;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.IOException;
import java.sql.SQLException;

public class DisconnectCommand extends AbstractCommand {

    public DisconnectCommand(final Environment environment, final Executor executor) {
        super(environment, executor);
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        return Util.startsWithPrefix(chars, "DISCONNECT", 4);
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        DisconnectCommand.disconnectAction(environment, executor);
        return true;
    }

    public static void disconnectAction(final Environment environment, final Executor executor)
            throws SyntaxError, IOException {
        // A missing access object is reported as a syntax error before any attempt to close the
        // connection.
        if (executor.getAccess() == null) {
            throw new SyntaxError(I18nHandler.i18n.tr("No database access definded."));
        }
        try {
            // Because the message sits in a finally block, "Disconnected." is printed even when
            // closing throws. The exception then still propagates to the caller.
            executor.closeConnectionFromExecution(false);
        } finally {
            executor.getOutput().println(Output.VERBOSE,
                    I18nHandler.i18n.tr("Disconnected."));
        }
    }

    @Override
    public boolean needsOpenConnection() {
        return true;
    }

}
