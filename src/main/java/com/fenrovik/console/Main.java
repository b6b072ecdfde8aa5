package com.fenrovik.console;

import com.fenrovik.common.Environment;
import com.fenrovik.common.SimpleEXAAccess;
import com.fenrovik.common.multilang.I18nHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The console program: java -jar fenrovik-console.jar -c HOST:PORT -u USER -p PASSWORD [ARG ...]
 */
public class Main {

    public static void main(String[] args) throws IOException {
        // Without -Dinput.encoding the console is read and written in the platform's encoding.
        if (System.getProperty("input.encoding") == null)
            Environment.setConsoleEncoding(System.getProperty("native.encoding"));
        Environment env = new Environment();
        String encoding = Environment.getConsoleEncoding();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, encoding));
        System.exit(run(env, args, in, new PrintStream(System.out, true, encoding)));
    }

    /**
     * Connects, then runs every line of in; the arguments left after the options are the
     * positional parameters. Returns the exit code. The caller keeps env for the whole run.
     */
    public static int run(Environment env, String[] args, BufferedReader in, PrintStream out) throws IOException {
        String host = null;
        String user = null;
        String password = null;
        int port = 0;
        List params = new ArrayList();
        // Index 0 is the program's own name, as a START list begins with the file's; &1 is the first argument.
        params.add("fenrovik-console.jar");
        try {
            for (int i = 0; i < args.length; i++) {
                if (args[i].equals("-c")) {
                    String connection = args[++i];
                    host = connection.substring(0, connection.lastIndexOf(':'));
                    port = Integer.parseInt(connection.substring(connection.lastIndexOf(':') + 1));
                } else if (args[i].equals("-u")) {
                    user = args[++i];
                } else if (args[i].equals("-p")) {
                    password = args[++i];
                } else {
                    params.add(args[i]);
                }
            }
        } catch (RuntimeException e) {
            host = null;
        }
        if (host == null || user == null || password == null) {
            out.println(I18nHandler.i18n.tr("Usage: java -jar fenrovik-console.jar -c HOST:PORT -u USER -p PASSWORD [ARG ...]"));
            return 1;
        }
        ConsoleExecutor executor = new ConsoleExecutor((String[]) params.toArray(new String[params.size()]));
        executor.setEnvironment(env);
        executor.setOutput(new ConsoleOutput(out));
        executor.setInput(new ConsoleInput(in, out));
        SimpleEXAAccess access;
        try {
            access = new SimpleEXAAccess(env, host, port, user, password, new Properties());
            access.connect();
        } catch (Exception e) {
            out.println(I18nHandler.i18n.tr("Error: {0}", e.getMessage()));
            return 1;
        }
        executor.setAccess(access);
        boolean console = System.console() != null;
        while (true) {
            if (console) {
                out.print(executor.getPrompt());
                out.flush();
            }
            String line = in.readLine();
            if (line == null)
                break;
            executor.execute(line, true);
        }
        executor.checkForUnfinishedCommands(executor.getExecutionStack().peekEF());
        if (access.isConnected())
            executor.closeConnectionFromExecution(false);
        out.flush();
        // The executor holds the environment only weakly.
        Reference.reachabilityFence(env);
        return 0;
    }
}
