package com.server.auditor.ssh.client.widget

/** The credentials-kind sheet under the name the snippet package editor uses. */
typealias VaultFlowSheet = VaultPickerSheet
