/*
 * Loads a list of account access objects that is stored as JSON in the app preferences and decodes
 * it with kotlinx serialization. loadBulkAccountAccessObjects picks the raw string and falls back
 * to CoroutineResultCheck's default when the entry is missing, null or of another type.
 * parseAccessObjects then turns that string into a List of AccessObject. A malformed string yields
 * an empty list instead of an exception.
 */
package com.server.auditor.ssh.client.interactors;

import app.ui.AppPreferences;
import app.ui.CoroutineResultCheck;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializersKt;
import access.AccessObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;
import kotlinx.serialization.json.Json;

public final class BulkAccountAccessInteractor {


    private final AppPreferences liveSharedPreferences;

    private final List parseAccessObjects(String jsonAccessObjects) {
        List accessObjects;
        try {
            Json.Default json = Json.Default;
            // Builds a serializer for List<AccessObject> from a runtime type, so each element of
            // the JSON array is decoded as an AccessObject.
            accessObjects =
                    (List)json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(AccessObject.class)))), jsonAccessObjects);
        } catch (SerializationException e) {
            // Only SerializationException is caught here, and a decoding failure of that kind
            // becomes an empty list.
            accessObjects = (List)CollectionsKt.emptyList();
        }

        return accessObjects;
    }

    public final List<AccessObject> loadBulkAccountAccessObjects() {
        String it;
        try {
            it = this.liveSharedPreferences.getPreferences().getString("key_bulk_account_access_objects", CoroutineResultCheck.getDefaultAccessObjects());
            if (it == null) {
                it = CoroutineResultCheck.getDefaultAccessObjects();
            }
        } catch (ClassCastException e) {
            it = CoroutineResultCheck.getDefaultAccessObjects();
        }

        // Throws before parsing if even the default turned out to be null.
        Intrinsics.checkNotNull(it);
        return this.parseAccessObjects(it);
    }

    public BulkAccountAccessInteractor(AppPreferences liveSharedPreferences) {
        Intrinsics.checkNotNullParameter(liveSharedPreferences, "liveSharedPreferences");
        this.liveSharedPreferences = liveSharedPreferences;
    }
}
