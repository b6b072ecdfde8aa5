package com.fenrovik.common.findfiles;

import java.net.MalformedURLException;
import java.util.Vector;

/**
 * Iterates over an absolute path has a .sql added to an unset extension and tries all variations of upper/lower letter
 * suffix.
 */
public class AbsolutePathIterator extends FindFilesIterator {
    /**
     * Holds the candidate URLs in search order. next() removes from the front, so each candidate
     * is returned once and the iterator cannot be reset.
     */
    private Vector elements = new Vector();

    /**
     * Creates a new object iterating over an absolute path.
     * @param dir the containing directory, must already be absolute
     * @param file the name of the file in the given directory
     * @throws MalformedURLException
     */
    public AbsolutePathIterator(String dir, String file) throws MalformedURLException {
        init(dir, file);
    }

    private void init(String dir, String file) throws MalformedURLException {
        addSQLEndings(elements, dir, file);
    }

    public boolean hasNext() {
        if (elements.size() == 0)
            return false;
        else
            return true;
    }

    /**
     * Returns null instead of throwing once all candidates are used.
     */
    public Object next() {
        if (hasNext())
            return elements.remove(0);
        else
            return null;
    }
}
