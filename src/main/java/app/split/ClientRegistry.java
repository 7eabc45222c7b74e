package app.split;

import client.ClientInstance;

import java.util.Set;

import key.ClientKey;

public interface ClientRegistry {
    ClientInstance get(ClientKey key);

    Set getAll();

    void remove(ClientKey key);
}
