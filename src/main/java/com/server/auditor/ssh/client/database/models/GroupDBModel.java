/*
 * Maps a group_t row to and from Android's Cursor and ContentValues. The Cursor constructor reads
 * the stored columns, and toContentValues writes the same columns back on top of the superclass
 * sync columns, adding the shared flag. The parent, ssh and telnet links are nullable ids, so a
 * null means an empty column rather than a link to row 0. The display count and the editor objects
 * are never written by toContentValues, so setting only those persists nothing.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

/**
 * Row of group_t: a folder of hosts with its own ssh and telnet config defaults; groups nest
 * through parent_group_id.
 */
public class GroupDBModel extends SyncableModel {

    public static final Creator<GroupDBModel> CREATOR = creator(GroupDBModel::new, GroupDBModel[]::new);

    private String title;
    private Long parentGroupId;
    private Long sshConfigId;
    private Long telnetConfigId;
    private String sharingMode;
    private String credentialsMode;
    /** Hosts in this group and its subgroups; counted for display, not stored. */
    private int countAllNestedHosts;
    /**
     * What a group editor with default rows hands its sync session (app.sync.GroupSync), not
     * stored here: the group's SSH and Telnet defaults, and the group chosen as its new parent.
     */
    private SshProperties sshConfig;
    private TelnetProperties telnetConfig;
    private GroupDBModel parentGroupDBModel;

    public GroupDBModel(String title) {
        this.title = title;
    }

    public GroupDBModel(Cursor cursor) {
        super(cursor);
        // Unlike sharing_mode below, title is read without a presence check, so every cursor
        // passed here must include the title column.
        title = cursor.getString(cursor.getColumnIndex("title"));
        parentGroupId = getLongOrNull(cursor, "parent_group_id");
        sshConfigId = getLongOrNull(cursor, "ssh_config_id");
        telnetConfigId = getLongOrNull(cursor, "telnet_config_id");
        // getColumnIndex returns -1 when the query's projection lacks sharing_mode; the check
        // leaves sharingMode null in that case instead of failing on getString(-1).
        int sharingModeIndex = cursor.getColumnIndex("sharing_mode");
        if (sharingModeIndex != -1) {
            sharingMode = cursor.getString(sharingModeIndex);
        }
        // Same presence check as sharing_mode: a projection without credentials_mode leaves the
        // field null.
        int credentialsModeIndex = cursor.getColumnIndex("credentials_mode");
        if (credentialsModeIndex != -1) {
            credentialsMode = cursor.getString(credentialsModeIndex);
        }
    }

    @Override
    public ContentValues toContentValues() {
        // Starts from the superclass values so the sync columns land in the same row, then adds
        // the group's own columns.
        ContentValues values = super.toContentValues();
        values.put("title", title);
        // A null id is put as a NULL value rather than left out, so an update clears the stored
        // link.
        values.put("parent_group_id", parentGroupId);
        values.put("ssh_config_id", sshConfigId);
        values.put("telnet_config_id", telnetConfigId);
        values.put("sharing_mode", sharingMode);
        values.put("credentials_mode", credentialsMode);
        // isShared is inherited from SyncableModel; the group writes it into is_shared itself.
        values.put("is_shared", isShared);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(Long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    public String getSharingMode() {
        return sharingMode;
    }

    public void setSharingMode(String sharingMode) {
        this.sharingMode = sharingMode;
    }

    public String getCredentialsMode() {
        return credentialsMode;
    }

    public void setCredentialsMode(String credentialsMode) {
        this.credentialsMode = credentialsMode;
    }

    public int getCountAllNestedHosts() {
        return countAllNestedHosts;
    }

    /**
     * Held only in memory: neither the Cursor constructor nor toContentValues touches it, so it
     * reads 0 after each load until it is set again.
     */
    public void setCountAllNestedHosts(int countAllNestedHosts) {
        this.countAllNestedHosts = countAllNestedHosts;
    }

    public SshProperties getSshConfig() {
        return sshConfig;
    }

    public void setSshConfig(SshProperties sshConfig) {
        this.sshConfig = sshConfig;
    }

    public TelnetProperties getTelnetConfig() {
        return telnetConfig;
    }

    public void setTelnetConfig(TelnetProperties telnetConfig) {
        this.telnetConfig = telnetConfig;
    }

    public GroupDBModel getParentGroupDBModel() {
        return parentGroupDBModel;
    }

    /**
     * Does not change parentGroupId; the stored parent link changes only through setParentGroupId.
     */
    public void setParentGroupDBModel(GroupDBModel parentGroupDBModel) {
        this.parentGroupDBModel = parentGroupDBModel;
    }
}
