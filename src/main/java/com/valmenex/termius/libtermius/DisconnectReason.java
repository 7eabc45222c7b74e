/*
 * Integer codes for why an SSH connection ended, numbered 1 to 15 as in the SSH transport
 * protocol's disconnect reasons; compare a reasonCode, such as the one given to
 * ISshOptions.onDisconnectMessageReceived, with these constants.
 */
package com.valmenex.termius.libtermius;

public final class DisconnectReason {
    public static final int DISCONNECT_REASON_BY_APPLICATION = 11;
    public static final int DISCONNECT_REASON_AUTH_CANCELLED_BY_USER = 13;
    public static final int DISCONNECT_REASON_COMPRESSION_ERROR = 6;
    public static final int DISCONNECT_REASON_CONNECTION_LOST = 10;
    public static final int DISCONNECT_REASON_HOST_KEY_NOT_VERIFIABLE = 9;
    public static final int DISCONNECT_REASON_HOST_NOT_ALLOWED_TO_CONNECT = 1;
    public static final int DISCONNECT_REASON_ILLEGAL_USER_NAME = 15;
    public static final int DISCONNECT_REASON_KEY_EXCHANGE_FAILED = 3;
    public static final int DISCONNECT_REASON_MAC_ERROR = 5;
    public static final int DISCONNECT_REASON_NO_MORE_AUTH_METHODS_AVAILABLE = 14;
    public static final int DISCONNECT_REASON_PROTOCOL_ERROR = 2;
    public static final int DISCONNECT_REASON_PROTOCOL_VERSION_NOT_SUPPORTED = 8;
    /**
     * Code 4 fills the only slot in 1 to 15 without a named reason; no constant has the value 0.
     */
    public static final int DISCONNECT_REASON_RESERVED = 4;
    public static final int DISCONNECT_REASON_SERVICE_NOT_AVAILABLE = 7;
    public static final int DISCONNECT_REASON_TOO_MANY_CONNECTIONS = 12;
}
