package com.fenrovik.common.commands;

import com.fenrovik.common.executor.ExecutorCharacterSequence;

/**
 * Commands implementing this interface are not terminated by a semicolon.
 */
public interface NonSemicolonTerminatedCommand extends Command {

    /**
     * Tests if the statement part is complete, since this command does not need a terminating
     * character. It needs to have it special completion check
     * @param chars
     *            passed statements so far
     * @param thisLine
     *            this is the unchecked line, in some cases additional line content is required
     * @return true if the chars is a complete definition of this command, for example ends with a
     *         '/'
     */
    public abstract boolean isComplete(ExecutorCharacterSequence chars, String thisLine);

    /**
     * Each implementation supplies its own prompt suffix; PLSQLCommand returns an empty string.
     */
    public String getPromptSufix();

}
