/*
 * Holds a prompt's current type, a counter starting at 1 and a default type, all guarded by the
 * object's monitor. setType wakes every thread waiting on the prompt. reset goes back to the
 * default type, which is zero (PROMPT_BASE) until setDefault is called. Subclasses supply the text
 * through toString.
 */
package com.fenrovik.common;

public abstract class Prompt {
	
	public static final int PROMPT_BASE = 0;
	public static final int PROMPT_BUSY = 1;
	public static final int PROMPT_DOC = 2;
	public static final int PROMPT_SQL = 3;

	
	protected int type = PROMPT_BASE;
	protected int status = 1;
	protected int defaultType;

	public abstract String toString();
	
	public synchronized void setType(int t)
	{		
		type = t;
		notifyAll();
	}
	
	public synchronized void incStatus() {
		status++;
	}
	
	public synchronized void incStatus(int i) {
		status += i;
	}
	
	public synchronized void delStatus() {
		status = 1;
	}
	
	public synchronized void setDefault(int defaulttype) {
		this.defaultType = defaulttype;
	}
	
	public synchronized void reset() {
		setType(defaultType);
	}
	
	public synchronized void setPromptText(int promptId, String promptText) {
	}
	
	public synchronized int getType() {
		return type;
	}
}
