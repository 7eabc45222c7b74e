/*
 * Carries the result of a vault key check as a relogin flag plus a list of team keys, with
 * value-based equality, hashing and text form. Companion factories fix the flag for each case;
 * only createWithTeamKeys stores a caller-supplied list, and every other factory uses an empty
 * list.
 */
package com.server.auditor.ssh.client.repositories.team;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Result of the vault keys validation.
 */

public final class VaultsKeysValidationResult {

    private final boolean requireRelogin;
    private final List teamKeys;

    public VaultsKeysValidationResult(boolean requireRelogin, List teamKeys) {
        this.requireRelogin = requireRelogin;
        this.teamKeys = teamKeys;
    }

    public boolean getRequireRelogin() {
        return requireRelogin;
    }

    public List getTeamKeys() {
        return teamKeys;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VaultsKeysValidationResult)) {
            return false;
        }
        VaultsKeysValidationResult other = (VaultsKeysValidationResult) o;
        if (requireRelogin != other.requireRelogin) {
            return false;
        }
        // Two results are equal only when both the flag and the lists match; teamKeys must be
        // non-null here and in hashCode.
        return teamKeys.equals(other.teamKeys);
    }

    @Override
    public int hashCode() {
        // The flag adds 31 when true: a true result with an empty list hashes to 31 + 1 = 32, and
        // a false one to 1.
        return (requireRelogin ? 1 : 0) * 31 + teamKeys.hashCode();
    }

    @Override
    public String toString() {
        return "VaultsKeysValidationResult(requireRelogin=" + requireRelogin + ", teamKeys=" + teamKeys + ")";
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The flag is false and the given list is kept by reference, not copied.
         */
        public VaultsKeysValidationResult createWithTeamKeys(List value) {
            return new VaultsKeysValidationResult(false, value);
        }

        public VaultsKeysValidationResult createEmpty() {
            return new VaultsKeysValidationResult(false, CollectionsKt.emptyList());
        }

        public VaultsKeysValidationResult createValid() {
            return new VaultsKeysValidationResult(false, CollectionsKt.emptyList());
        }

        /**
         * Only the two relogin factories set the flag to true.
         */
        public VaultsKeysValidationResult createRequireReloginEmpty() {
            return new VaultsKeysValidationResult(true, CollectionsKt.emptyList());
        }

        public VaultsKeysValidationResult createRequireReloginWithKeys() {
            return new VaultsKeysValidationResult(true, CollectionsKt.emptyList());
        }

    }
}
