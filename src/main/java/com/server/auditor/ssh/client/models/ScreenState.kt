package com.server.auditor.ssh.client.models

/** Where the devices screen's list stands: loading, loaded from the server, or this device only. */
enum class ScreenState {
    Loading,
    Loaded,
    Ready
}
