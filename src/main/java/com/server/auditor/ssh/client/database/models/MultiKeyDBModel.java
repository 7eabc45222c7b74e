/*
 * Stores a named key set whose name and username stay encrypted in the database through an
 * AppCipher instance. The cursor constructor decrypts each non-null column after the superclass
 * reads its own. toContentValues encrypts each non-null field on the way back and leaves null
 * fields out of the values.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import app.crypto.AppCipher;

import app.keystore.StringCipher;

public final class MultiKeyDBModel extends SyncableModel {
    private String username;
    private String name;

    public MultiKeyDBModel(String name, String username, long keyId, String updatedAt, int errorFlag) {
        super(keyId, updatedAt, errorFlag);
        this.name = name;
        this.username = username;
    }

    public static final int $stable = 8;
    public MultiKeyDBModel(Cursor cursor) {
        super(cursor);

        int nameIndex = cursor.getColumnIndex("name");
        int usernameIndex = cursor.getColumnIndex("username");

        if (!cursor.isNull(nameIndex)) {
            name = sCryptor.decrypt(cursor.getString(nameIndex));
        }
        if (!cursor.isNull(usernameIndex)) {
            username = sCryptor.decrypt(cursor.getString(usernameIndex));
        }
    }

    public final String getName() {
        return this.name;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * Instance initializers run right after the superclass constructor and before either
     * constructor body. The cipher is therefore ready inside the cursor constructor, although it
     * is declared below it.
     */
    private final StringCipher sCryptor = new AppCipher();

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        String name = this.name;
        if (name != null) {
            contentValues.put("name", sCryptor.encrypt(name));
        }

        String username = this.username;
        if (username != null) {
            contentValues.put("username", sCryptor.encrypt(username));
        }

        return contentValues;
    }
}
