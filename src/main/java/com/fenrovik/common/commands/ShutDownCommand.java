/*
 * Implements SHUT DOWN, which calls shutDown on a ShutdownAccess connection in SHUTDOWN_NORMAL
 * mode. It raises a SyntaxError when the access is any other type. It also raises one when the
 * word after the command is anything other than DOWN.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.access.ShutdownAccess;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;
import com.fenrovik.common.executor.ExecutorCharacterSequence;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.IOException;
import java.sql.SQLException;

public class ShutDownCommand extends AbstractCommand {

    public ShutDownCommand(final Environment environment,
            final Executor executor) {
        super(environment, executor);
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        // Uses the two-argument form of startsWithPrefix, whereas BATCH, DEFINE and DISCONNECT
        // each pass an explicit minimum length.
        return Util.startsWithPrefix(chars, "SHUT");
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        if (!(executor.getAccess() instanceof ShutdownAccess)) {
            throw new SyntaxError(I18nHandler.i18n.tr(
                    "The used database connection does not accept this type of command."));
        }
        // The first element holds the command word and the second holds the rest of the text.
        final String[] words = Util.extractFirstWord(thisCommand);
        final ShutdownAccess access = (ShutdownAccess) executor.getAccess();
        // The second element is passed through Util.trimSQL before a case-insensitive comparison,
        // so "SHUT down" is accepted as well.
        if ("DOWN".equalsIgnoreCase(Util.trimSQL(words[1]))) {
            // This is the only path that returns true; any other word raises a SyntaxError.
            access.shutDown(ShutdownAccess.SHUTDOWN_NORMAL);
            return true;
        }
        throw new SyntaxError(
                I18nHandler.i18n.tr("Unknown \"SHUT\" command. Expecting \"SHUT DOWN\"."));
    }

    @Override
    public boolean needsOpenConnection() {
        return true;
    }

}
