/*
 * Implements NavigationCallbacks.Callback by keeping the given listener manager in a public final
 * field; it declares no methods of its own.
 */
package com.server.auditor.ssh.client.navigation;

import callbacks.NavigationCallbacks;

public final class NavigationListenerAdapter implements NavigationCallbacks.Callback {

    public final SshNavigationDrawerActivity.ListenerManager listenerManager;

    public NavigationListenerAdapter(SshNavigationDrawerActivity.ListenerManager listenerManager) {
        this.listenerManager = listenerManager;
    }
}
