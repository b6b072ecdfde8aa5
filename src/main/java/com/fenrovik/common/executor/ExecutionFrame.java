/*
 * One level in the nesting of executed scripts, holding its title, parameters, parent frame and
 * optional source URLs. URL lookups fall back through parent frames: getRef walks up until some
 * frame has a ref, and getPath prefers the frame's own path, then that inherited ref.
 * clone(parent) copies only the constructor state under a new parent. clone() also carries over
 * context info, line number, command execution and line index.
 */
package com.fenrovik.common.executor;

import com.fenrovik.common.commands.CommandExecution;

import java.net.URL;

/**
 * State of a specific execution environment for tracking the call stack of
 * "start" commands.
 * 
 * 
 */
public class ExecutionFrame {

    final ExecutionFrame parentFrame;

    String[] parameters;

    /**
     * A null ref means the value is inherited from the nearest ancestor that has one.
     */
    final URL ref;

    /**
     * Base for relative includes when it differs from ref.
     */
    final URL path;
    
    final String name;

    protected int linenum = 0;
    
    CommandExecution commandExecution;

    private Object contextInfo;
    
    public int lineIndex;

    /**
     * Constructor for a frame, which sets as execution base a different path
     * than the SQL input Path (used for relative includes)
     * 
     * @param title
     * @param parentFrame
     * @param parameters
     * @param ref
     * @param path
     */
    public ExecutionFrame(String title, ExecutionFrame parentFrame, String[] parameters,
            URL ref, URL path) {
        super();
        this.name = title;
        this.parentFrame = parentFrame;
        this.parameters = parameters;
        this.ref = ref;
        this.path = path;
    }

    /**
     * @param title
     * @param parentFrame
     * @param parameters
     */
    public ExecutionFrame(String title, ExecutionFrame parentFrame, String[] parameters) {
        super();
        this.name = title;
        this.parentFrame = parentFrame;
        this.parameters = parameters;
        ref = null;
        path = null;
    }

    /**
     * @param title
     * @param parameters
     */
    public ExecutionFrame(String title, String[] parameters) {
        super();
        this.name = title;
        this.parentFrame = null;
        this.parameters = parameters;
        ref = null;
        path = null;
    }

    /**
     * @return Returns the ref.
     */
    public URL getRef() {
        // Recursive: returns the first non-null ref found walking toward the root, or null if no
        // frame up to the root has one.
        if (ref != null)
            return ref;
        if (parentFrame == null)
            return null;
        else
            return parentFrame.getRef();
    }

    /**
     * @return Returns the parameters.
     */
    public String[] getParameters() {
        return parameters;
    }

    /**
     * @return Returns the parentFrame.
     */
    public ExecutionFrame getParentFrame() {
        return parentFrame;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return name;
    }

    /**
     * Grows the array to at least idx+1 and keeps existing entries; for example, ["a"] with idx 2
     * becomes ["a", null, "x"]. An index within range overwrites that slot in a copy.
     */
    public void addParameter(int idx, String parameter) {
        if (parameters == null)
            parameters = new String[0];
        // Always a new array, so an array previously returned by getParameters is not modified.
        String[] np = new String[Math.max(idx + 1, this.parameters.length)];
        if (parameters.length > 0)
            System.arraycopy(parameters, 0, np, 0, parameters.length);
        np[idx] = parameter;
        parameters = np;
    }

    public ExecutionFrame clone(ExecutionFrame parent) {
        // The parameters array is shared with the new frame, and context info, line number,
        // command execution and line index start at their defaults.
        return new ExecutionFrame(name, parent, parameters, ref, path);
    }

    public int getLinenum() {
        return linenum;
    }

    /**
     * Assigns a new empty array; the previous array object is left as it was.
     */
    public void clear() {
        parameters = new String[0];
    }

    public void setCommandExecution(CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
    }

    public CommandExecution getCommandExecution() {
        return commandExecution;
    }

    public URL getPath() {
        if(path!=null)
            return path;
        // Falls back to the inherited ref when no own path was given.
        return getRef();
    }

    public String getName() {
        return name;
    }

    public Object getContextInfo() {
        return contextInfo;
    }

    public void setContextInfo(Object info) {
        contextInfo = info;
    }

    public ExecutionFrame clone() {
        // Keeps the same parent frame and shares the parameters array.
        ExecutionFrame f = new ExecutionFrame(name, parentFrame, parameters, ref, path);
        f.contextInfo = contextInfo;
        f.linenum = linenum;
        f.commandExecution = commandExecution;
    	f.lineIndex = lineIndex;
        return f;
    }


}
