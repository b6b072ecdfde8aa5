package com.fenrovik.common.executor;

import com.fenrovik.common.Util;
import com.fenrovik.common.commands.Command;
import com.fenrovik.common.commands.NonSemicolonTerminatedCommand;

public class SlimLineProcessor {
	
	final GeneralExecutor executor;
	
	public SlimLineProcessor(GeneralExecutor executor) {
		this.executor = executor;
	}

	int start = -1;
	int linenum = 0;
	// 0: normal, 1: inside a multiline comment
	int state = 0;
	FastStringBuffer multilineBuffer = new FastStringBuffer();
	
	/**
	 * @return -1 if line is not the end of a statement
	 * 			index of first line if line is the end of a statement
	 */
	public int processLine(String line, int lineNumber) {
		
		if (multilineBuffer.length()==0 && line.trim().length() == 0) {
			return -1;
		}
		
		int offset = multilineBuffer.length();
		multilineBuffer.append(line);
		multilineBuffer.append(System.getProperty("line.separator"));
		
		if (linenum == 0)
			start = lineNumber;
		linenum++;
		
		// Commands not ended by a semicolon are checked first; once one matches, only its
		// isComplete decides.
		for(int i=0; i < executor.complicatedCommands.size(); i++) {
			NonSemicolonTerminatedCommand command = executor.complicatedCommands.get(i);
			if (command.match(multilineBuffer.toCharacterSequence())) {
				if (command.isComplete(multilineBuffer.toCharacterSequence(), line)) {
					int f = start;
					clean();
					return f;
				}
				return -1;
			}
		}
		
		/*
		 * the command is completed by a semicolon found outside of
		 * comments and quotes
		 */
		
		//look for first non ws
		Util.IndexOfResult first = Util.firstNotWhiteSpace(multilineBuffer.toCharacterSequence(), 0);
		
		Util.IndexOfResult semi;
		// Within a statement only the newly appended text is scanned, continuing from the saved
		// state. On the first line, or inside a multiline comment, the buffer is rescanned from
		// its first non-whitespace.
		if (offset > 0 && state != 1) {
			// continue scanning the newly appended line with the saved state
			semi = Util.indexOf_(multilineBuffer.toCharacterSequence().value, ';', 
					offset, multilineBuffer.length() - offset, state);
		}
		else if (first.getIndex() == -1) {
			semi = first;
		} else {
			semi = Util.indexOf_(multilineBuffer.toCharacterSequence().value, ';', 
					first.getIndex(), multilineBuffer.length() - first.getIndex(), 0);
		}
		int scolpos = semi.getIndex();
		state = semi.getState();
		
		// If the buffer is whitespace only outside a comment, it is dropped.
		if (first.getIndex() == -1 && state == 0) {
			clean();
			return -1;
		}

		if (scolpos==-1) {
			//no semicolon found, no termination of command
			return -1;
		}
		semi = Util.firstNotWhiteSpace(
					multilineBuffer.toCharacterSequence().subCharacterSequence(scolpos+1));
		if (semi.getIndex() != -1) {
			//text after semicolon terminates the command
			int f = start;
			clean();
			return f;
		}
		if (semi.getState() == 1) {
			//multiline comment detected ending with a non-terminating semicolon
			//=> switch to multiline for beautification
			state = 1;
			return -1;
		}
		if (first.getIndex() == scolpos) {
			//whitespace only leading to pretty amount of semicolons
			//behave like nothing happened
			clean();
			return -1;
		}
		

		int f = start;
		clean();
		return f;
	}
	
	private void clean() { // reset 
		multilineBuffer.clear();
		linenum = 0;
		state = 0;
		start = -1;
	}
	
	/**
	 * Appends to the same buffer as processLine without clearing it. Checks commands not ended by
	 * a semicolon first, then simple commands, then the default.
	 */
	public Command processLineForCommandType(String line) {
		if (multilineBuffer.length()==0 && line.trim().length() == 0) {
			return null;
		}
		
		multilineBuffer.append(line);
		multilineBuffer.append(System.getProperty("line.separator"));
		
		for (NonSemicolonTerminatedCommand command : executor.complicatedCommands) {
			if (command.match(multilineBuffer.toCharacterSequence())) {
				return command;
			}
		}
		for (Command command : executor.simpleCommands) {
			if (command.match(multilineBuffer.toCharacterSequence())) {
				return command;
			}
		}

		if (executor.getDefaultMatchCommand().match(multilineBuffer.toCharacterSequence())) {
			return executor.getDefaultMatchCommand();
		}
		
		return null;
	}

}
