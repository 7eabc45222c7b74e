/*
 * Forwards lifecycle events to SshNavigationDrawerActivity. Only ON_RESUME leads to a call, and
 * every other event passes through without effect.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SshNavigationDrawerActivity_LifecycleAdapter implements GeneratedAdapter {
    final SshNavigationDrawerActivity activity;

    SshNavigationDrawerActivity_LifecycleAdapter(SshNavigationDrawerActivity activity) {
        this.activity = activity;
    }

    // Refreshes the bottom navigation visibility whenever the activity resumes.
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Events flagged as any-event are ignored.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // When a logger is present, the call runs only if the logger approves this method name
            // with mask 1. This keeps one event from calling the method twice.
            if (!hasLogger || logger.approveCall("updateBottomNavigationViewVisibility", 1)) {
                activity.updateBottomNavigationViewVisibility();
                return;
            }
        }

    }
}
