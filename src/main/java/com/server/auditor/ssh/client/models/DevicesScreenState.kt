package com.server.auditor.ssh.client.models

/** The devices screen's state as the presenter exposes it. */
data class DevicesScreenState(val screenState: ScreenState? = null)
