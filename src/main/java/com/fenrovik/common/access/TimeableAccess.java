package com.fenrovik.common.access;

/**
 * Access class that is responsible for handling timing information.
 */
public interface TimeableAccess extends SimpleAccess {
    /**
     * Same timing pair that DBAccess declares.
     */
    boolean isTiming();

    void setTiming(boolean timing);
}
