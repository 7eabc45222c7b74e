package app.split;

import client.ClientInstance;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import key.ClientKey;

public abstract class AbstractClientRegistry implements ClientRegistry {

    private final ConcurrentMap<ClientKey, ClientInstance> clients = new ConcurrentHashMap<>();
    private final Object lock = new Object();

    @Override // app.split.ClientRegistry
    public ClientInstance get(ClientKey key) {
        return getOrCreate(key);
    }

    private ClientInstance getOrCreate(ClientKey key) {
        synchronized (this.lock) {
            if (this.clients.get(key) != null) {
                return this.clients.get(key);
            }
            create(key);
        }
        return this.clients.get(key);
    }

    @Override // app.split.ClientRegistry
    public void remove(ClientKey key) {
        this.clients.remove(key);
    }

    protected Set<String> getKeys() {
        Set<ClientKey> keys = this.clients.keySet();
        Set<String> keysWithoutTargetingKeys = new HashSet<>();
        for (ClientKey key : keys) {
            keysWithoutTargetingKeys.add(key.getMatchingKey());
        }
        return keysWithoutTargetingKeys;
    }

    protected void put(ClientKey key, ClientInstance splitClient) {
        this.clients.put(key, splitClient);
    }

    @Override // app.split.ClientRegistry
    public Set<ClientInstance> getAll() {
        return new HashSet<>(this.clients.values());
    }

    protected abstract void create(ClientKey key);
}
