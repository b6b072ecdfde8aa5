/*
 * Drives DefineCommandParser through accepted and rejected DEFINE commands under parse modes 0, 1
 * and 2, and checks the parsed value, including how quotes are stripped or kept. Each helper
 * builds a fresh parser with a null environment, sets the mode, then calls parseCommand.
 */
package com.fenrovik.common.commands.parser.define;

import com.fenrovik.common.commands.parser.SyntaxException;

import java.io.IOException;

import junit.framework.TestCase;

public class DefineCommandParserTest extends TestCase{

  public void testCommandParser() throws SyntaxException, IOException{
    //should be ok
    String[] o = new String[]{
        "define var1=val1",
        "define var_1=val_1",
        "define var_1=\"val_1\"",
        "define var_1='val_1'",
        "define var1 = val1",
        "define var_1 = 'val_1'",
        "define var_1 = 'val 1'"};
    //should be error
    String[] xx = new String[]{
        "define var_1 = 'val 1",
        "define 1 = val 1'",
        "define var 1 = val"
    };
    for (int i=0;i<o.length;++i){
      checkCommand(o[i],1);
    }
    // These fail for an unclosed quote, a name that starts with a digit, and a space inside the
    // name, which leaves '1' where '=' is expected.
    for (int i=0;i<xx.length;++i){
      expectError(xx[i],1);
    }
    
    // should be ok in parse mode 2
    o = new String[]{
        "DEFINE xx_dbez = TO_DATE('04072003','ddmmyyyy')",
        "define var_1 = val''1"
    };
    // Mode 2 accepts unquoted values that hold quotes and parentheses.
    for (int i=0;i<o.length;++i){
      checkCommand(o[i],2);
    }

    //should be error
    expectError("define var_1 = val1", 0);
    
    //check values
    checkValue("DEFINE xx_dbez = TO_DATE('04072003','ddmmyyyy')",
               "TO_DATE('04072003','ddmmyyyy')", 2);
    checkValue("define var_1 = val''1","val''1", 2);
    // A value fully enclosed in quotes is unquoted and its doubled quote collapses to one, while
    // quotes that do not span the whole value are kept as raw text, as the next two checks show.
    checkValue("define var_1 = 'val''1'","val'1", 2);
    checkValue("define var_1 = 'val' '1'","'val' '1'", 2);
    checkValue("define var_1 = \"val\" \"1\"","\"val\" \"1\"", 2);
    
  }
  
  public void testValues(){
    String[] o = new String[]{
        "define var1=val1",
        "define var_1=val_1",
        "define var_1=\"val_1\"",
        "define var_1='val_1'",
        "define var_1 = 'val_1'",
        "define var_1 = 'val 1'"};
    String[] v = new String[]{
        "val1",
        "val_1",
        "val_1",
        "val_1",
        "val_1",
        "val 1"};
    for (int i=0;i<o.length;++i){
      checkValue(o[i],v[i],1);
    }
    
  }
  
  public void checkCommand(String cmd, int mode){
    DefineCommandParser cp=null;
    try {
      cp = new DefineCommandParser(null, cmd);
      cp.setParseMode(mode);
      cp.parseCommand();
    } catch (SyntaxException e) {
      e.printStackTrace();
      assertTrue(cmd,false);
    }
  }
  
  public void expectError(String cmd, int mode){
    DefineCommandParser cp=null;
    try{
      cp = new DefineCommandParser(null, cmd);
      cp.setParseMode(mode);
      cp.parseCommand();
      // Reached only if parsing succeeded; the assertion error is not a SyntaxException, so it
      // escapes the catch and fails the test.
      assertTrue(cmd,false);
    } catch (SyntaxException e){}
  }
  
  public void checkValue(String cmd, String val, int mode){
    DefineCommandParser cp=null;
    try {
      cp = new DefineCommandParser(null, cmd);
      cp.setParseMode(mode);
      cp.parseCommand();
      assertEquals(
          cmd,
          val,
          cp.getValue());
    } catch (SyntaxException e) {
      e.printStackTrace();
      assertTrue(cmd,false);
    }
  }
  
}
