/*
 * Groups alternative modifier definitions with a flag that says whether the group is required.
 */
package com.fenrovik.common.commands.parser;

public class ModifierGroup {
  final ModifierDefinition[] modifiers;
  final boolean required;
  
  public ModifierGroup(ModifierDefinition[] modifiers, boolean required){
    this.modifiers=modifiers;
    this.required=required;
  }
  
  /**
   * Wraps one modifier in a single-element group that is not required.
   */
  public ModifierGroup(ModifierDefinition modifier){
      this(new ModifierDefinition[] {modifier}, false);
  }

  public ModifierDefinition[] getModifiers() {
	  return modifiers;
  }

  public boolean isRequired() {
	  return required;
  } 

}
