/*
 * Matches input whose first non-whitespace text starts with one of a set of registered keywords,
 * then does nothing with it and returns true. Keywords and their minimum prefix lengths are added
 * through addPattern. They are kept in two parallel vectors whose indices must stay aligned. Until
 * a pattern is added, match returns false for every input.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;
import com.fenrovik.common.executor.ExecutorCharacterSequence;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

public class IgnoredCommand extends AbstractCommand {

    /**
     * Holds the upper-cased keywords; entry i pairs with entry i of patternLength.
     */
    private Vector patternNames;

    private Vector patternLength;

    public IgnoredCommand(final Environment environment, final Executor executor) {
        super(environment, executor);
        this.patternNames = new Vector();
        this.patternLength = new Vector();
    }

    @Override
    public boolean match(final ExecutorCharacterSequence chars) {
        // An index of -1 marks a sequence with no non-whitespace character, which never matches.
        final int pos = Util.firstNotWhiteSpace(chars).getIndex();
        if (pos == -1) {
            return false;
        }
        for (int i = 0; i < patternNames.size(); i++) {
            final Integer minLength = (Integer) patternLength.get(i);
            // Each keyword is tested against the text from the first non-whitespace position,
            // using that keyword's own minimum length.
            if (Util.startsWithPrefix(chars.subCharacterSequence(pos),
                    patternNames.get(i).toString(), minLength.intValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean execute(final String thisCommand, final ExecutionFrame frame,
            final CommandTiming commandTiming)
            throws SyntaxError, SQLException, IOException {
        return true;
    }

    public void addPattern(final String pattern, final int length) {
        // Stored upper-cased, and a duplicate pattern is simply kept as another entry.
        this.patternNames.addElement(pattern.toUpperCase());
        this.patternLength.addElement(new Integer(length));
    }

    @Override
    public boolean needsOpenConnection() {
        return false;
    }

}
