package app.split;

import events.ClientEventsManager;

import key.ClientKey;

public interface SegmentsUpdater {

    void register(ClientKey key, io.split.android.client.service.mysegments.e_2 mySegments, ClientEventsManager mySegmentsStorageContainer);

    void unregister(ClientKey key);
}
