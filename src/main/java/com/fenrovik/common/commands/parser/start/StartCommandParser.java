package com.fenrovik.common.commands.parser.start;

import com.fenrovik.common.Environment;
import com.fenrovik.common.commands.parser.CommandParser;
import com.fenrovik.common.commands.parser.SyntaxException;
import com.fenrovik.common.multilang.I18nHandler;

import java.util.List;
import java.util.Vector;

/**
 * Parser for the start command
 * 
 */
public class StartCommandParser extends CommandParser {
    String filename = null;
    boolean doubleAt = false;
    List<String> params = new Vector<String>();

    static final char[] forbiddenForFile = new char[] { '@', '\'', '"' };

    /**
     * Creates the new instance of the StartCommandParser.
     * 
     * @param environment
     * @param input
     */
    public StartCommandParser(Environment environment, String input) {
        super(environment, input);
    }

    /**
     * Parse the associated command.
     * <p>
     * The command is stored internally and as a sideeffect the parameters are extracted.
     */
    public void parseCommand() throws SyntaxException {
        jumpSpace();
        // Accepts "start", "@" or "@@"; only the "@@" form sets doubleAt.
        if (!readStringNoException("start", false)) {
            readCharacter('@');
            if (readStringNoException("@", true)) {
                doubleAt = true;
            }
        }
        jumpSpace();
        // read filename
        filename = readAnythingBut(forbiddenForFile, true, true, I18nHandler.i18n.tr("Filename required."), false);
        // The file name is stored as the first parameter, so after a successful parse
        // getParameters() always starts with it.
        params.add(filename);
        jumpSpace(null, I18nHandler.i18n.tr("Unquoted file name contains quote or @."), true, true);
        // Each remaining word or quoted string becomes one parameter, in input order.
        while (pos < highIndex) {
            String param = readAnythingBut(new char[] { '\'', '\"' }, true, true, null, false);
            params.add(param);
            jumpSpace(null, I18nHandler.i18n.tr("Unexpected quote"), true, true);
        }
    }

    /**
     * @return Returns true if the command starts with '@@'
     */
    public boolean isDoubleAt() {
        return doubleAt;
    }

    public String[] getParameters() {
        return params.toArray(new String[params.size()]);
    }

    public String getFilename() {
        return filename;
    }
}
