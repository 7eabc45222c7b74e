package com.server.auditor.ssh.client.models

/** What the devices screen is doing to a device's row. */
enum class DeviceStatus {
    Idle,
    Syncing,
    Removing
}
