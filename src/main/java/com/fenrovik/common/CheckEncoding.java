package com.fenrovik.common;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * CheckEncoding checks, if a java encoding string can be used without getting
 * an UnsupportedEncodingException. When it can be used it will exit with 0.
 */
public class CheckEncoding {

    /**
     * Prints the JVM file.encoding first, then exits with 0 if args[0] is usable and 87 if not.
     * args[0] must be present.
     */
    public static void main(String[] args) {
        System.out.println(System.getProperty("file.encoding"));

        /*
         * MS932 is always accepted
         */
        if (args[0].equalsIgnoreCase("MS932")) {
            System.exit(0);
        }

        byte buf[] = new byte[1];
        try {
            // Building a reader over one byte is enough to raise UnsupportedEncodingException for
            // an unknown encoding name.
            new InputStreamReader(new ByteArrayInputStream(buf), args[0]);
        }
        catch (UnsupportedEncodingException uee) {
            System.exit(87);
        }

        System.exit(0);
    }
}
