/*
 * Turns text lines, whether passed one at a time to execute or read from a reader, URL or file,
 * into commands and runs them while reporting progress to registered listeners. Each line is
 * appended to a shared multi-line buffer, and a scanner state carried across lines decides when a
 * statement is complete. Block-style commands are completed by their own rules rather than by a
 * semicolon. A finished statement goes to the first matching simple command, or else to the
 * default SQL command. Nested scripts run in frames pushed on an execution stack. Top-level
 * commands may run on a daemon worker thread, guarded by a serialization token that subclasses
 * provide.
 */
package com.fenrovik.common.executor;

import com.fenrovik.common.Environment;
import com.fenrovik.common.Output;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.access.CommitOnExitException;
import com.fenrovik.common.access.SQLAccess;
import com.fenrovik.common.access.SimpleAccess;
import com.fenrovik.common.commands.BatchCommand;
import com.fenrovik.common.commands.Command;
import com.fenrovik.common.commands.CommandExecution;
import com.fenrovik.common.commands.DefineCommand;
import com.fenrovik.common.commands.DisconnectCommand;
import com.fenrovik.common.commands.IgnoredCommand;
import com.fenrovik.common.commands.NonSemicolonTerminatedCommand;
import com.fenrovik.common.commands.PLSQLCommand;
import com.fenrovik.common.commands.SQLCommand;
import com.fenrovik.common.commands.ShutDownCommand;
import com.fenrovik.common.commands.StartCommand;
import com.fenrovik.common.commands.UndefineCommand;
import com.fenrovik.common.multilang.I18nHandler;
import com.fenrovik.jdbc.EXAResultSet;
import com.fenrovik.jdbc.EXAStatement;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.sql.BatchUpdateException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Subclasses must implement acquiring and releasing the serialization token that keeps top-level
 * commands from overlapping.
 */
public abstract class GeneralExecutor extends AbstExecutor implements Executor {

	/**
	 * Bufferd lines in the order that the have been fired as beginLine
	 */
	List lines = new LinkedList();
	/**
	 * True when either system property is set, whatever its value; it only enables console tracing
	 * of threaded execution.
	 */
	public static final boolean DEBUG = (System.getProperty("com.fenrovik.debug.all") != null)
			|| (System.getProperty("com.fenrovik.exaplus.debug.executor") != null);
	/**
	 * Maximum number of command lines echoed by echoCommand; 0 or anything below -1 turns echo
	 * off, and -1 echoes every line because the loop's line counter starts at 0 and never equals
	 * -1.
	 */
	protected int echoLen = 1;
	/**
	 * Set while a block-style command is collecting lines so that the prompt shows that command's
	 * suffix; reset to null by clean.
	 */
	String promptOverride = null;
	boolean timing = false;
	/**
	 * Null outside batch mode; between batchBegin and batchEnd it collects the SQL text that
	 * handleSQL would otherwise have run at once.
	 */
	List<String> batch = null;

	/**
	 * Tried in insertion order against the variable-expanded statement, and the first match
	 * handles it, so registration order in addCommands decides ties.
	 */
	protected List<Command> simpleCommands = new ArrayList<Command>();
	/**
	 * Checked against the whole buffer on every appended line, before any semicolon scanning,
	 * because these commands do not end at a semicolon.
	 */
	protected List<NonSemicolonTerminatedCommand> complicatedCommands = new ArrayList<NonSemicolonTerminatedCommand>();
	private SQLCommand defaultCommand = null;

	final URL mainRef = null;

	/**
	 * The bottom frame is the root frame pushed by the constructor; script frames are pushed above
	 * it and popped when their stream ends.
	 */
	protected ExecutionStack stack = new ExecutionStack();

	/**
	 * Holds the lines of the command still being entered, each followed by "\n"; it is shared by
	 * all frames and emptied by clean.
	 */
	FastStringBuffer multilineBuffer = new FastStringBuffer();
	int state = 0;
	/**
	 * True from the first line or frame start until no line is pending and only the root frame
	 * remains; transitions are announced through fireExecutionStateChanged.
	 */
	private boolean executing = false;
	private boolean stopProcessingOnSystemExit = true;
	/**
	 * Once set, new lines are finished without being processed and stream reading stops;
	 * checkForExecutionFinished clears it again when execution goes idle.
	 */
	private boolean stopProcessing = false;
	/**
	 * Registered as a JVM shutdown hook so that a VM exit stops further lines from being
	 * processed, unless setStopProcessingOnSystemExit(false) was called.
	 */
	Thread shutdownThread = new Thread() {
		public void run() {

			if (stopProcessingOnSystemExit) {
				// Is being called on System.exit or natural shutdown of the VM
				stopProcessing = true;
			}
		}
	};

	protected void addCommand(Command cmd) {
		simpleCommands.add(cmd);
	}

	/**
	 * The root frame is pushed before the commands are built, so the stack is never empty; the
	 * shutdown hook registered here is removed again by dispose.
	 */
	public GeneralExecutor(String[] args) {
		stack.push(new ExecutionFrame("EXAplus", args));
		addCommands();
		Runtime.getRuntime().addShutdownHook(shutdownThread);
	}

	public void setStopProcessingOnSystemExit(boolean stopProcessingOnSystemExit) {
		this.stopProcessingOnSystemExit = stopProcessingOnSystemExit;
	}

	/**
	 * @param timing
	 *            The timing to set.
	 */
	public void setTiming(boolean timing) {
		this.timing = timing;
	}

	public boolean isTiming() {
		return timing;
	}

	public void setAccess(SimpleAccess access) {
		super.setAccess(access);
	}

	/**
	 * PL/SQL-style blocks go to the multi-line list; DefineCommand is registered before the
	 * others, so it gets the first chance at matching.
	 */
	private void addCommands() {
		Environment env = getEnvironment();
		complicatedCommands.add(new PLSQLCommand(env, this));
		addCommand(new DefineCommand(env, this));
		// The SQL command is not in the simple list; it is only used through
		// getDefaultMatchCommand when nothing else matches.
		setDefaultCommand(new SQLCommand(env, this));
		addCommand(new BatchCommand(env, this));
		addCommand(new UndefineCommand(env, this));
		addCommand(new StartCommand(env, this));
		addCommand(new ShutDownCommand(env, this));
		addCommand(new DisconnectCommand(env, this));
		IgnoredCommand password = new IgnoredCommand(env, this);
		password.addPattern("password", 4);
		addCommand(password);
	}

	protected void setDefaultCommand(SQLCommand defaultCommand) {
		this.defaultCommand = defaultCommand;
	}

	/**
	 * With wait set, a ProcessWatcher is registered as a listener before the line starts and is
	 * joined afterwards, so the call blocks until that watcher releases it; the watcher is then
	 * removed.
	 */
	public synchronized void execute(String cmd, boolean wait) {
		ProcessWatcher watcher = null;
		if (wait) {
			watcher = new ProcessWatcher();
			addExecutorListener(watcher);
		}
		// Adds the line to the pending list and may flip the executor to executing before any
		// processing happens.
		fireExecuteLineStarted(stack.peekEF(), cmd);
		executeIntern(cmd, -1);
		if (wait) {
			watcher.join();
			removeExecutorListener(watcher);
		}
	}

	/**
	 * The catch blocks report the failure against the current frame, then always reset the buffer
	 * and finish the line in a finally, so a listener throwing during reporting cannot leave the
	 * line pending.
	 */
	protected void executeIntern(String cmd, int lineNumber) {
		ExecutionFrame frame = stack.peekEF();
		try {
			frame.lineIndex = lineNumber;
			executeIntern(cmd, frame);
		} catch (SyntaxError err) {
			try {
				fireException(err, frame, cmd, null);
			} finally {
				clean(frame);
				fireExecuteLineFinished(frame, cmd);
			}
		} catch (SQLException err) {
			try {
				fireException(err, frame, cmd, null);
			} finally {
				clean(frame);
				fireExecuteLineFinished(frame, cmd);
			}
		} catch (IOException err) {
			try {
				fireException(err, frame, cmd, null);
			} finally {
				clean(frame);
				fireExecuteLineFinished(frame, cmd);
			}
		} catch (RuntimeException err) {
			try {
				fireException(err, frame, cmd, null);
			} finally {
				clean(frame);
				fireExecuteLineFinished(frame, cmd);
			}
		}
	}

	/**
	 * An override wins; with no buffered lines the plain prompt is shown; otherwise the line count
	 * plus a state marker, e.g. two buffered lines inside a string opened with a single quote give
	 * "2 '  > ".
	 */
	public String getPrompt() {
		ExecutionFrame frame = stack.peekEF();
		if (promptOverride != null)
			return promptOverride;
		if (frame.linenum == 0)
			return "SQL  > ";
		switch (state) {
		case 0:
			return "" + frame.linenum + "    > ";
		case 1:
			return "" + frame.linenum + " /* > ";
		case 3:
			return "" + frame.linenum + " '  > ";
		case 4:
			return "" + frame.linenum + " \"  > ";
		default:
			return "" + frame.linenum + "> ";
		}
	}

	/**
	 * org is the raw buffered text, variableExpandet is what the command executes, and original is
	 * the single input line whose finish event ends this run.
	 */
	private void executeCommand(final Command cmd, final String org, final String variableExpandet,
			final ExecutionFrame frame, final String original) {
		// Frames with a parent belong to a running script and already hold the token from the
		// top-level command that started them, so only top-level commands acquire it here.
		final boolean subExecutionCommand = frame.getParentFrame() != null;
		if (!subExecutionCommand) {
			// If the token cannot be acquired, the line is finished without running the command,
			// so the pending-line bookkeeping still balances.
			if (!aquireSerializationToken()) {
				fireExecuteLineFinished(frame, original);
				return;
			}
		}

		// The execution is stored on the frame before starting so that interupt can reach it
		// through the stack while it runs.
		final CommandTiming commandTiming = new CommandTiming();
		CommandExecution cmdEx = cmd.getCommandExecution(variableExpandet, frame, commandTiming);
		frame.setCommandExecution(cmdEx);
		fireExecuteCommandStarted(frame, org, commandTiming);
		Thread thread = new Thread() {
			{
				// A daemon worker does not keep the VM alive if a long command is still running at
				// exit.
				setDaemon(true);
			}

			public void run() {
				try {
					frame.getCommandExecution().execute();
					// Only when run on the caller: a started worker leaves the buffer alone, since the
					// caller has already cleaned it and the next lines may be in it by now.
					if (!isAlive())
						clean(frame);
				} catch (SyntaxError err) {
					fireException(err, frame, variableExpandet, commandTiming);
				} catch (SQLException err) {
					fireException(err, frame, variableExpandet, commandTiming);
				} catch (IOException err) {
					fireException(err, frame, variableExpandet, commandTiming);
				} catch (RuntimeException err) {
					fireException(err, frame, variableExpandet, commandTiming);
				} finally {
					// The finally always stops timing, prints it, sends both finish events and
					// releases the token it took, even when the command failed.
					commandTiming.stop();
					showTiming(commandTiming);
					fireExecuteCommandFinished(frame, org, commandTiming);
					fireExecuteLineFinished(frame, original);
					if (!subExecutionCommand)
						releaseSerializationTarget();
				}
			}
		};
		// Running the thread object's run directly keeps nested and non-threadable commands
		// synchronous, which the surrounding script loop relies on; only top-level threadable
		// commands return to the caller before they finish.
		if (subExecutionCommand || !cmdEx.isThreadable()) {
			// sub commands and non threadable commands run in the calling thread
			thread.run();
		} else {
			if (DEBUG)
				System.out.println("Threading execute!");
			thread.start();
		}
	}

	/**
	 * Only timings that were given a name are printed; handleSQL and batchEnd name them only when
	 * isTiming is on. Output errors are swallowed so timing never masks the command result.
	 */
	protected void showTiming(CommandTiming commandTiming) {
		if (commandTiming.getName() == null)
			return;
		try {
			getOutput().printTimingElement(Output.NORMAL, commandTiming);
		} catch (IOException e) {
			// ignored
		}
	}

	protected abstract void releaseSerializationTarget();

	/**
	 * Atempts to aquire the serialization targed for this exeuction, the method
	 * might block until it cen be save guarantied no other execution might
	 * exist.
	 * 
	 * Returns true if the operation was successfull and the acquired
	 * serialization token will be releaset by releaseSerializationTarget();
	 * 
	 * @see releaseSerializationTarget
	 */
	protected abstract boolean aquireSerializationToken();

	/**
	 * Appends the line to the buffer and decides whether the command is now complete. Incomplete
	 * input just finishes the line and leaves the buffer for the next call. A complete command is
	 * dispatched and the buffer reset. Lines holding only comments are reported as comments.
	 * Errors are thrown for the caller to report.
	 */
	protected void executeIntern(String cmd, ExecutionFrame frame) throws SyntaxError, SQLException, IOException {
		// After an interrupt or shutdown, lines are still acknowledged as finished so pending-line
		// counting stays balanced.
		if (stopProcessing) {
			fireExecuteLineFinished(frame, cmd);

			return;
		}
		// Blank lines are ignored only when no command is open; inside an open command they are
		// buffered like any other line.
		if (multilineBuffer.length() == 0 && cmd.trim().length() == 0) {
			fireExecuteLineFinished(frame, cmd);
			return;
		}
		// Remembers where the new line starts, so semicolon scanning can resume from there instead
		// of rescanning earlier lines.
		int old = multilineBuffer.length();

		multilineBuffer.append(cmd);
		multilineBuffer.append("\n");
		frame.linenum++;

		// Each time, the whole buffer is matched again; a matching command either waits for more
		// lines, showing its own prompt, or runs the complete buffer.
		for (int i = 0; i < complicatedCommands.size(); i++) {
			NonSemicolonTerminatedCommand command = complicatedCommands.get(i);
			if (command.match(multilineBuffer.toCharacterSequence())) {
				promptOverride = frame.linenum + " " + command.getPromptSufix() + " > ";
				boolean finished = command.isComplete(multilineBuffer.toCharacterSequence(), cmd);
				if (!finished) {
					fireExecuteLineFinished(frame, cmd);
					return;
				}
				try {
					// Throwing here still runs the finally below, so a rejected block also empties
					// the buffer.
					if (isInsideBatch() && !command.allowedInBatch())
						throw new SyntaxError(I18nHandler.i18n.tr("Only sql allowed in batch mode."));
					ExecutorCharacterSequence variableExpanded = executorVariables.expandVariables(multilineBuffer
							.toCharacterSequence(), frame);
					// A closed connection is reported as a syntax error event rather than thrown,
					// and the line is finished explicitly because no command runs.
					if (command.needsOpenConnection() && (access == null || !access.isConnected())) {
						fireException(new SyntaxError(I18nHandler.i18n
								.tr("Operation needs open connection, "
										+ "but connection is closed.")), frame, variableExpanded.toString(), null);
						fireExecuteLineFinished(frame, cmd);
					} else
						executeCommand(command, multilineBuffer.toString(), variableExpanded.toString(), frame, cmd);
				} finally {
					// Runs after executeCommand returns, which for a started worker may be before
					// the command finishes; this is why the worker does not clean the buffer
					// itself.
					clean(frame);
				}
				return;
			}
		}
		// Index of the first non-blank character in the whole buffer; -1 means that, as far as the
		// scanner can tell, the buffer holds only whitespace or comments.
		Util.IndexOfResult fnw = Util.firstNotWhiteSpace(multilineBuffer.toCharacterSequence(), 0);
		Util.IndexOfResult iResult;
		// Continuing lines are scanned from where they start, using the state from the previous
		// line; a first line, or a buffer still inside state 1, is rescanned from its first
		// non-blank character in state 0.
		if (old != 0 && state != 1) {
			iResult = Util.indexOf_(multilineBuffer.toCharacterSequence().value, ';', old, multilineBuffer.length() - old,
					state);
		} else {
			if (fnw.getIndex() == -1) {
				iResult = fnw;
			} else {
				iResult = Util.indexOf_(multilineBuffer.toCharacterSequence().value, ';', fnw.getIndex(), multilineBuffer
						.length()
						- fnw.getIndex(), 0);
			}
		}
		int semicolon = iResult.getIndex();
		state = iResult.getState();
		// No statement text and no open quote or comment: the buffer is reported as a comment and
		// then discarded.
		if (fnw.getIndex() == -1 && state == 0) {
			fireComment(frame, multilineBuffer.toString(), new CommandTiming());
			clean(frame);
			fireExecuteLineFinished(frame, cmd);
			return;
		}

		// No terminating semicolon yet, so the buffered text waits for further lines.
		if (semicolon == -1) {
			fireExecuteLineFinished(frame, cmd);
			return;
		}

		// Looks at what follows the semicolon; any non-blank text there means a second statement
		// on the same line.
		Util.IndexOfResult comment = Util.firstNotWhiteSpace(multilineBuffer.toCharacterSequence().subCharacterSequence(
				semicolon + 1));
		if (comment.getIndex() != -1) {
            // The length subtracts the trailing newline that was appended, so for "SELECT 1;
            // SELECT 2;" the error quotes " SELECT 2;" shortened to at most 1000 characters.
            ExecutorCharacterSequence fullCommandText = multilineBuffer.toCharacterSequence();
            throw new SyntaxError(I18nHandler.i18n.tr(
					"EXAplus expects not more then one SQL statement "
					+ "in a line, but has found: {0}", Util.shortenOneLine(
							fullCommandText.subCharacterSequence(semicolon + 1, fullCommandText.count - (semicolon + 1) - "\n".length()), 1000)));
		} else {
			// A comment opened after the semicolon and left unclosed keeps the buffer open in
			// state 1 until that comment ends on a later line.
			if (comment.getState() == 1) {
				fireExecuteLineFinished(frame, cmd);
				state = 1;
				return;
			} else if (fnw.getIndex() == semicolon) {
				// A semicolon at the first non-blank position is an empty statement, which is
				// discarded without running anything.
				clean(frame);
				fireExecuteLineFinished(frame, cmd);
				return;
			}
		}
		// Trims whitespace before the semicolon; e.g. the buffer "SELECT *\nFROM t;  \n" gives
		// first non-blank 0, semicolon at 15, and the statement "SELECT *\nFROM t" without the
		// semicolon.
		int endOfSQL = Util.lastNotWhiteSpace(multilineBuffer.toCharacterSequence().value, fnw.getIndex(), semicolon
				- fnw.getIndex(), 0);
		ExecutorCharacterSequence sql = multilineBuffer.toCharacterSequence().subCharacterSequence(fnw.getIndex(),
				endOfSQL + 1 - fnw.getIndex());

		// Simple commands are matched on the expanded, semicolon-free statement, so a variable may
		// expand to a command keyword.
		ExecutorCharacterSequence variableExpandet = executorVariables.expandVariables(sql, stack.peekEF());
		for (int i = 0; i < simpleCommands.size(); i++) {
			Command command = simpleCommands.get(i);
			if (command.match(variableExpandet)) {
				executeSimpleCommand(command, frame, cmd, variableExpandet);
				return;
			}
		}
		Command defaultMatchCommand = getDefaultMatchCommand();
		if (defaultMatchCommand != null) {
			// Unlike simple commands, the default command receives the whole expanded buffer,
			// semicolon and trailing text included.
			executeSimpleCommand(defaultMatchCommand, frame, cmd, executorVariables.expandVariables(multilineBuffer
					.toCharacterSequence(), stack.peekEF()));
			return;
		}
		// Only reached when getDefaultMatchCommand returns null; the first 45 expanded characters
		// are shortened to 40 for the message.
		throw new SyntaxError(I18nHandler.i18n.tr("Unknown command \"{0}\" - rest of line ignored.", Util
				.shortenOneLine(variableExpandet.substring(0, Math.min(45, variableExpandet.count)), 40)));
	}

	public SlimLineProcessor getSlimLineProcessor() {
		return new SlimLineProcessor(this);
	}

	/**
	 * Returns the command used when no simple command matches. Might be
	 * overwritten.
	 * 
	 * @see executorVariables
	 */
	public Command getDefaultMatchCommand() {
		return defaultCommand;
	}

	/**
	 * Checks batch mode and the connection the same way as the block branch, then hands the
	 * command to executeCommand with the buffer already cleared.
	 */
	private void executeSimpleCommand(Command command, ExecutionFrame frame, String original,
			ExecutorCharacterSequence variableExpanded) throws SyntaxError {
		try {
			if (isInsideBatch() && !command.allowedInBatch())
				throw new SyntaxError(I18nHandler.i18n.tr("Only sql allowed in batch mode."));
			if (command.needsOpenConnection() && (access == null || !access.isConnected())) {
				fireException(new SyntaxError(I18nHandler.i18n
						.tr("Operation needs open connection, " + "but connection is closed.")), frame, variableExpanded
						.toString(), null);
				fireExecuteLineFinished(frame, original);
			} else {
				// The raw text is captured before clearing, because executeCommand may start a
				// worker and the buffer must be free for the next lines.
				String org = multilineBuffer.toString();
				multilineBuffer.clear();
				executeCommand(command, org, variableExpanded.toString(), stack.peekEF(), original);
			}
		} finally {
			clean(frame);
		}
	}

	protected void echoLine(String line, ExecutorEvent eventSource) throws IOException {
		getOutput().println(Output.NORMAL, line, eventSource);
	}

	protected void echoCommand(ExecutorEvent eventSource) throws IOException {
		echoCommand(getAccess().getMsgPrefix(), eventSource);
	}

	/**
	 * Interactive output prints the prefix only on the first line and at most echoLen lines; a
	 * graphical environment echoes the whole command on one call.
	 */
	protected void echoCommand(String headline, ExecutorEvent eventSource) throws IOException {
		if (echoLen < -1 || echoLen == 0)
			return;
		if (getEnvironment().isGraphical()) {
			echoLine(eventSource.getCommand(), eventSource);
		} else {
			String msgPrefix = headline + ": ";
			String[] lines = Util.splitLines(eventSource.getCommand(), echoLen + 1);
			// msgLine counts printed lines and always equals i, so the loop stops after echoLen
			// lines or when lines run out.
			for (int i = 0, msgLine = 0; i < lines.length && msgLine != echoLen; i++, msgLine++) {
				lines[i] = msgPrefix + lines[i];

				String line = lines[i];

				// Marks truncation: with echoLen 1 and a command that splits into "SELECT 1" and
				// "FROM t", only "EXA: SELECT 1..." is printed, assuming the prefix is "EXA".
				if (echoLen < lines.length && (echoLen == i + 1) && i + 1 < lines.length && lines[i + 1].length() > 0) {
					line += "...";
				}
				echoLine(line, eventSource);

				msgPrefix = "";
			}
		}
	}

	/**
	 * Resets everything tied to the open command: buffered text, the frame's line count, the
	 * prompt override and the scanner state.
	 */
	protected void clean(ExecutionFrame frame) {
		multilineBuffer.clear();
		frame.linenum = 0;
		promptOverride = null;
		state = 0;
	}

	/**
	 * Executes the lines read from the given reader in a new ExecutionFrame.
	 * 
	 * @param sql
	 * @param input
	 * @param ref
	 *            is the fixed point where the url starts for relative qurrys
	 */
	public synchronized void executeStream(String sql, Reader input, URL ref, String[] positionalParams, boolean wait) {
		ProcessWatcher watcher = null;
		if (wait) {
			watcher = new ProcessWatcher();
			addExecutorListener(watcher);
		}
		// ref is passed both as the main URL and as the relative base for the new frame.
		executeStreamIntern(sql, input, ref, ref, positionalParams);
		if (wait) {
			watcher.join();
			removeExecutorListener(watcher);
		}
	}

	/**
	 * The frame pushed here is popped in the outer finally on every path; unfinished text is
	 * reported before the pop, while the frame is still current.
	 */
	private void executeStreamIntern(String name, Reader in, URL mainUrl, URL ref, String[] positionalParams) {
		ExecutionFrame frame = createFrame(name, positionalParams, mainUrl, ref);
		try {
			try {
				executeStreamIntern(in, frame, mainUrl, positionalParams);
			} catch (IOException e) {
				try {
					// Read errors are printed to the error output rather than thrown, so the
					// caller of executeStream sees no exception.
					output.print(Output.ERROR, e);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} finally {
				checkForUnfinishedCommands(frame);
			}
		} finally {
			closeFrame();
		}
	}

	/**
	 * A script that ends with text still buffered is reported as an unfinished command; the buffer
	 * is cleared first so the text does not leak into the caller's next line.
	 */
	public void checkForUnfinishedCommands(ExecutionFrame frame) {
		String unfinishedDeclaration = getCommandBuffer();
		if (unfinishedDeclaration.trim().length() > 0) {
			multilineBuffer.clear();
			fireException(
					new SyntaxError(I18nHandler.i18n.tr("Unfinished command:") + "\n"
							+ unfinishedDeclaration),
					frame.clone(), unfinishedDeclaration, null);
		}
	}

	private void executeStreamIntern(Reader input, ExecutionFrame frame, URL mainURL, String[] positionalParams)
			throws IOException {
		BufferedReader reader = new BufferedReader(input);
		try {
			// Each line goes through the same path as interactive input, against the frame now on
			// top of the stack; a stop request ends reading at the next line boundary.
			for (String line; (line = reader.readLine()) != null && !stopProcessing;) {
				executeIntern(line, -1);
			}
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * The new frame takes the current top frame as its parent, which marks commands inside it as
	 * sub-executions that run synchronously.
	 */
	protected ExecutionFrame createFrame(String name, String[] positionalParams, URL mainUrl, URL ref) {
		ExecutionFrame frame = new ExecutionFrame(name, stack.peekEF(), positionalParams, mainUrl, ref);
		stack.push(frame);
		fireFrameOpened(new ExecutorEvent(this, frame, null, null, (String) null));
		checkForExecutionStarted();
		return frame;
	}

	protected void closeFrame() {
		ExecutionFrame frame = (ExecutionFrame) stack.pop();
		fireFrameClose(new ExecutorEvent(this, frame, null, null, (String) null));
		checkForExecutionFinished();
	}

	private void checkForExecutionStarted() {
		if (executing)
			return;
		executing = true;
		fireExecutionStateChanged(false, true);
	}

	/**
	 * Execution counts as finished only with no pending lines and no script frames above the root;
	 * reaching idle also clears any stop request, so later input is processed again.
	 */
	private void checkForExecutionFinished() {
		if (!lines.isEmpty()) {
			return;
		}
		if (stack.size() > 1) {
			return;
		}
		stopProcessing = false;
		executing = false;
		fireExecutionStateChanged(true, false);
	}

	/**
	 * Starts a fresh list and discards anything a previous unclosed batch had queued.
	 */
	public void batchBegin() {
		batch = new ArrayList<String>();
	}

	public boolean isInsideBatch() {
		return batch != null;
	}

	public void batchEnd(boolean execute, CommandTiming timing) throws SyntaxError, SQLException, IOException {
		batchEnd(execute, stack.peekEF(), null, timing);
	}

    public boolean isExtendedTiming() {
        return false;
    }

    /**
     * Runs the queued statements as one JDBC batch, or discards them when execute is false. An
     * empty batch just ends batch mode. Results are printed one entry per executed statement.
     * Batch mode always ends, even on failure.
     */
    public void batchEnd(boolean execute, ExecutionFrame frame, String original, CommandTiming timing)
			throws SyntaxError, SQLException, IOException {
		if (batch == null)
			throw new SyntaxError(I18nHandler.i18n.tr("Not in batch mode."));
		if (!execute) {
			batch.clear();
			batch = null;
			return;
		}
		if (batch.isEmpty()) {
			batch = null;
			return;
		}
		try {
			CommandTimingElement queryTiming = null;
			CommandTimingElement loadTiming = null;
			if (timing != null && isTiming()) {
				timing.setName("" + CommandTiming.getTicket());
			}
			// Batch execution uses the raw JDBC connection and so needs the access object to be an
			// SQLAccess.
			Statement stmt = ((SQLAccess) access).getConnection().createStatement();
			try {
				Iterator iter = batch.iterator();
				while (iter.hasNext()) {
					String sql = (String) iter.next();
					stmt.addBatch(sql);
				}
				if (isCommandEcho()) {
					echoCommand("EXA",
							new ExecutorEvent(this, frame, null, I18nHandler.i18n.tr("Execute batch"), timing));
				}
				if (timing != null) {
					queryTiming = timing.getNewElement("query");
				}
				// Timing is split at this point: "query" covers executeBatch and "load" covers
				// printing the results.
				final int[] result = stmt.executeBatch();
				if (timing != null) {
					queryTiming.stop();
					loadTiming = timing.getNewElement("load");
				}
				if (result == null) {
					throw new SQLException("Driver returned null pointer.");
				}
				// One result entry is printed for each update count the driver returned.
				outputResults(stmt, output, result.length, frame, original, timing);
				if (loadTiming != null) {
					loadTiming.stop();
				}

			} catch (BatchUpdateException e) {
				// The driver's batch exception is rethrown as a plain SQLException that keeps only
				// its message and SQL state.
				throw new SQLException(e.getMessage(), e.getSQLState());
			} finally {
				// Stopping is repeated here so that an exception between start and stop still
				// closes both timing elements.
				if (queryTiming != null) {
					queryTiming.stop();
				}
				if (loadTiming != null) {
					loadTiming.stop();
				}
				stmt.close();
			}
		} finally {
			batch.clear();
			batch = null;
		}
	}

	/**
	 * Inside a batch, the statement is only echoed with a "BATCH" prefix and queued; otherwise it
	 * is executed at once, its results are printed and the statement is closed.
	 */
	public void handleSQL(String sql, ExecutionFrame frame, CommandTiming timing) throws SyntaxError, SQLException,
			IOException {
		if (batch != null) {
			if (isCommandEcho()) {
				echoCommand("BATCH", new ExecutorEvent(this, frame.clone(), null, sql, ""));
			}
			batch.add(sql);
			return;
		}

		CommandTimingElement queryTiming = null;
		CommandTimingElement loadTiming = null;
		// Naming the timing is what makes showTiming print it later; without timing mode the
		// elements are still measured but never shown.
		if (timing != null && isTiming()) {
			timing.setName("" + CommandTiming.getTicket());
		}
		Statement stmt = null;
		try {
			if (isCommandEcho()) {
				if (frame != null)
					echoCommand(new ExecutorEvent(this, frame.clone(), null, sql, ""));
				else
					echoCommand(new ExecutorEvent(this, null, null, sql, ""));
			}
			if (timing != null) {
				queryTiming = timing.getNewElement("query");
			}
			stmt = ((SQLAccess) access).handleSQL(sql);
			if (timing != null) {
				queryTiming.stop();
				loadTiming = timing.getNewElement("load");
			}
			outputResults(stmt, output, 1, frame, sql, timing);
			if (loadTiming != null) {
				loadTiming.stop();
			}

		} finally {
			if (queryTiming != null) {
				queryTiming.stop();
			}
			if (loadTiming != null) {
				loadTiming.stop();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	public boolean isCommandEcho() {
		return true;
	}

	public boolean isFeedback() {
		return true;
	}

	/**
	 * Prints batchEntry consecutive results of stmt, either a result set or a row count. A failure
	 * on one entry is reported and the loop moves on to the next one.
	 */
	protected void outputResults(Statement stmt, Output output, int batchEntry, ExecutionFrame frame, String orginalCmd,
			CommandTiming commandTiming) throws SQLException, IOException {
		for (int j = 0; j < batchEntry; j++) {
			try {
				// The driver's long update count is used when available, so counts above the int
				// range are printed correctly.
				long count = stmt instanceof EXAStatement ? ((EXAStatement) stmt).getLongUpdateCount() : stmt
						.getUpdateCount();
				// Following JDBC, -1 means the current result is a result set or there is no
				// result.
				if (count == -1) {
					ResultSet rs = stmt.getResultSet();
					if (rs != null) {
                                                if (frame != null)
                                                    firePreResultSetPrinting(frame);
						Long rsCount;
                                                if (frame != null)
                                                    rsCount = output.printResultSet(Output.NORMAL, rs, new ExecutorEvent(this,
                                                            frame.clone(), null, orginalCmd, commandTiming));
                                                else
                                                    rsCount = output.printResultSet(Output.NORMAL, rs, new ExecutorEvent(this,
                                                            null, null, orginalCmd, commandTiming));
                                                // Row events are fired only with a frame; the total
                                                // comes from the driver's result set when it reports
                                                // one, otherwise null.
                                                if (frame != null)
                                                    firePostResultSetPrinting(frame, getNumberOfRows(rs), rsCount);
					}
				} else {
					output.printRowCount(Output.NORMAL, count);
				}

			} catch (SQLException e) {
				fireException(e, frame, orginalCmd, null);
			}
			// getMoreResults advances to the next batch entry; it is skipped after the last one,
			// and failures are ignored so the remaining entries are still attempted.
			if (j + 1 < batchEntry) {
				try {
					stmt.getMoreResults();
				} catch (SQLException e) {
					// ignored
				}
			}
		}
	}

    /**
     * Returns null for result sets from other drivers, so callers must allow an unknown row total.
     */
    public static Long getNumberOfRows(ResultSet rs) {
        if (rs instanceof EXAResultSet)
            return new Long(((EXAResultSet) rs).getNumberOfRows());
        else
            return null;
    }

	public void closeConnectionFromExecution(boolean withCommit) {
		closeConnectionIternal(null, withCommit);
	}

	public void closeConnection(Component parentComponent) {
		closeConnectionIternal(parentComponent, false);
	}

	/**
	 * Close failures are printed to the error output; only a failure of that printing itself goes
	 * to the stack trace.
	 */
	protected void closeConnectionIternal(Component parentComponent, boolean withCommit) {
		try {
			try {
				access.close(withCommit);
			} catch (CommitOnExitException err) {
				output.print(Output.ERROR, err);
			} catch (SQLException err) {
				output.print(Output.ERROR, err);
			} catch (IOException err) {
				output.print(Output.ERROR, err);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	public void executeFile(String arg, String[] positionalParams, boolean executeBatch, String encoding, boolean wait)
			throws IOException {
		ProcessWatcher watcher = null;
		if (wait) {
			watcher = new ProcessWatcher();
			addExecutorListener(watcher);
		}
		executeFileIntern(arg, positionalParams, executeBatch, encoding);
		if (wait) {
			watcher.join();
			removeExecutorListener(watcher);
		}
	}

	private void executeFileIntern(String arg, String[] positionalParams, boolean executeBatch, String encoding)
			throws IOException {
		URL mainRef;
		// Batch execution resolves relative names against the current frame's path, other runs
		// against its reference URL.
		if (executeBatch) {
			mainRef = stack.peekEF().getPath();
		} else {
			mainRef = stack.peekEF().getRef();
		}
		URL file = locateSQLFile(mainRef, arg);

		executeFileIntern(file, positionalParams, executeBatch, encoding);
	}

	public void executeFile(URL file, String[] positionalParams, boolean executeBatch, String encoding, boolean wait)
			throws IOException {
		ProcessWatcher watcher = null;
		if (wait) {
			watcher = new ProcessWatcher();
			addExecutorListener(watcher);
		}
		executeFileIntern(file, positionalParams, executeBatch, encoding);
		if (wait) {
			watcher.join();
			removeExecutorListener(watcher);
		}
	}

	/**
	 * Opens the URL with the given encoding and runs it as a new frame; batch execution also
	 * records the file as the frame's main URL.
	 */
	private void executeFileIntern(URL file, String[] positionalParams, boolean executeBatch, String encoding)
			throws IOException {
		BufferedReader reader = null;
		InputStream in = null;
		try {
			in = file.openConnection().getInputStream();
		} catch (Exception e) {
			// couldNotOpenFile always throws, so the code below runs only with an open stream.
			couldNotOpenFile(file.toString(), e);
		}
		try {
			reader = new BufferedReader(new InputStreamReader(in, encoding));
		} catch (UnsupportedEncodingException e) {
			// The stream is closed here because no reader owns it yet when the encoding is
			// rejected.
			in.close();
			throw e;
		}
		if (executeBatch) {
			executeStreamIntern(file.toString(), reader, file, file, positionalParams);
		} else {
			executeStreamIntern(file.toString(), reader, null, file, positionalParams);
		}
	}

	public URL locateSQLFile(String file) throws IOException {
		return Util.locateSQLFile(file);
	}

	public URL locateSQLFile(URL scriptURL, String file) throws IOException {
		return Util.locateSQLFile(scriptURL, file);
	}

	public String getUnfinishedCommand(ExecutionFrame frame) {
		return multilineBuffer.toString();
	}

	public boolean hasUnfinishedCommand(ExecutionFrame frame) {
		return multilineBuffer.length() > 0;
	}

	/**
	 * Only valid when no script frame is active; it then throws away any partially entered command
	 * in the root frame.
	 */
	public synchronized void clearState() {
		if (stack.size() != 1)
			throw new RuntimeException("Internal error. Execution mode currupted.");

		clean(stack.peekEF());
	}

	public ExecutionStack getExecutionStack() {
		return stack;
	}

	List executorListeners = new Vector();

	/**
	 * Listeners are copied into a new list on each change, so a fire loop keeps iterating its old
	 * list even if a listener adds or removes listeners meanwhile.
	 */
	public void addExecutorListener(ExecutorListener listener) {
		List newExecutorListener = new Vector();
		for (Object executorListener : executorListeners) {
			newExecutorListener.add(executorListener);
		}
		newExecutorListener.add(listener);
		executorListeners = newExecutorListener;
	}

	public void removeExecutorListener(ExecutorListener listener) {
		List newExecutorListener = new Vector();
		for (Object executorListener : executorListeners) {
			newExecutorListener.add(executorListener);
		}
		newExecutorListener.remove(listener);
		executorListeners = newExecutorListener;
	}

	protected void fireExecutionStateChanged(boolean finished, boolean started) {
		fireExecutionStateChanged(new ExecutorEvent(this, stack.peekEF(), null, null, (String) null));
	}

	private void fireExecutionStateChanged(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.executionStateChanged(event);
		}
	}

	public void fireBatchOpened(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.batchOpened(event);
		}
	}

	public void fireBatchClosed(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.batchClosed(event);
		}
	}

	public void fireFrameOpened(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.frameOpened(event);
		}
	}

	public void fireFrameClose(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.frameClose(event);
		}
	}

	/**
	 * The frame is cloned so listeners get a snapshot that later line counting cannot change.
	 */
	public void fireException(SQLException exception, ExecutionFrame frame, String command, CommandTiming timing) {
		if (frame != null)
			fireSqlException(new ExecutorEvent(this, frame.clone(), exception, command, timing));
		else
			fireSqlException(new ExecutorEvent(this, frame, exception, command, timing));
	}

	public void fireException(IOException exception, ExecutionFrame frame, String command, CommandTiming timing) {
		if (frame != null)
			fireIoException(new ExecutorEvent(this, frame.clone(), exception, command, timing));
		else
			fireIoException(new ExecutorEvent(this, frame, exception, command, timing));
	}

	public void fireException(SyntaxError exception, ExecutionFrame frame, String command, CommandTiming timing) {
		if (frame != null)
			fireSyntaxError(new ExecutorEvent(this, frame.clone(), exception, command, timing));
		else
			fireSyntaxError(new ExecutorEvent(this, frame, exception, command, timing));
	}
	
	public void fireException(RuntimeException exception, ExecutionFrame frame, String command, CommandTiming timing) {
		if (frame != null)
			fireRuntimeException(new ExecutorEvent(this, frame.clone(), exception, command, timing));
		else
			fireRuntimeException(new ExecutorEvent(this, frame, exception, command, timing));
	}

	/**
	 * This loop and the other exception, batch and frame loops have no catch, so an exception from
	 * one listener propagates and the remaining listeners are skipped.
	 */
	public void fireSqlException(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.sqlException(event);
		}
	}

	public void fireIoException(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.ioException(event);
		}
	}

	public void fireSyntaxError(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.syntaxError(event);
		}
	}

	public void fireRuntimeException(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			ExecutorListener listener = (ExecutorListener) iter.next();
			listener.runtimeException(event);
		}
	}

	public void fireExecuteCommandFinished(ExecutionFrame frame, String command, CommandTiming timing) {
		fireExecuteCommandFinished(new ExecutorEvent(this, frame, null, command, timing));
	}

	/**
	 * Each listener is guarded separately, so one failing listener cannot stop the others or break
	 * the execution flow.
	 */
	public void fireExecuteCommandFinished(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			try {
				ExecutorListener listener = (ExecutorListener) iter.next();
				listener.executeCommandFinished(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void fireComment(ExecutionFrame frame, String command, CommandTiming timing) {
		fireComment(new ExecutorEvent(this, frame, null, command, timing));
	}

	public void fireComment(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			try {
				ExecutorListener listener = (ExecutorListener) iter.next();
				listener.comment(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void fireExecuteCommandStarted(ExecutionFrame frame, String command, CommandTiming timing) {
		fireExecuteCommandStarted(new ExecutorEvent(this, frame, null, command, timing));
	}

	public void fireExecuteCommandStarted(ExecutorEvent event) {
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			try {
				ExecutorListener listener = (ExecutorListener) iter.next();
				listener.executeCommandStarted(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void fireExecuteLineStarted(ExecutionFrame frame, String command) {
		fireExecuteLineStarted(new ExecutorEvent(this, frame, null, null, command));
	}

	/**
	 * The line is recorded before listeners run; fireExecuteLineFinished removes the first equal
	 * line, so every started line needs exactly one finish event for execution to go idle.
	 */
	public void fireExecuteLineStarted(ExecutorEvent event) {
		lines.add(event.getLine());
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			try {
				ExecutorListener listener = (ExecutorListener) iter.next();
				listener.executeLineStarted(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		checkForExecutionStarted();
	}

	public void fireExecuteLineFinished(ExecutionFrame frame, String command) {
		fireExecuteLineFinished(new ExecutorEvent(this, frame, null, null, command));
	}

	public void fireExecuteLineFinished(ExecutorEvent event) {
		lines.remove(event.getLine());
		for (Iterator iter = executorListeners.iterator(); iter.hasNext();) {
			try {
				ExecutorListener listener = (ExecutorListener) iter.next();
				listener.executeLineFinished(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		checkForExecutionFinished();
	}

        public void firePreResultSetPrinting(ExecutionFrame frame) {
		firePreResultSetPrinting(new ExecutorEvent(this, frame, null, null, (String) null));
	}

        private void firePreResultSetPrinting(ExecutorEvent event) {
		for (Object executorListener : executorListeners) {
			try {
                                ExecutorListener listener = (ExecutorListener) executorListener;
                                listener.preResultSetPrinting(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

        public void firePostResultSetPrinting(ExecutionFrame frame, Long numberOfRows, Long rowsPrinted) {
                firePostResultSetPrinting(new ExecutorEvent(this, frame, numberOfRows, rowsPrinted));
        }

        private void firePostResultSetPrinting(ExecutorEvent event) {
                for (Object executorListener : executorListeners) {
			try {
                                ExecutorListener listener = (ExecutorListener) executorListener;
                                listener.postResultSetPrinting(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Interrupts the command of the top frame only when it allows it, then cancels the running SQL
	 * statement and stops processing of further lines.
	 */
	public void interupt() {
		CommandExecution cmdEx = getExecutionStack().peekEF().getCommandExecution();
		if (cmdEx == null)
			return;
		if (!cmdEx.isInteruptable())
			return;
		cmdEx.interupt();
		try {
			((SQLAccess) access).cancelCurrentStatement();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Makes any running script stop reading at its next line; the flag is cleared again once
		// execution goes idle.
		stopProcessing = true;
	}

	public String getCommandBuffer() {
		return multilineBuffer.toString();
	}

	public static void couldNotOpenFile(String file, Exception e) throws IOException {
		// For IO and illegal-argument failures the cause's message is appended after the file
		// name; other failures give only the file name.
		if (e instanceof IOException || (e instanceof IllegalArgumentException)) {
			throw new IOException(I18nHandler.i18n.tr("Could not open file \"{0}\":", file) + " " + e.getMessage());
		} else {
			throw new IOException(I18nHandler.i18n.tr("Could not open file \"{0}\".", file));
		}
	}

	public boolean isExecuting() {
		return executing;
	}

	/**
	 * Ready means connected and idle; a null access object counts as not ready.
	 */
	public boolean isReady() {
		return access != null && access.isConnected() && !isExecuting();
	}

	/**
	 * @param stopProcessing
	 *            the stopProcessing to set
	 */
	public void setStopProcessing(boolean stopProcessing) {
		this.stopProcessing = stopProcessing;
	}

	/**
	 * @return the stopProcessing
	 */
	public boolean getStopProcessing() {
		return stopProcessing;
	}

	/**
	 * Stops processing of later lines and unregisters the shutdown hook added by the constructor.
	 */
	public void dispose() {
		setStopProcessing(true);
		Runtime.getRuntime().removeShutdownHook(shutdownThread);
	}

}
