package com.fenrovik.common.findfiles;

import java.net.MalformedURLException;
import java.util.Vector;

/**
 * Iterates over a set of base paths and the first priority has the first base path and if a filename is set it has to be returned
 * without any extension for the base path before the next base path is processed. All other iterations have the same behaviour
 * as AbsolutePathIterator. See also AbsolutePathIterator.
 */
public class RelativePathIterator extends FindFilesIterator {
    private Vector elements = new Vector();

    /**
     * @param dir set of base paths
     * @param file the filename of the script
     * @throws MalformedURLException
     */
    public RelativePathIterator(String[] dir, String file) throws MalformedURLException {
        // The order of dir is the search order. All nine candidates for one base are queued before
        // the next base.
        for (int i = 0; i < dir.length; i++) {
            addSQLEndings(elements, dir[i], file);
        }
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
