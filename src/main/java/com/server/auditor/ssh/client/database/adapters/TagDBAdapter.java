package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.TagDBModel;

/**
 * Rows of tags.
 */
public class TagDBAdapter extends DbAdapterAbstract<TagDBModel> {

    public TagDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "tags");
    }

    @Override
    protected TagDBModel createItemFromCursor(Cursor cursor) {
        return new TagDBModel(cursor);
    }

    // host editor, tags

    /** Tags marked deleted whose deletion has not reached the server yet. */
    public List<TagDBModel> getItemListDeleteFailed() {
        return query("status = ?", new String[]{String.valueOf(TagDBModel.STATUS_DELETED)});
    }

    /** The first tag not marked deleted with the given title, or null. */
    public TagDBModel getDBItemByLabel(String title) {
        return getFirstItem("title = ? AND " + NOT_DELETED, title);
    }

    // tags a saved host carries

    /**
     * The tags of the given titles in the given encryption, each added when no such tag exists
     * yet; a null list gives no tags.
     */
    public List<TagDBModel> createTagIfNeeded(List<String> titles, Long encryptedWith) {
        List<TagDBModel> tags = new ArrayList<>();
        if (titles == null) {
            return tags;
        }
        for (String title : titles) {
            TagDBModel tag = encryptedWith == null
                    ? getFirstItem("title = ? AND encrypted_with IS NULL AND " + NOT_DELETED, title)
                    : getFirstItem("title = ? AND encrypted_with = ? AND " + NOT_DELETED, title, String.valueOf(encryptedWith));
            if (tag == null) {
                tag = new TagDBModel(title);
                tag.setEncryptedWith(encryptedWith);
                tag.setIdInDatabase(add(tag));
            }
            tags.add(tag);
        }
        return tags;
    }
}
