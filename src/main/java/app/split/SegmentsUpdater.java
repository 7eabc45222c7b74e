/*
 * Registers a key with its segments task factory and events manager, and unregisters it;
 * DefaultSegmentsUpdater implements it.
 */
package app.split;

import io.split.android.client.api.Key;
import io.split.android.client.events.SplitEventsManager;
import io.split.android.client.service.mysegments.MySegmentsTaskFactory;

public interface SegmentsUpdater {

    void register(Key key, MySegmentsTaskFactory mySegments, SplitEventsManager mySegmentsStorageContainer);

    void unregister(Key key);
}
