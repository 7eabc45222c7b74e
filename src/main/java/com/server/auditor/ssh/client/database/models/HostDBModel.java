/*
 * Maps a hosts row to and from Cursor and ContentValues. The Cursor constructor turns nullable
 * SQLite columns into Java defaults: a NULL use counter becomes 0, a NULL or zero backspace flag
 * becomes false, and an unknown or absent os name becomes OsModelType.none. The three config ids
 * stay nullable, and the has*Config methods test those nulls, which is how callers tell which
 * kinds of config a host carries. toContentValues writes the same columns back, plus is_shared, on
 * top of the superclass sync columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import app.connections.icons.ConnectionIcons;

/**
 * Row of hosts: a remote host (with ssh and/or telnet config) or a local terminal (local config),
 * in an optional group.
 */
public class HostDBModel extends SyncableModel {

    public static final Creator<HostDBModel> CREATOR = creator(HostDBModel::new, HostDBModel[]::new);

    private String title;
    private String address;
    private Long groupId;
    private Long sshConfigId;
    private Long telnetConfigId;
    private Long localConfigId;
    /**
     * Defaults to none so a host built from a title and address has an icon type before one is
     * set.
     */
    private ConnectionIcons.OsModelType osModelType = ConnectionIcons.OsModelType.none;
    private String interactionDate;
    private String recentConnectionDate;
    private long useCounter;
    /** True for the legacy backspace (sends ^H instead of DEL). */
    private boolean backspaceType;
    private String sharingMode;
    private String credentialsMode;

    public HostDBModel(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public HostDBModel(Cursor cursor) {
        super(cursor);
        // title and address are read through getColumnIndex without a presence check, so the
        // cursor must include both columns.
        title = cursor.getString(cursor.getColumnIndex("title"));
        address = cursor.getString(cursor.getColumnIndex("address"));
        groupId = getLongOrNull(cursor, "group_id");
        sshConfigId = getLongOrNull(cursor, "ssh_config_id");
        telnetConfigId = getLongOrNull(cursor, "telnet_config_id");
        localConfigId = getLongOrNull(cursor, "local_config_id");
        // Goes through osModelTypeOf rather than Enum.valueOf, so a NULL column or a name this
        // enum lacks gives none instead of throwing.
        osModelType = osModelTypeOf(getStringOrNull(cursor, "os_model_type"));
        interactionDate = getStringOrNull(cursor, "interaction_date");
        recentConnectionDate = getStringOrNull(cursor, "recent_connection_date");
        Long counter = getLongOrNull(cursor, "use_counter");
        // A NULL use_counter reads as 0, so the primitive long is never unboxed from null.
        useCounter = counter == null ? 0 : counter;
        Long backspace = getLongOrNull(cursor, "backspace_type");
        // SQLite keeps the flag as an integer: any non-zero value is true, while NULL and 0 are
        // false.
        backspaceType = backspace != null && backspace != 0;
        sharingMode = getStringOrNull(cursor, "sharing_mode");
        credentialsMode = getStringOrNull(cursor, "credentials_mode");
    }

    /**
     * Linear scan with a case-sensitive equals on each constant's name; a null argument matches
     * nothing, because name().equals(null) is false, so it falls through to none.
     */
    private static ConnectionIcons.OsModelType osModelTypeOf(String name) {
        for (ConnectionIcons.OsModelType type : ConnectionIcons.OsModelType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return ConnectionIcons.OsModelType.none;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("title", title);
        values.put("address", address);
        values.put("group_id", groupId);
        values.put("ssh_config_id", sshConfigId);
        values.put("telnet_config_id", telnetConfigId);
        values.put("local_config_id", localConfigId);
        // setOsModelType accepts null, so this check writes a NULL column instead of throwing on
        // name().
        values.put("os_model_type", osModelType == null ? null : osModelType.name());
        values.put("interaction_date", interactionDate);
        values.put("recent_connection_date", recentConnectionDate);
        values.put("use_counter", useCounter);
        // Android binds the Boolean as 1 or 0, which the Cursor constructor reads back through its
        // non-zero test.
        values.put("backspace_type", backspaceType);
        values.put("sharing_mode", sharingMode);
        values.put("credentials_mode", credentialsMode);
        values.put("is_shared", isShared);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * The next toContentValues writes group_id as NULL, which takes the host out of its group.
     */
    public void resetGroupId() {
        groupId = null;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public void resetSshConfigId() {
        sshConfigId = null;
    }

    /**
     * Tests only that an id is set; the config row it names is not looked up.
     */
    public boolean hasSshConfig() {
        return sshConfigId != null;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(Long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    public void resetTelnetConfigId() {
        telnetConfigId = null;
    }

    public boolean hasTelnetConfig() {
        return telnetConfigId != null;
    }

    public Long getLocalConfigId() {
        return localConfigId;
    }

    public void setLocalConfigId(Long localConfigId) {
        this.localConfigId = localConfigId;
    }

    public boolean hasLocalConfig() {
        return localConfigId != null;
    }

    public ConnectionIcons.OsModelType getOsModelType() {
        return osModelType;
    }

    public void setOsModelType(ConnectionIcons.OsModelType osModelType) {
        this.osModelType = osModelType;
    }

    public String getInteractionDate() {
        return interactionDate;
    }

    public void setInteractionDate(String interactionDate) {
        this.interactionDate = interactionDate;
    }

    public String getRecentConnectionDate() {
        return recentConnectionDate;
    }

    public void setRecentConnectionDate(String recentConnectionDate) {
        this.recentConnectionDate = recentConnectionDate;
    }

    public long getUseCounter() {
        return useCounter;
    }

    public void setUseCounter(long useCounter) {
        this.useCounter = useCounter;
    }

    public boolean getBackspaceType() {
        return backspaceType;
    }

    public void setBackspaceType(boolean backspaceType) {
        this.backspaceType = backspaceType;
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
}
