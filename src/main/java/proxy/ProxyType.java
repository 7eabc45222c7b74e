/*
 * Lists three proxy kinds whose lowercase constant names are what name() returns.
 */
package proxy;

public enum ProxyType {
    http,
    socks,
    socks4
}
