/*
 * Removes user variables named after the UNDEFINE keyword, one line of output per name. execute()
 * splits the command into tokens and treats token 0 as the keyword and each later token as a
 * variable name. It asks the executor's variable store to unset each name and reports success as a
 * verbose message or failure as a warning. Processing continues through all names even after a
 * failure. getCommandExecution wraps execute() in an execution that cannot be interrupted or
 * threaded.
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

/**
 * A command that undefines a script parameter <b>UNDEFINE <i>PARAMETER-NAME</i></b>
 *
 */

public class UndefineCommand extends AbstractCommand {

    String key;

    public UndefineCommand(Environment environment, Executor executor) {
        super(environment, executor);
    }

    @Override
    public boolean match(ExecutorCharacterSequence cs) {
        return Util.startsWithPrefix(cs, "UNDEFINE", 5);
    }

    @Override
    public boolean execute(String combined, ExecutionFrame frame, CommandTiming commandTiming) throws SyntaxError, SQLException, IOException {
        String cmd[] = Util.tokenize(combined);

        // A lone keyword with no names is a syntax error. Nothing is undefined in that case.
        if (cmd.length == 1) {
            throw new SyntaxError(I18nHandler.i18n.tr("Expected \"UNDEFINE <variable name> [<variable name> ...] \"."));
        }

        for (int i = 1; i < cmd.length; i++) {
            // output message type for a normal message
            int msgType = Output.VERBOSE;
            String msg;

            Output output = executor.getOutput();
            String variableName = cmd[i];
            // A nonzero result from unsetUserVariable is treated as failure.
            boolean undefineFailed = 0 != executor.getVars().unsetUserVariable(variableName);


            if (!undefineFailed) {
                // Names are upper-cased only in the messages; the original token is what gets
                // passed to unsetUserVariable.
                msg = I18nHandler.i18n.tr("UNDEFINED " + variableName.toUpperCase());
            } else {
                // output message type for an error message
                msgType = Output.WARN;
                // A failed name produces a warning rather than an exception, so later names in the
                // same command are still processed.
                msg = "Error: Variable " + variableName.toUpperCase() + " not defined.";
            }

            output.println(msgType, msg);
        }
        return true;
    }

    @Override
    public CommandExecution getCommandExecution(final String combined, final ExecutionFrame frame, final CommandTiming commandTiming) {
        // The wrapper runs synchronously and cannot be interrupted, because isInteruptable and
        // isThreadable both return false.
        return new CommandExecution() {
            @Override
			public boolean execute() throws SyntaxError, SQLException, IOException {
                // Passes null timing because execute() never reads that argument; the real timing
                // is still exposed through getCommandTiming.
                return UndefineCommand.this.execute(combined, frame, null);
            }
            @Override
			public CommandTiming getCommandTiming() {
                return commandTiming;
            }
            @Override
			public boolean isInteruptable() {
                return false;
            }
            @Override
			public void interupt() {
            }
            @Override
			public boolean isThreadable() {
                return false;
            }
        };
    }

    @Override
    public boolean needsOpenConnection() {
        return false;
    }

    @Override
    public boolean allowedInBatch() {
        return true;
    }
}
