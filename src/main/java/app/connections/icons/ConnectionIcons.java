package app.connections.icons;

import java.util.Locale;

import app.config.OsType;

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

    // terminal area: the OS a session detected on its host, as the host's model type
    public static OsModelType toOsModelType(OsType osType) {
        if (osType == null || osType == OsType.Unknown) {
            return OsModelType.none;
        }
        return OsModelType.valueOf(osType.name().toLowerCase(Locale.ROOT));
    }
}
