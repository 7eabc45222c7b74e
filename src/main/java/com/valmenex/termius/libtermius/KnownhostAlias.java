/*
 * Host and port pair, both kept as strings, of the type supplied through
 * ISshOptions.getKnownhostAlias.
 */
package com.valmenex.termius.libtermius;

public final class KnownhostAlias {
    private String host;
    private String port;

    public KnownhostAlias(String host, String port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Both must be non-empty; a null host, or a null port with a non-empty host, throws
     * NullPointerException.
     */
    public boolean isValid() {
        return !host.isEmpty() && !port.isEmpty();
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }
}
