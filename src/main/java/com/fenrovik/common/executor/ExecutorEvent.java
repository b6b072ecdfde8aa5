package com.fenrovik.common.executor;

/**
 * Event passed to ExecutorListener; each constructor fills only its own fields and leaves the
 * others null.
 */
public class ExecutorEvent {
	final Executor source;
	final ExecutionFrame frame;
	final Exception exception;
	final String command;
	final String line;
	final CommandTiming commandTiming;
	final boolean executionState;
	final Long rows;
	final Long rowsShown;
	
	
	/**
	 * @param source
	 */
	public ExecutorEvent(Executor source, ExecutionFrame frame, Long rows, Long rowsShown) {
		super();
		this.source = source;
		this.frame = frame;
		exception = null;
		command = null;
		line = null;
		commandTiming = null;
		// Captures the executor state when the event is created, so source must be non-null; later
		// state changes do not alter the event.
		executionState = source.isExecuting();
		this.rows = rows;
		this.rowsShown = rowsShown;
	}
		
	/**
	 * @param source
	 * @param exception
	 * @param command
	 * @param commandTiming
	 */
	public ExecutorEvent(Executor source, ExecutionFrame frame, Exception exception, String command,
			CommandTiming commandTiming) {
		// Used for command events with timing; line and row counts stay null.
		this.source = source;
		this.frame = frame;
		this.exception = exception;
		this.command = command;
		this.line = null;
		this.commandTiming = commandTiming;
		executionState = source.isExecuting();
		rows = null;
		rowsShown = null;
	}

	/**
	 * @param source
	 * @param exception
	 * @param command
	 * @param line
	 */
	public ExecutorEvent(Executor source, ExecutionFrame frame, Exception exception, String command, String line) {
		this.source = source;
		this.frame = frame;
		this.exception = exception;
		this.command = command;
		this.line = line;
		this.commandTiming = null;
		executionState = source.isExecuting();
		rows = null;
		rowsShown = null;
	}

	/**
	 * @return Returns the command.
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * @return Returns the exception.
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * @return Returns the frame.
	 */
	public ExecutionFrame getFrame() {
		return frame;
	}

	/**
	 * @return Returns the source.
	 */
	public Executor getSource() {
		return source;
	}

	/**
	 * @return Returns the comment
	 */
	public String getComment() {
		// Returns the command field; there is no separate comment field.
		return this.command;
	}

	public String getLine() {
		return this.line;
	}

	/**
	 * @return Returns the commandTiming.
	 */
	public CommandTiming getCommandTiming() {
		return commandTiming;
	}

	public Long getRows() {
		return rows;
	}
	
	public Long getRowsShown() {
		return rowsShown;
	}

}
