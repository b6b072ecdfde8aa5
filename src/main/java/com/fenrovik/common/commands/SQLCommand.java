/*
 * Recognizes ordinary SQL statements by their leading keywords and passes them to the executor's
 * handleSQL when the access is an SQLAccess. The keyword table comes from the access object when
 * it supplies one. Otherwise the built-in static table is used, so what matches can differ once an
 * access is set. Input starting with "(" matches no matter which table is used. Its execution
 * wrapper always reports itself as interruptible and threadable, and it forwards the command
 * timing.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.access.SQLAccess;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;
import com.fenrovik.common.executor.ExecutorCharacterSequence;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.IOException;
import java.sql.SQLException;

public class SQLCommand extends AbstractCommand {

    /**
     * Fallback keyword table, used when there is no access or when the access returns no table of
     * its own. Each row is a word sequence given to Util.match.
     */
    private static final String[][] sqlCommands = new String[][] { { "SELECT" },
            { "ALTER" }, { "COMMIT" }, { "ROLLBACK" }, { "LOCK" },
            { "ANALYZE" }, { "NOAUDIT" }, { "AUDIT" }, { "RENAME" },
            { "COMMENT" }, { "REVOKE" }, { "CREATE", "TABLE" },
            { "CREATE", "SCHEMA" }, { "SAVEPOINT" }, { "DROP" },
            { "EXPLAIN" }, { "GRANT" }, { "TRUNCATE" }, { "INSERT" },
            { "UPDATE" }, { "OPEN", "SCHEMA" }, { "OPTIMIZE" },
            { "VERIFY", "TABLE" }, { "DELETE" }, { "CONTROL" },
            { "CREATE", "VIEW" }, { "CREATE", "OR", "REPLACE", "TABLE" },
            { "CREATE", "OR", "REPLACE", "VIEW" },
            { "CREATE", "OR", "REPLACE", "SCHEMA" }, { "CREATE", "FUNCTION" },
            { "CREATE", "CONNECTION" }, { "ALTER", "CONNECTION" },
            { "DROP", "CONNECTION" }, { "DROP", "SCRIPT" },
            { "EXECUTE", "SCRIPT" }, { "IMPORT" }, { "EXPORT" }, { "MERGE" },
            { "CLOSE", "SCHEMA" }, { "CREATE", "SESSION" },
            { "OPEN", "SESSION" },
            { "EXECUTE", "SCRIPT" }, { "DESCRIBE" }, { "DESC" },
            { "RECOMPRESS" }, { "REORGANIZE", "DATABASE" },
            { "TRUNCATE", "AUDIT", "LOGS" }, { "FLUSH", "STATISTICS" } };

    public SQLCommand(final Environment environment, final Executor executor) {
        super(environment, executor);
    }

    public String[][] getCommands() {
        // With no access set, the static table is returned directly.
        if (executor.getAccess() != null) {
            final String[][] accessCommands = ((SQLAccess) executor.getAccess())
                    .getSQLCommands();
            // A null table from the access means it defines no commands of its own, so the static
            // table is used instead.
            if (accessCommands != null) {
                return accessCommands;
            }
        }
        return SQLCommand.sqlCommands;
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        // A leading parenthesis, as in "(SELECT 1)", is accepted before any table lookup.
        if (Util.startsWith(chars, "(")) {
            return true;
        }
        return Util.match(chars, getCommands());
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        // The access type is checked only at execution time; match does not check it, so a
        // statement can match here and still be rejected now.
        if (!(executor.getAccess() instanceof SQLAccess)) {
            throw new SyntaxError(
                    I18nHandler.i18n.tr("This command requires a database connection."));
        }
        executor.handleSQL(thisCommand, frame, commandTiming);
        return true;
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

    @Override
    public CommandExecution getCommandExecution(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming) {
        return new CommandExecution() {

            @Override
            public boolean execute() throws SyntaxError, SQLException, IOException {
                return SQLCommand.this.execute(thisCommand, frame, commandTiming);
            }

            @Override
            public void interupt() {
            }

            @Override
            public boolean isInteruptable() {
                // Fixed to true here, whereas the inherited wrapper reads the instance fields. The
                // interupt method above has an empty body.
                return true;
            }

            @Override
            public boolean isThreadable() {
                return true;
            }

            @Override
            public CommandTiming getCommandTiming() {
                return commandTiming;
            }

        };

    }

}
