/*
 * Keeps the notifications cache as one JSON string under "key_notifications_cache", encoded and
 * decoded with Json.Default through a serializer for NotificationsCacheData.Cache. loadCache
 * reports Empty, Success or Error instead of throwing. saveCache deletes the entry if encoding
 * fails. removeItem loads the cache, filters it, then saves it back.
 */
package app.settings2;

import app.di.KeyValueRepository;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

/**
 * Handles notifications cache manipulations.
 */
public final class NotificationsCache {
    private final KeyValueRepository keyValueRepository;

    public NotificationsCache(KeyValueRepository keyValueRepository) {
        this.keyValueRepository = keyValueRepository;
    }

    public final void clearCache() {
        keyValueRepository.edit().remove("key_notifications_cache").apply();
    }

    /**
     * Acts only on a Success result; Empty or Error leaves the stored value untouched. Every item
     * with a matching id is removed, and when no id matches the same items are saved again.
     */
    public final void removeItem(int notificationId) {
        CacheResult result = loadCache();

        if (result instanceof CacheResult.Success) {
            Iterable uiModels = ((NotificationsCacheData.Cache) ((CacheResult.Success) result).getResult()).getItems();
            ArrayList newItems = new ArrayList();
            for (Object obj : uiModels) {
                Object notification = obj;
                if (((NotificationsCacheData.Notification) notification).getId() != notificationId) {
                    newItems.add(notification);
                }
            }
            // Example: a cache holding only item 7, after removeItem(7), is saved with an empty
            // list and a reset meta that keeps only the old lastUpdate. A list that still has
            // items keeps the old meta unchanged.
            NotificationsCacheData.Meta cacheMeta = newItems.isEmpty()
                ? new NotificationsCacheData.Meta(0, null, 0, null,
                    ((NotificationsCacheData.Cache) ((CacheResult.Success) result).getResult()).getMeta().getLastUpdate(), "")
                : ((NotificationsCacheData.Cache) ((CacheResult.Success) result).getResult()).getMeta();

            saveCache(new NotificationsCacheData.Cache(cacheMeta, newItems));
        }
    }

    /**
     * A missing key reads as the "" default and gives Empty, like a stored empty string. Any
     * exception while reading or decoding, such as malformed JSON, is returned as Error.
     */
    public final CacheResult loadCache() {
        try {
            String encodedCache = keyValueRepository.getString("key_notifications_cache", "");
            if (encodedCache != null && encodedCache.length() != 0) {
                Json json = Json.Default;
                return new CacheResult.Success(
                    json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(NotificationsCacheData.Cache.class)), encodedCache));
            }
            return CacheResult.Empty.INSTANCE;
        } catch (Exception e) {
            return new CacheResult.Error(e);
        }
    }

    /**
     * If encoding throws, the key is removed, so the next load returns Empty rather than older
     * data.
     */
    public final void saveCache(NotificationsCacheData.Cache cache) {
        try {
            Json json = Json.Default;
            String encodedCache = json.encodeToString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(NotificationsCacheData.Cache.class)), cache);
            keyValueRepository.edit().putString("key_notifications_cache", encodedCache).apply();
        } catch (Exception e) {
            keyValueRepository.edit().remove("key_notifications_cache").apply();
        }
    }

    /**
     * The private constructor means no subclass can be made outside NotificationsCache. Results
     * are therefore the nested Empty singleton, Success or Error.
     */
    public static abstract class CacheResult {
        private CacheResult() {
        }

        public static final class Empty extends CacheResult {
            public static final Empty INSTANCE = new Empty();

            private Empty() {
                super();
            }
        }

        public static final class Success extends CacheResult {
            private final Object result;

            public Success(Object result) {
                super();
                this.result = result;
            }

            public final Object getResult() {
                return this.result;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Success)) {
                    return false;
                }
                Success other = (Success) o;
                // Objects.equals lets two Success values with null results compare equal.
                return Objects.equals(result, other.result);
            }

            @Override
            public int hashCode() {
                return result.hashCode();
            }

            @Override
            public String toString() {
                return "Success(result=" + result + ")";
            }
        }

        public static final class Error extends CacheResult {
            private final Exception exception;

            public Error(Exception exception) {
                super();
                this.exception = exception;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Error)) {
                    return false;
                }
                Error other = (Error) o;
                return Objects.equals(exception, other.exception);
            }

            @Override
            public int hashCode() {
                return exception.hashCode();
            }

            @Override
            public String toString() {
                return "Error(exception=" + exception + ")";
            }
        }
    }
}
