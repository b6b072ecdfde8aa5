/*
 * Prompts on the output stream and reads one answer per call, showing any default in brackets.
 * Secret answers come from the system console without echo when one exists; otherwise, and for
 * every ordinary answer, the given reader supplies the line.
 */
package com.fenrovik.console;

import com.fenrovik.common.Input;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Answers read from the program's input, one line each; null at end of input.
 */
public class ConsoleInput implements Input {

    final BufferedReader in;
    final PrintStream out;

    public ConsoleInput(BufferedReader in, PrintStream out) {
        this.in = in;
        this.out = out;
    }

    public String promptForAnswer(String prompt, boolean secret) throws IOException {
        return promptForAnswer(prompt, null, secret);
    }

    public String promptForAnswer(String prompt, String defaultValue, boolean secret) throws IOException {
        out.print(prompt + (defaultValue != null ? " [" + defaultValue + "]" : "") + ": ");
        out.flush();
        Console console = System.console();
        String answer;
        if (secret && console != null) {
            char[] chars = console.readPassword();
            answer = chars == null ? null : new String(chars);
        } else {
            answer = in.readLine();
        }
        // Only an empty line takes the default; null at end of input is passed on as is, so
        // callers can tell end of input from an empty answer.
        if (answer != null && answer.length() == 0 && defaultValue != null)
            return defaultValue;
        return answer;
    }
}
