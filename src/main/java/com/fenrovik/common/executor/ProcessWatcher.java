/*
 * A listener that counts lines which have started but not finished, so that join can block until
 * every one of them has finished. Its line callbacks and join synchronize on this object, and
 * notifyAll wakes join once the list empties.
 */
package com.fenrovik.common.executor;

import java.util.LinkedList;
import java.util.List;

public class ProcessWatcher implements ExecutorListener {
	
	/**
	 * Debug output is on when either system property is set, whatever its value.
	 */
	static final boolean DEBUG = (System.getProperty("com.fenrovik.debug.all") != null) ||
									(System.getProperty("com.fenrovik.exaplus.debug.processWatcher") != null);
	
	public void batchClosed(ExecutorEvent evt) {
	}

	public void batchOpened(ExecutorEvent evt) {
	}

	public void comment(ExecutorEvent evt) {
	}

	public void executeCommandFinished(ExecutorEvent evt) {
	}

	public void executeCommandStarted(ExecutorEvent evt) {
	}

	public void frameClose(ExecutorEvent evt) {
	}

	public void frameOpened(ExecutorEvent evt) {
	}

	public void ioException(ExecutorEvent evt) {
	}

	public void runtimeException(ExecutorEvent evt) {
	}

	public void sqlException(ExecutorEvent evt) {
	}

	public void syntaxError(ExecutorEvent evt) {
	}

	public void executionStateChanged(ExecutorEvent evt) {
	}
	
	public void preResultSetPrinting(ExecutorEvent evt) {
	}

	public void postResultSetPrinting(ExecutorEvent evt) {
	}

	/**
	 * Holds the lines still running; remove takes out one equal entry, so identical lines are
	 * counted separately.
	 */
	List lines = new LinkedList();
	
	int linesPos = 0;

	public synchronized void executeLineFinished(ExecutorEvent evt) {
		lines.remove(evt.getLine());
		if (lines.isEmpty())
			notifyAll();
	}

	public synchronized void executeLineStarted(ExecutorEvent evt) {
		lines.add(evt.getLine());
	}
	
	public void join() {
		if (DEBUG)
			System.out.println(">>>Join<<<");
		synchronized(this){
			while (!lines.isEmpty()) {
				try {
					// An interrupt is printed and the loop waits again, so join returns only when
					// the list is empty.
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (DEBUG)
			System.out.println(">>>Finished<<<");
	}

}
