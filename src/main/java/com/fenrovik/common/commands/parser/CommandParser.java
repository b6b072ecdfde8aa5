/*
 * Provides a cursor-based reader over the slice [lowIndex, highIndex) of a command string. Callers
 * alternate jumpSpace with read* methods; each read checks the text at pos, advances pos past what
 * it consumed, and throws a SyntaxException carrying a position on a mismatch. Modifier reading
 * builds on these primitives: each ModifierDefinition's identifier is matched, then its
 * ParameterDefinitions call back into this parser for their values. Because all methods share pos,
 * the order of calls defines the grammar.
 */
package com.fenrovik.common.commands.parser;

import com.fenrovik.common.Environment;
import com.fenrovik.common.Util;
import com.fenrovik.common.multilang.I18nHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements a homegrow general command line parser.
 */
public class CommandParser {

    /**
     * Parse-mode constants stored through setParseMode; the default is VERY_SLOPPY_PARSING.
     */
    public static final int NORMAL_PARSING = 0;
    public static final int SLOPPY_PARSING = 1;
    public static final int VERY_SLOPPY_PARSING = 2;

    protected final Environment env;
    /**
     * The command to parse.
     */
    protected String cmd;

    /**
     * Holds the whole command, not just the slice, so every index (pos, lowIndex, highIndex) is an
     * absolute offset into both chrs and cmd.
     */
    public char[] chrs;

    final int lowIndex;

    /**
     * Exclusive end of the parsed region. pos == highIndex means end of text for every reading
     * method.
     */
    public int highIndex;

    /**
     * Current cursor position. Methods advance it only past text they accept, so a caller can save
     * and restore it to backtrack.
     */
    public int pos;

    int parseMode = VERY_SLOPPY_PARSING;

    /**
     * Maps upper-case control-character mnemonics to their character. readCharacterDefinition uses
     * it to resolve names such as NUL or ESC.
     */
    static Map asciiDefs = new HashMap();

    static {
        asciiDefs.put("NUL", new Character((char) 0x00));
        asciiDefs.put("SOH", new Character((char) 0x01));
        asciiDefs.put("STX", new Character((char) 0x02));
        asciiDefs.put("ETX", new Character((char) 0x03));
        asciiDefs.put("EOT", new Character((char) 0x04));
        asciiDefs.put("ENQ", new Character((char) 0x05));
        asciiDefs.put("ACK", new Character((char) 0x06));
        asciiDefs.put("BEL", new Character((char) 0x07));
        asciiDefs.put("BS", new Character((char) 0x08));
        asciiDefs.put("HT", new Character((char) 0x09));
        asciiDefs.put("LF", new Character((char) 0x0a));
        asciiDefs.put("VT", new Character((char) 0x0b));
        asciiDefs.put("FF", new Character((char) 0x0c));
        asciiDefs.put("CR", new Character((char) 0x0d));
        asciiDefs.put("SO", new Character((char) 0x0e));
        asciiDefs.put("SI", new Character((char) 0x0f));
        asciiDefs.put("DLE", new Character((char) 0x10));
        asciiDefs.put("DC1", new Character((char) 0x11));
        asciiDefs.put("DC2", new Character((char) 0x12));
        asciiDefs.put("DC3", new Character((char) 0x13));
        asciiDefs.put("DC4", new Character((char) 0x14));
        asciiDefs.put("NAK", new Character((char) 0x15));
        asciiDefs.put("SYN", new Character((char) 0x16));
        asciiDefs.put("ETB", new Character((char) 0x17));
        asciiDefs.put("CAN", new Character((char) 0x18));
        asciiDefs.put("EM", new Character((char) 0x19));
        asciiDefs.put("SUB", new Character((char) 0x1a));
        asciiDefs.put("ESC", new Character((char) 0x1b));
        asciiDefs.put("FS", new Character((char) 0x1c));
        asciiDefs.put("GS", new Character((char) 0x1d));
        asciiDefs.put("RS", new Character((char) 0x1e));
        asciiDefs.put("US", new Character((char) 0x1f));
        asciiDefs.put("SP", new Character((char) 0x20));
    }

    /**
     * Parses the whole string: positions 0 to cmd.length().
     */
    public CommandParser(Environment environment, String cmd) {
        this(environment, cmd, 0, cmd.length());
    }

    /**
     * Creates a new command parser on the submitted command. Will only parse
     * the part of <i>cmd</i> that lies between <i>lowIndex</i> and
     * <i>highIndex</i> in indexation.
     *
     * @param env
     * @param cmd
     * @param lowIndex
     * @param highIndex
     */
    public CommandParser(Environment env, String cmd, int lowIndex, int highIndex) {
        this.env = env;
        this.cmd = cmd;
        this.chrs = cmd.toCharArray();
        this.lowIndex = lowIndex;
        this.highIndex = highIndex;
        this.pos = lowIndex;
    }

    /**
     * Jumps the current position to the first characters that are not white
     * spaces. White spaces are optional here.
     *
     * @return true iff white spaces have been found.
     * @see jumpSpace(boolean)
     */
    public boolean jumpSpace() {
        // Delegating with required false also makes mayEnd true, so neither exception is expected
        // here. Any that does occur is printed and reported as "no white space skipped".
        try {
            return jumpSpace(false);
        } catch (SyntaxException e) {
            /*
             * According to jump specification with only false as a parameter,
             * this call won't throw a syntax exception. We protect against
             * future changes in jump.
             */
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Jumps the current position to the first characters that are not white
     * spaces.
     *
     * @param required
     *            iff true is submitted, this function throws an expception if
     *            there are no white spaces.
     * @return true iff white spaces have been found.
     * @throws MissingWhiteSpaceException
     * @throws UnexpectedEndException
     */
    public boolean jumpSpace(boolean required) throws MissingWhiteSpaceException, UnexpectedEndException {
        return jumpSpace(null, null, required);
    }

    /**
     * Jumps the current position to the first characters that are not white
     * spaces.
     *
     * @param endMessage
     *            controls, what message to use if we hit end-of-text
     * @param spaceMessage
     *            controls what message to use if there are no white spaces in
     *            case that <i>required</i> is set to true
     * @param required
     *            iff true is submitted, this function throws an exception if
     *            there are no white spaces.
     * @return true iff white spaces have been found.
     * @throws MissingWhiteSpaceException
     * @throws UnexpectedEndException
     */
    public boolean jumpSpace(String endMessage, String spaceMessage, boolean required) throws MissingWhiteSpaceException, UnexpectedEndException {
        // mayEnd defaults to the opposite of required. So required white space also forbids being
        // at the end, while optional white space tolerates it.
        return jumpSpace(endMessage, spaceMessage, required, !required);
    }

    /**
     * Jumps the current position to the first characters that are not white
     * spaces.
     *
     * @param endMessage
     *            controls, what message to use if we hit end-of-text
     * @param spaceMessage
     *            controls what message to use if there are no white spaces
     * @param required
     *            iff true is submitted, this function throws an exception if
     *            there are no white spaces.
     * @param mayEnd
     *            iff true is submitted, an end-of-text is allowed
     * @return true iff white spaces have been found.
     * @throws MissingWhiteSpaceException
     * @throws UnexpectedEndException
     */
    public boolean jumpSpace(String endMessage, String spaceMessage, boolean required, boolean mayEnd) throws MissingWhiteSpaceException, UnexpectedEndException {
        // The end-of-text check runs before the white-space check, so a missing token at the end
        // is reported as an unexpected end rather than as missing white space.
        if (!mayEnd && pos == highIndex)
            if (endMessage != null)
                throw new UnexpectedEndException(pos, endMessage);
            else
                throw new UnexpectedEndException(pos);
        if (pos == highIndex) {
            return false;
        }
        // The index returned is absolute in cmd, or -1 when the rest of the region is all white
        // space.
        int i = Util.firstNotWhiteSpace(cmd, pos, highIndex - pos).getIndex();
        // If the first non-blank character is at pos, no white space was present.
        if (required && i == pos) {
            if (spaceMessage != null) {
                throw new MissingWhiteSpaceException(pos, spaceMessage);
            } else {
                throw new MissingWhiteSpaceException(pos);
            }
        }
        int oldPos = pos;
        // When only white space remains, the cursor moves to the end, which makes eof() true.
        if (i == -1) {
            pos = highIndex;
        } else {
            pos = i;
        }

        return oldPos != pos;
    }

    public boolean eof() {
        return pos == highIndex;
    }

    /**
     * Reads modifiers in any order, each group at most once, and returns them in the order found.
     * For example, with groups A and B, both "B A" and "A B" are accepted, but "A A" stops after
     * the first A.
     */
    public List readModifierGroups(ModifierGroup[] modifierGroups) throws SyntaxException {
        List groups = new Vector();
        for (int index = 0; index < modifierGroups.length; index++) {
            groups.add(modifierGroups[index]);
        }
        Modifier modifier = null;
        List modifiers = new Vector();
        // After every successful read the scan restarts from the first remaining group, so a group
        // listed earlier can still match text that comes later.
        restart: while (true) {
            for (int index = 0; index < groups.size(); index++) {
                ModifierGroup group = (ModifierGroup) groups.get(index);
                // A required group is tried through a non-required copy so a miss returns null
                // instead of throwing. Required groups are enforced only after no group matches
                // any more.
                if (group.isRequired()) {
                    group = new ModifierGroup(group.getModifiers(), false);
                }
                modifier = readModifier(group);
                if (modifier != null) {
                    modifiers.add(modifier);
                    groups.remove(index);
                    // Each modifier that was read must be followed by white space before the next
                    // one.
                    jumpSpace(true);
                    continue restart;
                }
            }
            // Any required group still left over was never found in the text.
            for (int index = 0; index < groups.size(); index++) {
                if (((ModifierGroup) groups.get(index)).isRequired()) {
                    throw new SyntaxException(pos, I18nHandler.i18n.tr("Required modifier not found."));
                }
            }
            return modifiers;
        }

    }

    public Modifier readModifier(ModifierDefinition modifierDefinition) throws SyntaxException {
        return readModifier(new ModifierGroup(modifierDefinition));
    }

    /**
     * Tries each definition's identifier in turn at pos and uses the first that matches. If none
     * match, it returns null, or throws when the group is required. On a match, pos ends after the
     * modifier, and the matched source text is stored as its original form.
     */
    public Modifier readModifier(ModifierGroup modifierGroup) throws SyntaxException {
        int start = pos;

        ModifierDefinition[] modifierDefinitions = modifierGroup.getModifiers();

        for (int i = 0; i < modifierDefinitions.length; i++) {
            try {
                // The identifier is compared case-insensitively as a prefix only. A failed
                // comparison leaves pos unchanged, so the next definition starts from the same
                // place.
                readString(modifierDefinitions[i].getIdentifier(), false);
            } catch (SyntaxException e) {
                continue;
            }

            Modifier m = new Modifier(modifierDefinitions[i]);

            // A modifier without parameters ends right after its identifier.
            if (!modifierDefinitions[i].hasParams()) {
                m.setOriginal(cmd.substring(start, pos));

                return m;
            }

            // Parameters must be enclosed in parentheses and separated by commas, with optional
            // white space around each. An example is "NAME ( 10 , 20 )".
            jumpSpace();
            readCharacter('(');
            jumpSpace();

            List parameterList = new Vector();

            // Exactly getRequired_parameters values are read. After an identifier match, any
            // syntax error in this part propagates instead of trying the next definition.
            for (int p = 0; p < modifierDefinitions[i].getRequired_parameters(); p++) {
                if (p > 0) {
                    jumpSpace();
                    readCharacter(',');
                    jumpSpace();
                }

                // Each ParameterDefinition reads its own value through this parser, which moves
                // pos forward.
                parameterList.add(modifierDefinitions[i].getParameters()[p].readParameter(this));
            }

            m.setParameter(parameterList.toArray());

            jumpSpace();
            readCharacter(')');

            m.setOriginal(cmd.substring(start, pos));

            return m;
        }

        if (modifierGroup.isRequired()) {
            throw new SyntaxException(pos);
        }

        return null;
    }

    /**
     * Accepts four forms: a quoted character 'a', a hex value x'41', a binary value b'1000001', or
     * an ASCII mnemonic such as ESC. Hex and binary values are cast to char.
     */
    public char readCharacterDefinition() throws SyntaxException {
        if (pos == highIndex) {
            throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while expecting a character definition."));
        }

        if (chrs[pos] == '\'') {
            pos++;

            if (pos == highIndex) {
                throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while expecting a character definition."));
            }

            // Two quotes in a row start the escaped form of a quote character, which is four
            // quotes in total (''''). After the first two, two more quotes must follow.
            if (chrs[pos] == '\'') {
                pos++;
                readCharacter('\'');
                readCharacter('\'');

                return '\'';
            }
            char c = chrs[pos++];
            readCharacter('\'');
            return c;
        }
        // The prefix is only x or X when a quote immediately follows. Otherwise, for example with
        // "XON", the text is read as a mnemonic name below.
        if (((chrs[pos] == 'x') || (chrs[pos] == 'X')) && (pos < highIndex - 1) && (chrs[pos + 1] == '\'')) {
            pos += 2;
            if (pos == highIndex) {
                throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while expecting a hex value for a character definition."));
            }
            // readHexValue consumes all hex digits, so a closing quote must follow them directly.
            long val = readHexValue();
            if (pos == highIndex) {
                throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while expecting a hex value for a character definition."));
            }
            readCharacter('\'');
            return (char) val;
        }
        if (((chrs[pos] == 'b') || (chrs[pos] == 'B')) && (pos < highIndex - 1) && (chrs[pos + 1] == '\'')) {
            pos += 2;
            if (pos == highIndex) {
                throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while expecting a hex value for a character definition."));
            }
            long val = readBinaryValue();
            if (pos == highIndex) {
                throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while expecting a hex value for a character definition."));
            }
            readCharacter('\'');
            return (char) val;
        }

        // Reads a letter-and-digit word with a null error message, then looks it up in upper case
        // in asciiDefs. Unknown names raise a SyntaxException that quotes the name.
        String name = readString(null);
        Character c = (Character) asciiDefs.get(name.toUpperCase());
        if (c == null) {
            throw new SyntaxException(pos, I18nHandler.i18n.tr("Expected ascii character definition, but found {0} instead.", name));
        }
        return c.charValue();
    }

    /**
     * Consumes the longest run of hex digits and requires at least one. Values above
     * Long.MAX_VALUE make Long.parseLong throw NumberFormatException rather than SyntaxException.
     */
    public long readHexValue() throws SyntaxException {
        int endPos = pos;
        while ((endPos < highIndex) && isHexCharacter(chrs[endPos])) {
            endPos++;
        }
        if (endPos == pos) {
            throw new SyntaxException(pos, I18nHandler.i18n.tr("Expected hex value."));
        }
        long r = Long.parseLong(new String(chrs, pos, endPos - pos), 16);
        pos = endPos;
        return r;
    }

    /**
     * Same as readHexValue but for the digits 0 and 1, in base 2.
     */
    public long readBinaryValue() throws SyntaxException {
        int endPos = pos;
        while ((endPos < highIndex) && ((chrs[endPos] == '0') || (chrs[endPos] == '1'))) {
            endPos++;
        }
        if (endPos == pos) {
            throw new SyntaxException(pos, I18nHandler.i18n.tr("Expected binary value."));
        }
        long r = Long.parseLong(new String(chrs, pos, endPos - pos), 2);
        pos = endPos;
        return r;
    }

    public boolean isHexCharacter(char c) {
        if ((c >= '0') && (c <= '9')) {
            return true;
        }
        if ((c >= 'a') && (c <= 'f')) {
            return true;
        }
        if ((c >= 'A') && (c <= 'F')) {
            return true;
        }
        return false;
    }

    /**
     * Consumes exactly the expected character. On a mismatch, pos stays where it was.
     */
    public void readCharacter(char c) throws SyntaxException {
        if (pos == highIndex) {
            throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while expecting {0}.", "'" + c + "'"));
        }

        if (chrs[pos] != c) {
            throw new SyntaxException(pos);
        }
        pos++;
    }

    /**
     * Tries a case-sensitive or case-insensitive literal. pos advances only when it returns true.
     */
    public boolean readStringNoException(String s, boolean respectCase) {
        try {
            readString(s, respectCase);
        } catch (SyntaxException e) {
            return false;
        }
        return true;
    }

    public void readString(String s, boolean respectCase) throws SyntaxException {
        // The bounds check comes first so substring cannot run past the region. Too little
        // remaining text counts as an unexpected end.
        if (pos + s.length() > highIndex)
            throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while expecting {0}.", "\"" + s + "\""));

        boolean ok = false;
        if (respectCase)
            ok = cmd.substring(pos, pos + s.length()).equals(s);
        else
            ok = cmd.substring(pos, pos + s.length()).equalsIgnoreCase(s);
        if (!ok) {
            throw new SyntaxException(pos, I18nHandler.i18n.tr("{0} expected.", s));
        }

        pos += s.length();
    }

    public String readString(String errorMessage) throws SyntaxException {
        return readString(false, false, errorMessage);
    }

    /**
     * Without quotes, a word must start with a letter and runs over letters and digits. For
     * example, "abc1_x" yields "abc1" and leaves pos on '_'. With allowQuotes set, a leading quote
     * switches to readQuote.
     */
    public String readString(boolean allowQuotes, boolean normalize, String errorMessage) throws SyntaxException {
        if (pos == highIndex) {
            throw new UnexpectedEndException(pos, I18nHandler.i18n.tr("Unexpected end while trying to read string."));
        }
        if (allowQuotes && (chrs[pos] == '\"' || chrs[pos] == '\'')) {
            return readQuote(normalize, errorMessage);
        } else {
            if (!Character.isLetter(chrs[pos])) {
                throw new SyntaxException(pos, errorMessage);
            }
            StringBuffer sb = new StringBuffer();
            while ((pos < highIndex) && Character.isLetterOrDigit(chrs[pos])) {
                sb.append(chrs[pos++]);
            }

            return sb.toString();
        }
    }

    /**
     * Returns quoted identifiers without their quotes and with case kept. Unquoted ones use Util's
     * head and tail character rules and are upper-cased.
     */
    public String readIdentifier(String errorMessage) throws SyntaxException {
        if (pos == highIndex)
            throw new SyntaxException(pos, I18nHandler.i18n.tr("Unexpected end of command. Identifier expected instead."));
        if ((chrs[pos] == '\"') || (chrs[pos] == '\'')) {
            return readQuote(true, errorMessage);
        }
        if (!Util.isIdentifierHead(chrs[pos])) {
            throw new SyntaxException(pos, I18nHandler.i18n.tr("Expected identifier, but found character {0} instead.", "'" + chrs[pos] + "'"));
        }
        int start = pos;
        while ((pos < highIndex) && Util.isIdentifierTail(chrs[pos])) {
            pos++;
        }
        return (new String(chrs, start, pos - start)).toUpperCase();

    }

    /** Reads a token that ends before any of the specified stop characters.
     * If quotes are allowed and the token starts with a quote, a quoted string is read instead.
     * @param stop characters terminating the token
     * @param allowQuotes if the token may be a single or double quoted string
     * @param normalize if the quotes of a quoted token are removed
     * @param errorMessage message used if nothing was read, or null to allow an empty result
     * @param allowAllWhitespace if white space does not terminate the token
     * @return the token read
     * @throws SyntaxException
     **/
    public String readAnythingBut(char[] stop, boolean allowQuotes, boolean normalize, String errorMessage, boolean allowAllWhitespace) throws SyntaxException {
        if (pos == highIndex) {
            if (errorMessage != null) {
                throw new SyntaxException(pos, errorMessage);
            }
            return "";
        }
        // When the token starts with a quote, the stop characters do not apply. The quoted string
        // is read up to its matching closing quote.
        if (allowQuotes && (chrs[pos] == '\"' || chrs[pos] == '\'')) {
            return readQuote(normalize, errorMessage);
        } else {
            StringBuffer sb = new StringBuffer();
            while (pos < highIndex) {
                int i = 0;
                boolean stopNow = false;
                // Stop characters are checked before white space, and the stop character itself is
                // not consumed. For example, with stop {','}, input "ab,c" yields "ab" and leaves
                // pos on ','.
                while (i < stop.length) {
                    if (stop[i] == chrs[pos]) {
                        stopNow = true;
                        break;
                    }
                    ++i;
                }
                if (stopNow) {
                    break;
                }
                if (!(allowAllWhitespace) && Character.isWhitespace(chrs[pos])) {
                    break;
                }
                sb.append(chrs[pos++]);

            }
            // An empty result is an error only when a message is given. With null, an empty string
            // is returned.
            if (errorMessage != null && sb.length() == 0) {
                throw new SyntaxException(pos, errorMessage);
            }
            return sb.toString();
        }
    }

    public String readDoubleQuote(String errorMessage) throws SyntaxException {
        return readDoubleQuote(true, errorMessage);
    }

    public String readDoubleQuote(boolean normalize, String errorMessage) throws SyntaxException {
        if (pos == highIndex) {
            throw new UnexpectedEndException(pos);
        }
        if (chrs[pos] != '\"') {
            throw new SyntaxException(pos);
        }
        return readQuoted('\"', normalize, errorMessage);
    }

    public String readSingleQuote(String errorMessage) throws SyntaxException {
        return readSingleQuote(true, errorMessage);
    }

    public String readSingleQuote(boolean normalize, String errorMessage) throws SyntaxException {
        if (pos == highIndex) {
            throw new UnexpectedEndException(pos);
        }
        if (chrs[pos] != '\'') {
            throw new SyntaxException(pos);
        }
        return readQuoted('\'', normalize, errorMessage);
    }

    public String readQuote(String errorMessage) throws SyntaxException {
        return readQuote(true, errorMessage);
    }

    /**
     * Reads a string delimited by whichever quote character is at pos.
     */
    public String readQuote(boolean normalize, String errorMessage) throws SyntaxException {
        if (pos == highIndex)
            throw new UnexpectedEndException(pos);
        if (chrs[pos] != '\"' && chrs[pos] != '\'')
            throw new SyntaxException(pos);
        return readQuoted(chrs[pos], normalize, errorMessage);
    }

    /**
     * Expects pos on the opening quote. A doubled quote inside stands for one quote. With
     * normalize, 'it''s' becomes it's; without it, the text is returned with its quotes, as
     * 'it''s'.
     */
    private String readQuoted(char quote, boolean normalize, String errorMessage) throws SyntaxException {
        // The capacity is the remaining length, which bounds the size of the result.
        StringBuffer sb = new StringBuffer(highIndex - pos);
        if (quote != chrs[pos]) {
            throw new SyntaxException(pos);
        }

        if (!normalize) {
            sb.append(quote);
        }
        pos++;

        for (int i = pos; i < highIndex; ++i) {
            if (chrs[i] == quote) {
                // For a doubled quote, the first is skipped. Only with normalize off is it
                // appended here; the second is then appended as a normal character below.
                if ((i + 1 < highIndex) && (chrs[i + 1] == quote)) {
                    ++i;
                    if (!normalize) {
                        sb.append(quote);
                    }

                } else {
                    // On the closing quote, pos moves past it. Until then, pos stays just after
                    // the opening quote.
                    this.pos = i + 1;
                    if (!normalize) {
                        sb.append(quote);
                    }

                    // Only a normalized empty string like '' can be empty, because without
                    // normalize the quotes are kept.
                    if (errorMessage != null && sb.length() == 0) {
                        throw new SyntaxException(pos, errorMessage);
                    }
                    return sb.toString();
                }
            }
            sb.append(chrs[i]);
        }
        // If the text ends before a closing quote, the error reports the position just after the
        // opening quote.
        throw new UnexpectedEndException(pos);
    }

    /**
     * Reads decimal digits, drops leading zeros and checks the value against maximum,
     * which must have no leading zeros, because values are compared first
     * by length and then by text.
     */
    public String readIntegerAsString(String maximum) throws SyntaxException {
        // Example with maximum "255": "0042" gives "42"; "256" is rejected because it has the same
        // length and compares greater; "1000" is rejected for being longer. An error points to
        // where the digits begin.
        if (pos == highIndex) {
            throw new SyntaxException(pos, I18nHandler.i18n.tr("Unexpected end of command"));
        }
        if (!Character.isDigit(chrs[pos])) {
            throw new SyntaxException(pos);
        }
        StringBuffer sb = new StringBuffer();
        int oldPos = pos;
        while ((pos < highIndex) && (chrs[pos] == '0')) {
            pos++;
        }
        while ((pos < highIndex) && Character.isDigit(chrs[pos])) {
            sb.append(chrs[pos]);
            pos++;
        }
        // All zeros, such as "000", strip down to nothing and are returned as "0".
        if (sb.length() == 0) {
            sb.append('0');
        }
        if (maximum.length() > sb.length()) {
            return sb.toString();
        } else if (maximum.length() < sb.length()) {
            throw new SyntaxException(oldPos, I18nHandler.i18n.tr("The allowed maximum is {0}.", maximum));
        } else if (maximum.compareTo(sb.toString()) < 0) {
            throw new SyntaxException(oldPos, I18nHandler.i18n.tr("The allowed maximum is {0}.", maximum));
        }
        return sb.toString();
    }

    /**
     * maximum must fit in an int; otherwise Integer.valueOf throws NumberFormatException for large
     * inputs.
     */
    public Integer readIntegerAsInteger(String maximum) throws SyntaxException {
        return Integer.valueOf(readIntegerAsString(maximum));
    }

    public int getParseMode() {
        return parseMode;
    }

    public void setParseMode(int parseMode) {
        this.parseMode = parseMode;
    }

}
