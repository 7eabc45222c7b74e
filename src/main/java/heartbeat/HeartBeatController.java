/*
 * Records usage entries through a lazily built ConnectionsAdapter and turns them into a compressed
 * payload on request. submitUsage stores the current time with a key from the KeyProvider on the
 * background executor. getHeartBeatTask drains the stored entries into gzipped, Base64-encoded
 * JSON, and getHeartBeatType asks storage whether a send is due. All three touch storage while
 * holding this object's lock, so a store never lands between a read and its clear. While the user
 * is locked, both task methods return an already-completed result without touching storage.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.keys3.KeyProvider;

import inject.Provider;

import agent.UserAgentProvider;

import concurrent.BackgroundExecutor;

import components.Component;
import components.ComponentContainer;
import components.Dependency;
import components.Qualified;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatController implements HeartBeatTaskProvider, HeartBeatChecker {
    private final Provider storage;
    private final Set listeners;
    private final Executor executor;
    private final Provider timeProvider;
    private final Context context;

    private HeartBeatController(Context context, String storageName, Set listeners, Provider timeProvider, Executor executor) {
        // The storage Provider runs createStorage on each get(), so no ConnectionsAdapter is built
        // until storage is first used. The arguments are reordered to match the package
        // constructor.
        this(() -> createStorage(context, storageName), listeners, executor, timeProvider, context);
    }

    public static Component createComponent() {
        Qualified executorQualifier = Qualified.of(BackgroundExecutor.class, Executor.class);
        // Registers one component under the class and both interfaces. It requires a Context, a
        // UserAgentProvider, the set of HeartBeatListener, a KeyProvider provider and the executor
        // qualified by BackgroundExecutor.
        return Component.builder(HeartBeatController.class, HeartBeatTaskProvider.class, HeartBeatChecker.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.required(UserAgentProvider.class))
                .add(Dependency.setOf(HeartBeatListener.class))
                .add(Dependency.provider(KeyProvider.class))
                .add(Dependency.requiredQualified(executorQualifier))
                .factory(container -> create(executorQualifier, container))
                .build();
    }

    private static HeartBeatController create(Qualified executorQualifier, ComponentContainer container) {
        // The UserAgentProvider's storage key becomes the storage name handed to
        // ConnectionsAdapter.
        return new HeartBeatController(
                (Context) container.get(Context.class),
                ((UserAgentProvider) container.get(UserAgentProvider.class)).getStorageKey(),
                container.getSet(HeartBeatListener.class),
                container.getProvider(KeyProvider.class),
                (Executor) container.getQualified(executorQualifier)
        );
    }

    private String buildHeartBeatPayload() throws IOException, JSONException {
        synchronized (this) {
            ConnectionsAdapter heartBeats = (ConnectionsAdapter) storage.get();
            List usages = heartBeats.getEntries();
            // Entries are fetched before clearEntries runs, and the lock keeps recordUsage from
            // adding one in between.
            heartBeats.clearEntries();
            JSONArray array = new JSONArray();
            for (int i = 0; i < usages.size(); i++) {
                AccessObjectOrBuilder usage = (AccessObjectOrBuilder) usages.get(i);
                JSONObject object = new JSONObject();
                object.put("agent", usage.getUserAgent());
                object.put("dates", new JSONArray(usage.getUsedDates()));
                array.put(object);
            }
            // The resulting JSON is {"heartbeats":[{"agent":..., "dates":[...]}], "version":"2"};
            // with no entries the heartbeats array is empty.
            JSONObject object = new JSONObject();
            object.put("heartbeats", array);
            object.put("version", "2");

            // The JSON bytes are gzipped first and the result is Base64-encoded into bytes. Both
            // streams are closed before the string is read, so their final output has been
            // flushed.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (Base64OutputStream base64 = new Base64OutputStream(bytes, 11)) {
                try (GZIPOutputStream gzip = new GZIPOutputStream(base64)) {
                    gzip.write(object.toString().getBytes("UTF-8"));
                }
            }
            return bytes.toString("UTF-8");
        }
    }

    private static ConnectionsAdapter createStorage(Context context, String storageName) {
        return new ConnectionsAdapter(context, storageName);
    }

    private Void recordUsage() {
        synchronized (this) {
            ((ConnectionsAdapter) storage.get()).store(System.currentTimeMillis(), ((KeyProvider) timeProvider.get()).getKey());
            return null;
        }
    }

    @Override
    public Task getHeartBeatTask() {
        if (!UserManagerCompat.isUserUnlocked(context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(executor, this::buildHeartBeatPayload);
    }

    @Override
    public synchronized HeartBeatStatus getHeartBeatType(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ConnectionsAdapter heartBeats = (ConnectionsAdapter) storage.get();
        // The argument is not consulted. When storage says a send is due, it is marked sent under
        // the same lock and GLOBAL is returned; otherwise the result is NONE.
        if (heartBeats.shouldSend(currentTimeMillis)) {
            heartBeats.markSent();
            return HeartBeatStatus.GLOBAL;
        }
        return HeartBeatStatus.NONE;
    }

    public Task submitUsage() {
        // With no HeartBeatListener registered, nothing is recorded.
        if (listeners.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!UserManagerCompat.isUserUnlocked(context)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(executor, this::recordUsage);
    }

    HeartBeatController(Provider storage, Set listeners, Executor executor, Provider timeProvider, Context context) {
        this.storage = storage;
        this.listeners = listeners;
        this.executor = executor;
        this.timeProvider = timeProvider;
        this.context = context;
    }
}
