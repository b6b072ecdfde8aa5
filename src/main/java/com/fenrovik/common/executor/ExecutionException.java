package com.fenrovik.common.executor;

/**
 * Exception which contains the execution stack at which it occurred.
 *
 *
 */
public class ExecutionException extends Exception {

    final ExecutionStack stack;

    final String errorMsg;

    /**
     * @param stack
     * @param errorMsg
     */
    public ExecutionException(ExecutionStack stack, String errorMsg) {
        super(errorMsg);
        // The stack is cloned so later pushes and pops do not alter the recorded state; stack must
        // not be null.
        this.stack = (ExecutionStack) stack.clone();
        this.errorMsg = errorMsg;
    }

}
