package com.fenrovik.common;

/** A prompt whose text is null */
public class NullPrompt extends Prompt {

    public NullPrompt() {
        super();
    }
    
    /**
     * Returns null, which string concatenation renders as "null".
     */
    public synchronized String toString() {
        return null;
    }
    
}
