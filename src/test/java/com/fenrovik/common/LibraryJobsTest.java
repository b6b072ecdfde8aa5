/*
 * Each test drives one library class, or a few working together, through the calls its users make
 * and checks the results through public getters, events and output. Several tests change static
 * state, such as the locale or the console encoding, and restore it in a finally block so later
 * tests see the defaults. Executors here have no connection, so the commands they run need none.
 */
package com.fenrovik.common;

import com.fenrovik.common.commands.AbstractCommand;
import com.fenrovik.common.commands.DefineCommand;
import com.fenrovik.common.commands.PLSQLCommand;
import com.fenrovik.common.commands.SQLCommand;
import com.fenrovik.common.commands.SingleLineComment;
import com.fenrovik.common.commands.StartCommand;
import com.fenrovik.common.commands.parser.CommandParser;
import com.fenrovik.common.commands.parser.IntegerParameterDefinition;
import com.fenrovik.common.commands.parser.LinebreakParameterDefinition;
import com.fenrovik.common.commands.parser.Modifier;
import com.fenrovik.common.commands.parser.ModifierDefinition;
import com.fenrovik.common.commands.parser.ModifierGroup;
import com.fenrovik.common.commands.parser.ParameterDefinition;
import com.fenrovik.common.commands.parser.SyntaxException;
import com.fenrovik.common.executor.CommandBufferDocument;
import com.fenrovik.common.executor.CommandTiming;
import com.fenrovik.common.executor.ExecutionFrame;
import com.fenrovik.common.executor.ExecutionStack;
import com.fenrovik.common.executor.ExecutorCharacterSequence;
import com.fenrovik.common.executor.ProcessWatcher;
import com.fenrovik.common.executor.SlimLineProcessor;
import com.fenrovik.common.multilang.I18nHandler;
import com.fenrovik.common.multilang.Messages_de_DE;
import com.fenrovik.console.ConsoleExecutor;
import com.fenrovik.console.ConsoleInput;
import com.fenrovik.console.ConsoleOutput;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import junit.framework.TestCase;

/**
 * One test a job of the library's own classes, as their callers use them.
 */
public class LibraryJobsTest extends TestCase {

    public void testDataBehindByteOrderMark() throws Exception {
        byte[] bytes = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'h', 'i' };
        // Read does not return the three leading bytes, and the encoding the stream detects
        // replaces the one passed to the constructor.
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
        // Locking a file nobody holds must return at once; five seconds is a generous bound.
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
        // Still alive after half a second means the second lockFile call blocks while the first
        // lock is held.
        assertTrue(second.isAlive());
        lock.unlockFile();
        // Releasing the first lock lets the waiting thread take it within five seconds.
        second.join(5000);
        assertFalse(second.isAlive());
        // The .lock file beside the locked file remains after the second thread has ended.
        assertTrue(new File(name.getPath() + ".lock").exists());
        lock.unlockFile();
        name.delete();
    }

    public void testMessagesInTheUsersLanguage() {
        try {
            // The locale is global through I18nHandler.i18n, so the finally block restores English
            // for the other tests.
            I18nHandler.setCurrentLocale(Locale.GERMANY);
            assertEquals("5 Bytes geschrieben.", I18nHandler.i18n.tr("Wrote {0} bytes.", 5));
            Messages_de_DE german = new Messages_de_DE();
            // Every key of the German bundle must map to a value.
            for (Enumeration keys = german.getKeys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                assertNotNull(key, german.handleGetObject(key));
            }
            // For France the English text of the key comes back, with its argument filled in.
            I18nHandler.setCurrentLocale(Locale.FRANCE);
            assertEquals("Wrote 5 bytes.", I18nHandler.i18n.tr("Wrote {0} bytes.", 5));
        } finally {
            I18nHandler.setCurrentLocale(Locale.ENGLISH);
        }
    }

    public void testStrippingListeners() {
        // Set before the first component is created, so the test needs no display.
        System.setProperty("java.awt.headless", "true");
        JButton button = new JButton();
        // Swing installs its own mouse listeners on a new button; nukeJComponent must remove the
        // added one and leave exactly these.
        MouseListener[] swings = button.getMouseListeners();
        assertTrue(swings.length > 0);
        button.addMouseListener(new MouseAdapter() {
        });
        GUIUtils.nukeJComponent(button);
        assertEquals(Arrays.asList(swings), Arrays.asList(button.getMouseListeners()));
    }

    public void testAccessCallsBeyondSQL() throws Exception {
        StandInServer server = new StandInServer("access");
        try {
            // Connects to a test server started for this test on the local machine; the finally
            // block stops the server even when an assertion fails.
            SimpleEXAAccess access = new SimpleEXAAccess(new Environment(), "127.0.0.1", server.port, "sys", "secret",
                    new Properties());
            access.connect();
            access.handleSQL("create table t (id int)");
            // Under autocommit mode 1 the rollback undoes the insert, so the count is 0; after
            // commit it is 1. The table created before the mode change survives the rollback.
            access.setAutocommitMode(1);
            access.handleSQL("insert into t values (1)");
            access.rollback();
            assertEquals("0", first(access, "select count(*) from t"));
            access.handleSQL("insert into t values (1)");
            access.commit();
            assertEquals("1", first(access, "select count(*) from t"));
            boolean listed = false;
            // The session list must contain this connection's own session id.
            for (ResultSet rs = access.getSessionList(); rs.next();)
                listed |= rs.getLong("SESSION_ID") == access.getSessionID();
            assertTrue(listed);
            assertEquals("PUBLIC", access.getEXAId());
            assertNotNull(access.getNLSDateFormat());
            assertNotNull(access.getNLSDateTimeFormat());
            assertNotNull(access.getNLSNumericCharacters());
            assertEquals(new Locale("en"), access.getNLSDateLanguage());
            access.close(false);
        } finally {
            server.stop();
        }
    }

    /**
     * Returns column 1 of the first row, so the query must return at least one row.
     */
    private static String first(SimpleEXAAccess access, String sql) throws Exception {
        ResultSet rs = access.handleSQL(sql).getResultSet();
        rs.next();
        return rs.getString(1);
    }

    public void testEditorSupport() {
        ConsoleExecutor executor = new ConsoleExecutor(new String[0]);
        SlimLineProcessor lines = executor.getSlimLineProcessor();
        assertEquals(-1, lines.processLine("select 1", 3));
        assertEquals(3, lines.processLine("from dual;", 4));
        assertEquals(-1, lines.processLine("create function f() returns int", 5));
        assertEquals(-1, lines.processLine("begin atomic return 1; end", 6));
        assertEquals(5, lines.processLine("/", 7));
        assertEquals(-1, lines.processLine("-- only a comment", 8));
        assertEquals(-1, lines.processLine("/* and another */", 9));
        assertEquals(10, lines.processLine("select 2;", 10));
        // processLineForCommandType picks the command class from how a line begins.
        assertTrue(executor.getSlimLineProcessor().processLineForCommandType("def x = 1;") instanceof DefineCommand);
        assertTrue(executor.getSlimLineProcessor().processLineForCommandType("@file.sql;") instanceof StartCommand);
        assertTrue(executor.getSlimLineProcessor().processLineForCommandType("create function f") instanceof PLSQLCommand);
        assertTrue(executor.getSlimLineProcessor().processLineForCommandType("select 1;") instanceof SQLCommand);
        SingleLineComment comment = new SingleLineComment(null, executor);
        // Leading whitespace is skipped, and a dash inside a word does not start a comment.
        assertTrue(comment.match(new ExecutorCharacterSequence("  -- a".toCharArray(), 0, 6)));
        assertTrue(comment.match(new ExecutorCharacterSequence("--".toCharArray(), 0, 2)));
        assertFalse(comment.match(new ExecutorCharacterSequence("a-b".toCharArray(), 0, 3)));
        // subCharacterSequence counts from the sequence's own offset: "xab" from offset 1 is "ab",
        // so index 1 within it is b.
        assertEquals('b', new ExecutorCharacterSequence("xab".toCharArray(), 1, 2).subCharacterSequence(1).charAt(0));
    }

    public void testLineBuffersAsDocuments() throws Exception {
        String nl = System.getProperty("line.separator");
        CommandBuffer buffer = new CommandBuffer();
        buffer.beginMultiLineCommand();
        buffer.add("select 1");
        buffer.add("from dual");
        buffer.add("/");
        // Lines are numbered from 1, with * on the last line; getText keeps the slash line, but
        // toString leaves it out.
        assertEquals("  1  select 1" + nl + "  2  from dual" + nl + "  3* /" + nl, buffer.prettyPrint());
        assertEquals("select 1" + nl + "from dual" + nl + "/" + nl, buffer.getText(0, buffer.getLength()));
        assertEquals("select 1" + nl + "from dual" + nl, buffer.toString());
        final List events = new ArrayList();
        buffer.addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
                events.add(e.getType() + " " + e.getOffset() + " " + e.getLength());
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        buffer.removeRange(0, 1);
        assertEquals(Arrays.asList("REMOVE 0 " + ("select 1" + nl).length()), events);
        assertEquals("from dual" + nl + "/" + nl, buffer.getText(0, buffer.getLength()));

        ConsoleExecutor executor = new ConsoleExecutor(new String[0]);
        executor.setOutput(new ConsoleOutput(new PrintStream(new ByteArrayOutputStream())));
        // The document mirrors the executor's pending command: it holds the open define line and
        // is emptied once "1;" completes it.
        CommandBufferDocument document = new CommandBufferDocument(executor);
        executor.execute("define x =", true);
        assertEquals("define x =" + nl, document.getText(0, document.getLength()));
        executor.execute("1;", true);
        assertEquals(0, document.getLength());
        assertEquals("1", executor.getVars().getUserVariable("x"));
    }

    public void testModifiers() throws Exception {
        ModifierGroup[] groups = {
                new ModifierGroup(new ModifierDefinition[] { new ModifierDefinition("ROWSEP",
                        new ParameterDefinition[] { LinebreakParameterDefinition.LINEBREAK_PARAMETER_DEFINITION }, 1) },
                        true),
                new ModifierGroup(new ModifierDefinition[] { new ModifierDefinition("LIMIT",
                        new ParameterDefinition[] { new IntegerParameterDefinition("100") }, 1) }, false) };
        // Modifiers come back in the order of the text, not of the groups. getOriginal keeps the
        // text's case and spaces, while parameters are normalized: 042 becomes 42 and crlf becomes
        // CRLF.
        List modifiers = new CommandParser(null, "limit( 042 ) ROWSEP(crlf) rest").readModifierGroups(groups);
        assertEquals(2, modifiers.size());
        Modifier limit = (Modifier) modifiers.get(0);
        assertEquals("LIMIT", limit.getDefinition().getIdentifier());
        assertEquals("limit( 042 )", limit.getOriginal());
        assertEquals(Arrays.asList("42"), Arrays.asList(limit.getParameter()));
        assertEquals(Arrays.asList("CRLF"), Arrays.asList(((Modifier) modifiers.get(1)).getParameter()));
        try {
            // The ROWSEP group is flagged true and is absent from this text, so parsing fails with
            // the required-modifier message.
            new CommandParser(null, "LIMIT(7) rest").readModifierGroups(groups);
            fail();
        } catch (SyntaxException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("Required modifier not found."));
        }
    }

    public void testInsertionOrderedMap() {
        OrderedHashMap map = new OrderedHashMap();
        map.put("c", "1");
        map.put("a", "2");
        map.put("b", "3");
        // Putting an existing key moves it to the end with its new value, so c follows a and b.
        map.put("c", "4");
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList(map.keySet()));
        Iterator entries = map.entrySet().iterator();
        assertEquals("2", ((Map.Entry) entries.next()).getValue());
        assertEquals("3", ((Map.Entry) entries.next()).getValue());
        assertEquals("4", ((Map.Entry) entries.next()).getValue());
        // Removing a key and adding it again appends it; the copy constructor keeps that order.
        map.remove("a");
        map.put("a", "5");
        assertEquals(Arrays.asList("b", "c", "a"), new ArrayList(map.keySet()));
        assertEquals(Arrays.asList("b", "c", "a"), new ArrayList(new OrderedHashMap(map).keySet()));
    }

    public void testConsoleEncoding() throws Exception {
        // An Environment is created first; the console encoding is static, and the finally block
        // restores it.
        new Environment();
        String old = Environment.getConsoleEncoding();
        try {
            // With no encoding set, the getter reports ISO-8859-1.
            Environment.consoleEncoding = null;
            assertEquals("ISO-8859-1", Environment.getConsoleEncoding());
            Environment.setConsoleEncoding("UTF-16");
            assertEquals("UTF-16", Environment.getConsoleEncoding());
            try {
                // An unsupported name throws and leaves the previous encoding in place.
                Environment.setConsoleEncoding("NO-SUCH-ENCODING");
                fail();
            } catch (UnsupportedEncodingException e) {
                assertEquals("UTF-16", Environment.getConsoleEncoding());
            }
        } finally {
            Environment.setConsoleEncoding(old);
        }
    }

    public void testInputActivity() throws Exception {
        ConsoleExecutor executor = new ConsoleExecutor(new String[0]);
        InputActivityWatcher watcher = new InputActivityWatcher(new ConsoleInput(
                new BufferedReader(new StringReader("7\n")), new PrintStream(new ByteArrayOutputStream())));
        executor.setInput(watcher);
        ExecutionFrame frame = executor.getExecutionStack().peekEF();
        // Text without & expands without asking for input. &q has no value, so its expansion reads
        // 7 from the input, and the watcher records that.
        assertEquals("select 1", executor.getVars().expandVariables("select 1", frame));
        assertFalse(watcher.wasActive());
        assertEquals("select 7", executor.getVars().expandVariables("select &q", frame));
        assertTrue(watcher.wasActive());
    }

    public void testExpandVariablesInRange() throws Exception {
        ConsoleExecutor executor = new ConsoleExecutor(new String[0]);
        executor.getVars().setUserVariable("a", "one");
        executor.getVars().setUserVariable("bb", "two");
        ExecutionFrame frame = executor.getExecutionStack().peekEF();
        StringBuffer all = new StringBuffer();
        // The two numbers are the start and end positions in the text: 4 to 8 of "&bb &a tail" is
        // "&a t", which expands to "one t".
        executor.getVars().expandVariables_("x &a &bb z", 0, 10, all, frame);
        assertEquals("x one two z", all.toString());
        StringBuffer part = new StringBuffer();
        executor.getVars().expandVariables_("&bb &a tail", 4, 8, part, frame);
        assertEquals("one t", part.toString());
    }

    public void testExecutionStack() {
        ExecutionStack stack = new ExecutionStack();
        stack.push(new ExecutionFrame("main", new String[0]));
        stack.push(new ExecutionFrame("script.sql", stack.peekEF(), new String[0]));
        // getMessage lists frame names from bottom to top, each ended by a newline; the copy keeps
        // the link to the parent frame.
        assertEquals("main\nscript.sql\n", stack.getMessage());
        ExecutionFrame top = stack.copy().peekEF();
        assertEquals("script.sql", top.getName());
        assertEquals("main", top.getParentFrame().getName());
    }

    public void testCommandThreads() throws Exception {
        // With the token refused, execute returns without running the define, so x stays unset.
        // Running it in a daemon thread with a bounded join keeps a hang from stalling the suite.
        final ConsoleExecutor refused = new ConsoleExecutor(new String[0]) {
            protected boolean aquireSerializationToken() {
                return false;
            }
        };
        Thread line = new Thread() {
            public void run() {
                refused.execute("define x = 1;", true);
            }
        };
        line.setDaemon(true);
        line.start();
        line.join(5000);
        assertFalse(line.isAlive());
        assertNull(refused.getVars().getUserVariable("x"));

        final CountDownLatch release = new CountDownLatch(1);
        ConsoleExecutor executor = new ConsoleExecutor(new String[0]) {
            {
                // A command that needs no connection and blocks on the latch until the test
                // releases it.
                addCommand(new AbstractCommand(null, this) {
                    public boolean match(ExecutorCharacterSequence s) {
                        return s.toString().equals("wait");
                    }

                    public boolean execute(String s, ExecutionFrame frame, CommandTiming commandTiming) {
                        try {
                            release.await();
                        } catch (InterruptedException e) {
                        }
                        return true;
                    }

                    public boolean needsOpenConnection() {
                        return false;
                    }
                });
            }
        };
        ProcessWatcher watcher = new ProcessWatcher();
        executor.addExecutorListener(watcher);
        // execute with false must return before the command finishes, or the test would block here
        // on the latch; select 1 is then fed in while wait is still running.
        executor.execute("wait;", false);
        executor.execute("select 1", false);
        release.countDown();
        watcher.join();
        // select 1 has no terminator, so after processing ends it remains as the unfinished
        // command, followed by a line break.
        assertEquals("select 1\n", executor.getUnfinishedCommand(null));
    }
}
