package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of tags: a label that hosts are tagged with (through tag_host).
 */
public class TagDBModel extends SyncableModel implements Comparable<TagDBModel> {

    public static final Creator<TagDBModel> CREATOR = creator(TagDBModel::new, TagDBModel[]::new);

    private String title;
    /** Whether the tag is picked in the tag editor; not stored. */
    private boolean selected;

    public TagDBModel(String title) {
        this.title = title;
    }

    public TagDBModel(Cursor cursor) {
        super(cursor);
        title = getStringOrNull(cursor, "title");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("title", title);
        values.put("is_shared", isShared);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A tag is its title, as the editor reuses a stored tag by label; the tag manager finds a
     * host's tags in its list by this, and the chips keep one per tag.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TagDBModel && java.util.Objects.equals(title, ((TagDBModel) o).title);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(title);
    }

    // account: tags are ordered by title (ConnectionTagFormatter sorts them)

    @Override
    public int compareTo(TagDBModel other) {
        String mine = title == null ? "" : title;
        String theirs = other.title == null ? "" : other.title;
        return mine.compareTo(theirs);
    }
}
