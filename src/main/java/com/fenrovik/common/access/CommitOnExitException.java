package com.fenrovik.common.access;

import com.fenrovik.common.multilang.I18nHandler;

/**
 * Thrown by the default implementation of close methods ({@link AutocommitableAccess}) if general errors occur. 
 * The newly implemented close would either throw the original exception or one of this class.
 */
public class CommitOnExitException extends Exception {
    public CommitOnExitException() {
        super();
    }

    public CommitOnExitException(String message, Throwable cause) {
        super(message, cause);
    }

    public CommitOnExitException(String message) {
        super(message);
    }

    public CommitOnExitException(Throwable cause) {
        super(cause);
    }

    /**
     * The text is always the localized fixed message plus a line separator. A constructor message
     * is not included, but the cause's message is appended when present.
     */
    public String getMessage(){
        String msg = I18nHandler.i18n.tr("Exception while executing commit on exit.") + System.getProperty("line.separator");
        if (this.getCause() != null) {
            msg += I18nHandler.i18n.tr("Cause: {0}", this.getCause().getMessage());
        }  
        return msg;
    }
}
