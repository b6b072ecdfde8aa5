/*
 * Holds one shared I18n instance with English as the source-code locale; setCurrentLocale changes
 * its locale for every caller.
 */
package com.fenrovik.common.multilang;

import java.util.Locale;

import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;

public class I18nHandler {
	public static final I18n i18n = I18nFactory.getI18n(I18nHandler.class);

	static {
		i18n.setSourceCodeLocale(Locale.ENGLISH);
	}

	public static void setCurrentLocale(Locale l) {
		i18n.setLocale(l);
	}
}
