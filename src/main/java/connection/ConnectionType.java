package connection;

/**
 * How a host is reached: by SSH, Telnet or both, as a local terminal or a serial port; none for
 * entries that open no terminal.
 */
public enum ConnectionType {
    ssh,
    telnet,
    both_ssh_telnet,
    local,
    serial,
    none
}
