package com.fenrovik.common.findfiles;

import com.fenrovik.common.Util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Creates the appropriate Iterator depending on the explicit path of the given script filename.
 */
public class FindFilesFactory {
    private final String sqlpath;

    /**
     * Creates the FindFilesFactory with the given SQLPATH
     * @param sqlpath the SQLPATH
     */
    public FindFilesFactory(String sqlpath) {
        this.sqlpath = sqlpath;
    }

    /**
     * Returns an Iterator over all possible files matching the given script filename assuming the filename isn't
     * relative to other files.
     * @param arg a script filename
     * @return an iterator over the candidate locations
     * @throws IOException
     */
    public FindFilesIterator getIterator(String arg) throws IOException {
        //check if URL
        try {
            // Only http and ftp URLs are treated as remote. Other protocols, such as file:, and
            // strings that do not parse as URLs fall through to the path checks below.
            URL url = new URL(arg);
            if (url.getProtocol().equals("http") || url.getProtocol().equals("ftp")) {
                return new HttpFtpIterator(url);
            }
        }
        catch (MalformedURLException m) {
        }
        //try if absolute path
        File file = new File(arg);
        // An absolute path is searched only in its own directory, with no SQLPATH or
        // working-directory bases.
        if (file.isAbsolute()) {
            return new AbsolutePathIterator(file.getParent(), file.getName());
        }
        // A null sqlpath leaves an empty list, so only slot 0 is searched.
        String[] paths = new String[0];
        if (sqlpath != null) {
            paths = Util.split(System.getProperty("path.separator",":"),sqlpath);
        }
        // Slot 0 is reserved for the first base, so SQLPATH entries shift up one and are always
        // searched after it.
        String[] allPaths = new String[paths.length + 1];
        //is a windows systems and relative to working directory
        if (System.getProperty("os.name").startsWith("Windows")) {
            // The check pos >= 0 keeps charAt from being called with a negative index.
            int pos =  Util.firstNotWhiteSpace(arg).getIndex();
            //if arg begins with a \, error is in following format \file.sql
            //a relative path is in the format testdir\\file.sql but it is relative to the current path without relative symbols
            if (pos >= 0 && (arg.charAt(pos) == '\\' || arg.charAt(pos) == '/')) {
                if (file.getCanonicalFile().getParent() != null) {
                    allPaths[0] = file.getCanonicalFile().getParent() + System.getProperty("file.separator");
                    for(int i = 1; i < allPaths.length; i++) {
                        allPaths[i] = paths[i-1];
                    }
                    return new RelativePathIterator(allPaths, file.getCanonicalFile().getName());
                }
            }
            // The working directory ends in a separator so the name can be appended straight after
            // it.
            allPaths[0] = System.getProperty("user.dir") + System.getProperty("file.separator");
            for (int i = 1; i < allPaths.length; i++) {
                allPaths[i] = paths[i - 1];
            }
            return new RelativePathIterator(allPaths, arg);
        }
        else { //not windows and relative to working directory
            allPaths[0] = System.getProperty("user.dir") + System.getProperty("file.separator");
            for (int i = 1; i < allPaths.length; i++) {
                allPaths[i] = paths[i - 1];
            }
            return new RelativePathIterator(allPaths, arg);
        }
    }

    /**
     * Returns an iterator over all possible locations of a relative file from a given url from which an ERROR/extract
     * referencing other files was occurred.
     * @param refFile the file with the ERROR command
     * @param arg the file in the ERROR command, may be relative to the refFile
     * @throws IOException
     */
    public FindFilesIterator getRefIterator(URL refFile, String arg) throws IOException {
        //check if URL
        try {
            URL url = new URL(arg);
            if (url.getProtocol().equals("http") || url.getProtocol().equals("ftp")) {
                return new HttpFtpIterator(url);
            }
        }
        catch (MalformedURLException m) {
        }
        //if the refFile is in http or ftp, then relative paths are relative to refFile
        if (refFile.getProtocol().equals("http") || refFile.getProtocol().equals("ftp")) {
            // A relative name inside a remote script resolves against that script's URL, never
            // against local paths.
            return new HttpFtpIterator(refFile,arg);
        }
        //try if absolute path
        File file = new File(arg);
        if (file.isAbsolute()) {
            return new AbsolutePathIterator(file.getParent(), file.getName());
        }
        String[] paths = new String[0];
        if (sqlpath != null) {
            paths = Util.split(System.getProperty("path.separator",":"),sqlpath);
        }
        // Two slots are reserved. Index 0 is the referring file's directory and index 1 is the
        // working directory; SQLPATH entries start at index 2.
        String[] allPaths = new String[paths.length + 2];
        File dir = new File(refFile.getFile());
        // A referring URL that names a directory is used as is; otherwise its containing directory
        // is used.
        if (dir.isDirectory()) {
            allPaths[0] = dir.getCanonicalFile().getPath();
        }
        else {
            allPaths[0] = dir.getCanonicalFile().getParent();
        }
        if (System.getProperty("os.name").startsWith("Windows")) {
            int pos =  Util.firstNotWhiteSpace(arg).getIndex();
            //if arg begins with a \, error is in following format \file.sql
            //a relative path is in the format testdir\\file.sql but it is relative to the current path without relative symbols
            if (pos >= 0 && (arg.charAt(pos) == '\\' || arg.charAt(pos) == '/')) {
                // This branch returns a single base, so the referring directory, the working
                // directory and SQLPATH are not searched.
                if (file.getCanonicalFile().getParent() != null) {
                    String[] tmpPaths = new String[1];
                    tmpPaths[0] = file.getCanonicalFile().getParent() + System.getProperty("file.separator");
                    return new RelativePathIterator(tmpPaths, file.getCanonicalFile().getName());
                }
            }
            allPaths[1] = System.getProperty("user.dir") + System.getProperty("file.separator");
            for (int i = 2; i < allPaths.length; i++) {
                allPaths[i] = paths[i - 2];
            }
            return new RelativePathIterator(allPaths, arg);
        }
        else { //not windows and relative to working directory
            allPaths[1] = System.getProperty("user.dir") + System.getProperty("file.separator");
            for (int i = 2; i < allPaths.length; i++) {
                allPaths[i] = paths[i - 2];
            }
            return new RelativePathIterator(allPaths, arg);
        }
    }
}
