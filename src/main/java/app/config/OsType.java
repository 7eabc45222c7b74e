/*
 * Names operating systems and matches a reported system name to one by comparing it, without
 * regard to case, against the constant's own name and any extra aliases it declares.
 */
package app.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum OsType {
    Raspbian("Raspbian GNU/Linux"),
    Centos("Centos Linux"),
    OSX("Darwin"),
    Ubuntu,
    Openbsd,
    Netbsd,
    Freebsd,
    Suse("Suse Linux"),
    Redhat,
    Fedora,
    Mageia,
    Arch("Arch Linux"),
    Gentoo("Gentoo Linux"),
    Debian("Debian GNU/Linux"),
    Linux,
    Android,
    RouterOS("MikroTik"),
    KDE("KDE"),
    Unknown;

    private List<String> mNames;

    /**
     * The constant's own name is always added first, so Ubuntu matches only "ubuntu" in any case.
     */
    OsType() {
        this.mNames = new ArrayList<>();
        this.mNames.add(name());
    }


    /**
     * Calls this() before adding aliases, so Centos matches both "centos" and "CENTOS LINUX".
     */
    OsType(final String... name) {
        this();
        this.mNames.addAll(Arrays.asList(name));
    }

    /**
     * Null input matches nothing, since equalsIgnoreCase returns false for null.
     */
    public boolean match(final String input) {
        for (String name : this.mNames) {
            if (name.equalsIgnoreCase(input)) {
                return true;
            }
        }
        return false;
    }
}
