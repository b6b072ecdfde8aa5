/*
 * Holds the encodings used for metadata files and for data files. Both start from the shared
 * static default and can be changed with plain setters, and copyTo_ writes both values into
 * another instance.
 */
package com.fenrovik.common.configuration;

/**
 * Effective encoding configuration.
 *
 * By default both are UTF-8.
 */
public class EncodingConfiguration {
    /**
     * Public and static, so a change here affects only instances created afterwards, because the
     * two fields below copy it when an instance is initialised.
     */
    public static String defaultEncoding = "UTF-8";

    String metaFileEncoding = defaultEncoding;
    String dataFileEncoding = defaultEncoding;

    public void setDataFileEncoding(String fileEncoding) {
        dataFileEncoding = fileEncoding;
    }

    public void setMetaFileEncoding(String scriptEncoding) {
        metaFileEncoding = scriptEncoding;
    }

    public String getDataFileEncoding() {
        return dataFileEncoding;
    }

    public String getMetaFileEncoding() {
        return metaFileEncoding;
    }

    public String getDefaultEncoding(String encoding) {
        return defaultEncoding;
    }

    /**
     * Overwrites both fields of the target directly; this instance is left unchanged.
     */
    public void copyTo_(EncodingConfiguration conf) {
        conf.metaFileEncoding = metaFileEncoding;
        conf.dataFileEncoding = dataFileEncoding;
    }
}
