package com.fenrovik.common.executor;

import com.fenrovik.common.Environment;
import com.fenrovik.common.Input;
import com.fenrovik.common.Output;
import com.fenrovik.common.SpecialChars;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.access.SimpleAccess;

import java.awt.Component;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.sql.SQLException;

/**
 * Executor of sql configuration statements.
 *
 *
 */
public interface Executor {

    /**
     * Frames of nested "start" commands; ExecutionException clones it to record where an error
     * occurred.
     */
    public ExecutionStack getExecutionStack();

    /**
     * Listeners receive ExecutorEvent callbacks; CommandBufferDocument registers one to mirror the
     * lines of the running command.
     */
    public void addExecutorListener(ExecutorListener l);

    public void removeExecutorListener(ExecutorListener l);

    /**
     * Set output for executor.
     *
     * @param out
     */
    public void setOutput(Output out);

    /**
     * @return Returns the output.
     */
    public Output getOutput();

    /**
     * @param input
     *            The input to set.
     */
    public void setInput(Input input);

    /**
     * @return Returns the input.
     */
    public Input getInput();

    /**
     * @param environment
     *            The environment to set.
     */
    public void setEnvironment(Environment environment);

    /**
     * @return Returns the environment.
     */
    public Environment getEnvironment();

    /**
     * Set Access.
     *
     * @param access
     */
    public void setAccess(SimpleAccess access);

    /**
     * Get the current access wrapper
     *
     * @return
     */
    public SimpleAccess getAccess();

    /**
     * Execute the given command.
     *
     * @param cmd
     * @param dontStore
     */
    public void execute(String cmd, boolean dontStore);

    /**
     * Execute the given sql command on the current access.
     *
     * @param sqlCommand
     * @param frame
     * @throws SyntaxError
     * @throws SQLException
     * @throws IOException
     */
    public void handleSQL(String sqlCommand, ExecutionFrame frame,
            CommandTiming ct) throws SyntaxError, SQLException, IOException;

    /**
     * @return Returns the inBatch.
     */
    public boolean isInsideBatch();

    /**
     * Open new batch
     */
    public void batchBegin();

    /**
     * Commit or rollback changes.
     *
     * @param commit
     *            True for commit, false for rollback.
     * @param ct
     * @throws SyntaxError
     * @throws SQLException
     * @throws IOException
     */
    public void batchEnd(final boolean commit, CommandTiming ct)
            throws SyntaxError, SQLException, IOException;

    /**
     * Commit or rollback changes.
     *
     * This method is used by executeCommitRollback where a null string can
     * indicate implicit commit/rollback at the end of the script.
     *
     * @param commit
     *            True for commit, false for rollback.
     * @param frame
     * @param sql
     * @param ct
     * @throws SyntaxError
     * @throws SQLException
     * @throws IOException
     */
    public void batchEnd(final boolean commit, ExecutionFrame frame,
            String sql, CommandTiming ct) throws SyntaxError, SQLException,
            IOException;

    /**
     * Close current connection (commit if batch was open) and open a new
     * one.
     *
     * This will trigger a batch end event if there was an open batch.
     *
     * @param parent
     */
    public void closeConnection(Component parent);

    /**
     * Close current connection (commit if batch was open).
     *
     * This will trigger a frame close and batch end event if there was an
     * open batch and started from the outside of the executor (for example
     * while a host terminal disconnect)
     *
     * @param shutdownJVM
     */
    public void closeConnectionFromExecution(boolean shutdownJVM);

    /**
     * Execute List of commands. This method is usually called if the commands
     * are already in memory and not fetched from a file.
     *
     * A common use case for this is to reset the synchronization in an
     * overwriting sync consumer.
     *
     * This method interprets command line directives and commands without ';'
     * or '/'.
     *
     * @param streamName
     *            name used for logging purposes
     * @param stream
     *            Reader instance for the stream
     */
    public void executeStream(String streamName, Reader stream,
            URL relativeURL, String[] params, boolean immediate);

    /**
     * Execute the SQL commands.
     *
     * @param fileName
     *            Filename and path of SQL file, relative to base filename if
     *            such exists
     * @param createInput
     *            defines if the executed commands should be stored in the
     *            Output's InputPanel
     * @param encoding
     *            of the file or null to use the default setting
     * @param params
     *            Command line like list of ordered parameters valid as
     *            argv/argc list from main(String[] args)
     * @throws IOException
     */
    public void executeFile(String fileName, String[] params,
            boolean createInput, final String encoding, boolean immediate) throws IOException;

    /**
     * Execute the SQL commands.
     *
     * @param url
     * @param params
     *            Command line like list of ordered parameters valid as
     *            argv/argc list from main(String[] args)
     * @param createInput
     *            defines if the executed commands should be stored in the
     *            Output's InputPanel
     * @param encoding
     *            of the file or null to use the default setting
     * @throws IOException
     */
    public void executeFile(URL url, String[] params, boolean createInput,
            final String encoding, boolean immediate) throws IOException;

    /**
     * Simple method to locate a file: The method checks if the file exists
     * and if not it will search for the file in the paths given by the
     * environment. This method will work if the SQLInput is a text file, the
     * method will do nothing if the input is a prompt or a database.
     *
     * @param fileName
     * @return locate file or null if not found
     */
    public URL locateSQLFile(String fileName) throws IOException;

    /**
     * Resolve relative URL against given URL.
     *
     * Currently only local files are supported correct. This support is the
     * same as used in locateSQLFile.
     *
     * @param url
     *            URL to which the relative url is applied as context URL
     * @param relativeURL
     *            relative URL part
     * @return
     * @throws IOException
     */
    public URL locateSQLFile(URL url, String relativeURL) throws IOException;

    /**
     * Abort script execution.
     */
    public void processExit();

    /**
     * Abort script execution like the user pressed CTRL-C.
     */
    public void interupt();

    /**
     * Special chars connected to this scripting engine
     */
    public SpecialChars getSpecialChars();

    /**
     * Set special chars to use.
     *
     * @param specialChars
     */
    public void setSpecialChars(SpecialChars specialChars);

    /**
     * Get Variables values.
     *
     * @return
     */
    public ExecutorVariables getVars();

    public String getPrompt();

    public String getCommandBuffer();

    public boolean isExecuting();

    public String getEncoding();

    public void clearState();


}
