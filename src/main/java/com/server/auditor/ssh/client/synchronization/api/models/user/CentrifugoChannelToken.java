/*
 * Immutable pair of a channel name and its token, mapped to the JSON keys "channel" and "token".
 */
package com.server.auditor.ssh.client.synchronization.api.models.user;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CentrifugoChannelToken {
    public static final int $stable = 0;

    @SerializedName("channel")
    private final String channel;

    @SerializedName("token")
    private final String token;

    public CentrifugoChannelToken(String channel, String token) {
        // Rejects a null channel or token with an exception before either field is assigned.
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(token, "token");

        this.channel = channel;
        this.token = token;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getToken() {
        return token;
    }
}
