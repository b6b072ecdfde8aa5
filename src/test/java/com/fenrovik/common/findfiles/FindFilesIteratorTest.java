/*
 * Exercises AbsolutePathIterator directly with a Windows-style drive path, without going through
 * the factory. The expected strings join the directory and the name with "/", which is
 * file.separator on Unix-like systems, and list the bare name before the eight case spellings.
 */
package com.fenrovik.common.findfiles;

import java.net.URL;

import junit.framework.TestCase;

public class FindFilesIteratorTest extends TestCase {
    public void testAbsolutePathIteratorWindows() throws Exception {
        // Direct construction skips the factory's isAbsolute check, so the drive-letter path is
        // used as given on any platform.
        AbsolutePathIterator iter = new AbsolutePathIterator("f:\\home\\ x \\ y  ", "myscript");
        //iterator has to be instance of AbsolutePathIterator
        if (iter instanceof AbsolutePathIterator) {
            String[] files = new String[9];
            files[0] = "f:\\home\\ x \\ y  /myscript";
            files[1] = "f:\\home\\ x \\ y  /myscript.sql";
            files[2] = "f:\\home\\ x \\ y  /myscript.sqL";
            files[3] = "f:\\home\\ x \\ y  /myscript.sQl";
            files[4] = "f:\\home\\ x \\ y  /myscript.sQL";
            files[5] = "f:\\home\\ x \\ y  /myscript.SQL";
            files[6] = "f:\\home\\ x \\ y  /myscript.SQl";
            files[7] = "f:\\home\\ x \\ y  /myscript.SqL";
            files[8] = "f:\\home\\ x \\ y  /myscript.Sql";
            int count = 0;
            while (iter.hasNext()) {
                URL url = (URL) iter.next();
                // getFile is expected to keep the backslashes and spaces exactly as passed in.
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
}
