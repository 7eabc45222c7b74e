/*
 * Immutable value describing a multi-key entry: id, name, username, type and an optional
 * encryptedWith. Companion.fromDbModel builds one from a MultiKeyDBModel. The constructor rejects
 * null strings. equals, hashCode and toString all use the same five fields.
 */
package app.ssh;

import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SshMultiKeyItem {

    public static final SshMultiKeyItem.Companion Companion = new SshMultiKeyItem.Companion((DefaultConstructorMarker) null);
    private final long id;

    @Nullable
    private final Long encryptedWith;
    @NotNull
    private final String name;
    @NotNull
    private final String username;
    @NotNull
    private final String type;
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        @NotNull
        public SshMultiKeyItem fromDbModel(@NotNull MultiKeyDBModel dbModel, @NotNull String teamName) {
            String dbUsername = dbModel.getUsername();
            String username = dbUsername != null ? dbUsername : "";
            // The type is always "ECDSA", whatever the model holds.
            return new SshMultiKeyItem(dbModel.getIdInDatabase(), teamName, username, "ECDSA", dbModel.getEncryptedWith());
        }


    }

    /**
     * encryptedWith may be null. The three strings are checked in order, and the exception names
     * the first null one, so a null name and a null type report "name".
     */
    public SshMultiKeyItem(long id, @NotNull String name, @NotNull String username, @NotNull String type, @Nullable Long encryptedWith) {
        this.id = id;
        this.encryptedWith = encryptedWith;
        if (name == null) {
            throw new NullPointerException("name");
        } else {
            this.name = name;
            if (username == null) {
                throw new NullPointerException("username");
            } else {
                this.username = username;
                if (type == null) {
                    throw new NullPointerException("type");
                } else {
                    this.type = type;
                }
            }
        }
    }

    public final long getId() {
        return this.id;
    }

    @Nullable
    public final Long getEncryptedWith() {
        return this.encryptedWith;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getUsername() {
        return this.username;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    /**
     * id is compared as a primitive; the other fields use Intrinsics.areEqual, which also accepts
     * a null encryptedWith.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SshMultiKeyItem)) {
            return false;
        } else {
            SshMultiKeyItem that = (SshMultiKeyItem) other;
            if (this.id != that.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.username, that.username)) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            } else if (!Intrinsics.areEqual(this.encryptedWith, that.encryptedWith)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Combines the fields in the same order as equals with multiplier 31, and a null
        // encryptedWith adds 0, so equal items hash alike.
        int result = Long.hashCode(this.id);
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.username.hashCode();
        result = 31 * result + this.type.hashCode();
        result = 31 * result + (this.encryptedWith == null ? 0 : this.encryptedWith.hashCode());
        return result;
    }

    @NotNull
    public String toString() {
        return "SshMultiKeyItem(id=" + this.id + ", name=" + this.name + ", username=" + this.username + ", type=" + this.type + ", encryptedWith=" + this.encryptedWith + ')';
    }

}
