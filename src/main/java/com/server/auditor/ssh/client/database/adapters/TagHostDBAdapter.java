package com.server.auditor.ssh.client.database.adapters;

import com.server.auditor.ssh.client.database.models.TagDBModel;
import java.util.ArrayList;
import java.util.List;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.DatabaseHelper;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;

/**
 * Links of tag_host (tag to host).
 */
public class TagHostDBAdapter extends DbAdapterAbstract<TagHostDBModel> {

    public TagHostDBAdapter(DatabaseHelper databaseHelper) {
        super(databaseHelper, "tag_host");
    }

    @Override
    protected TagHostDBModel createItemFromCursor(Cursor cursor) {
        return new TagHostDBModel(cursor);
    }

    // tag links of a host

    /** The tag links of the host that are not removed. */
    public List<TagHostDBModel> getTagHostsByHostId(long hostId) {
        return query("host_id = ? AND " + NOT_DELETED, new String[]{String.valueOf(hostId)});
    }

    /**
     * Links the host to each of the tags, adding only the links it does not have yet; new links
     * take the given encryption.
     */
    public List<TagHostDBModel> getOrCreate(long hostId, List<TagDBModel> tags, Long encryptedWith) {
        List<TagHostDBModel> links = new ArrayList<>();
        for (TagDBModel tag : tags) {
            TagHostDBModel link = getFirstItem("host_id = ? AND tag_id = ? AND " + NOT_DELETED,
                    String.valueOf(hostId), String.valueOf(tag.getIdInDatabase()));
            if (link == null) {
                link = new TagHostDBModel(tag.getIdInDatabase(), hostId);
                link.setEncryptedWith(encryptedWith);
                link.setIdInDatabase(add(link));
            }
            links.add(link);
        }
        return links;
    }

    // host editor, a host's tag links as its save rewrites them (app.sync.HostTagSaver)

    /** Sets the status of the links the selection picks (2 marks them deleted, 0 restores them). */
    public int setStatus(String selection, int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("status", status);
        return getDatabase().update(tableName, values, selection, null);
    }

    /** The first link the selection picks, whatever its status, or null. */
    public TagHostDBModel getItem(String selection) {
        return getFirstItem(selection);
    }
}
