/*
 * Callbacks announcing that processes have started and have stopped.
 */
package com.fenrovik.common;

public interface ProcessesListener
{

    public abstract void processesStarted();

    public abstract void processesStopped();
}
