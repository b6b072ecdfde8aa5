package com.fenrovik.common;

import com.fenrovik.common.access.SimpleAccess;
import com.fenrovik.common.configuration.EncodingConfiguration;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * This class contains the data that is needed during the processing of
 * statements, e.g. the default connection settings and the console encoding.
 */
public class Environment {
    /**
     * This initializer calls an overridable method during construction, so an override runs before
     * any subclass fields are initialised.
     */
    private EncodingConfiguration encodingConfiguration =
        createEncodingConfiguration ();
    
    /**
     * connection to default database 
     */
    protected SimpleAccess defaultDB = null;

    public boolean noLoginRetries = false;

    /**
     * username for the connection
     */
    protected String defaultUser = null;

    /**
     * password for the connection
     */
    protected String defaultPassword = null;

    /**
     * EXAAnalytics server to connect to
     */
    protected String defaultEXAServer = null;

    /**
     * EXAAnalytics port to connect to
     */
    protected int defaultEXAPort = 0;

    /**
     * default initial jdbc connection properties
     */
    protected Properties defaultProperties = null;

    /**
     * directory for log files
     */
    protected String logdir = null;

    /**
     * consoleEncoding is static, so this fallback changes the value seen by every instance and by
     * the static getters.
     */
    public Environment() {
        /**
         * fall back to ISO-8859-1 if the console encoding is missing or unsupported
         */
        if ((consoleEncoding == null)
            || (checkEncoding (consoleEncoding) == false)) {
            consoleEncoding = "ISO-8859-1";
        }
    }

    /**
     * does this environment represent a graphical user interface
     * or a command-line window
     */
    private boolean graphical = false;

    /**
     * set if this environment is running within a graphical user interface
     * 
     * @param graphical determines if the graphical user interface is active
     */
    protected void setGraphical (final boolean graphical) {
        this.graphical = graphical;
    }

    public boolean isGraphical () {
        return graphical;
    }

    /**
     * maintain console encoding centrally
     */
    protected static String consoleEncoding = System.getProperty ("input.encoding");

    /**
     * check a given encoding for system support
     * 
     * @param newEncoding encoding to check
     * @return result of the check operation
     */
    public static boolean checkEncoding (final String newEncoding) {
        // Uses the same one-byte reader probe as CheckEncoding, and only
        // UnsupportedEncodingException counts as failure. A null name throws NullPointerException
        // rather than returning false.
        boolean encodingOk = true;

        try {
            new InputStreamReader (new ByteArrayInputStream (new byte[1]), newEncoding);
        } catch (UnsupportedEncodingException uee) {
            encodingOk = false;
        }
        return encodingOk;
    }

    /**
     * getter for the active console encoding
     *
     * @return the current encoding
     */
    public static String getConsoleEncoding () {
        // Revalidated on every call. The fallback order is the current input.encoding property
        // first, then ISO-8859-1.
        if ((consoleEncoding == null) || (checkEncoding (consoleEncoding) == false)) {
            String newEncoding = System.getProperty ("input.encoding");
            if ((newEncoding != null) && checkEncoding (newEncoding)) {
            	consoleEncoding = newEncoding;
            } else {
            	consoleEncoding = "ISO-8859-1";            	
            }
        }
        return consoleEncoding;
    }

    /**
     * set a new console encoding
     *
     * @param consEnc  new encoding
     */
    public static void setConsoleEncoding(final String consEnc)
        throws UnsupportedEncodingException {
        // The reader constructor throws for an unsupported name, so consoleEncoding is only
        // assigned once the probe has passed.
        new InputStreamReader (new ByteArrayInputStream (new byte[1]), consEnc);
        consoleEncoding = consEnc;
    }

    /**
     * gets the current log directory
     * @return A String containing the log directory
     */
    public String getLogdir () {
        return logdir;
    }

    /**
     * sets the log directory
     * @param string the log directory
     */
    public void setLogdir (String string) {
        logdir = string;
    }
    
    /**
     * Called from the field initializer, before any constructor body runs.
     */
    protected EncodingConfiguration createEncodingConfiguration () {
        return new EncodingConfiguration ();
    }
    
    public EncodingConfiguration getEncodingConfiguration () {
        return this.encodingConfiguration;
    }

    /**
     * Gets the system release information.
     * 
     * @return the system release information
     */
    public String getSystemInfo () {
        // This version always returns null.
        return null;
    }
}
