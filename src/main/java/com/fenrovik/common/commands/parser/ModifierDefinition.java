/*
 * Describes a command modifier: its identifier, the parameter definitions read after it, and how
 * many of those parameters are required.
 */
package com.fenrovik.common.commands.parser;

public class ModifierDefinition {
  String identifier;
  ParameterDefinition[] params;
  int required_parameters;

  public ModifierDefinition(String identifier, ParameterDefinition[] params, int required_parameters) {
	this.identifier = identifier;
	this.params=params;
    this.required_parameters = required_parameters;
  }

  /**
   * Builds a modifier with no parameters and none required, so hasParams returns false.
   */
  public ModifierDefinition(String identifier) {
    this(identifier, new ParameterDefinition[0], 0);
  }
  
  public String getIdentifier() {
	  return identifier;
  }

  public ParameterDefinition[] getParameters() {
    return params;
  }

  public int getRequired_parameters() {
    return required_parameters;
  }

  public boolean hasParams(){
    return params.length>0;
  }
}
