/*
 * Empty abstract base class; it declares no fields or methods.
 */
package com.server.auditor.ssh.client.navigation;

public abstract class NavigationEntryBase {
}
