package hosts;

/**
 * Whether a host is a remote machine or a local terminal on the device.
 */
public enum HostType {
    remote,
    local
}
