/*
 * Stores a command typed in a terminal in the completion table, with a use count and a time. A
 * model is read from a cursor or made from a command and a time, and toContentValues writes it
 * back. Identity rests only on the command text, so models can be matched in hash-based
 * collections.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import app.view.common.ContentValuesSerializable;

/**
 * Row of completion: a command typed in a terminal, how often it was used and when it was last
 * recorded (milliseconds). Two rows are the same command when their command text is equal.
 */
public class CompletionDBModel implements ContentValuesSerializable {

    /**
     * Stays 0 for a model made from a command, because only the cursor constructor sets it.
     */
    private long id;
    private final String command;
    /**
     * Starts at 0 for a new command and changes only through setUseCounter.
     */
    private int useCounter;
    private long updated;

    public CompletionDBModel(String command, long updated) {
        this.command = command;
        this.updated = updated;
    }

    public CompletionDBModel(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"));
        command = cursor.getString(cursor.getColumnIndex("command"));
        useCounter = cursor.getInt(cursor.getColumnIndex("use_counter"));
        updated = cursor.getLong(cursor.getColumnIndex("updated_at"));
    }

    @Override
    public ContentValues toContentValues() {
        // _id is left out, so an insert lets the database assign the id.
        ContentValues values = new ContentValues();
        values.put("command", command);
        values.put("use_counter", useCounter);
        values.put("updated_at", updated);
        return values;
    }

    public long getId() {
        return id;
    }

    public String getCommand() {
        return command;
    }

    public int getUseCounter() {
        return useCounter;
    }

    public void setUseCounter(int useCounter) {
        this.useCounter = useCounter;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    @Override
    public boolean equals(Object o) {
        // Id, counter and time are ignored. A new unsaved model therefore equals the stored row
        // with the same command.
        return o instanceof CompletionDBModel && Objects.equals(command, ((CompletionDBModel) o).command);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals, and a null command hashes to 0.
        return Objects.hashCode(command);
    }
}
