/*
 * Holds a shared identity-to-Telnet-config link in a Gson-mapped form and exposes id,
 * encryptedWith and the sharing flag through Shareable. The identity, Telnet config and updatedAt
 * getters throw while their field is null, and the matching setters refuse null, so those three
 * must be set before use. resetSharingBeforeSync clears the sharing state.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.server.auditor.ssh.client.synchronization.api.Shareable;
import com.server.auditor.ssh.client.synchronization.api.models.CryptoErrorInterface;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SharedTelnetConfigIdentityFullData implements CryptoErrorInterface, Shareable {

    @SerializedName("encrypted_with")
    public Long encryptedWith;

    @SerializedName("id")
    private int id;

    @SerializedName("identity")
    public WithRecourseId identityId;

    @SerializedName("is_shared")
    private boolean isShared = true;

    @SerializedName("local_id")
    private Long localId;

    @SerializedName("telnet_config")
    public WithRecourseId telnetConfigId;

    @SerializedName("updated_at")
    public String updatedAt;

    public final WithRecourseId getIdentityId() {
        WithRecourseId identityId = this.identityId;
        if (identityId != null) {
            return identityId;
        }
        // Throws UninitializedPropertyAccessException naming the field, so the return below is
        // never reached. The telnetConfigId and updatedAt getters use the same guard.
        Intrinsics.throwUninitializedPropertyAccessException("identityId");
        return null;
    }

    @Override
    public Boolean getShared() {
        return Boolean.valueOf(this.isShared);
    }

    public final WithRecourseId getTelnetConfigId() {
        WithRecourseId telnetConfigId = this.telnetConfigId;
        if (telnetConfigId != null) {
            return telnetConfigId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("telnetConfigId");
        return null;
    }

    public final String getUpdatedAt() {
        String updatedAt = this.updatedAt;
        if (updatedAt != null) {
            return updatedAt;
        }
        Intrinsics.throwUninitializedPropertyAccessException("updatedAt");
        return null;
    }

    @Override
    public Long getEncryptedWith() {
        return this.encryptedWith;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public final Long getLocalId() {
        // Has no null check, unlike the reference getters: an unset localId comes back as null.
        return this.localId;
    }

    @Override
    public void resetSharingBeforeSync() {
        // Dropping encryptedWith along with the flag leaves no key reference on a record that is
        // no longer marked shared.
        this.isShared = false;
        this.encryptedWith = null;
    }

    public final void setIdentityId(WithRecourseId identityId) {
        // Throws on a null argument, so the field is non-null once set. setTelnetConfigId and
        // setUpdatedAt keep the same rule.
        Intrinsics.checkNotNullParameter(identityId, "<set-?>");
        this.identityId = identityId;
    }

    public final void setLocalId(Long localId) {
        this.localId = localId;
    }

    public final void setTelnetConfigId(WithRecourseId telnetConfigId) {
        Intrinsics.checkNotNullParameter(telnetConfigId, "<set-?>");
        this.telnetConfigId = telnetConfigId;
    }

    public final void setUpdatedAt(String updatedAt) {
        Intrinsics.checkNotNullParameter(updatedAt, "<set-?>");
        this.updatedAt = updatedAt;
    }
}
