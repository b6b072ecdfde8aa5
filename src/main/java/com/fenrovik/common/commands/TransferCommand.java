/*
 * Keeps the TRANSFER keyword recognized so it still reaches this command, but execute() always
 * raises a SyntaxError saying the feature is no longer supported. No open connection is required,
 * so the error is reported even when disconnected. printDurration is a standalone helper that
 * prints a millisecond duration as minutes, seconds and milliseconds.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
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
 * The TRANSFER command. <br>
 * @NOTE This command is now not supported anymore
 */
public class TransferCommand extends AbstractCommand {

    public TransferCommand(Environment environment, Executor executor) {
        super(environment, executor);
    }

    /**
     * Splits the milliseconds with integer division. For example, 125250 gives 2 minutes, 5250 %
     * ... → 5 seconds and 250 ms, printed as 2'5.250. The millisecond part is not zero-padded, so
     * 61005 prints as 1'1.5.
     */
    public void printDurration(String desc_prefix, long durration, long rate) {
        System.out.println(I18nHandler.i18n.tr("Duration") + " " + desc_prefix + " " + durration / 60000 + "'"
                + (durration % 60000) / 1000 + "." + (durration % 1000));
    }

    @Override
    public boolean match(ExecutorCharacterSequence cs) {
        return Util.startsWithPrefix(cs, "TRANSFER", 3);
    }

    @Override
    public boolean execute(String command, ExecutionFrame frame, CommandTiming commandTiming) throws SyntaxError,
            SQLException, IOException {
        // Every match ends here, so TRANSFER can never succeed.
        throw new SyntaxError(I18nHandler.i18n.tr("Feature not supported anymore"));
    }

    @Override
    public boolean needsOpenConnection() {
        return false;
    }
}
