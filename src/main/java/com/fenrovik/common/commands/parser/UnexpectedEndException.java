/*
 * Syntax error raised when the input ends early, with either a default translated message or one
 * the caller supplies.
 */
package com.fenrovik.common.commands.parser;

import com.fenrovik.common.multilang.I18nHandler;

public class UnexpectedEndException extends SyntaxException{
  public UnexpectedEndException(int position){
    super(position, I18nHandler.i18n.tr(
        "Unexpected end, command ended premature."));
  }
  
  public UnexpectedEndException(int position,String message){
    super(position,message);
  }
}
