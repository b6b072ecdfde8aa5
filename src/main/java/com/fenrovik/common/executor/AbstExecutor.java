/*
 * Shared base for executors. It stores the output, input, access wrapper, special characters and
 * variables behind the Executor getters and setters. Execution itself is left to subclasses, since
 * the interface's execute methods are not implemented here. The environment is held only through a
 * weak reference, so getEnvironment yields null before setEnvironment is called and once the
 * environment is no longer strongly reachable elsewhere.
 */
package com.fenrovik.common.executor;

import com.fenrovik.common.Environment;
import com.fenrovik.common.Input;
import com.fenrovik.common.Output;
import com.fenrovik.common.SpecialChars;
import com.fenrovik.common.access.SimpleAccess;

import java.lang.ref.WeakReference;

public abstract class AbstExecutor implements Executor {

    /**
     * Default set, used until setSpecialChars replaces it.
     */
    protected SpecialChars specialChars = new SpecialChars();

    /**
     * Created during field initialisation and given this executor, so at that moment no subclass
     * fields are initialised yet.
     */
    ExecutorVariables executorVariables = new ExecutorVariables(this);
    Output output;
    Input input;
    /**
     * Weak reference: the executor alone does not keep the environment alive.
     */
    private WeakReference<Environment> environment;
    protected SimpleAccess access;

    /**
     * Constructor
     */
    public AbstExecutor() {
        super();
    }

    /* (non-Javadoc)
     * @see com.fenrovik.common.executor.Executor#setOutput(com.fenrovik.common.Output)
     */
    public void setOutput(Output out) {
        output = out;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrovik.common.executor.Executor#setEnvironment(com.fenrovik.common
     * .Environment)
     */
    public void setEnvironment(Environment env) {
        // Each call replaces the previous reference; passing null yields a reference whose get
        // returns null.
        environment = new WeakReference<Environment>(env);
    }


    /*
     * (non-Javadoc)
     *
     * @see com.fenrovik.common.executor.Executor#getEnvironment()
     */
    public Environment getEnvironment() {
        // Covers the case where setEnvironment was never called; a collected environment also
        // comes back as null from get.
        if (environment != null)
            return environment.get();
        else
            return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrovik.common.executor.Executor#getAccess()
     */
    public SimpleAccess getAccess() {
        return access;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrovik.common.executor.Executor#setAccess(com.fenrovik.common.access
     * .SimpleAccess)
     */
    public void setAccess(SimpleAccess access) {
        this.access = access;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrovik.common.executor.Executor#getInput()
     */
    public Input getInput() {
        return input;
    }

    public Output getOutput() {
        return output;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrovik.common.executor.Executor#setInput(com.fenrovik.common.Input)
     */
    public void setInput(Input input) {
        this.input = input;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrovik.common.executor.Executor#getSpecialChars()
     */
    public SpecialChars getSpecialChars() {
        return specialChars;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.fenrovik.common.executor.Executor#setSpecialChars(com.fenrovik.common
     * .SpecialChars)
     */
    public void setSpecialChars(SpecialChars specialChars) {
        this.specialChars = specialChars;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fenrovik.common.executor.Executor#getVars()
     */
    public ExecutorVariables getVars() {
        return executorVariables;
    }

}
