/*
 * Guards a resource with a companion file named name plus ".lock": lockFile polls until it alone
 * creates the file, and unlockFile deletes it.
 */
package com.fenrovik.common;

import com.fenrovik.common.multilang.I18nHandler;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;

public class LockFile {

    static final int LOCK_TIMEOUT = 20 * 1000; // 20 seconds
    private String   filename;

    /**
     * @param name
     *            file name without the ".lock" extension, which this class appends
     */
    public LockFile(String name) {
        filename = name + ".lock";
    }

    /**
     * Relies on createNewFile being atomic, so only one caller succeeds while the file exists; an
     * IOException from it reaches the caller.
     */
    public void lockFile() throws IOException {
        File f = new File(filename);
        int waited = 0;
        try {
            while (!f.createNewFile()) {
                // Checked before each sleep, so the throw comes at the failed attempt after 201
                // sleeps, about 20.1 seconds.
                if (waited > LOCK_TIMEOUT) {
                    throw new IOException(I18nHandler.i18n.tr("Timeout while waiting for lock file \"{0}\" to be removed.", filename));
                }
                // wait as long as the creating of the lock file fails
                try {
                    Thread.sleep(100);
                    waited += 100;
                }
                catch (InterruptedException e) {
                    // Restores the interrupt flag before the exception leaves the method.
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException(I18nHandler.i18n.tr("Interrupted while waiting for lock file \"{0}\" to be removed.", filename));
                }
            }
        }
        catch (SecurityException e) {
            // A SecurityException is only printed, and lockFile returns without holding the lock.
            System.err.println(I18nHandler.i18n.tr("Creating lock file:") + " "+ e);
        }
    }

    public void unlockFile() {
        try {
            File f = new File(filename);
            // Deletes the file whoever created it, and ignores the result of delete.
            if (f.exists()) {
                f.delete();
            }
        }
        catch (SecurityException e) {
            System.err.println(I18nHandler.i18n.tr("Removing lock file:") + " "+ e);
        }

    }

}
