package com.valmenex.termius.libtermius;

/**
 * Proxy the SSH connection goes through. Type values: 1 - HTTP, 2 - SOCKS4, 3 - SOCKS5. The
 * native library reads the settings through the getters.
 */
public final class ProxyOptions {
    private String host;
    private int port;
    private String username;
    private String password;
    private int type;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
