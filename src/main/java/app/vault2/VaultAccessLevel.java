/*
 * Turns the current account state into one of three access-level strings: Invisible without
 * access, ReadOnly with access but no editing, and FullAccess with both.
 */
package app.vault2;

import app.ui.AccountStates;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class VaultAccessLevel {
    public static final Companion Companion = new Companion(null);
    public static final String FULL_ACCESS = "FullAccess";
    public static final String INVISIBLE = "Invisible";
    public static final String READ_ONLY = "ReadOnly";

    /** The companion's answer for Kotlin callers, which can't reach a Java class's Companion field. */
    public static String getAccessLevel() {
        return Companion.getAccessLevel();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        private final boolean isRestricted() {
            return !AccountStates.accountState.canEdit();
        }

        public final String getAccessLevel() {
            // For example, hasAccess true with canEdit false gives ReadOnly, and hasAccess false
            // gives Invisible without canEdit ever being checked.
            return AccountStates.accountState.hasAccess() ? isRestricted() ? VaultAccessLevel.READ_ONLY : VaultAccessLevel.FULL_ACCESS : VaultAccessLevel.INVISIBLE;
        }
    }
}
