/*
 * Syntax error for missing white space at a given position, with either a default translated
 * message or one the caller supplies.
 */
package com.fenrovik.common.commands.parser;

import com.fenrovik.common.multilang.I18nHandler;

public class MissingWhiteSpaceException extends SyntaxException{
  public MissingWhiteSpaceException(int position) {
    super(position, I18nHandler.i18n.tr("Missing white space."));
  }
  
  public MissingWhiteSpaceException(int position, String message) {
    super(position, message);
  }
}
