/*
 * Syntax error for a quote left open, holding its position and an optional message.
 */
package com.fenrovik.common.commands.parser;

public class UnclosedQuoteException extends SyntaxException{
  public UnclosedQuoteException(int position){
    super(position);
  }
  
  public UnclosedQuoteException(int position,String message){
    super(position,message);
  }
}
