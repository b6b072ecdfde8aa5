/*
 * Syntax error that holds the zero-based character position where parsing failed and reports it
 * one-based in the message.
 */
package com.fenrovik.common.commands.parser;

import com.fenrovik.common.SyntaxError;
import com.fenrovik.common.multilang.I18nHandler;

public class SyntaxException extends SyntaxError{
  final int position;
  
  public SyntaxException(int position){
    super();
    this.position=position;
  }
  
  public SyntaxException(int position,String message){
    super(message);
    this.position=position;
  }

  public SyntaxException(int position, Exception cause){
    super(cause.getMessage());
    this.position=position;
  }

  public String getMessage(){
    // Adds one so that position 0 reads as position 1; any detail message follows on a new line.
    String ret = I18nHandler.i18n.tr("Syntax exception on position {0}.",
        ""+(position+1));
    if (super.getMessage()!=null)
      ret+=System.getProperty("line.separator")+super.getMessage();
    return ret;
  }
}
