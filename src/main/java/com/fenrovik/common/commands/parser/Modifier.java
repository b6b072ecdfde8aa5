package com.fenrovik.common.commands.parser;

/**
 * One modifier read by CommandParser.readModifier: its definition, the text it was read from and
 * its parameters.
 */
public class Modifier {
    final ModifierDefinition definition;
    String original;
    Object[] parameter;

    public Modifier(ModifierDefinition definition) {
        this.definition = definition;
    }

    public ModifierDefinition getDefinition() {
        return definition;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public Object[] getParameter() {
        return parameter;
    }

    public void setParameter(Object[] parameter) {
        this.parameter = parameter;
    }
}
