/*
 * JUnit suite with one case per encoding returned by Encoding.getEncodings. The constructor passes
 * testEncoding as the test method name, and getName and toString report the encoding, so results
 * are listed per encoding.
 */
package com.fenrovik.common.enc;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * To call all encodings individually use the test case classes provided by the
 * standard framework.
 */
public class EncodingTest extends TestCase {

    final String encoding;

    public EncodingTest(String encoding) {
        super("testEncoding");
        this.encoding = encoding;
    }

    public void testEncoding() throws UnsupportedEncodingException {
        System.out.println("Test encoding " + encoding);
        // The byte content is never read; only constructing the reader matters, and it throws
        // UnsupportedEncodingException for an unsupported name.
        byte[] bytes = new byte[1];
        new InputStreamReader(new ByteArrayInputStream(bytes), encoding);
    }

    public void testEncodingHarder() throws UnsupportedEncodingException {
        System.out.println("Test encoding " + encoding);
        final String org = "Encoding";

        // Round trip of an ASCII text: encoding and then decoding must give back the original
        // string.
        byte[] bytes = org.getBytes(encoding);
        assertEquals(new String(bytes, encoding), org);

    }

    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite();

        // The toString of each entry supplies the encoding name for its test case.
        for (Object enc : Encoding.getEncodings()) {
            String s = enc.toString();
            suite.addTest(new EncodingTest(s));
        }
        return suite;
    }

    /*
     * (non-Javadoc)
     *
     * @see junit.framework.TestCase#getName()
     */
    public String getName() {
        return encoding;
    }

    @Override
    public String toString() {
        return encoding;
    }
}
