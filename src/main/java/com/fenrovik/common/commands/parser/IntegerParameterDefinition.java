/*
 * Reads an integer parameter as a string, passing the stored limit to the parser's integer reader.
 */
package com.fenrovik.common.commands.parser;

public class IntegerParameterDefinition implements ParameterDefinition{
  final String max;
  
  public IntegerParameterDefinition(String max){
    this.max=max;
  }

  public Object readParameter(CommandParser p) throws SyntaxException {
    return p.readIntegerAsString(max);
  }
}
