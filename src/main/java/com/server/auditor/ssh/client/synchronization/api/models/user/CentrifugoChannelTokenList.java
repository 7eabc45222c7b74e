/*
 * Wraps the "channels" JSON array as a list of CentrifugoChannelToken entries.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CentrifugoChannelTokenList {
    public static final int $stable = 8;

    @SerializedName("channels")
    private final List<CentrifugoChannelToken> channels;

    public CentrifugoChannelTokenList(List<CentrifugoChannelToken> channels) {
        Intrinsics.checkNotNullParameter(channels, "channels");

        // Stores the caller's list reference rather than a copy, so later changes to that list
        // show through getChannels.
        this.channels = channels;
    }

    public final List<CentrifugoChannelToken> getChannels() {
        return channels;
    }
}
