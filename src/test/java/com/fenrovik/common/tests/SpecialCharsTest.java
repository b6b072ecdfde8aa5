/*
 * Tests SpecialChars with the escape character switched on, using backslash as the escape and
 * ampersand and percent as the characters it protects. Before each test, setUp builds a fresh
 * instance and activates escaping. testUnescapeString checks that unescapeString strips escapes
 * from paired input and expected strings. testIsEscaped checks isEscaped, which decides from the
 * backslashes directly before an index whether that index is escaped.
 */
package com.fenrovik.common.tests;

import com.fenrovik.common.SpecialChars;

import junit.framework.TestCase;

public class SpecialCharsTest extends TestCase {
	/**
	 * Replaced before every test by setUp and cleared by tearDown, so no state carries from one
	 * test to the next.
	 */
	SpecialChars defChars = null;

	public static void main(String[] args) {
		// Runs this class with the JUnit text runner, so the tests can be launched without an IDE.
		junit.textui.TestRunner
				.run(com.fenrovik.common.tests.SpecialCharsTest.class);
	}

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		this.defChars = new SpecialChars();
		// Every test here assumes escaping is active; the expected outputs all depend on it.
		this.defChars.activateEscapeChar();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
		this.defChars = null;
	}

	public SpecialCharsTest(String name) {
		super(name);
	}

	public final void testQuotePatternElement() {
	}

	/*
	 * Test method for 'com.fenrovik.common.SpecialChars.activateEscapeChar()'
	 */
	public final void testActivateEscapeChar() {
		// setUp activated the escape char, so its pattern must drop the escape before a define.
		assertEquals("&a", this.defChars.getUnescapeStringPattern().matcher("\\&a").replaceAll("$2"));
	}

	/*
	 * Test method for 'com.fenrovik.common.SpecialChars.unescapeString(String)'
	 */
	public final void testUnescapeString() {
		// Inputs cover empty and plain strings, an unescaped ampersand, escapes at the start and
		// end, a doubled backslash, and repeated escapes.
		String[] escapeTestInput = { "", "abc", "abc&d", "abc\\&d", "abc\\\\&d", "\\&bgd", "\\%bgd",
				"abc\\&", "abc\\%", "abc\\&ags.ggh", "\\&a", "\\&a\\&b\\&c" };

		// Each entry is the expected result for the input at the same index. For example,
		// "abc\\\\&d" (abc, two backslashes, &d) must become abc\&d, keeping one backslash.
		String[] escapeTestOutput = { "", "abc", "abc&d", "abc&d", "abc\\&d", "&bgd", "%bgd", "abc&", "abc%",
				"abc&ags.ggh", "&a", "&a&b&c" };

		// Keeps the two arrays paired, so every index used below exists in both.
		assertEquals(escapeTestInput.length, escapeTestOutput.length);

		assertEquals(escapeTestOutput[0], this.defChars.unescapeString(escapeTestInput[0]));
		assertEquals(escapeTestOutput[1], this.defChars.unescapeString(escapeTestInput[1]));
		assertEquals(escapeTestOutput[2], this.defChars.unescapeString(escapeTestInput[2]));
		assertEquals(escapeTestOutput[3], this.defChars.unescapeString(escapeTestInput[3]));
		assertEquals(escapeTestOutput[4], this.defChars.unescapeString(escapeTestInput[4]));
		assertEquals(escapeTestOutput[5], this.defChars.unescapeString(escapeTestInput[5]));
		assertEquals(escapeTestOutput[6], this.defChars.unescapeString(escapeTestInput[6]));
		assertEquals(escapeTestOutput[7], this.defChars.unescapeString(escapeTestInput[7]));
		assertEquals(escapeTestOutput[8], this.defChars.unescapeString(escapeTestInput[8]));
		assertEquals(escapeTestOutput[9], this.defChars.unescapeString(escapeTestInput[9]));
		assertEquals(escapeTestOutput[10], this.defChars.unescapeString(escapeTestInput[10]));
		assertEquals(escapeTestOutput[11], this.defChars.unescapeString(escapeTestInput[11]));
	}

	/*
	 * Test method for 'com.fenrovik.common.SpecialChars.isEscaped(StringBuffer, int)'
	 */
	public final void testIsEscaped() {
		String[] escapeTestInput = { "abcdef", "abc\\def", "abc\\def", "abc\\def", "abc\\\\def", "abc\\\\def",
				"abc\\\\def", "abc\\\\def", "abc\\\\\\def", "abc\\\\\\def", "abc\\\\\\def", "abc\\\\\\def" };

		// Each index is the position checked in the string with the same index. In abc\def,
		// position 3 is the backslash itself and position 4 is the d.
		int[] escapeTestIndex = { 2, 3, 4, 5, 3, 4, 5, 6, 3, 4, 5, 6 };

		// The expected results say a position is escaped only when an odd number of backslashes
		// sits directly before it. In abc\\\def, index 6 has three backslashes before it, so it is
		// true; index 5 has two, so it is false.
		boolean[] escapeTestOutput = { false, false, true, false, false, true, false, false, false, true,
				false, true };

		assertEquals(escapeTestInput.length, escapeTestIndex.length);
		assertEquals(escapeTestInput.length, escapeTestOutput.length);

		// Each assertion builds a new StringBuffer, so one call cannot affect the input of the
		// next.
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[0]), escapeTestIndex[0]),
				escapeTestOutput[0]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[1]), escapeTestIndex[1]),
				escapeTestOutput[1]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[2]), escapeTestIndex[2]),
				escapeTestOutput[2]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[3]), escapeTestIndex[3]),
				escapeTestOutput[3]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[4]), escapeTestIndex[4]),
				escapeTestOutput[4]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[5]), escapeTestIndex[5]),
				escapeTestOutput[5]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[6]), escapeTestIndex[6]),
				escapeTestOutput[6]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[7]), escapeTestIndex[7]),
				escapeTestOutput[7]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[8]), escapeTestIndex[8]),
				escapeTestOutput[8]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[9]), escapeTestIndex[9]),
				escapeTestOutput[9]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[10]), escapeTestIndex[10]),
				escapeTestOutput[10]);
		assertEquals(this.defChars.isEscaped(new StringBuffer(escapeTestInput[11]), escapeTestIndex[11]),
				escapeTestOutput[11]);
	}

}
