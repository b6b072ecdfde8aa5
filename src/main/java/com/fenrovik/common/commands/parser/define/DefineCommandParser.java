package com.fenrovik.common.commands.parser.define;

import com.fenrovik.common.Environment;
import com.fenrovik.common.Util;
import com.fenrovik.common.commands.parser.CommandParser;
import com.fenrovik.common.commands.parser.SyntaxException;
import com.fenrovik.common.commands.parser.UnexpectedEndException;
import com.fenrovik.common.multilang.I18nHandler;

/**
 * This class parses the DEFINE command. 
 */

public class DefineCommandParser extends CommandParser{

  /**
   * Both stay null when the command ends before a name or before a value.
   */
  String name=null;
  String value=null;

  /**
   * In parse modes other than NORMAL_PARSING, the first three letters suffice, e.g. "DEF".
   */
  private int minCommandLen=3;
  private String commandName = "DEFINE";

  public DefineCommandParser(Environment env, String cmd){
    super(env, cmd);

  }

  /**
   * Return an identifier made of a variable head character
   * followed by variable tail characters. 
   */
  public String readVariableName() throws SyntaxException{
    // check if there is another token
    if (pos==highIndex) throw new UnexpectedEndException(pos);

    StringBuffer id = new StringBuffer();

    // Only the first character must be a variable head; later characters must be variable tails.
    if (!Util.isVariableHead(chrs[pos]))
      throw new SyntaxException(pos, I18nHandler.i18n.tr(
          "Character {0} not allowed in variable name.", ""+chrs[pos]));
    id.append(chrs[pos++]);
    while (pos<highIndex && Util.isVariableTail(chrs[pos])){
      id.append(chrs[pos++]);
    }
    
    return id.toString();
  }

  /**
   * Parse the command  
   */
  public void parseCommand() throws SyntaxException{
    jumpSpace();
    // normal parsing requires the full command name
    if (getParseMode() == NORMAL_PARSING || minCommandLen==commandName.length()){
      readString(commandName, false);
    } else{
      // At least minCommandLen characters must remain before comparing the prefix.
      if (pos+minCommandLen>highIndex)
        throw new UnexpectedEndException(pos, I18nHandler.i18n.tr(
            "Unexpected end while expecting {0}." ,
            "\""+commandName+"\""
        ));
      if (!cmd.substring(pos, pos+minCommandLen)
           .equalsIgnoreCase(commandName.substring(0,minCommandLen)))
        throw new SyntaxException(pos, I18nHandler.i18n.tr("{0} expected.", commandName));
      pos+=minCommandLen;
      // skip the rest of the command name as long as it matches
      int namePos = minCommandLen;
      while (
        namePos<commandName.length()
        && pos<highIndex
        && Character.toUpperCase(commandName.charAt(namePos))==Character.toUpperCase(chrs[pos])
      ){
        ++pos;
        ++namePos;
      }
    }
    
    jumpSpace();

    // no variable name given
    if (pos==highIndex) return;
    name = readVariableName();
    jumpSpace();

    // no equal sign or variable value given
    if (pos==highIndex) return;

    // After a name, anything other than the end must be '='.
    readCharacter('=');
    jumpSpace();

    // only value following
    if (getParseMode() == VERY_SLOPPY_PARSING){
      // Start of the value, restored when the quoted form does not fit.
      int p = pos;
      // A failed quote sets pos to -1 so the check below always falls back to the raw text.
      try{
        value = readQuote(null);
      } catch (SyntaxException e){pos=-1;}
      // fall back to the unquoted rest if the quote does not span the whole value
      if (pos!=highIndex){
        pos=p;
        // E.g. "'val' '1'" stops after the first quote, so the raw text is kept with its quotes.
        value = readAnythingBut(new char[0], false, true, null, true);
      }
    } else if (getParseMode() == SLOPPY_PARSING){
      value = readAnythingBut(new char[]{'\'','\"'}, true, true, null, true);
      // Sloppy parsing allows only trailing whitespace after the value.
      jumpSpace();
      if (pos!=highIndex) throw new SyntaxException(pos, I18nHandler.i18n.tr(
          "Orphan characters {0} after variable-value.",
              "'"+new String(chrs, pos, highIndex-pos)+"'"));
    } else value=readQuote(I18nHandler.i18n.tr("Prompt needs quoting."));

  }

  public String getName(){
    return name;
  }
  public String getValue(){
    return value;
  }
}
