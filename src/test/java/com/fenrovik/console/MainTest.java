package com.fenrovik.console;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SimpleEXAAccess;
import com.fenrovik.common.StandInServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * One test a job of the console program, each through Main.run against its own stand-in server.
 */
public class MainTest extends TestCase {

    StandInServer server;
    /**
     * Set by each call of run, so it holds the exit code of the latest run only.
     */
    int exitCode;

    protected void setUp() throws Exception {
        // The test name is the memory database name, so tables made in one test never show up in
        // another.
        server = new StandInServer(getName());
    }

    protected void tearDown() throws Exception {
        server.stop();
    }

    String run(String input, String[] args) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exitCode = Main.run(new Environment(), args, new BufferedReader(new StringReader(input)),
                new PrintStream(bytes, true, "UTF-8"));
        // Decoded with the same charset the PrintStream was given.
        return bytes.toString("UTF-8");
    }

    String run(String input) throws Exception {
        return run(input, server.args());
    }

    public void testSQL() throws Exception {
        // The last line holds two statements and is expected to be refused with the one-statement
        // error, while each statement alone on its lines runs.
        String out = run("create table t (id int, name varchar(10));\n"
                + "insert into t values (1, 'one');\ninsert into t values (22, null);\n"
                + "-- a comment\nselect id, name\n  from t order by id;\n"
                + "select 1 from dual; select 2 from dual;\n");
        assertEquals(0, exitCode);
        assertTrue(out, out.contains("Rows affected: 1"));
        // Each column is as wide as the wider of its header and its values: ID and 22 give 2, NAME
        // and one give 4; a null prints as NULL.
        assertTrue(out, out.contains("ID NAME\n-- ----\n1  one\n22 NULL\n"));
        assertTrue(out, out.contains("Error: EXAplus expects not more then one SQL statement in a line"));
    }

    public void testBlockEndedBySlash() throws Exception {
        String out = run("CREATE FUNCTION add1(x INT) RETURNS INT\nBEGIN ATOMIC\n  RETURN x + 1;\nEND\n/\n"
                + "select add1(41) as r from dual;\n");
        assertTrue(out, out.contains("R\n--\n42\n"));
    }

    public void testDefines() throws Exception {
        // &y is not defined, so the console prompts for it and reads the next input line, 7, as
        // the answer. The second undefine of x is expected to fail.
        String out = run("define x = 5;\ndefine x;\ndefine;\nselect &x + 1 as a from dual;\n"
                + "select &y as b from dual;\n7\nundefine x;\nundefine x;\n");
        assertTrue(out, out.contains("X = 5\nX = 5\n\nX = 5\n"));
        assertTrue(out, out.contains("A\n-\n6\n"));
        assertTrue(out, out.contains("Enter value for y: "));
        assertTrue(out, out.contains("B\n-\n7\n"));
        assertTrue(out, out.contains("UNDEFINED X\nError: Variable X not defined."));
    }

    public void testScriptFiles() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "fenrovik-" + System.nanoTime());
        dir.mkdirs();
        // Inside outer.sql, &1 and &2 take the arguments of the @ call. @@inner is looked up
        // beside outer.sql.
        write(new File(dir, "outer.sql"), "select '&1' || '&2' as p from dual;\n@@inner;\n");
        write(new File(dir, "inner.sql"), "select 'beside' as q from dual;\n");
        // At top level, &1 and &2 come from the extra command-line arguments "first" and "second".
        // The @ path has no .sql ending, yet outer.sql is expected to run.
        String out = run("select '&1' || '&2' as p from dual;\n@" + new File(dir, "outer").getPath() + " a b;\n",
                new String[] { "-c", "127.0.0.1:" + server.port, "-u", "sys", "-p", "secret", "first", "second" });
        // The dash line is 11 long, the length of "firstsecond".
        assertTrue(out, out.contains("P\n-----------\nfirstsecond\n"));
        assertTrue(out, out.contains("P\n--\nab\n"));
        assertTrue(out, out.contains("Q\n------\nbeside\n"));
    }

    private static void write(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    public void testBatch() throws Exception {
        String out = run("create table t (id int);\nbatch begin;\ninsert into t values (1);\n"
                + "insert into t values (2);\nbatch end;\nbatch begin;\ninsert into t values (3);\n"
                + "batch clear;\nselect count(*) as n from t;\n");
        // Both inserts run as one batch, with an update count printed for each.
        assertTrue(out, out.contains("EXA: Execute batch\nRows affected: 1\nRows affected: 1\n"));
        // Batch clear drops the pending insert of 3, so only 2 rows are counted.
        assertTrue(out, out.contains("N\n-\n2\n"));
    }

    public void testDisconnect() throws Exception {
        String out = run("disconnect;\nselect 1 from dual;\n");
        assertTrue(out, out.contains("Disconnected.\nError: Operation needs open connection, but connection is closed."));
    }

    public void testShutDown() throws Exception {
        String out = run("shut down;\nselect 1 from dual;\n");
        assertTrue(out, out.contains("Error: Operation needs open connection, but connection is closed."));
        // Shutting the server down is not treated as a failure of the program.
        assertEquals(0, exitCode);
    }

    public void testIgnoredAndRefusedCommands() throws Exception {
        String out = run("password secret;\ntransfer from a to b;\n");
        // The password command prints nothing; transfer gives the only line of output.
        assertEquals("Error: Feature not supported anymore\n", out);
    }

    public void testTiming() throws Exception {
        Environment env = new Environment();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ConsoleExecutor executor = new ConsoleExecutor(new String[0]);
        executor.setEnvironment(env);
        executor.setOutput(new ConsoleOutput(new PrintStream(bytes, true)));
        SimpleEXAAccess access = new SimpleEXAAccess(env, "127.0.0.1", server.port, "sys", "secret", new Properties());
        access.connect();
        executor.setAccess(access);
        executor.setTiming(true);
        executor.execute("select 1 from dual;", true);
        // Expects a timing line with a number, then the elapsed time as HH:MM:SS.mmm.
        assertTrue(bytes.toString(), bytes.toString().matches("(?s).*Timing element: \\d+\nElapsed: \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\n.*"));
    }

    public void testWrongConnection() throws Exception {
        // Stopping the server first makes the connection fail, which is expected to give exit code
        // 1 and output starting with "Error: ".
        server.stop();
        String out = run("select 1 from dual;\n");
        assertEquals(1, exitCode);
        assertTrue(out, out.startsWith("Error: "));
        // Called with no password and no input, the program is again expected to return 1.
        run("", new String[] { "-c", "127.0.0.1:" + server.port, "-u", "sys" });
        assertEquals(1, exitCode);
    }
}
