package com.fenrovik.common;

import java.io.IOException;

/**
 * Source of user answers. InputActivityWatcher wraps an implementation to record whether any
 * prompt was shown.
 */
public interface Input {
    /**
     * Prompts with the given prompt and returns the input.
     * 
     * @param prompt - the prompt to display
     * @param secret - whether the input is secret
     * @return the string the user entered
     * @throws IOException
     */
    String promptForAnswer(String prompt, boolean secret) throws IOException;

    /**
     * Prompts with the given prompt and an optional defaultValue and returns the input.
     * 
     * @param prompt - the prompt to display before the defaultValue
     * @param defaultValue - optional, pass 'null' for no default value
     * @param secret - whether the input is secret
     * @return the string the user entered
     * @throws IOException
     */
    String promptForAnswer(String prompt, String defaultValue, boolean secret) throws IOException;
}
