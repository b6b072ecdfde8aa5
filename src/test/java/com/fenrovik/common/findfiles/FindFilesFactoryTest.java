/*
 * Checks which iterator type FindFilesFactory chooses for URLs, absolute paths and relative paths,
 * and which candidates that iterator yields. Every test builds the factory with two SQLPATH
 * entries joined by ':', so the count expectations hold where path.separator is ':'. A relative
 * name gives three base directories: the working directory and the two SQLPATH entries. Each base
 * directory yields nine candidates, so 3 × 9 = 27 are expected.
 */
package com.fenrovik.common.findfiles;

import java.io.File;
import java.net.URL;

import junit.framework.TestCase;

public class FindFilesFactoryTest extends TestCase {
    public void testGetIteratorHttp() throws Exception {
        // The argument parses as a URL with the http protocol, so getIterator returns before any
        // file handling and ignores SQLPATH.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getIterator("http://www.scripthost.example/scripts/test.sql");
        //iterator has to be instance of HttpFtpIterator
        if (iter instanceof HttpFtpIterator) {
            //unique element
            assertEquals(((URL)iter.next()).toString(), "http://www.scripthost.example/scripts/test.sql");
        }
        else {
            // Any other iterator type means the URL check in getIterator was bypassed.
            fail("Iterator is not HttpFtpIterator");
        }
    }

    public void testGetIteratorFtp() throws Exception {
        // The ftp protocol takes the same early branch as http, and the URL comes back unchanged.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getIterator("ftp://www.scripthost.example/scripts2/test.sql");
        //iterator has to be instance of HttpFtpIterator
        if (iter instanceof HttpFtpIterator) {
            //unique element
            assertEquals(((URL)iter.next()).toString(), "ftp://www.scripthost.example/scripts2/test.sql");
        }
        else {
            fail("Iterator is not HttpFtpIterator");
        }
    }


    public void testGetIteratorAbsoluteUnixPath() throws Exception {
        // On Unix this path is absolute, so SQLPATH is not consulted. The parent "/home/ x / y  "
        // and the name "myscript" go straight to addSQLEndings, and the spaces are kept as given.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getIterator("/home/ x / y  /myscript");
        //iterator has to be instance of AbsolutePathIterator
        if (iter instanceof AbsolutePathIterator) {
            // This order matches the order in which addSQLEndings appends: the bare name first,
            // then the eight case spellings.
            String[] files = new String[9];
            files[0] = "/home/ x / y  /myscript";
            files[1] = "/home/ x / y  /myscript.sql";
            files[2] = "/home/ x / y  /myscript.sqL";
            files[3] = "/home/ x / y  /myscript.sQl";
            files[4] = "/home/ x / y  /myscript.sQL";
            files[5] = "/home/ x / y  /myscript.SQL";
            files[6] = "/home/ x / y  /myscript.SQl";
            files[7] = "/home/ x / y  /myscript.SqL";
            files[8] = "/home/ x / y  /myscript.Sql";
            int count = 0;
            while (iter.hasNext()) {
                URL url = (URL) iter.next();
                // The test expects getFile to return the path exactly as built, spaces included,
                // with "/" as the separator.
                assertTrue(new File( url.getFile()).isAbsolute());
                assertEquals(url.getFile() , files[count]);
                count++;
            }
            //9 elements must be returned
            assertEquals(count, 9);
        }
        else {
            fail("Iterator is not AbsolutePathIterator");
        }
    }

    /**
     * "myscript" is relative and has no leading slash, so the candidates come from user.dir plus
     * the two SQLPATH entries.
     */
    public void testGetIteratorRelativePath1() throws Exception {
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getIterator("myscript");
        //iterator has to be instance of RelativePathIterator
        if (iter instanceof RelativePathIterator) {
            int count = 0;
            while (iter.hasNext()) {
                URL url = (URL) iter.next();
                // Prints each candidate for inspection only; the assertions do not depend on it.
                System.out.println(url);
                // Every base directory is absolute (user.dir and both SQLPATH entries), so every
                // joined candidate is absolute too.
                assertTrue(new File(url.getFile()).isAbsolute());
                count++;
            }
            //27 elements must be returned
            assertEquals(count, 27);

        }
        else {
            fail("Iterator is not AbsolutePathIterator");
        }
    }

    public void testGetIteratorRelativePath2() throws Exception {
            // A name that already ends in ".sql" still yields nine candidates per directory: the
            // name as given plus eight spellings of the stripped base name.
            FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getIterator("myscript.sql");
            //iterator has to be instance of RelativePathIterator
            if (iter instanceof RelativePathIterator) {
                int count = 0;
                while (iter.hasNext()) {
                    URL url = (URL) iter.next();
                    System.out.println(url);
                    assertTrue(new File(url.getFile()).isAbsolute());
                    count++;
                }
                //27 elements must be returned
                assertEquals(count, 27);

            }
            else {
                fail("Iterator is not AbsolutePathIterator");
            }
    }

    public void testGetIteratorRelativePath3() throws Exception {
        // The uppercase ending is matched by the case-insensitive check, so the count stays at 27.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getIterator("myscript.SQL");
        //iterator has to be instance of RelativePathIterator
        if (iter instanceof RelativePathIterator) {
            int count = 0;
            while (iter.hasNext()) {
                URL url = (URL) iter.next();
                System.out.println(url);
                assertTrue(new File(url.getFile()).isAbsolute());
                count++;
            }
            //27 elements must be returned
            assertEquals(count, 27);

        }
        else {
            fail("Iterator is not AbsolutePathIterator");
        }
    }

    public void testGetIteratorRelativePath4() throws Exception {
        // "./myscript.SQL" is not absolute, so the leading "./" stays part of the name that is
        // joined to each base directory.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getIterator("./myscript.SQL");
        //iterator has to be instance of RelativePathIterator
        if (iter instanceof RelativePathIterator) {
            int count = 0;
            while (iter.hasNext()) {
                URL url = (URL) iter.next();
                System.out.println(url);
                assertTrue(new File(url.getFile()).isAbsolute());
                count++;
            }
            //27 elements must be returned
            assertEquals(count, 27);

        }
        else {
            fail("Iterator is not AbsolutePathIterator");
        }
    }

    public void testGetIteratorRelativePath5() throws Exception {
        // lastIndexOf finds the extension dot, not the dots in "..". The base name becomes
        // "../../myscript" and each directory still yields nine candidates.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getIterator("../../myscript.SQL");
        //iterator has to be instance of RelativePathIterator
        if (iter instanceof RelativePathIterator) {
            int count = 0;
            while (iter.hasNext()) {
                URL url = (URL) iter.next();
                System.out.println(url);
                assertTrue(new File(url.getFile()).isAbsolute());
                count++;
            }
            //27 elements must be returned
            assertEquals(count, 27);

        }
        else {
            fail("Iterator is not AbsolutePathIterator");
        }
    }

    public void testGetIteratorRefHttp() throws Exception {
        // "test2.sql" has no protocol, so parsing it as a URL fails. Because the reference file is
        // http, the name is resolved against it and replaces the last path segment.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getRefIterator(new URL("http://www.scripthost.example/scripts/test.sql"), "test2.sql");
        //iterator has to be instance of HttpFtpIterator
        if (iter instanceof HttpFtpIterator) {
            //unique element
            assertEquals(((URL)iter.next()).toString(), "http://www.scripthost.example/scripts/test2.sql");
            // Relative resolution against a remote reference gives exactly one candidate.
            assertTrue(!iter.hasNext());
        }
        else {
            fail("Iterator is not HttpFtpIterator");
        }
    }

    public void testGetIteratorRefHttp2() throws Exception {
        // The argument is itself an http URL, so it is returned unchanged even though the
        // reference file is local.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getRefIterator(new URL("file:///home/user/scripts/script1.sql"), "http://www.scripthost.example/scripts/test.sql");
        //iterator has to be instance of HttpFtpIterator
        if (iter instanceof HttpFtpIterator) {
            //unique element
            assertEquals(((URL)iter.next()).toString(), "http://www.scripthost.example/scripts/test.sql");
            assertTrue(!iter.hasNext());
        }
        else {
            fail("Iterator is not HttpFtpIterator");
        }
    }

    public void testGetIteratorRefFtp() throws Exception {
        // Works the same way as the http reference case: "test2.sql" replaces "test.sql" under the
        // ftp base.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getRefIterator(new URL("ftp://www.scripthost.example/scripts/test.sql"), "test2.sql");
        //iterator has to be instance of HttpFtpIterator
        if (iter instanceof HttpFtpIterator) {
            //unique element
            assertEquals(((URL)iter.next()).toString(), "ftp://www.scripthost.example/scripts/test2.sql");
            assertTrue(!iter.hasNext());
        }
        else {
            fail("Iterator is not HttpFtpIterator");
        }
    }

    public void testGetIteratorRefFtp2() throws Exception {
        // The URL check on the argument comes before any look at refFile, so the ftp URL wins over
        // the local reference.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getRefIterator(new URL("file:///home/user/scripts/script1.sql"), "ftp://www.scripthost.example/scripts/test.sql");
        //iterator has to be instance of HttpFtpIterator
        if (iter instanceof HttpFtpIterator) {
            //unique element
            assertEquals(((URL)iter.next()).toString(), "ftp://www.scripthost.example/scripts/test.sql");
            assertTrue(!iter.hasNext());
        }
        else {
            fail("Iterator is not HttpFtpIterator");
        }
    }


    public void testGetIteratorRefAbsoluteUnixPath() throws Exception {
        // The reference "file:/foo" is neither http nor ftp. The absolute-path check then returns
        // before refFile's directory is ever computed, so the result matches getIterator's
        // absolute case.
        FindFilesIterator iter = new FindFilesFactory("/home/user/scripts:/home/user/scripts2").getRefIterator(new URL("file:/foo"),"/home/ x / y  /myscript");
        //iterator has to be instance of AbsolutePathIterator
        if (iter instanceof AbsolutePathIterator) {
            // The expected list is the same as in the non-reference absolute test, because both go
            // through AbsolutePathIterator.
            String[] files = new String[9];
            files[0] = "/home/ x / y  /myscript";
            files[1] = "/home/ x / y  /myscript.sql";
            files[2] = "/home/ x / y  /myscript.sqL";
            files[3] = "/home/ x / y  /myscript.sQl";
            files[4] = "/home/ x / y  /myscript.sQL";
            files[5] = "/home/ x / y  /myscript.SQL";
            files[6] = "/home/ x / y  /myscript.SQl";
            files[7] = "/home/ x / y  /myscript.SqL";
            files[8] = "/home/ x / y  /myscript.Sql";
            int count = 0;
            while (iter.hasNext()) {
                URL url = (URL) iter.next();
                assertTrue(new File( url.getFile()).isAbsolute());
                assertEquals(url.getFile() , files[count]);
                count++;
            }
            //9 elements must be returned
            assertEquals(count, 9);
        }
        else {
            fail("Iterator is not AbsolutePathIterator");
        }

    }


    /**
     * Only constructs the factory and asserts nothing, so the test passes as long as the
     * constructor does not throw.
     */
    public void testGetIteratorRefRelativePath() throws Exception {
        new FindFilesFactory("/home/user/scripts:/home/user/scripts2");
    }
}
