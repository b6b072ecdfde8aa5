/*
 * Stack of execution frames. getMessage lists each frame name from bottom to top, one per line,
 * and copy clones every frame so each copied frame links to the copied frame below it.
 */
package com.fenrovik.common.executor;

import java.util.Stack;

public class ExecutionStack extends Stack{

    public String getMessage() {
        String message = "";
        for(int i=0;i<size();i++){
            ExecutionFrame f = (ExecutionFrame) get(i);
            message += f.toString() + "\n";

        }
        return message;
    }

    public ExecutionFrame peekEF() {
        return (ExecutionFrame) super.peek();
    }

    /**
     * The bottom frame of the copy gets a null parent, whatever parent the original had.
     */
    public ExecutionStack copy() {
        ExecutionStack copy = new ExecutionStack();
        ExecutionFrame parentFrame = null;
        for(int i=0;i<size();i++){
            ExecutionFrame f = (ExecutionFrame) get(i);
            f = f.clone(parentFrame);
            copy.push(f);
            parentFrame = f;
        }
        return copy;
    }
}
