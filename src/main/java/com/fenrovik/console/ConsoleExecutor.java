/*
 * Runs the console program's commands on top of GeneralExecutor and adds the transfer command. A
 * listener prints SQL, I/O, syntax and runtime errors through the executor's output; every other
 * event it receives is ignored. A one-permit semaphore lets only one command hold the
 * serialization token at a time. Acquiring it blocks, ignores interrupts and always succeeds, and
 * each acquire must be paired with a release. processExit only raises the stop flag; it does not
 * end the process.
 */
package com.fenrovik.console;

import com.fenrovik.common.Output;
import com.fenrovik.common.commands.TransferCommand;
import com.fenrovik.common.executor.ExecutorEvent;
import com.fenrovik.common.executor.ExecutorListener;
import com.fenrovik.common.executor.GeneralExecutor;

import java.io.IOException;
import java.util.concurrent.Semaphore;

/**
 * The executor of the console program: one command at a time, every error printed through the
 * output.
 */
public class ConsoleExecutor extends GeneralExecutor {

    /**
     * One permit means one holder at a time; a release without a prior acquire would add a second
     * permit and let two commands run together.
     */
    final Semaphore serializationToken = new Semaphore(1);

    public ConsoleExecutor(String[] args) {
        super(args);
        addCommand(new TransferCommand(getEnvironment(), this));
        // The four error callbacks share printException; the remaining callbacks do nothing.
        addExecutorListener(new ExecutorListener() {
            public void batchOpened(ExecutorEvent evt) {
            }

            public void batchClosed(ExecutorEvent evt) {
            }

            public void frameOpened(ExecutorEvent evt) {
            }

            public void frameClose(ExecutorEvent evt) {
            }

            public void sqlException(ExecutorEvent evt) {
                printException(evt);
            }

            public void ioException(ExecutorEvent evt) {
                printException(evt);
            }

            public void syntaxError(ExecutorEvent evt) {
                printException(evt);
            }

            public void runtimeException(ExecutorEvent evt) {
                printException(evt);
            }

            public void comment(ExecutorEvent evt) {
            }

            public void executeCommandStarted(ExecutorEvent evt) {
            }

            public void executeCommandFinished(ExecutorEvent evt) {
            }

            public void executeLineStarted(ExecutorEvent evt) {
            }

            public void executeLineFinished(ExecutorEvent evt) {
            }

            public void executionStateChanged(ExecutorEvent evt) {
            }

            public void preResultSetPrinting(ExecutorEvent evt) {
            }

            public void postResultSetPrinting(ExecutorEvent evt) {
            }
        });
    }

    /**
     * If writing the error itself fails, the IOException is printed as a stack trace to standard
     * error instead of being thrown back into the event dispatch.
     */
    void printException(ExecutorEvent evt) {
        try {
            getOutput().print(Output.ERROR, evt.getException());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until the permit is free and then reports true. The thread test overrides this to
     * return false, and execute then leaves the line unrun.
     */
    protected boolean aquireSerializationToken() {
        serializationToken.acquireUninterruptibly();
        return true;
    }

    protected void releaseSerializationTarget() {
        serializationToken.release();
    }

    public void processExit() {
        setStopProcessing(true);
    }

    /**
     * Meta files use the encoding configured in the environment for them, not the console
     * encoding.
     */
    public String getEncoding() {
        return getEnvironment().getEncodingConfiguration().getMetaFileEncoding();
    }
}
