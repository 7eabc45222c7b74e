package com.server.auditor.ssh.client.synchronization.api.models.user;

import gson.SerializedName;

import jvm.Intrinsics;

/**
 * Pairs a channel name with its token. The constructor rejects a null for either value.
 */
public final class CentrifugoChannelToken {
    public static final int $stable = 0;

    @SerializedName("channel")
    private final String channel;

    @SerializedName("token")
    private final String token;

    public CentrifugoChannelToken(String channel, String token) {
        Intrinsics.f(channel, "channel");
        Intrinsics.f(token, "token");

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
