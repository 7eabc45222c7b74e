/*
 * Empty public abstract class; its body declares no members whatsoever.
 */
package com.server.auditor.ssh.client.navigation;

public abstract class VaultModeSelectionHandler {}
