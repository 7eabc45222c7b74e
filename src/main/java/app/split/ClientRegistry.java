/*
 * Adds lookup by Key, listing all clients, and removal by Key to the library's
 * SplitClientContainer.
 */
package app.split;

import io.split.android.client.SplitClient;
import io.split.android.client.api.Key;
import io.split.android.client.shared.SplitClientContainer;

import java.util.Set;

public interface ClientRegistry extends SplitClientContainer {
    SplitClient getClient(Key key);

    Set getAll();

    void remove(Key key);
}
