/*
 * Handles the BATCH command, which opens a batch on the executor with BEGIN and closes it with END
 * or CLEAR. Every form first requires the executor's access to be an SQLAccess; otherwise it fails
 * with a SyntaxError. BEGIN calls batchBegin only when no batch is already open. END and CLEAR
 * both go to batchEnd and differ only in the boolean passed first. The command overrides
 * allowedInBatch to return true, in place of the AbstractCommand default of false.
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

public class BatchCommand extends AbstractCommand {

    public BatchCommand(final Environment environment, final Executor executor) {
        super(environment, executor);
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        return Util.startsWithPrefix(chars, "BATCH", 3);
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        if (!(executor.getAccess() instanceof SQLAccess)) {
            throw new SyntaxError(
                    I18nHandler.i18n.tr("This command requires a database connection."));
        }
        final String[] words = Util.extractFirstWord(thisCommand);
        // Only a two-element result is accepted. The keyword in words[1] is then compared
        // case-insensitively, so "batch end" works the same as "BATCH END".
        if (words.length != 2) {
            throw new SyntaxError(I18nHandler.i18n
                    .tr("Expecting \"BATCH <BEGIN|END|CLEAR>\"."));
        }
        if (words[1].equalsIgnoreCase("BEGIN")) {
            // A second BEGIN while a batch is open is refused, so batches cannot be nested.
            if (executor.isInsideBatch()) {
                throw new SyntaxError(
                        I18nHandler.i18n.tr("No embedded batch allowed."));
            }
            executor.batchBegin();
        } else {
            if (words[1].equalsIgnoreCase("END")) {
                // END passes true and CLEAR passes false to batchEnd. Both also forward the frame,
                // the full command text and the timing.
                executor.batchEnd(true, frame, thisCommand, commandTiming);
            } else if (words[1].equalsIgnoreCase("CLEAR")) {
                executor.batchEnd(false, frame, thisCommand, commandTiming);
            } else {
                throw new SyntaxError(I18nHandler.i18n
                        .tr("Expecting \"BATCH <BEGIN|END|CLEAR>\"."));
            }
        }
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

}
