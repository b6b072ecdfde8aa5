/*
 * Reads a single-character parameter by delegating to readCharacterDefinition on the parser,
 * sharing one stateless instance.
 */
package com.fenrovik.common.commands.parser;

public class CharacterParameterDefinition implements ParameterDefinition {

    public static CharacterParameterDefinition CHARACTER_PARAMETER_DEFINITION = new CharacterParameterDefinition();

    @Override
    public Object readParameter(CommandParser parser) throws SyntaxException {
        char c = parser.readCharacterDefinition();
        return new Character(c);
    }
}
