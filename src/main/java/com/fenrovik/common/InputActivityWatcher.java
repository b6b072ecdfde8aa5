package com.fenrovik.common;

import java.io.IOException;

/** Wraps an Input and records whether the user has been prompted through it. */
public class InputActivityWatcher implements Input {

    final Input input;
    /**
     * Only ever changes from false to true; nothing resets it.
     */
    boolean active = false;

    public InputActivityWatcher(Input io) {
        this.input = io;
    }

    @Override
    public String promptForAnswer(String prompt, boolean secret) throws IOException {
        // Set before delegating, so the prompt counts as shown even if the wrapped input throws.
        this.active = true;
        return input.promptForAnswer(prompt, secret);
    }

    @Override
    public String promptForAnswer(String prompt, String defaultValue, boolean secret) throws IOException {
        this.active = true;
        return input.promptForAnswer(prompt, defaultValue, secret);
    }
    
    /** 
     * @return true, if prompt have been shown at some point of time since creation of this object */
    public boolean wasActive() {
        return active;
    }
    
}
