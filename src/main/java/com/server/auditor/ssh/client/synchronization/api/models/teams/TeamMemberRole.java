/*
 * Defines team member roles as Gson reads and writes them. The JSON string "Admin" maps to OWNER,
 * while "Member" and "Editor" map to MEMBER and EDITOR, so the wire names differ from the constant
 * names.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams;

import androidx.annotation.Keep;

import app.ui.CoroutineResultCheck;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum TeamMemberRole {
    @SerializedName("Member")
    MEMBER,
    @SerializedName("Admin")
    OWNER,
    @SerializedName("Editor")
    EDITOR;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<TeamMemberRole> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TeamMemberRole> getEntries() {
        return $ENTRIES;
    }

    @Override
    public String toString() {
        return CoroutineResultCheck.enumToString(this);
    }
}
