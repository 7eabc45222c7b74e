/*
 * Telnet settings sync payload that carries port, charset and color scheme as separate JSON fields
 * next to the shared bookkeeping values. All three fields are final, so they are set only by the
 * constructors. The no-argument constructor goes through the mask constructor to build an instance
 * made entirely of defaults.
 */
package com.server.auditor.ssh.client.synchronization.api.models.telnet.config;

import com.server.auditor.ssh.client.synchronization.api.models.CommonBulkShareable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TelnetConfigBulkV3 extends TelnetConfigBulk {
    public static final int $stable = 0;

    @SerializedName("charset")
    @Expose
    private final String charset;

    @SerializedName("color_scheme")
    @Expose
    private final String colorScheme;

    @Expose
    @SerializedName("port")
    private final Integer port;

    public TelnetConfigBulkV3() {
        // Mask 127 sets bits 1 through 64, so all seven arguments take defaults: null port,
        // charset and color scheme, ids and version 0, the default updated-at time, and a null
        // shared id.
        this(null, null, null, 0L, 0L, null, null, 127, null);
    }

    // Applies the default value of every argument whose bit is set in mask.
    public TelnetConfigBulkV3(Integer port, String charset, String colorScheme, long id, long version, String lastModify, Long sharedId, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 port, 2 charset, 4 colorScheme, 8 id, 16 version, 32
        // lastModify and 64 sharedId. For example, mask 6 resets charset and colorScheme but keeps
        // the given port.
        this((mask & 1) != 0 ? null : port, (mask & 2) != 0 ? null : charset, (mask & 4) != 0 ? null : colorScheme, (mask & 8) != 0 ? 0L : id,
                (mask & 16) != 0 ? 0L : version, (mask & 32) != 0 ? CommonBulkShareable.Companion.getDefaultUpdatedAt() : lastModify,
                (mask & 64) != 0 ? null : sharedId);
    }

    public TelnetConfigBulkV3(Integer port, String charset, String colorScheme, long id, long version, String lastModify, Long sharedId) {
        super(id, version, lastModify, sharedId);

        this.port = port;
        this.charset = charset;
        this.colorScheme = colorScheme;
    }

    public final String getCharset() {
        return charset;
    }

    public final String getColorScheme() {
        return colorScheme;
    }

    public final Integer getPort() {
        return port;
    }
}
