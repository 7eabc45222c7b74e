/*
 * Told by an SshAgentStorage of a change, given as an event type.
 */
package com.valmenex.termius.libtermius;

public interface SshAgentStorageObserver {
    void onStateChanged(int eventType);
}
