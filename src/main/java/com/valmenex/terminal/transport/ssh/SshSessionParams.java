/*
 * Groups the host, username, port, password and passphrase for one SSH session; values are set
 * once in the constructor and never changed here.
 */
package com.valmenex.terminal.transport.ssh;

public class SshSessionParams {
    private String host;
    private String username;
    private int port;
    private String password;
    private String passphrase;

    public SshSessionParams(String host, String username, int port,
                            String password, String passphrase) {
        this.host = host;
        this.username = username;
        this.port = port;
        this.password = password;
        this.passphrase = passphrase;
    }

}
