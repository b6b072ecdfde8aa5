/*
 * Tests that readCharacterDefinition decodes named ASCII definitions, quoted characters, and hex
 * or binary forms, and that it consumes the whole input.
 */
package com.fenrovik.common.commands.parser;

import java.util.Iterator;
import java.util.Map;

import junit.framework.TestCase;

public class CommandParserTest extends TestCase{

  public void testReadCharacterDefinition() throws SyntaxException{
    //test ascii chars
    Iterator i = CommandParser.asciiDefs.entrySet().iterator();
    while (i.hasNext()){
      Map.Entry o = (Map.Entry) i.next();
      // Each key of asciiDefs is parsed on its own with a null environment and must yield its
      // mapped character.
      CommandParser p = new CommandParser(null,(String) o.getKey());
      assertEquals(p.readCharacterDefinition(),((Character) o.getValue()).charValue());
    }
    //quoted, hex and binary character definitions
    CommandParser p = new CommandParser(null,"''''");
    assertEquals(p.readCharacterDefinition(), '\'');
    assertEquals(p.pos, p.highIndex);
    p = new CommandParser(null,"'a'");
    assertEquals(p.readCharacterDefinition(), 'a');
    assertEquals(p.pos, p.highIndex);
    
    // Hex A and binary 1010 both equal 10, the line feed, and the prefix letter is accepted in
    // either case.
    p = new CommandParser(null,"x'A'");
    assertEquals(p.readCharacterDefinition(), '\n');
    assertEquals(p.pos, p.highIndex);
    p = new CommandParser(null,"x'a'");
    assertEquals(p.readCharacterDefinition(), '\n');
    assertEquals(p.pos, p.highIndex);
    
    p = new CommandParser(null,"b'1010'");
    assertEquals(p.readCharacterDefinition(), '\n');
    assertEquals(p.pos, p.highIndex);
    p = new CommandParser(null,"B'1010'");
    assertEquals(p.readCharacterDefinition(), '\n');
    assertEquals(p.pos, p.highIndex);
  }
}
