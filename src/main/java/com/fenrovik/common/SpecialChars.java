/*
 * Holds the define character (default '&') and an optional escape character, which is off by
 * default. Whenever either one changes, two regular expressions are rebuilt from them. The last
 * non-null value of each is remembered, so activateDefineChar and activateEscapeChar can switch a
 * disabled character back on. unescapeString and isEscaped apply the escape character directly to
 * text.
 */
package com.fenrovik.common;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SpecialChars {
	public static final Character defineCharDefault = new Character('&');
	public static final Character escapeCharDefault = new Character('\\');
	
	private Character defineChar = defineCharDefault;
	private Character escapeChar = null;
	private Character lastEscapeChar = escapeCharDefault;
	private Character lastDefineChar = defineChar;
	private Pattern detectVariablePattern;
	private Pattern unescapeStringPattern;
	
	public SpecialChars () {
		setPatterns();
	}
	
	public Character getDefineChar() {
		return defineChar;
	}
	public void setDefineChar(Character defineChar) {
		this.defineChar = defineChar;
		if(defineChar!=null) lastDefineChar = defineChar;
		setPatterns();
	}
	
	public Character getEscapeChar() {
		return escapeChar;
	}
	public void setEscapeChar(Character escapeChar) {
		this.escapeChar = escapeChar;
		if(escapeChar!=null) lastEscapeChar = escapeChar;
		setPatterns();
	}
	
	private void setPatterns() {
		if(escapeChar==null) {
			unescapeStringPattern = null;
		} else {
			// Matches the escape character followed by a double quote, an apostrophe, the define
			// character or the escape character, and captures that following character in group 2;
			// with \ and & it matches \& and captures &.
			String s = "([" + quotePatternElement(""+escapeChar) + "]([\"\'" + quotePatternElement(""+defineChar) + quotePatternElement(""+escapeChar) + "]))";
			// On a syntax error the stack trace is printed and the previously compiled pattern
			// stays in place.
			try {
				unescapeStringPattern = Pattern.compile(s);
			} 
			catch (PatternSyntaxException ex) {
		        // Syntax error in the regular expression
				ex.printStackTrace();
			}
		}
		
		if(defineChar==null) {
			detectVariablePattern = null;
		} else {
			// Matches the define character, then a name of one or more word characters in group 2,
			// then an optional period: "&name." matches, and group 2 is "name".
			String s = "("+ quotePatternElement(""+defineChar) + "(\\w+)\\.{0,1})";
			try {
				detectVariablePattern = Pattern.compile(s);
			} 
			catch (PatternSyntaxException ex) {
		        // Syntax error in the regular expression
				ex.printStackTrace();
			}
		}
	}
	
	static final String symbolsThatMustBeQuoted = "|$+*?!()[]{}\\";
	
	/**
	 * For a one-character s, indexOf tells whether it is one of the listed symbols; such a
	 * character gets a leading backslash, so $ becomes \$ while & is returned as it is.
	 */
	private static String quotePatternElement(String s) {
		if(s!=null) {
			if(symbolsThatMustBeQuoted.indexOf(s)>=0) {
				return "\\" + s;
			} else {
				return "" + s;
			}
		} else {
			return null;
		}
	}
	
	
	/**
	 * Removes the escape char from the string, keeping the character following it.
	 * @param str
	 * @return unescaped string
	 */
	public String unescapeString(String str) {
		if(escapeChar==null) return str;
		
		// Removes each escape character and keeps the character after it verbatim: with \ as the
		// escape, a\&b becomes a&b and a\\b becomes a\b, and a lone escape at the end is dropped.
		// The first scan only finds the first escape, and the input string itself is returned when
		// there is none.
		char[] sa = str.toCharArray();
		char[] ea = new char[] {escapeChar.charValue()};
		
		int i, j;
	    int l = sa.length;
	    int el = ea.length;

	    for (i = 0; i < l; ) {
	    	for (j = 0; j < el; j++) {
	        	if (!(ea[j] == sa[i+j]))
	        		break;
	    	}
			if (j == el) {
				break;
			}
			i++;
	    }

	    if (i == l) {
	    	return str;
	    }

	    StringBuffer sb = new StringBuffer();

	    sb.append(sa, 0, i);
	    

	    while(i < l) {
	    	for(j=0; j<el; j++) {
	    		if(!(ea[j]==sa[i+j])) {
	    			sb.append(sa[i]);
	    			break;
	    		}
	    	}
	    	if(j==el) {
	    		if(i+el<l) sb.append(sa[i+el]);
	    		// Skipping past the kept character means an escaped escape is copied once and does
	    		// not start a new escape.
	    		i+= el;
	    	}
	    	i++;
	    }
	    
	    return sb.toString();
	}
	
	/**
	 * quote turns on at an escape character, and whatever character follows turns it off again, so
	 * the result is true only when the character just before pos is an unpaired escape. In a\&
	 * position 2 is escaped, while in \\& it is not. A position below 1 or past the end, a null
	 * buffer, or no escape character gives false.
	 */
	public boolean isEscaped(StringBuffer sb, int pos) {
		if(pos<1 || sb==null || sb.length()<=pos) return false;
		if(escapeChar==null) return false;
		
		char escChar = escapeChar.charValue();
		boolean quote = false;
		for(int j=0;j<pos;j++) {
			if((escChar==sb.charAt(j))||quote) quote = !quote;
		}
		return quote;
	}

	public Pattern getDetectVariablePattern() {
		return detectVariablePattern;
	}

	public Pattern getUnescapeStringPattern() {
		return unescapeStringPattern;
	}

	public Character getLastEscapeChar() {
		return lastEscapeChar;
	}

	public Character getLastDefineChar() {
		return lastDefineChar;
	}

	public void activateDefineChar() {
		if(defineChar!=null) return;
		defineChar = lastDefineChar;
		setPatterns();
	}

	public void activateEscapeChar() {
		if(escapeChar!=null) return;
		escapeChar = lastEscapeChar;
		setPatterns();
	}

	/**
	 * Shared instance; it must stay declared after defineCharDefault and escapeCharDefault,
	 * because the instance field initializers read them during static initialization.
	 */
	public static final SpecialChars defaultSpecialChars = new SpecialChars();
}
