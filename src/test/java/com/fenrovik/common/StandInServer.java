package com.fenrovik.common;

import java.net.ServerSocket;

import org.hsqldb.server.Server;

/**
 * Starts the stand-in database server in-process on a free port: database "exa" held in memory
 * under the given name, user sys, password secret.
 */
public class StandInServer {

    public final Server server = new Server();
    public final int port;

    public StandInServer(String memoryName) throws Exception {
        server.setLogWriter(null);
        server.setErrWriter(null);
        server.setSilent(true);
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
        server.setAddress("127.0.0.1");
        server.setPort(port);
        server.setDatabaseName(0, "exa");
        server.setDatabasePath(0, "mem:" + memoryName + ";user=sys;password=secret;sql.syntax_ora=true");
        server.setNoSystemExit(true);
        server.start();
    }

    public String[] args() {
        return new String[] { "-c", "127.0.0.1:" + port, "-u", "sys", "-p", "secret" };
    }

    public void stop() {
        server.stop();
    }
}
