/*
 * Recognizes statements that define program units such as packages, functions and scripts. When
 * the access is a PLSQLAccess, it sends them to the executor's handleSQL. Unlike
 * semicolon-terminated commands, such a statement counts as complete only when a line consisting
 * of "/" alone arrives, as checked by isComplete. Matching hands the static keyword table to
 * Util.match, and the command may appear inside a batch.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.access.PLSQLAccess;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;
import com.fenrovik.common.executor.ExecutorCharacterSequence;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.IOException;
import java.sql.SQLException;

public class PLSQLCommand extends AbstractCommand implements NonSemicolonTerminatedCommand {

    /**
     * Each row is a keyword sequence given to Util.match. Rows such as { "CREATE", "*", "SET",
     * "SCRIPT" } place "*" in one position, and how that entry is compared is up to Util.match.
     * The row { "CREATE", "FUNCTION" } also appears in SQLCommand's table.
     */
    private static final String[][] plsqlCommands = {
            { "CREATE", "PACKAGE" },
            { "CREATE", "OR", "REPLACE", "PACKAGE" },
            { "FUNCTION" },
            { "CREATE", "FUNCTION" },
            { "CREATE", "FORCE", "FUNCTION" },
            { "CREATE", "OR", "REPLACE", "FUNCTION" },
            { "CREATE", "SCRIPT" },
            { "CREATE", "ADAPTER", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "ADAPTER", "SCRIPT" },
            { "CREATE", "LUA", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "LUA", "SCRIPT" },
            { "CREATE", "LUA", "ADAPTER", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "LUA", "ADAPTER", "SCRIPT" },
            { "CREATE", "PYTHON", "ADAPTER", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "PYTHON", "ADAPTER", "SCRIPT" },
            { "CREATE", "R", "ADAPTER", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "R", "ADAPTER", "SCRIPT" },
            { "CREATE", "JAVA", "ADAPTER", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "JAVA", "ADAPTER", "SCRIPT" },
            { "CREATE", "*", "ADAPTER", "SCRIPT" },
            { "CREATE", "*", "SCALAR", "SCRIPT" },
            { "CREATE", "*", "SET", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "*", "ADAPTER", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "*", "SCALAR", "SCRIPT" },
            { "CREATE", "OR", "REPLACE", "*", "SET", "SCRIPT" }
    };

    public PLSQLCommand(final Environment environment, final Executor executor) {
        super(environment, executor);
    }

    public String[][] getCommands() {
        return PLSQLCommand.plsqlCommands;
    }

    @Override
    public boolean isComplete(final ExecutorCharacterSequence chars, final String thisCommand) {
        // Only the current line decides completion, after trimming. For example, "  /  " completes
        // the statement, but "END; /" does not.
        if (thisCommand.trim().equals("/")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        return Util.match(chars, getCommands());
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        if (!(executor.getAccess() instanceof PLSQLAccess)) {
            throw new SyntaxError(I18nHandler.i18n
                    .tr("The used database connection does not accept this type of command."));
        }
        // Passes null as the timing to handleSQL, whereas SQLCommand forwards its commandTiming.
        executor.handleSQL(thisCommand, frame, null);
        return true;
    }

    @Override
    public String getPromptSufix() {
        // An empty suffix adds nothing to the continuation prompt.
        return "";
    }

    @Override
    public boolean needsOpenConnection() {
        return true;
    }

    @Override
    public boolean allowedInBatch() {
        return true;
    }

    @Override
    public boolean isAutoFormattable() {
        return true;
    }

}
