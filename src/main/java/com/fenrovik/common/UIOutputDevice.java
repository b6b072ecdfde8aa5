/*
 * Output target for colored text: appendText writes text in a given color, setColor and resetColor
 * change the current color, and flush and newline complete the output.
 */
package com.fenrovik.common;

import java.io.IOException;

public interface UIOutputDevice {

	/**
	 * Append text to the output.
	 * @param str
	 * @param color
	 * @throws IOException
	 */
	void appendText(Object str, int color) throws IOException;

	void setColor(int color);

	void resetColor();

	void flush() throws IOException;

	void newline() throws IOException;

	/**
	 * Every color except Black sets a different single bit within 0xFF0000, so each color can be
	 * told apart by masking.
	 */
	public final int Black = 0x000000;
	public final int Red = 0x010000;
	public final int LightRed = 0x020000;
	public final int Blue = 0x040000;
	public final int LightBlue = 0x080000;
	public final int Green = 0x100000;
	public final int LightGreen = 0x200000;
	public final int Gray = 0x400000;
}
