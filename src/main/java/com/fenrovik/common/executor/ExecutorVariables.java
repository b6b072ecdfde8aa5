/*
 * Expands variable references in a line of input. The escape and define prefixes come from the
 * executor's special characters, and a null prefix turns that feature off. A character loop tracks
 * quote and comment states so that references inside comments are kept as written. Numeric ids are
 * read from the frame's parameters and other ids from userVars. Ids that are not found are asked
 * for through the executor's input and then stored.
 */
package com.fenrovik.common.executor;

import com.fenrovik.common.Output;
import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.Util;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

public class ExecutorVariables {

	/**
	 * When true, a '.' right after a variable name would be skipped as its delimiter; it is false,
	 * so the '.' is kept, as in "&a.bcd" giving "ValueA.bcd".
	 */
	final static boolean removeDelimiterPoint = false; 

	final Executor executor;

	public ExecutorVariables(Executor executor) {
		this.executor = executor;
	}

	/**
	 * States of the scanner in the private expandVariables, changed by quote and comment
	 * delimiters.
	 */
	final static int NORMAL = 0;
	final static int MULTILINECOMMENT = 1;
	final static int SINGLELINECOMMENT = 2;
	final static int SINGLEQUOTE = 3;
	final static int DOUBLEQUOTE = 4;

	/**
	 * Keys are always stored uppercase by setUserVariable, so lookups ignore case.
	 */
	public HashMap userVars = new HashMap();

	protected boolean isEscaped() {
		return getEscapeChrs() != null;
	}

	protected boolean hasDefines() {
		return getDefineChrs() != null;
	}

	/**
	 * A one-char array, or null when no escape char is set, which turns escaping off; a subclass
	 * may return a longer prefix.
	 */
	protected char[] getEscapeChrs() {
		Character escapeChar = executor.getSpecialChars().getEscapeChar();
		if (escapeChar == null)
			return null;
		return new char[] { escapeChar.charValue() };
	}
	
	protected char[] getDefineChrs() {
		Character defChar = executor.getSpecialChars().getDefineChar();
		if (defChar == null)
			return null;
		return new char[] { defChar.charValue() };
	}

	public ExecutorCharacterSequence expandVariables(ExecutorCharacterSequence characterSequence, ExecutionFrame frame) throws SyntaxError, SQLException {
		return expandVariables(characterSequence.value, characterSequence.offset, characterSequence.count, frame);
	}
	
	/**
	 * When neither prefix is set, the same String is returned untouched and nothing is copied.
	 */
	public String expandVariables(String line, ExecutionFrame frame) throws SyntaxError, SQLException {
		boolean escaped = isEscaped();
		boolean defines = hasDefines();
		if (!escaped && !defines)
			return line;
		return expandVariables(line.toCharArray(), 0, line.length(), frame).toString();
	}

	private ExecutorCharacterSequence expandVariables(char []input, int offset, int count, ExecutionFrame frame)
	throws SyntaxError, SQLException {
		boolean escaped = isEscaped();
		boolean defines = hasDefines();
		if (!escaped && !defines) {
			return new ExecutorCharacterSequence(input, offset, count);
		}

		char []escapeChrs = getEscapeChrs();
		char []dprefixChrs = getDefineChrs();

		int state = NORMAL;
		int endPos = offset + count;

		// Returns early so that input[offset] below is never read on an empty range.
		if (count == 0) {
			return new ExecutorCharacterSequence(input, offset, count);
		}
		char c = input[offset];
		char nextc = c;

		boolean lastWasEscaped = false;

		int sequenceCount = 0;
		boolean semicolonThenText = false;
		FastStringBuffer result = new FastStringBuffer();
		
		
		for (int i=offset; i<endPos; i++) {
				
			c = input[i];
			
			boolean lastchar = i == endPos-1;
			if (!lastchar)
				nextc = input[i + 1];

			boolean escapeOccured = false;
			if (escaped) {
				escapeOccured = true;
				for (int k = 0; k < escapeChrs.length; k++) {
					// Matches a prefix that may be several chars long; the i + k == endPos check
					// stops a partial prefix at the end of input from reading past the range.
					if ((i + k == endPos) || (input[i + k] != escapeChrs[k])) {
						escapeOccured = false;
						break;
					}
				}
			}
			// Escapes toggle: the first one is dropped and marks the next char, and a second one
			// in a row writes one escape. Traced: escape escape gives escape, and a lone escape
			// gives "".
			if (escapeOccured) {
				if (lastWasEscaped) {
					result.append(escapeChrs);
				}
				lastWasEscaped = !lastWasEscaped;
				i += escapeChrs.length-1;
				continue;
			}

			boolean variableOccured = false;
			if (defines) {
				variableOccured = true;
				for (int k = 0; k < dprefixChrs.length; k++) {
					if ((i + k == endPos) || (input[i + k] != dprefixChrs[k])) {
						variableOccured = false;
						break;
					}
				}
			}
			if (variableOccured) {
				// An escaped define prefix is written literally, so escape + define + "0" gives
				// define + "0" and no lookup is done.
				if (lastWasEscaped) {
					result.append(dprefixChrs);
					lastWasEscaped = false;
					i += dprefixChrs.length-1;
					continue;
				}
				int start = i + dprefixChrs.length;
				// References are expanded in NORMAL and in both quote states, and only comment
				// states skip them.
				if (start != endPos
						&& (Util.isVariableHead(input[start]) || Character.isDigit(input[start]))
						&& (state != SINGLELINECOMMENT) && (state != MULTILINECOMMENT)) {
					// variable identifier found
					// search end of identifier
					int last = start + 1;
					
					//id can be purely numeric|digit or start with a letter|underscore
					if(Character.isDigit(input[start])) {
						//pure numeric, e.g. &123
						while ((last < endPos) && (Character.isDigit(input[last]))) {
							last++;
						}
					} else {
						//start with a letter|underscore
						while ((last < endPos) && (Util.isVariableTail(input[last]))) {
							last++;
						}
					}
					String id = new String(input, start, last - start);
					String replacement = getReplacement(id, frame);
					result.append(replacement);
					
					if ((last < endPos) && (ExecutorVariables.removeDelimiterPoint)
							&& (input[last] == '.')) {
						last++;
					}
					// Set to last - 1 because the loop's i++ then lands on the first char after
					// the id.
					i = last;
					i--;
				} else {
					// A prefix with no identifier after it, or one inside a comment, is copied as
					// it stands and skipped over.
					result.append(dprefixChrs);
					
					i += dprefixChrs.length;
					i--;
				}
				continue;
			}
			// Any other char ends a pending escape, so an escape before an ordinary char is simply
			// dropped.
			lastWasEscaped = false;
			switch (state) {
			case NORMAL:
				if ((c == '\'') || (c == '"')) {
					if ( ( sequenceCount > 0) && (!semicolonThenText) ) {
						semicolonThenText = true;
					}
					
					result.append(c);
					
					if (c == '\'')
						state = SINGLEQUOTE;
					else
						state = DOUBLEQUOTE;
					break;
				}
				if (c == ';') {
					sequenceCount++;
					if ( ( sequenceCount > 1) && (!semicolonThenText) ) {
						semicolonThenText = true;
					}
					
					
					result.append(c);
					break;
				}
				// Comment openers need a following char, so a trailing '-' or '/' is copied as
				// plain text.
				if (!lastchar) {
					if ((c == '-') && (nextc == '-')) {
						result.append("--".toCharArray());
						state = SINGLELINECOMMENT;
						i++;
						break;
					}
					if ((c == '/') && (nextc == '*')) {
						result.append("/*".toCharArray());
						state = MULTILINECOMMENT;
						i++;
						break;
					}
				}
				if ( (sequenceCount > 0) && (!semicolonThenText) && (!Character.isWhitespace(c)) ) {
					semicolonThenText = true;
				}
				
				result.append(c);
				break;
			case MULTILINECOMMENT:
				if ((!lastchar) && (c == '*') && (nextc == '/')) {
					result.append("*/".toCharArray());
					state = NORMAL;
					i++;
					break;
				}
				result.append(c);
				break;
			case SINGLELINECOMMENT:
				// The newline is still appended, and the state returns to NORMAL from the next
				// char on.
				if (c == '\n') {
					state = NORMAL;
				}
				result.append(c);
				break;
			case DOUBLEQUOTE:
			case SINGLEQUOTE:
				result.append(c);
				if (((state == SINGLEQUOTE) && (c == '\''))
						|| ((state == DOUBLEQUOTE) && (c == '"'))) {
					state = NORMAL;
				}
				break;
			}
		}
		
		
		// The view shares the buffer's array instead of copying it.
		return result.toCharacterSequence();
	}

	/**
	 * When the frame has parameters, a numeric id indexes them, so "&0" with {"Hallo","Welt"}
	 * gives "Hallo". A non-numeric id falls back to userVars through NumberFormatException, and an
	 * index out of range leaves null. Without parameters every id, numeric ones included, is
	 * looked up in userVars. If nothing is found, onUndefined is asked, and a null from it becomes
	 * "".
	 */
	private String getReplacement(String id, ExecutionFrame frame) throws SyntaxError {
		String replacement = null;
		try {
			if (frame.getParameters() != null) {
				replacement = frame.getParameters()[Integer.parseInt(id)];
			} else {
				replacement = getUserVariable(id);
			}
		} catch (NumberFormatException nfe) {
			replacement = getUserVariable(id);
		} catch (ArrayIndexOutOfBoundsException aioobe) {
		}
		if (replacement == null) {
			replacement = onUndefined(id, frame);
			if (replacement == null) {
				replacement = "";
			}
		}
		return replacement;
	}

	/**
	 * A simpler expansion into result that has no escape, quote or comment handling, uses only
	 * letters for ids and requires a define char to be set. It copies the text between references
	 * in blocks from lastpos onward.
	 */
	public void expandVariables_(String s, int first, int endPos, StringBuffer result, ExecutionFrame frame)
	throws SyntaxError {
		char[] dprefixChrs = {executor.getSpecialChars().getDefineChar().charValue()};
		int last = endPos - dprefixChrs.length;
		int lastpos = first;

		// Stopping at endPos minus the prefix length leaves room to read one char after a prefix.
		for (int i = first; i < last; i++) {
			boolean variableOccured = true;
			for (int k = 0; k < dprefixChrs.length; k++) {
				if (dprefixChrs[k] != s.charAt(i + k)) {
					variableOccured = false;
					break;
				}
			}
			if ((variableOccured) && (Character.isLetter(s.charAt(i + dprefixChrs.length)))) {
				result.append(s.toCharArray(), lastpos, i - lastpos);
				int k = i + dprefixChrs.length + 1;
				while ((k < endPos) && (Character.isLetter(s.charAt(k))))
					k++;
				String replacement = getReplacement(s.substring(i + dprefixChrs.length, k), frame);
				result.append(replacement);

				lastpos = k;
				i = k - 1;
			}
		}
		result.append(s.toCharArray(), lastpos, endPos - lastpos);
	}

	/**
	 * Returns "" when the executor has no input. Otherwise it prompts for the value and stores the
	 * answer, as a frame parameter for a numeric id or as a user variable, so the next reference
	 * does not prompt again. A cancelled prompt or an IOException becomes a SyntaxError.
	 */
	protected String onUndefined(String id, ExecutionFrame frame) throws SyntaxError {
		if (executor.getInput() == null)
			return "";
		String replacement;
		try {
			replacement = executor.getInput().promptForAnswer(I18nHandler.i18n.tr("Enter value for {0}", id), false);
			if (replacement != null) {
				try {
					frame.addParameter(Integer.parseInt(id), replacement);
				} catch (NumberFormatException nfe) {
					setUserVariable(id.toUpperCase(), replacement);
				}
			} else
				throw new SyntaxError(I18nHandler.i18n.tr("Input canceled by user."));
		} catch (IOException ioe) {
			throw new SyntaxError(I18nHandler.i18n.tr("User variable \"{0}\" not defined!", id));
		}
		return replacement;
	}

	public void setUserVariable(String id, String value) {
		userVars.put(id.toUpperCase(), value);
	}

	/**
	 * Returns 0 when a variable was removed and 1 when none existed under that name.
	 */
	public int unsetUserVariable(String id) {
		if (null == userVars.remove(id.toUpperCase()))
			return 1;
		return 0;
	}

	public String getUserVariable(String id) {
		return (String) userVars.get(id.toUpperCase());
	}

	public void printUserVars(Output out) {
		try {
			// HashMap iteration order is unspecified, so variables print in no fixed order.
			Iterator i = userVars.keySet().iterator();
			out.println(Output.NORMAL, "");
			if (!i.hasNext()) {
				out.println(Output.NORMAL, I18nHandler.i18n.tr("No variables defined."));
				out.newline(Output.NORMAL);
			} else {
				while (i.hasNext()) {
					String nextID = (String) i.next();
					out.println(Output.NORMAL, nextID + " = " + getUserVariable(nextID));
				}
				out.println(Output.NORMAL, "");
			}
		} catch (Exception exc) {
			exc.printStackTrace(); // no user output for low level exception
		}
	}
}
