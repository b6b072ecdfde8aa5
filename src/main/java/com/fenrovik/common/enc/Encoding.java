package com.fenrovik.common.enc;

/**
 * The encodings the program reads and writes files in.
 */
public class Encoding {
    final String name;

    Encoding(String name) {
        this.name = name;
    }

    public static Encoding[] getEncodings() {
        return new Encoding[] { new Encoding("UTF-8"), new Encoding("ISO-8859-1") };
    }

    public String toString() {
        return name;
    }
}
