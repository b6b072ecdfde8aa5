package com.fenrovik.common;

import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutorEvent;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Sink for console and result output. Every call carries a msgtype, one of the constants below,
 * which an implementation checks against its threshold to decide whether to print. Each constant
 * is a single bit. Numeric order is not severity order: DEBUG (0x20) and VERBOSE (0x40) are larger
 * than FATAL (0x08), and STATUS (0x80) is the largest.
 */
public interface Output {

    /** Print output msg to the default stream. 
     *      Do not end with a new line.
     *      @param msgtype the type of the message
     *      @param msg  message to print
     *      @throws IOException if I/O error occurs
     */
	void print(int msgtype, Object msg)throws IOException;

	/** Print result set output msg to the default stream. 
	 * Do not end with a new line.
     *      @param msgtype   the type of the message
     *      @param rs        result set to print
     * @param closerow if true break the row
     *      @throws IOException if I/O error occurs
     */
	void printRS(int msgtype,Object rs, boolean closerow)throws IOException;

	/** Print output msg to the default stream.
	 * End with a new line.
     * @param msgtype   the type of the message
     * @param msg       the message
     *      @throws IOException if I/O error occurs
     */
	void println(int msgtype,Object msg)throws IOException;

	/** Print result set output msg to the default stream.
	 * End with a new line.
     *      @param msgtype   the type of the message
     *      @param rs        result set to print
     * @param colhead if true print a colum header line
     *      @throws IOException if I/O error occurs
     */
	void printRSln(int msgtype,Object rs, boolean colhead)throws IOException;
	
	/** Print output msg to the default stream.
	 * End with a new line.
	 * Attach info from executor event to each line - if necessary split result into multiple lines.
	 * @param msgtype
	 * @param msg
	 * @param e executor event signaling that msg has been generated
	 *      @throws IOException if I/O error occurs
	 */
	void println(int msgtype,Object msg, ExecutorEvent e)throws IOException;

	/** Print a ResultSet to default stream.
     * @param msgtype   the type of the message
     * @param rs        a result set
     * @param e executor event signaling that rs has been generated
     * @return number of rows
     * @throws IOException if I/O error occurs
     * @throws SQLException if database error occurs
     */
	Long printResultSet(int msgtype,ResultSet rs, ExecutorEvent e)throws IOException, SQLException;
	
	/**
	 * 
	 * @param msgtype
	 * @param rowcount
	 * @throws IOException if I/O error occurs
	 */
	void printRowCount(int msgtype, long rowcount) throws IOException;

	/** Print stack trace.
	  *    @param msgtype   the type of the message
      *	@param output  exception to print
      * @throws IOException if I/O error occurs
      */
	void print(int msgtype,Exception output)throws IOException;

	/** Print ExecutorEvent and flush.
	 * 
	 * @param msgtype
	 * @param e executor event
	 * @throws IOException
	 */
	void println(int msgtype,ExecutorEvent e) throws IOException;

	/** Print newline on default stream.
      * @param msgtype   the type of the message
      * @throws IOException if I/O error occurs
      */
	void newline(int msgtype)throws IOException;

	/** Print stack trace.
     * @param msgtype   the type of the message
     * @param e         exception wit stack trace
	 * @throws Exception if an error occurrs
	 */
	void stackTrace(int msgtype,Exception e) throws Exception;

	/** flush output streams.
     * @throws IOException if I/O error occurs
     */
	void flush()throws IOException;
	
	/** Print a confirmation string.
     * @param msgtype   the type of the message
     * @throws IOException if I/O error occurs
     * @param confirmationPrompt the confirmation prompt
	 */
    void confirmed(int msgtype, String confirmationPrompt) throws IOException;

    /**
     * Prints one timing record of an executed command. Like the other calls, it passes msgtype so
     * the implementation can apply its threshold.
     */
    void printTimingElement(int msgtype, CommandTiming elt) throws IOException;

    /**
     * Close. Implementations of this method should do nothing if nothing is to be done.
     */
    void close();
	
	/** NORMAL: message or elements of type NORMAL 
	 * 	should be printed, if the threshold is set to be less than
	 * 	or equal to NORMAL.
	 */
	final static int NORMAL = 0x00001;
	
	/** WARN: message or elements of type WARN 
	 * 	should be printed, if the threshold is set to be less than
	 * 	or equal to WARN. <br>
	 * 	exemple: creating the same table than an existing one.
	 */
	final static int WARN = 0x00002;
	
	/** ERROR: message or elements of type ERROR 
	 * 	should be printed, if the threshold is set to be less than
	 * 	or equal to ERROR.
	 */
	final static int ERROR = 0x00004;
	
	/** FATAL: message or elements of type FATAL 
	 * 	should be printed, if the threshold is set to be less than
	 * 	or equal to FATAL. <br>
	 * 	exemple: disconnection needed.
	 */
	final static int FATAL = 0x00008;
	
	/**	IMPORTANT: message or elements of type IMPORTANT
	 *	should be printed, if the, threshold is 
	 * 	less than or equal to IMPORTANT. <br>
	 * 	exemple: not implemented yet feature.
	 * 	System error messages.
	 */
	final static int IMPORTANT = 0x00010;
	
	/**	DEBUG: message or elements of type DEBUG
	 * 	should be printed, if the threshold is
	 * 	less than or equal to DEBUG. <br>
	 * 	Exemple: every request sent to the engine.
	 */
	final static int DEBUG = 0x00020;
	
	/**	VERBOSE: message or elements of type VERBOSE
	 * 	should be printed, if the threshold is
	 * 	less than or equal to VERBOSE.
	 */
	final static int VERBOSE = 0x00040;
	
	/**	STATUS: message or elements of type STATUS
	 * 	should NOT be printed if the threshold is
	 * 	less than STATUS. <br>
	 * 	Exemple: status messages during import. <br>
	 */
	final static int STATUS = 0x00080;
}
