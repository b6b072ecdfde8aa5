package com.fenrovik.common;

import com.fenrovik.common.executor.ExecutorCharacterSequence;
import com.fenrovik.common.findfiles.FindFilesFactory;
import com.fenrovik.common.findfiles.FindFilesIterator;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Statement scanner and string helpers. Scanner states: 0 normal, 1 inside a multiline comment,
 * 2 inside a single line comment, 3 inside single quotes, 4 inside double quotes.
 */
public class Util {

    public static class IndexOfResult {
        final int index;
        final int state;

        public IndexOfResult(int index, int state) {
            this.index = index;
            this.state = state;
        }

        public int getIndex() {
            return index;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Returns the state after value[i] in the given state, or state + 10 when value[i] and
     * value[i + 1] together open or close a comment.
     */
    private static int nextState(char[] value, int i, int end, int state) {
        char c = value[i];
        char next = i + 1 < end ? value[i + 1] : 0;
        switch (state) {
        case 0:
            if (c == '/' && next == '*')
                return 11;
            if (c == '-' && next == '-')
                return 12;
            if (c == '\'')
                return 3;
            if (c == '"')
                return 4;
            return 0;
        case 1:
            return (c == '*' && next == '/') ? 10 : 1;
        case 2:
            return c == '\n' ? 0 : 2;
        case 3:
            return c == '\'' ? 0 : 3;
        default:
            return c == '"' ? 0 : 4;
        }
    }

    /**
     * Index of the first c met in state 0 within value[offset, offset + count), else -1 with the
     * state at the end of the range.
     */
    public static IndexOfResult indexOf_(char[] value, char c, int offset, int count, int state) {
        int end = offset + count;
        for (int i = offset; i < end; i++) {
            if (state == 0 && value[i] == c)
                return new IndexOfResult(i, 0);
            state = nextState(value, i, end, state);
            if (state >= 10) {
                state -= 10;
                i++;
            }
        }
        return new IndexOfResult(-1, state);
    }

    /**
     * Index in value of the first character that is neither whitespace nor part of a comment.
     */
    private static IndexOfResult firstNotWhiteSpace(char[] value, int offset, int count) {
        int end = offset + count;
        int state = 0;
        for (int i = offset; i < end; i++) {
            int next = nextState(value, i, end, state);
            if (state == 0 && next < 10 && !Character.isWhitespace(value[i]))
                return new IndexOfResult(i, 0);
            state = next;
            if (state >= 10) {
                state -= 10;
                i++;
            }
        }
        return new IndexOfResult(-1, state);
    }

    public static IndexOfResult firstNotWhiteSpace(ExecutorCharacterSequence cs) {
        return firstNotWhiteSpace(cs, 0);
    }

    public static IndexOfResult firstNotWhiteSpace(ExecutorCharacterSequence cs, int from) {
        IndexOfResult r = firstNotWhiteSpace(cs.value, cs.offset + from, cs.count - from);
        return r.index == -1 ? r : new IndexOfResult(r.index - cs.offset, 0);
    }

    public static IndexOfResult firstNotWhiteSpace(String s) {
        return firstNotWhiteSpace(s, 0, s.length());
    }

    public static IndexOfResult firstNotWhiteSpace(String s, int from, int count) {
        return firstNotWhiteSpace(s.toCharArray(), from, count);
    }

    /**
     * Index in value of the last character of the range that is neither whitespace nor part of a
     * comment, else -1. Quoted text counts as content.
     */
    public static int lastNotWhiteSpace(char[] value, int offset, int count, int state) {
        int end = offset + count;
        int last = -1;
        for (int i = offset; i < end; i++) {
            int next = nextState(value, i, end, state);
            if (state >= 3 || (state == 0 && next < 10 && !Character.isWhitespace(value[i])))
                last = i;
            state = next;
            if (state >= 10) {
                state -= 10;
                i++;
            }
        }
        return last;
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    /**
     * Up to max leading words of cs, each found after whitespace and comments; the list ends at the
     * first place where no word starts.
     */
    private static Vector leadingWords(ExecutorCharacterSequence cs, int max) {
        Vector words = new Vector();
        while (words.size() < max) {
            int pos = firstNotWhiteSpace(cs).getIndex();
            int end = pos;
            while (pos != -1 && end < cs.count && isWordChar(cs.value[cs.offset + end]))
                end++;
            if (end == pos)
                break;
            words.add(cs.substring(pos, end - pos));
            cs = cs.subCharacterSequence(end);
        }
        return words;
    }

    /**
     * The first word of cs after leading whitespace and comments, "" when none starts there.
     */
    private static String firstWord(ExecutorCharacterSequence cs) {
        Vector words = leadingWords(cs, 1);
        return words.isEmpty() ? "" : (String) words.get(0);
    }

    /**
     * True when the text starts with all words of one row in order, ignoring case. "*" stands for
     * any one word; null rows are skipped.
     */
    public static boolean match(ExecutorCharacterSequence cs, String[][] rows) {
        int longest = 0;
        for (int r = 0; r < rows.length; r++)
            if (rows[r] != null)
                longest = Math.max(longest, rows[r].length);
        Vector words = leadingWords(cs, longest);
        for (int r = 0; r < rows.length; r++) {
            if (rows[r] == null || rows[r].length > words.size())
                continue;
            int k = 0;
            while (k < rows[r].length && (rows[r][k].equals("*") || rows[r][k].equalsIgnoreCase((String) words.get(k))))
                k++;
            if (k == rows[r].length)
                return true;
        }
        return false;
    }

    public static boolean startsWithPrefix(ExecutorCharacterSequence cs, String command) {
        return firstWord(cs).equalsIgnoreCase(command);
    }

    /**
     * True when the first word is a prefix of command, ignoring case, at least minLength long.
     */
    public static boolean startsWithPrefix(ExecutorCharacterSequence cs, String command, int minLength) {
        String word = firstWord(cs);
        return word.length() >= minLength && command.toUpperCase().startsWith(word.toUpperCase());
    }

    public static boolean startsWith(ExecutorCharacterSequence cs, String prefix) {
        int pos = firstNotWhiteSpace(cs).getIndex();
        return pos != -1 && cs.count - pos >= prefix.length()
                && cs.substring(pos, prefix.length()).equalsIgnoreCase(prefix);
    }

    /**
     * Returns {first word, rest trimmed}, or an empty array for blank input.
     */
    public static String[] extractFirstWord(String s) {
        String t = s.trim();
        if (t.length() == 0)
            return new String[0];
        int i = 0;
        while (i < t.length() && !Character.isWhitespace(t.charAt(i)))
            i++;
        return new String[] { t.substring(0, i), t.substring(i).trim() };
    }

    public static String[] tokenize(String s) {
        StringTokenizer st = new StringTokenizer(s);
        String[] tokens = new String[st.countTokens()];
        for (int i = 0; i < tokens.length; i++)
            tokens[i] = st.nextToken();
        return tokens;
    }

    public static String[] split(String separator, String s) {
        Vector pieces = new Vector();
        int start = 0;
        for (int i; (i = s.indexOf(separator, start)) != -1; start = i + separator.length())
            pieces.add(s.substring(start, i));
        pieces.add(s.substring(start));
        return (String[]) pieces.toArray(new String[pieces.size()]);
    }

    public static String[] splitLines(String s, int limit) {
        return s.split("\r?\n", limit);
    }

    public static String shortenOneLine(ExecutorCharacterSequence cs, int max) {
        return shortenOneLine(cs.toString(), max);
    }

    public static String shortenOneLine(String s, int max) {
        String line = s.replaceAll("\\s*\r?\n\\s*", " ");
        if (line.length() > max)
            return line.substring(0, max) + "...";
        return line;
    }

    public static String trim(String s) {
        return s.trim();
    }

    public static String trimSQL(String s) {
        String t = s.trim();
        while (t.endsWith(";"))
            t = t.substring(0, t.length() - 1).trim();
        return t;
    }

    public static boolean isVariableHead(char c) {
        return Character.isLetter(c) || c == '_';
    }

    public static boolean isVariableTail(char c) {
        return isWordChar(c);
    }

    public static boolean isIdentifierHead(char c) {
        return Character.isLetter(c);
    }

    public static boolean isIdentifierTail(char c) {
        return isWordChar(c);
    }

    public static URL locateSQLFile(String file) throws IOException {
        return locateSQLFile(null, file);
    }

    /**
     * The first candidate that exists: a file URL naming an existing file, or an http or ftp URL.
     */
    public static URL locateSQLFile(URL ref, String file) throws IOException {
        FindFilesFactory factory = new FindFilesFactory(System.getenv("SQLPATH"));
        FindFilesIterator it = ref == null ? factory.getIterator(file) : factory.getRefIterator(ref, file);
        while (it.hasNext()) {
            URL url = (URL) it.next();
            if (!url.getProtocol().equals("file") || new File(url.getFile()).isFile())
                return url;
        }
        throw new IOException(I18nHandler.i18n.tr("File {0} not found.", file));
    }
}
