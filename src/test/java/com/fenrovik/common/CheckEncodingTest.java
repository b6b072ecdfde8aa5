/*
 * Starts CheckEncoding in a new JVM with this test's classpath and checks its exit code: 0 for a
 * supported encoding, 87 for an unknown one.
 */
package com.fenrovik.common;

import java.io.File;

import junit.framework.TestCase;

public class CheckEncodingTest extends TestCase {

    int check(String encoding) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), CheckEncoding.class.getName(),
                encoding).start().waitFor();
    }

    public void testExitCodes() throws Exception {
        assertEquals(0, check("UTF-8"));
        assertEquals(87, check("NO-SUCH-ENCODING"));
    }
}
