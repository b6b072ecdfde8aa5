/*
 * Checked exception for exiting; the no-argument constructor gets its default message through
 * I18nHandler.i18n.
 */
package com.fenrovik.common;

import com.fenrovik.common.multilang.I18nHandler;

public class ExitParserException extends Exception {
	
	public ExitParserException() {
		super(I18nHandler.i18n.tr("Exit programm now..."));
	}
	
	public ExitParserException(String msg) {
		super(msg);
	}
	
}
