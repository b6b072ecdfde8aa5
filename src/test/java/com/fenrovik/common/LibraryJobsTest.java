package com.fenrovik.common;

import com.fenrovik.common.multilang.I18nHandler;
import com.fenrovik.common.multilang.Messages_de_DE;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JButton;

import junit.framework.TestCase;

/**
 * One test a job of the library's own classes, as their callers use them.
 */
public class LibraryJobsTest extends TestCase {

    public void testDataBehindByteOrderMark() throws Exception {
        byte[] bytes = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'h', 'i' };
        UnicodeInputStream in = new UnicodeInputStream(new ByteArrayInputStream(bytes), "ISO-8859-1");
        assertEquals('h', in.read());
        assertEquals("UTF-8", in.getEncoding());
        in = new UnicodeInputStream(new ByteArrayInputStream(bytes), "ISO-8859-1");
        assertEquals("UTF-8", in.getEncoding());
        assertEquals("UTF-8", in.getEncoding());
        assertEquals('h', in.read());
        assertEquals('i', in.read());
        assertEquals(-1, in.read());
    }

    public void testLockFile() throws Exception {
        File name = File.createTempFile("fenrovik", "");
        LockFile lock = new LockFile(name.getPath());
        long start = System.currentTimeMillis();
        lock.lockFile();
        assertTrue(System.currentTimeMillis() - start < 5000);
        Thread second = new Thread() {
            public void run() {
                try {
                    new LockFile(name.getPath()).lockFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        second.start();
        second.join(500);
        assertTrue(second.isAlive());
        lock.unlockFile();
        second.join(5000);
        assertFalse(second.isAlive());
        assertTrue(new File(name.getPath() + ".lock").exists());
        lock.unlockFile();
        name.delete();
    }

    public void testMessagesInTheUsersLanguage() {
        try {
            I18nHandler.setCurrentLocale(Locale.GERMANY);
            assertEquals("5 Bytes geschrieben.", I18nHandler.i18n.tr("Wrote {0} bytes.", 5));
            Messages_de_DE german = new Messages_de_DE();
            for (Enumeration keys = german.getKeys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                assertNotNull(key, german.handleGetObject(key));
            }
            I18nHandler.setCurrentLocale(Locale.FRANCE);
            assertEquals("Wrote 5 bytes.", I18nHandler.i18n.tr("Wrote {0} bytes.", 5));
        } finally {
            I18nHandler.setCurrentLocale(Locale.ENGLISH);
        }
    }

    public void testStrippingListeners() {
        System.setProperty("java.awt.headless", "true");
        JButton button = new JButton();
        MouseListener[] swings = button.getMouseListeners();
        assertTrue(swings.length > 0);
        button.addMouseListener(new MouseAdapter() {
        });
        GUIUtils.nukeJComponent(button);
        assertEquals(Arrays.asList(swings), Arrays.asList(button.getMouseListeners()));
    }
}
