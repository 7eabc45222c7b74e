/*
 * Reads the required joinedMembersCount navigation argument from a Bundle into a raw map, and
 * builds value equality, hashing and a readable string on that single value.
 */
package navigation.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TeamTrialExtensionRejectedScreenArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private TeamTrialExtensionRejectedScreenArgs() {
    }

    /**
     * Throws IllegalArgumentException when the key is absent, so every instance that is built
     * holds the count in its map.
     */
    public static TeamTrialExtensionRejectedScreenArgs fromBundle(Bundle bundle) {
        TeamTrialExtensionRejectedScreenArgs __result = new TeamTrialExtensionRejectedScreenArgs();
        // The class loader is set on the Bundle before any value is read from it.
        bundle.setClassLoader(TeamTrialExtensionRejectedScreenArgs.class.getClassLoader());
        if (bundle.containsKey("joinedMembersCount")) {
            int joinedMembersCount;
            joinedMembersCount = bundle.getInt("joinedMembersCount");
            __result.values.put("joinedMembersCount", joinedMembersCount);
        } else {
            throw new IllegalArgumentException("Required argument \"joinedMembersCount\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getJoinedMembersCount() {
        // The map holds a boxed Integer, and the cast unboxes it; fromBundle guarantees the key
        // exists, so this never reads a null.
        return (int) values.get("joinedMembersCount");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TeamTrialExtensionRejectedScreenArgs that = (TeamTrialExtensionRejectedScreenArgs) object;
        if (values.containsKey("joinedMembersCount") != that.values.containsKey("joinedMembersCount")) {
            return false;
        }
        // Both instances always hold the key, so in practice equality comes down to comparing the
        // two counts.
        return getJoinedMembersCount() == that.getJoinedMembersCount();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash is 31 + count, so a count of 4 gives 35; equal counts give equal hashes, which
        // matches equals.
        result = 31 * result + getJoinedMembersCount();
        return result;
    }

    @Override
    public String toString() {
        return "TeamTrialExtensionRejectedScreenArgs{"
                + "joinedMembersCount=" + getJoinedMembersCount()
                + "}";
    }
}
