package com.fenrovik.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import junit.framework.TestCase;

/**
 * JUnit 3 style tests. Each one writes a temporary file that is removed when the JVM exits.
 */
public class UnicodeInputStreamTest extends TestCase {
    /**
     * Checks that a UTF-8 BOM is detected with UTF-8 as default.
     * 
     * @throws IOException
     *             Will be thrown if errors occur.
     */
    public static void test_EncodingUTF8_BOMUTF8() throws IOException {
        
        String encode = "UTF-8";

        File tmp = File.createTempFile("utf-8", "utf8bom");
        FileOutputStream out = new FileOutputStream(tmp);
        out.write((byte) 0xEF);
        out.write((byte) 0xBB);
        out.write((byte) 0xBF);
        // Data follows the BOM, so detection is tested with more than the mark in the stream.
        out.write("This is UTF-8 coded Data".getBytes("UTF-8"));
        out.close();

        FileInputStream in = new FileInputStream(tmp);
        UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
        assertEquals(testStream.getEncoding(), encode);
        testStream.close();
        tmp.deleteOnExit();
    }
    
    /**
     * Checks that a UTF-16LE BOM is detected.
     * 
     * @throws IOException
     *             Will be thrown if errors occur.
     */
    public static void test_EncodingUTF8_BOMUTF16LE() throws IOException {
        
        String encode = "UTF-8";

        File tmp = File.createTempFile("utf-8", "utf16lebom");
        FileOutputStream out = new FileOutputStream(tmp);
        out.write((byte) 0xFF);
        out.write((byte) 0xFE);
        // The default is UTF-8, yet the FF FE mark must win over it.
        out.write("This is UTF-16LE coded Data".getBytes("UTF-16LE"));
        out.close();

        FileInputStream in = new FileInputStream(tmp);
        UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
        assertEquals("UTF-16LE", testStream.getEncoding());
        testStream.close();
        tmp.deleteOnExit();
    }
    
    /**
     * Checks that a UTF-16BE BOM is detected.
     * 
     * @throws IOException
     *             Will be thrown if errors occur.
     */
    public static void test_EncodingUTF8_BOMUTF16BE() throws IOException {
        
        String encode = "UTF-8";

        File tmp = File.createTempFile("utf-8", "utf16bebom");
        FileOutputStream out = new FileOutputStream(tmp);
        out.write((byte) 0xFE);
        out.write((byte) 0xFF);
        out.write("This is UTF-16BE coded Data".getBytes("UTF-16BE"));
        out.close();

        FileInputStream in = new FileInputStream(tmp);
        UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
        assertEquals("UTF-16BE", testStream.getEncoding());
        testStream.close();
        tmp.deleteOnExit();
    }
    
    /**
     * Checks that a UTF-32LE BOM is detected.
     * 
     * @throws IOException
     *             Will be thrown if errors occur.
     */
    public static void test_EncodingUTF8_BOMUTF32LE() throws IOException {
        
        String encode = "UTF-8";

        File tmp = File.createTempFile("utf-8", "utf32lebom");
        FileOutputStream out = new FileOutputStream(tmp);
        // Only the four mark bytes are written. That meets the four-byte length check exactly, and
        // since FF FE also starts a UTF-16LE mark, this checks that the longer mark is tested
        // first.
        out.write((byte) 0xFF);
        out.write((byte) 0xFE);
        out.write((byte) 0x00);
        out.write((byte) 0x00);
        out.close();

        FileInputStream in = new FileInputStream(tmp);
        UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
        assertEquals("UTF-32LE", testStream.getEncoding());
        testStream.close();
        tmp.deleteOnExit();
    }
    
    /**
     * Checks that a UTF-32BE BOM is detected.
     * 
     * @throws IOException
     *             Will be thrown if errors occur.
     */
    public static void test_EncodingUTF8_BOMUTF32BE() throws IOException {
        
        String encode = "UTF-8";

        File tmp = File.createTempFile("utf-8", "utf32bebom");
        FileOutputStream out = new FileOutputStream(tmp);
        // As in the UTF-32LE case, exactly four bytes must be enough for detection.
        out.write((byte) 0x00);
        out.write((byte) 0x00);
        out.write((byte) 0xFE);
        out.write((byte) 0xFF);
        out.close();

        FileInputStream in = new FileInputStream(tmp);
        UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
        assertEquals("UTF-32BE", testStream.getEncoding());
        testStream.close();
        tmp.deleteOnExit();
    }
    
    
    /**
     * Checks that the default UTF-8 is used without a BOM.
     * 
     * @throws Exception
     *             Will be thrown if errors occur.
     */
    public static void test_EncodingUTF8_NoBOM() throws Exception {
        String encode = "UTF-8";

        File tmp = File.createTempFile("utf-8", "utf8nobom");
        FileOutputStream out = new FileOutputStream(tmp);
        // Without a mark, the value passed to the constructor is returned unchanged.
        out.write("This is UTF-8 coded Data".getBytes("UTF-8"));
        out.close();

        FileInputStream in = new FileInputStream(tmp);
        UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
        assertEquals(testStream.getEncoding(), encode);
        testStream.close();
        tmp.deleteOnExit();
    }

    /**
     * Checks that the default ISO-8859-1 is used without a BOM.
     * 
     * @throws Exception
     *             Will be thrown if errors occur.
     */
    public static void test_EncodingLatin1_NoBOM() throws Exception {
        String encode = "ISO-8859-1";

        File tmp = File.createTempFile("latin1", "latin1nobom");
        FileOutputStream out = new FileOutputStream(tmp);
        // The text is plain ASCII, so its ISO-8859-1 bytes cannot start with any BOM.
        out.write("This is UTF-8 coded Data".getBytes(encode));
        out.close();

        FileInputStream in = new FileInputStream(tmp);
        UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
        assertEquals(testStream.getEncoding(), encode);
        testStream.close();
        tmp.deleteOnExit();
    }

    /**
     * Checks that a UTF-8 BOM overrides the default ISO-8859-1.
     * 
     * @throws Exception
     *             Will be thrown if errors occur.
     */
    public static void test_EncodingLatin1_UTF8BOM() throws Exception {
        String encode = "ISO-8859-1";

        File tmp = File.createTempFile("latin1", "utf8bom");
        FileOutputStream out = new FileOutputStream(tmp);
        out.write((byte) 0xEF);
        out.write((byte) 0xBB);
        out.write((byte) 0xBF);
        out.write("This is UTF-8 coded Data".getBytes("UTF-8"));
        out.close();

        FileInputStream in = new FileInputStream(tmp);
        UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
        // A UTF-8 mark takes precedence over a non-Unicode default.
        assertEquals("UTF-8", testStream.getEncoding());
        testStream.close();
        tmp.deleteOnExit();
    }

    /**
     * Checks that a short stream without a BOM is read completely.
     * 
     * @throws Exception
     *             Will be thrown if errors occur.
     */
    public static void test_oneSpaceOneLinefeed() throws Exception {
        String data[] = { "ISO-8859-1", "UTF-8" };
        for (int i = 0; i < data.length; i++) {
            String encode = data[i];
            File tmp = File.createTempFile("latin1", "oneSpaceOneLinefeed");
            FileOutputStream out = new FileOutputStream(tmp);
            // Two bytes without a BOM, fewer than the four-byte read-ahead, must come back
            // complete and unchanged, for both defaults.
            out.write((byte) 0x20);
            out.write((byte) 0x0A);
            out.close();
            FileInputStream in = new FileInputStream(tmp);
            byte[] buf = new byte[30];
            UnicodeInputStream testStream = new UnicodeInputStream(in, encode);
            // The buffer is larger than the data, so exactly 2 means nothing was dropped or added.
            assertEquals("Check length", 2, testStream.read(buf, 0, 30));
            assertEquals("Check first byte", 0x20, buf[0]);
            assertEquals("Check second byte", 0x0A, buf[1]);
            testStream.close();
            tmp.deleteOnExit();
        }

    }
}
