/*
 * Callbacks an executor reports its progress to, each receiving an ExecutorEvent. ProcessWatcher
 * acts only on the line start and finish pair and leaves the other callbacks empty.
 */
package com.fenrovik.common.executor;

public interface ExecutorListener {
	public void batchOpened(ExecutorEvent evt);
	public void batchClosed(ExecutorEvent evt);
	public void frameOpened(ExecutorEvent evt);
	public void frameClose(ExecutorEvent evt);
	public void sqlException(ExecutorEvent evt);
	public void ioException(ExecutorEvent evt);
	
	public void syntaxError(ExecutorEvent evt);
	public void runtimeException(ExecutorEvent evt);
	public void comment(ExecutorEvent evt);
	
	public void executeCommandStarted(ExecutorEvent evt);
	
	public void executeCommandFinished(ExecutorEvent evt);
	
	/**
	 * Each call is expected to be matched by an executeLineFinished call for the same line,
	 * because ProcessWatcher waits for that pairing.
	 */
	public void executeLineStarted(ExecutorEvent evt);
	
	
	public void executeLineFinished(ExecutorEvent evt);
	
	public void executionStateChanged(ExecutorEvent evt);
	
	public void preResultSetPrinting(ExecutorEvent evt);

	public void postResultSetPrinting(ExecutorEvent evt);

}
