/*
 * JUnit checks for the start command parser: which command forms are accepted or rejected, and
 * which parameter list results for quoted and unquoted arguments. Each parser is built with a null
 * environment, and parse failures surface as SyntaxException.
 */
package com.fenrovik.common.commands.parser.start;

import com.fenrovik.common.commands.parser.SyntaxException;

import java.io.IOException;

import junit.framework.TestCase;

public class StartCommandParserTest extends TestCase {

    public void testCommandParser() throws SyntaxException, IOException {
        String[] validCommands = new String[] { "@filename", "@ filename", "@@filename", "@@ filename",
                "start filename", "@filename.sql", "@@filename.sql", "start filename.sql", "start filename.sql bla blub",
                "start filename.sql \"bla\" 'blub'", "start filename.sql \"bla 'blub'\"", };
        // Rejected forms: a triple @, a quote inside an unquoted argument, and missing or empty
        // filenames in several spellings.
        String[] invalidCommands = new String[] { "@@@filename" , 
                "start filename.sql !$%&/()=?{[]}\\#'+*^ ^*+'#\\}][{?=)(/&%$!", 
                "start ", "start", "start/*bla*/" , "start ''", "start \"\""};

        for (int i = 0; i < validCommands.length; i++)
            checkCommand(validCommands[i]);

        for (int i = 0; i < invalidCommands.length; i++)
            expectError(invalidCommands[i]);
    }

    public void testParameters() {

        String[] parameterCommands = new String[] { "start filename.sql bla blub",
                "start filename.sql \"bla 'blub'\"", "start filename.sql \"bla blub\" 'blub'",
                "start filename.sql \"@;!!!\"", "start filename.sql !$%&/()=?{[]}\\#+*^ ^*+#\\}][{?=)(/&%$!",
                "start filename.sql \"\"\"\" '''' \"''\" \"'\" '\"\"' '\"'" };
        // Each expected array begins with the filename, because parseCommand stores it as the
        // first parameter. The last case shows a doubled quote inside a quoted string giving one
        // literal quote; for example, """" yields ".
        String[][] parameters = new String[][] { new String[] { "filename.sql", "bla", "blub" },
                new String[] { "filename.sql", "bla 'blub'" }, new String[] { "filename.sql", "bla blub", "blub" },
                new String[] { "filename.sql", "@;!!!", }, new String[] { "filename.sql", "!$%&/()=?{[]}\\#+*^",
                        "^*+#\\}][{?=)(/&%$!" },
                new String[] { "filename.sql", "\"", "'", "''", "'", "\"\"", "\"" } };

        for (int i = 0; i < parameterCommands.length; i++)
            checkParameters(parameterCommands[i], parameters[i]);

    }

    public void checkCommand(String command) {
        try {
            StartCommandParser scp = new StartCommandParser(null, command);
            scp.parseCommand();
        } catch (SyntaxException e) {
            e.printStackTrace();
            // Turns a SyntaxException on a valid command into a failure labelled with that
            // command.
            assertTrue(command, false);
        }
    }

    public void expectError(String command) {
        try {
            StartCommandParser scp = new StartCommandParser(null, command);
            scp.parseCommand();
            // Reached only when parsing succeeded, which fails the test; the expected exception is
            // caught and ignored.
            assertTrue(command, false);
        } catch (SyntaxException e) {
        }
    }

    public void checkParameters(String command, String[] expected) {
        try {
            StartCommandParser scp = new StartCommandParser(null, command);
            scp.parseCommand();
            // The count is checked first, so the element loop cannot run past the parsed array.
            assertEquals(command, expected.length, scp.getParameters().length);
            for (int i = 0; i < expected.length; i++)
                assertEquals(command, expected[i], scp.getParameters()[i]);
        } catch (SyntaxException e) {
            e.printStackTrace();
            assertTrue(command, false);
        }
    }

}
