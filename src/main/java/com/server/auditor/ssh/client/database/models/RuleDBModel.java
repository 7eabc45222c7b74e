/*
 * Maps a port_forwarding row to and from Cursor and ContentValues, and serves as the IPFRule that
 * the ssh port-forwarding code takes. host_id and both ports are primitives, so NULL columns read
 * as 0, and 0 is what gets written back. The longer constructor sets the local id, server id and
 * status directly through the inherited fields, for a rule whose row already exists.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;

/**
 * Row of port_forwarding: a port-forwarding rule of a host (type is local, remote or dynamic).
 */
public class RuleDBModel extends SyncableModel implements IPFRule {

    public static final Creator<RuleDBModel> CREATOR = creator(RuleDBModel::new, RuleDBModel[]::new);

    private long hostId;
    private String type;
    private String boundAddress;
    private int localPort;
    private String host;
    private int remotePort;
    private String label;

    public RuleDBModel(long hostId, String type, String boundAddress, int localPort, String host, int remotePort, String label) {
        this.hostId = hostId;
        this.type = type;
        this.boundAddress = boundAddress;
        this.localPort = localPort;
        this.host = host;
        this.remotePort = remotePort;
        this.label = label;
    }

    /**
     * After the field constructor it sets mId, mIdOnServer and mStatus itself. No update stamp is
     * passed, so that inherited field is not set here.
     */
    public RuleDBModel(long hostId, String type, String boundAddress, int localPort, String host, int remotePort, long idInDatabase, long idOnServer, int status, String label) {
        this(hostId, type, boundAddress, localPort, host, remotePort, label);
        mId = idInDatabase;
        mIdOnServer = idOnServer;
        mStatus = status;
    }

    public RuleDBModel(Cursor cursor) {
        super(cursor);
        Long hostIdValue = getLongOrNull(cursor, "host_id");
        // A NULL host_id reads as 0.
        hostId = hostIdValue == null ? 0 : hostIdValue;
        type = getStringOrNull(cursor, "type");
        boundAddress = getStringOrNull(cursor, "bound_address");
        Long local = getLongOrNull(cursor, "local_port");
        // Both ports are narrowed from long with intValue, and NULL reads as 0. For example, a row
        // with local_port 8080 and a NULL remote_port gives localPort 8080 and remotePort 0.
        localPort = local == null ? 0 : local.intValue();
        host = getStringOrNull(cursor, "host");
        Long remote = getLongOrNull(cursor, "remote_port");
        remotePort = remote == null ? 0 : remote.intValue();
        label = getStringOrNull(cursor, "label");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        // hostId is always written, so a rule read with a NULL host_id writes 0 back, not NULL.
        values.put("host_id", hostId);
        values.put("type", type);
        values.put("bound_address", boundAddress);
        values.put("local_port", localPort);
        values.put("host", host);
        values.put("remote_port", remotePort);
        values.put("label", label);
        values.put("is_shared", isShared);
        return values;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBoundAddress() {
        return boundAddress;
    }

    public void setBoundAddress(String boundAddress) {
        this.boundAddress = boundAddress;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
