/*
 * Recognizes a line whose first non-whitespace characters are "--" and runs it as a no-op that
 * always succeeds and needs no connection.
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

public class SingleLineComment extends AbstractCommand {

    public SingleLineComment(final Environment environment,
            final Executor executor) {
        super(environment, executor);
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        // skip leading whitespaces and check the first non-whitespace character
        final int end = chars.offset + chars.count -1;
        // The loop stops one character short of the end so that value[i+1] stays inside the
        // sequence. For "--" with count 2, i takes only the offset, and value[offset+1] is the
        // second dash. Input that is empty or a single character returns false.
        for(int i = chars.offset; i < end; i++) {
            if(!Character.isWhitespace(chars.value[i])) {
                // Only the first non-whitespace position decides the result. For example, "-x" or
                // "x--" is rejected, and "  --note" is accepted.
                if(chars.value[i] != '-') return false;
                if(chars.value[i+1] == '-') return true;
                else return false;
            }
        }
        return false;
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        // A comment line produces no output and always reports success.
        return true;
    }

    @Override
    public boolean needsOpenConnection() {
        return false;
    }
}
