/*
 * Contract for reading one parameter value from the parser's current position.
 */
package com.fenrovik.common.commands.parser;

public interface ParameterDefinition {

  public Object readParameter(CommandParser p) throws SyntaxException;
  
}
