package com.fenrovik.common;

import java.io.IOException;
import java.io.InputStream;

/**
 * Custom InputStream for handling encoding and BOM settings. If a BOM Byte order mark is found in the Stream it is used
 * for the encoding of the underlying Strem, otherwise the default encoding will be used. If this class was constructed
 * with a default encoding other than null, it will be possible to get a result with getDefaultEncoding. The stream
 * itself is positioned behind the BOM if found.
 * 
 * If the stream starts with a BOM, then this BOM is read by the getEncoding() method.
 * 
 */
public class UnicodeInputStream extends InputStream {

    InputStream internalIn;
    boolean isInited = false;

    /**
     * The priviously given default Encoding.
     */
    String defaultEnc;
    /**
     * The encoding, that was determined from the BOM.
     */
    String encoding;
    private static final int BOM_SIZE = 4;
    /**
     * The size of the BOM that was readed in bytes.
     */
    private int bomLength = 0;
    /**
     * A buffer that is used to keep the already readed bytes just until it is read.
     */
    private byte[] buffer = null;

    /**
     * Number of valid data bytes in the buffer.
     */
    private int bufferLen = 0;

    /**
     * Offset of valid data bytes in the buffer.
     */
    private int bufferOffset = 0;

    /**
     * Creates a new instance.
     * 
     * @param defaultEnc The character set that should be used as the default, if no BOM is found. Use null to make it undefined.
     */
    public UnicodeInputStream(InputStream in, String defaultEnc) {
        this.internalIn = in;
        this.defaultEnc = defaultEnc;
    }

    /**
     * Getter for the default Encoding results, it can be null if no default was set.
     * 
     * @return The default encoding that was given to the constructor.
     */
    public String getDefaultEncoding() {
        return defaultEnc;
    }

    /**
     * Getter for the read encoding.
     * 
     * @return The encoding using the BOM.
     */
    public String getEncoding() {
        // An I/O failure here surfaces as an unchecked IllegalStateException, and the original
        // exception is not attached as its cause.
        try {
            if (!isInited) {
                init();
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Init method failed.");
        }

        return encoding;
    }

    /**
     * Read-ahead four bytes and check for BOM marks. Extra bytes are kept in a buffer, only BOM bytes are
     * skipped.
     * 
     * @throws java.io.IOException If an I/O error occurs.
     */
    protected void init() throws IOException {
        //BOM_SIZE is 4 because of UTF-32

        buffer = new byte[BOM_SIZE];
        // May fill fewer than four bytes, or return -1 on an empty stream. Each branch checks
        // bufferLen, so a short or empty stream never matches a longer mark and falls through to
        // the default.
        bufferLen = internalIn.read(buffer, 0, buffer.length);

        // The UTF-32LE mark FF FE 00 00 also starts with the UTF-16LE mark FF FE, so the four-byte
        // test must run before the two-byte one, or UTF-32LE data would be reported as UTF-16LE.
        if (bufferLen >= 3 && buffer[0] == (byte) 0xEF && buffer[1] == (byte) 0xBB && buffer[2] == (byte) 0xBF) {
            encoding = "UTF-8";
            bomLength = 3;
        } else if (bufferLen >= 4 && buffer[0] == (byte) 0x00 && buffer[1] == (byte) 0x00 && buffer[2] == (byte) 0xFE && buffer[3] == (byte) 0xFF) {
            encoding = "UTF-32BE";
            bomLength = 4;
        } else if (bufferLen >= 4 && buffer[0] == (byte) 0xFF && buffer[1] == (byte) 0xFE && buffer[2] == (byte) 0x00 && buffer[3] == (byte) 0x00) {
            encoding = "UTF-32LE";
            bomLength = 4;
        } else if (bufferLen >= 2 && buffer[0] == (byte) 0xFE && buffer[1] == (byte) 0xFF) {
            encoding = "UTF-16BE";
            bomLength = 2;
        } else if (bufferLen >= 2 && buffer[0] == (byte) 0xFF && buffer[1] == (byte) 0xFE) {
            encoding = "UTF-16LE";
            bomLength = 2;
        } else {
            // With no BOM, bomLength stays 0 and every byte read ahead is kept as data. The result
            // is null when no default was given.
            encoding = defaultEnc;
        }

        // Keep the current position at the first character behind the BOM
        bufferOffset = bomLength;
        // Example: a UTF-16LE mark with four bytes read gives bufferOffset 2 and bufferLen 2, so
        // the next two bytes served are the first two data bytes.
        bufferLen -= bomLength;

        isInited = true;
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#close()
     */
    @Override
    public void close() throws IOException {
        if (!isInited) {
            init();
        }
        internalIn.close();
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException {
        if (!isInited) {
            init();
        }

        if (bufferLen > 0) {
            bufferOffset++;
            bufferLen--;
            // Masking with 0xFF returns 0..255 as InputStream requires, so a byte such as 0xFE
            // never looks like -1.
            return buffer[bufferOffset - 1] & 0xFF;
        }

        return internalIn.read();
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#read(byte[])
     */
    @Override
    public int read(byte b[]) throws IOException {
        return read(b, 0, b.length);
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#read(byte[], int, int)
     */
    @Override
    public int read(byte b[], int off, int len) throws IOException {
        int bytesRead;

        if (!isInited) {
            init();
        }

        if (bufferLen > 0) {
            // A request that fits in the read-ahead bytes is served from the buffer alone, without
            // touching the underlying stream.
            if (len <= bufferLen) {
                System.arraycopy(buffer, bufferOffset, b, off, len);
                bufferLen -= len;
                bufferOffset += len;
                return len;
            } else {
                System.arraycopy(buffer, bufferOffset, b, off, bufferLen);
                bytesRead = bufferLen;
                // Example: 2 buffered bytes and len 10 copy those 2, then read up to 8 more into b
                // at off+2. If the underlying stream is at its end, only the 2 buffered bytes are
                // counted.
                int binBytesRead = internalIn.read(b, off + this.bufferLen, len - this.bufferLen);
                if (binBytesRead != -1) {
                    bytesRead += binBytesRead;
                }
                bufferOffset = 0;
                bufferLen = 0;
                return bytesRead;
            }
        }

        return internalIn.read(b, off, len);
    }

    /**
     * Getter of the Bom length.
     * 
     * @return The size of the bom found in the stream.
     */
    public int getBomLength() {
        // Stays 0 when no BOM was found or detection has not run.
        return bomLength;
    }
}
