/*
 * A read-only view of count chars in a shared array, starting at offset. The sub-sequence methods
 * point into the same array without copying, while substring and toString build new Strings.
 */
package com.fenrovik.common.executor;

public class ExecutorCharacterSequence {
	
	
	public final char []value;
	public final int offset;
	public final int count;

	/**
	 * Filled on the first toString call and reused afterwards.
	 */
	String cache = null;
	
	public ExecutorCharacterSequence(char []value, int offset, int count) {
		this.value = value;
		this.offset = offset;
		this.count = count;
	}
	
	public String substring(int begin) {
		return new String(value, offset+begin, count-begin);
	}
	
	public String substring(int begin, int length) {
		return new String(value, offset+begin, length);
	}
	
	public ExecutorCharacterSequence subCharacterSequence(int begin, int length) {
		return new ExecutorCharacterSequence(value, offset + begin, length);
	}
	
	public ExecutorCharacterSequence subCharacterSequence(int begin) {
		return new ExecutorCharacterSequence(value, offset + begin, count - begin);
	}
	
	public String toString() {
		if (cache == null) {
			cache = new String(value, offset, count);
		}
		return cache;
	}

	/**
	 * Scans only the viewed range and returns a position relative to offset, so 0 is the first
	 * char of this view.
	 */
	public int indexOf(char c) {
		int end =offset+count; 
		for (int i = offset; i<end; i++) {
			if (value[i]==c)
				return i - offset;
		}
		return -1;
	}

	public int indexOf(char c, int fromIndex) {
		int end =offset+count; 
		// The search starts at fromIndex+1, so a match at fromIndex itself is not returned.
		for (int i = offset+fromIndex+1; i<end; i++) {
			if (value[i]==c)
				return i - offset;
		}
		return -1;
	}

	public char charAt(int index) {
		return value[offset + index];
	}

}
