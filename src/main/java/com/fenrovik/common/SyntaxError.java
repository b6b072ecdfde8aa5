/*
 * Checked exception whose toString returns only the message, without the class name; the
 * no-argument form uses a translated "Syntax error.".
 */
package com.fenrovik.common;

import com.fenrovik.common.multilang.I18nHandler;

public class SyntaxError extends Exception
{

    public SyntaxError(String s)
    {
        super(s);
        msg = s;
    }

    public SyntaxError()
    {
        super(I18nHandler.i18n.tr("Syntax error."));
        msg = getMessage();
    }

    public String toString()
    {
        return msg;
    }

    String msg;
}
