package app.connections.icons;

/**
 * Host icons by operating system. {@link OsModelType} is the OS a host reports (stored with the
 * host by its name); {@code none} means unknown and {@code group} marks group rows.
 */
public final class ConnectionIcons {

    private ConnectionIcons() {
    }

    public enum OsModelType {
        android,
        ubuntu,
        osx,
        redhat,
        centos,
        fedora,
        debian,
        gentoo,
        mageia,
        arch,
        freebsd,
        netbsd,
        openbsd,
        suse,
        raspbian,
        linux,
        kde,
        routeros,
        none,
        group
    }
}
