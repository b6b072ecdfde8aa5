/*
 * Implements DEFINE, which lists, reads or sets user variables in the executor's variable store,
 * depending on what DefineCommandParser extracts. With no name it prints all user variables. With
 * a name but no value it prints that variable, or a warning that it is undefined. With both a name
 * and a value it stores the value and echoes it. It needs no open connection and may appear in a
 * batch, and its execution wrapper reports itself as neither interruptible nor threadable.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.Output;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.commands.parser.define.DefineCommandParser;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;
import com.fenrovik.common.executor.ExecutorCharacterSequence;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.IOException;
import java.sql.SQLException;

public class DefineCommand extends AbstractCommand {

    public DefineCommand(final Environment environment, final Executor executor) {
        super(environment, executor);
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        return Util.startsWithPrefix(chars, "DEFINE", 3);
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        // The parser receives the whole command text; parseCommand must run before getName and
        // getValue are read below.
        final DefineCommandParser parser = new DefineCommandParser(
                environment, thisCommand);
        parser.parseCommand();
        // A null name selects listing mode, which prints every user variable to the executor's
        // output.
        if (parser.getName() == null) {
            executor.getVars().printUserVars(executor.getOutput());
        } else if (parser.getValue() == null) {
            // A null result from getUserVariable is what marks the variable as undefined in the
            // branch below.
            final String value = executor.getVars().getUserVariable(
                    parser.getName());
            // A defined value is printed as NORMAL and the UNDEFINED message as WARN.
            int level = Output.NORMAL;
            String outputMessage = "";
            if (value == null) {
                level = Output.WARN;
                outputMessage = I18nHandler.i18n
                        .tr("The variable \"{0}\" is UNDEFINED.",
                                parser.getName().toUpperCase());
            } else {
                // For example, name "x" holding "5" prints "X = 5". The name is upper-cased only
                // for display; the lookup above uses the name as parsed.
                outputMessage = parser.getName().toUpperCase()
                        + " = " + value;
            }
            executor.getOutput().println(level, outputMessage);
        } else {
            // The value is stored under the name exactly as parsed, while the echo below shows the
            // name upper-cased.
            executor.getVars()
                    .setUserVariable(parser.getName(), parser.getValue());
            // Setting a variable echoes NAME = value as VERBOSE.
            executor.getOutput().println(Output.VERBOSE,
                    parser.getName().toUpperCase() + " = "
                            + parser.getValue());
        }
        return true;
    }

    @Override
    public CommandExecution getCommandExecution(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming) {
        return new CommandExecution() {

            @Override
            public boolean execute() throws SyntaxError, SQLException, IOException {
                // Passes null as the timing to execute, while getCommandTiming below still returns
                // the commandTiming captured by this wrapper.
                return DefineCommand.this.execute(thisCommand, frame, null);
            }

            @Override
            public void interupt() {
            }

            @Override
            public boolean isInteruptable() {
                // Fixed to false here, whereas the inherited wrapper returns the interuptable and
                // threadable fields instead.
                return false;
            }

            @Override
            public boolean isThreadable() {
                return false;
            }

            @Override
            public CommandTiming getCommandTiming() {
                return commandTiming;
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
