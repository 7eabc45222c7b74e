/*
 * Test host's stand-in for the native SSH library: the keys the app hands to its SSH agent, kept in
 * memory. The stand-in's sessions do not forward the agent, so nothing reads them back.
 */
package com.valmenex.termius.libtermius;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(SshAgentStorage.class)
public class ShadowSshAgentStorage {
    private final List<String[]> keys = new ArrayList<>();

    @Implementation
    protected void init(SshAgentStorageObserver observer) {
    }

    @Implementation
    protected void addKey(String publicKey, String privateKey, String passphrase) {
        synchronized (keys) {
            keys.add(new String[]{publicKey, privateKey, passphrase});
        }
    }

    @Implementation
    protected void dispose() {
        synchronized (keys) {
            keys.clear();
        }
    }
}
