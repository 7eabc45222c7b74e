/*
 * Keeps a persistent list of integer ids in the key-value repository, stored as Gson JSON of an
 * InAppMessageForceActionIds wrapper under one key. Every query reloads and decodes the whole
 * list. addForcedActionId appends an id only when it is absent and writes the full list back,
 * which keeps the ids unique. A missing, empty or malformed stored value is read as an empty list.
 */
package com.server.auditor.ssh.client.interactors;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.di.KeyValueRepository;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ForcedActionIdsInteractor {


    private final KeyValueRepository keyValueRepository;
    private final Gson jsonConverter;

    private final ArrayList loadForcedActionIds() {
        ArrayList ids;
        try {
            KeyValueRepository repository = this.keyValueRepository;
            String key = "key_notifications_forced_action_ids";
            String json = repository.getString(key, (String)null);
            // Gson returns null for an empty string, so the getList() call on it throws
            // NullPointerException, which is caught below and becomes an empty list.
            if (json == null) {
                json = "";
            }

            ids = this.jsonConverter.fromJson(json, InAppMessageForceActionIds.class).getList();
            if (ids == null) {
                ids = new ArrayList();
            }
        } catch (NullPointerException | JsonSyntaxException | ClassCastException e) {
            ids = new ArrayList();
        }

        return ids;
    }

    private final void saveForcedActionIds(ArrayList ids) {
        SharedPreferences.Editor editor = this.keyValueRepository.edit();
        editor.putString("key_notifications_forced_action_ids", this.jsonConverter.toJson(new InAppMessageForceActionIds(ids)));
        // apply() writes to disk in the background; later reads through the same preferences
        // already see the new list.
        editor.apply();
    }

    public final boolean containsForcedActionId(int id) {
        // Reads storage again on every call, so the answer reflects the last saved list.
        return this.loadForcedActionIds().contains(id);
    }

    public final void addForcedActionId(int id) {
        // A duplicate id skips the write; otherwise the whole list is serialized again and
        // replaces the stored value.
        if (!this.containsForcedActionId(id)) {
            ArrayList ids = this.loadForcedActionIds();
            ids.add(id);
            this.saveForcedActionIds(ids);
        }

    }

    public ForcedActionIdsInteractor(KeyValueRepository keyValueRepository, Gson jsonConverter) {
        Intrinsics.checkNotNullParameter(keyValueRepository, "keyValueRepository");
        Intrinsics.checkNotNullParameter(jsonConverter, "jsonConverter");
        this.keyValueRepository = keyValueRepository;
        this.jsonConverter = jsonConverter;
    }


}
