/*
 * Lists the five connection kinds: SSH, Local, Telnet, MOSH and Serial.
 */
package app.config;

public enum ConnectionType {
    SSH,
    Local,
    Telnet,
    MOSH,
    Serial
}
