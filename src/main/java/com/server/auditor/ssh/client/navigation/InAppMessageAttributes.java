/*
 * Immutable value pairing an int id with a possibly null username; equality, hashing and the
 * readable string are all built from both fields.
 */
package com.server.auditor.ssh.client.navigation;

import java.util.Objects;

public final class InAppMessageAttributes {
    private final int id;
    private final String username;

    public InAppMessageAttributes(int id, String username) {
        this.id = id;
        this.username = username;
    }

    public final int getId() {
        return this.id;
    }

    public final String getUsername() {
        return this.username;
    }

    /**
     * Uses instanceof, so a null argument gives false; usernames compare through Objects.equals,
     * which counts two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppMessageAttributes)) {
            return false;
        }
        InAppMessageAttributes inAppMessageAttributes = (InAppMessageAttributes) obj;
        if (this.id != inAppMessageAttributes.id || !Objects.equals(this.username, inAppMessageAttributes.username)) {
            return false;
        }
        return true;
    }

    /**
     * Example: id 2 with a null username gives 2 * 31 + 0 = 62.
     */
    public int hashCode() {
        // A null username hashes to zero, matching how equals treats null usernames.
        return (Integer.hashCode(this.id) * 31) + Objects.hashCode(this.username);
    }

    public String toString() {
        return "InAppMessageAttributes(id=" + this.id + ", username=" + this.username + ")";
    }
}
