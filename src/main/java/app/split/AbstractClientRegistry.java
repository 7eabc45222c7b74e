/*
 * Caches one SplitClient per Key in a concurrent map. Subclasses build clients in create and store
 * them with put. getClient creates a client on first use under a lock, so that concurrent first
 * calls for one key build it once.
 */
package app.split;

import io.split.android.client.SplitClient;
import io.split.android.client.api.Key;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AbstractClientRegistry implements ClientRegistry {

    private final ConcurrentMap<Key, SplitClient> clients = new ConcurrentHashMap<>();
    private final Object lock = new Object();

    @Override // app.split.ClientRegistry
    public SplitClient getClient(Key key) {
        return getOrCreate(key);
    }

    /**
     * The check and create run under one lock, so two threads asking for a new key cause a single
     * create. create must call put; the final read happens after the lock is released and returns
     * null if nothing was stored.
     */
    private SplitClient getOrCreate(Key key) {
        synchronized (this.lock) {
            if (this.clients.get(key) != null) {
                return this.clients.get(key);
            }
            create(key);
        }
        return this.clients.get(key);
    }

    @Override // app.split.ClientRegistry
    public void remove(Key key) {
        this.clients.remove(key);
    }

    protected Set<String> getKeys() {
        // Only matching keys are returned, so two Keys that share a matching key collapse into one
        // string.
        Set<Key> keys = this.clients.keySet();
        Set<String> keysWithoutTargetingKeys = new HashSet<>();
        for (Key key : keys) {
            keysWithoutTargetingKeys.add(key.matchingKey());
        }
        return keysWithoutTargetingKeys;
    }

    protected void put(Key key, SplitClient splitClient) {
        this.clients.put(key, splitClient);
    }

    @Override // app.split.ClientRegistry
    public Set<SplitClient> getAll() {
        // A new set is returned, so later changes to the map do not alter it.
        return new HashSet<>(this.clients.values());
    }

    protected abstract void create(Key key);
}
