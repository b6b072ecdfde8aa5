/*
 * Supplies the common base type for the candidate-location iterators and the static helper that
 * turns one directory and file name into candidate file URLs. The subclasses call addSQLEndings to
 * fill their Vector at construction and then hand elements out one at a time. Each call appends
 * exactly nine URLs: the name as given, then eight spellings of a .sql ending.
 */
package com.fenrovik.common.findfiles;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract superclass for all iterators.
 * The idea for the FindFilesIterator is that it should return all possible candidates for scripts and all possible names.
 */
public abstract class FindFilesIterator implements Iterator {
    public abstract boolean hasNext();
    public abstract Object next();
    /**
     * Does nothing, so elements can only be consumed through next().
     */
    public void remove() { };
    /**
     * Each URL uses the file protocol with a null host, and its path joins dir and file with the
     * platform's file.separator.
     */
    public static void addSQLEndings(Vector elements, String dir, String file) throws MalformedURLException {
        // The name exactly as given is always the first candidate for a directory.
        elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file));
        // The check ignores case, so "x.sql", "x.SQL" and "x.Sql" all take the else branch.
        if (!file.toUpperCase().endsWith(".SQL")) {
            // These eight lines cover every upper/lower case combination of the three letters s, q
            // and l.
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file + ".sql"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file + ".sqL"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file + ".sQl"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file + ".sQL"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file + ".SQL"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file + ".SQl"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file + ".SqL"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + file + ".Sql"));
        }
        else {
            // The name ends with ".sql" in some case, so a dot exists at length minus four. For
            // example, "report.Sql" gives advFile "report" before the eight spellings are
            // appended.
            String advFile = file.substring(0, file.lastIndexOf('.'));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + advFile + ".sql"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + advFile + ".sqL"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + advFile + ".sQl"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + advFile + ".sQL"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + advFile + ".SQL"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + advFile + ".SQl"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + advFile + ".SqL"));
            elements.add(new URL("file", null, dir + System.getProperty("file.separator") + advFile + ".Sql"));
        }
    }
}
