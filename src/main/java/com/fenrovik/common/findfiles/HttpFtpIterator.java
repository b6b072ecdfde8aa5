package com.fenrovik.common.findfiles;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * An iterator which returns only one element, a url optionally resolved against a name.
 */
public class HttpFtpIterator extends FindFilesIterator {
    private Vector elements = new Vector();

    /**
     *
     * @param dir the base url
     * @param file the filename of the script, this filename is relative to the URL dir
     * @throws MalformedURLException
     */
    public HttpFtpIterator(URL dir, String file) throws MalformedURLException {
        // Resolves file relative to dir rather than appending it, so the last segment of dir is
        // replaced. No ".sql" variants are added.
        elements.add(new URL(dir, file));
    }

    /**
     * Creates an HttpFtpIterator only containing this url.
     * @param url the only element
     */
    public HttpFtpIterator(URL url) {
        // Holds exactly this URL; hasNext() is false after one call to next().
        elements.add(url);
    }

    public boolean hasNext() {
        if (elements.size() == 0)
            return false;
        else
            return true;
    }

    public Object next() {
        if (hasNext())
            return elements.remove(0);
        else
            return null;
    }
}
