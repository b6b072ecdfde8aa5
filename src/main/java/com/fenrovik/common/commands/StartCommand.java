/*
 * Recognizes and runs the script-start command, written either with a leading '@' or with the word
 * START. match() looks only at the first non-blank characters of the raw input. execute() hands
 * the full command text to a StartCommandParser, then passes the parsed file name, parameters and
 * double-'@' flag to the executor. The executor runs the file in its current encoding. The command
 * needs no open connection and may appear in batches.
 */
package com.fenrovik.common.commands;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.commands.parser.start.StartCommandParser;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.Executor;
import com.fenrovik.common.executor.ExecutorCharacterSequence;

import java.io.IOException;
import java.sql.SQLException;

/**
 * A command that executes a script <b>@script [ PARAMETERS[$1[,$2[...]]] ] </b>. This command is also accepted in the form
 * START &lt;FILENAME&gt;.
 */

public class StartCommand extends AbstractCommand {

    public StartCommand(Environment environment, Executor executor) {
        super(environment, executor, false, false);
    }

    /**
     * Returns true when the first non-blank character is '@', or when the five characters there
     * equal "start" in any case. Only the prefix is tested, so "STARTUP" also matches. Blank or
     * empty input returns false.
     */
    private boolean startCommandStart(ExecutorCharacterSequence cs) {
        int index = Util.firstNotWhiteSpace(cs).getIndex();

        // An index of -1 means the sequence holds only white space.
        if (index == -1) {
            return false;
        }

        // Guards the array read below when the index lies at or past the used length of the
        // buffer.
        if (cs.count <= index) {
            return false;
        }

        if (cs.value[index] == '@') {
            return true;
        }

        // Five characters must remain after the index; otherwise substring would read past the
        // used length.
        if (cs.count < index + 5) {
            return false;
        }

        return cs.substring(index, 5).equalsIgnoreCase("start");
    }

    @Override
    public boolean match(ExecutorCharacterSequence cs) {
        return startCommandStart(cs);
    }

    @Override
    public boolean execute(String combined, ExecutionFrame frame, CommandTiming commandTiming) throws SyntaxError, SQLException, IOException {
        // The parser works on the combined command text, not on the character sequence that
        // match() inspected.
        StartCommandParser parser = new StartCommandParser(executor.getEnvironment(), combined);

        // parseCommand must run before the getters below, which return what it extracted.
        parser.parseCommand();

        executor.executeFile(parser.getFilename(), parser.getParameters(), parser.isDoubleAt(), executor.getEncoding(), false);

        return true;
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
