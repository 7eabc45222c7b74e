/*
 * Maps a shortcuts_train row to and from Cursor and ContentValues, and builds it from the app's
 * ShortcutsTrain model. The keys are stored as one JSON array string: keysFromJson decodes it on
 * load and toContentValues encodes it again. sort_order is stored as a double.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;

import app.shortcuts.model.ShortcutsTrain;
import app.view.common.ContentValuesSerializable;

/**
 * Row of shortcuts_train: one row of keys of the terminal's extra keyboard, and its place among
 * the rows (rows are shown by ascending order).
 */
public class ShortcutsTrainDBModel implements ContentValuesSerializable {

    /**
     * Only the Cursor and ShortcutsTrain constructors set the id; toContentValues leaves _id out,
     * so an insert gets its id from the database.
     */
    private long id;
    private final String[] shortcuts;
    private final double order;

    public ShortcutsTrainDBModel(String[] shortcuts, double order) {
        this.shortcuts = shortcuts;
        this.order = order;
    }

    public ShortcutsTrainDBModel(ShortcutsTrain train) {
        this(train.getShortcuts(), train.getOrder());
        this.id = train.getId();
    }

    public ShortcutsTrainDBModel(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"));
        shortcuts = keysFromJson(cursor.getString(cursor.getColumnIndex("shortcuts")));
        order = cursor.getDouble(cursor.getColumnIndex("sort_order"));
    }

    /** The keys are stored as a JSON array, so a key may hold any character. */
    private static String[] keysFromJson(String json) {
        // A NULL column, or text that is not a JSON array, gives an empty key row instead of an
        // exception. For example, ["a","b"] gives the keys a and b.
        if (json == null) {
            return new String[0];
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] keys = new String[array.length()];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = array.getString(i);
            }
            return keys;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    @Override
    public ContentValues toContentValues() {
        JSONArray keys = new JSONArray();
        for (String key : shortcuts) {
            keys.put(key);
        }
        // No _id is put here, so the same values fit both an insert and an update keyed elsewhere.
        ContentValues values = new ContentValues();
        values.put("shortcuts", keys.toString());
        values.put("sort_order", order);
        return values;
    }

    public long getId() {
        return id;
    }

    public String[] getShortcuts() {
        return shortcuts;
    }

    public double getOrder() {
        return order;
    }
}
