/*
 * Carries the navigation arguments for a host selection screen: a non-null array of host ids and a
 * long filter value. fromBundle is the only way to build an instance, because the constructor is
 * private, and it fails fast when either argument is absent. The getters can therefore cast and
 * unbox without checks.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class HostSelectionArgs implements NavArgs {
    /**
     * Keyed by the bundle key names; once fromBundle succeeds it holds a long[] and a Long.
     */
    private final HashMap values = new HashMap();

    private HostSelectionArgs() {
    }

    public static HostSelectionArgs fromBundle(Bundle bundle) {
        HostSelectionArgs hostSelectionArgs = new HostSelectionArgs();
        // Setting the class loader first lets the bundle unparcel its contents with this app's
        // classes.
        bundle.setClassLoader(HostSelectionArgs.class.getClassLoader());
        // A key mapped to null is rejected separately from a missing key, so the two cases give
        // different messages.
        if (bundle.containsKey("filtered_hosts_id")) {
            long[] longArray = bundle.getLongArray("filtered_hosts_id");
            if (longArray != null) {
                hostSelectionArgs.values.put("filtered_hosts_id", longArray);
            } else {
                throw new IllegalArgumentException("Argument \"filtered_hosts_id\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"filtered_hosts_id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("filterEncryptedWith")) {
            // Only presence is checked; getLong returns 0 when the stored value is not a long, so
            // any present key yields some long.
            hostSelectionArgs.values.put("filterEncryptedWith", Long.valueOf(bundle.getLong("filterEncryptedWith")));
            return hostSelectionArgs;
        }
        throw new IllegalArgumentException("Required argument \"filterEncryptedWith\" is missing and does not have an android:defaultValue");
    }

    public long getFilterEncryptedWith() {
        return ((Long) this.values.get("filterEncryptedWith")).longValue();
    }

    public long[] getFilteredHostsId() {
        return (long[]) this.values.get("filtered_hosts_id");
    }

    public int hashCode() {
        // Example: an empty id array, for which Arrays.hashCode gives 1, and a filter of 0 give (1
        // + 31) * 31 + 0 = 992; the long is folded into an int by XORing its high and low halves.
        return ((Arrays.hashCode(getFilteredHostsId()) + 31) * 31) + ((int) (getFilterEncryptedWith() ^ (getFilterEncryptedWith() >>> 32)));
    }

    public String toString() {
        return "HostSelectionArgs{filteredHostsId=" + getFilteredHostsId() + ", filterEncryptedWith=" + getFilterEncryptedWith() + "}";
    }

    /**
     * Requires the exact same class, so a subclass instance never compares equal, then compares
     * key presence and each argument in turn.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HostSelectionArgs hostSelectionArgs = (HostSelectionArgs) obj;
        if (this.values.containsKey("filtered_hosts_id") != hostSelectionArgs.values.containsKey("filtered_hosts_id")) {
            return false;
        }
        if ((getFilteredHostsId() != null ? !getFilteredHostsId().equals(hostSelectionArgs.getFilteredHostsId()) : hostSelectionArgs.getFilteredHostsId() != null) || this.values.containsKey("filterEncryptedWith") != hostSelectionArgs.values.containsKey("filterEncryptedWith")) {
            return false;
        }
        if (getFilterEncryptedWith() == hostSelectionArgs.getFilterEncryptedWith()) {
            return true;
        }
        return false;
    }
}
