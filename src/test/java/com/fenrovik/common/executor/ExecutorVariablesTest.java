/*
 * Checks expandVariables for every ordered pair of distinct tokens, with one token as the escape
 * and the other as the define prefix. The prefix getters are overridden, so the executor can be
 * null. Each input line is compared with the expected output at the same index.
 */
package com.fenrovik.common.executor;

import com.fenrovik.common.SyntaxError;

import java.sql.SQLException;

import junit.framework.TestCase;

public class ExecutorVariablesTest extends TestCase {

	protected void setUp() throws Exception {
	}

	public final void testExpandVariables() throws SyntaxError, SQLException {
		final String []values = new String[]{ "\\", "&", "**", "VAR.", "#"  };
		
		for (int e=0; e<values.length; e++)	 {
			for (int d=0; d<values.length; d++)	 {
				// Identity comparison; the literals in values are distinct, so only the pair of an
				// element with itself is skipped.
				if (values[e] == values[d])
					continue;
				final String escape = values[e];
				final String define = values[d];
				
				System.out.println("Test ESCAPE >" + escape + "< DEFINE >" + define + "<" );

				ExecutorVariables variables = new ExecutorVariables(null) {
					protected char [] getEscapeChrs() {
						return escape.toCharArray();
					}

					protected char [] getDefineChrs() {
						return define.toCharArray();
					}
				};
				
				
				// Stored uppercase, so "longVarC" later matches however it is written.
				variables.setUserVariable("a", "ValueA");
				variables.setUserVariable("b", "ValueB");
				variables.setUserVariable("longVarC", "ValueLong C");

				
				// The frame parameters make define + 0 expand to "Hallo" and define + 1 to "Welt".
				ExecutionFrame frame = new ExecutionFrame("test", new String[]{ "Hallo", "Welt" });
				
				String in[] = {
					"abcd def longVarC",
					define + "a.bcd def longVarC",
					"a" + define + "b def longVarC",
					define + "longVarC",
					define + 0 + " " + define + 1,
					escape,
					escape + escape,
					escape + define + 0 + " " +  escape + escape + define + 1
					,
					"no -- " + define + "eval ",
					"no /*  " + define + "eval */ ",
					"no /*  \n" + define + "eval \n*/ "
					
					
				};
				// Expected results in the same order as in. A lone escape disappears, a doubled
				// escape leaves one, an escaped prefix stays literal, and references inside
				// comments are kept as written.
				String out[] = {
					"abcd def longVarC",
					"ValueA.bcd def longVarC",
					"aValueB def longVarC",
					"ValueLong C",
					"Hallo Welt",
					"",
					escape,
					define + 0 + " " + escape + "Welt",
					"no -- " + define + "eval ",
					"no /*  " + define + "eval */ ",
					"no /*  \n" + define + "eval \n*/ "
					
				};
	
				assertEquals(in.length, out.length);
	
				for (int i=0; i<in.length; i++) {
					assertEquals("ESCAPE >" + escape + "< DEFINE >" + define + "<", 
							out[i], 
							variables.expandVariables(in[i], frame));
				}
				
			}
		}
	}

}
