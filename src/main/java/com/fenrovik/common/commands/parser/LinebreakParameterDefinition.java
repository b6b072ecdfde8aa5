/*
 * Reads a linebreak parameter and returns one of the identifier constants. It first tries the
 * four-letter words CRLF and NONE without regard to case, then falls back to a single character
 * definition.
 */
package com.fenrovik.common.commands.parser;

import com.fenrovik.common.multilang.I18nHandler;

public class LinebreakParameterDefinition implements ParameterDefinition{
  public static LinebreakParameterDefinition LINEBREAK_PARAMETER_DEFINITION = 
    new LinebreakParameterDefinition();
  
  public static String LF = "LF";
  public static String CR = "CR";
  public static String CRLF = "CRLF";
  public static String NONE = "NONE";
  public static String[] identifier = new String[]{LF,CR,CRLF,NONE};
  
  
  public Object readParameter(CommandParser p) throws SyntaxException {
    // True only when at least four characters remain, so the four-character window never reads
    // past highIndex; for example, pos 2 with highIndex 6 passes.
    if (p.pos < p.highIndex - 3){
      String test = new String(p.chrs, p.pos, 4).toUpperCase();
      if (test.equals(CRLF)){
        p.pos+=4;
        return CRLF;
      } 
      if (test.equals(NONE)){
        p.pos+=4;
        return NONE;
      }
    }
    char ch = p.readCharacterDefinition();
    if (ch=='\n') return LF; 
    if (ch=='\r') return CR;
    throw new SyntaxException(p.pos, I18nHandler.i18n.tr(
        "The character '{0}' is not a valid linebreak." ,
        new Character(ch)));
  }
}
