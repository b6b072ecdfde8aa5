/*
 * A growable char buffer that starts at 64K chars. toString is cached, and every append and clear
 * resets that cache.
 */
package com.fenrovik.common.executor;

public class FastStringBuffer {
	

	int maxLen = 64*1024;
	char []value = new char[maxLen];

	String cache = null;

	int len = 0;

	public void append(String s) {
		cache = null;
		if (s.length()+len > maxLen) {
			extend(s.length()+len);
		}
		s.getChars(0, s.length(), value, len);
		len+=s.length();
	}
	
	private void extend(int newLength) {
		// Grows to the larger of twice the old size and the needed length plus 64K. For example,
		// needing 70000 chars from 65536 gives max(131072, 135536) = 135536.
		maxLen = Math.max(maxLen*2, newLength + 64*1024);
		char []newValue = new char[maxLen];
		System.arraycopy(value, 0, newValue, 0, len);
		value = newValue;
	}

	public void clear() {
		cache = null;
		len = 0;
	}

	public int length() {
		return len;
	}

	public String toString() {
		if (cache == null) {
			cache = new String(value, 0, len);
		}
		return cache;
	}

	/**
	 * Wraps the live array without copying, so later writes to the same positions show through the
	 * view.
	 */
	public ExecutorCharacterSequence toCharacterSequence() {
		return new ExecutorCharacterSequence(value, 0, len);
	}

	public void append(char[] chars) {
		cache = null;
		if (chars.length+len > maxLen) {
			extend(chars.length+len);
		}
		System.arraycopy(chars, 0, value, len, chars.length );
		
		len+=chars.length;
	}

	public void append(char c) {
		cache = null;
		if (len+1 > maxLen) {
			extend(maxLen);
		}
		value[len] = c; 

		len++;
	}

}
