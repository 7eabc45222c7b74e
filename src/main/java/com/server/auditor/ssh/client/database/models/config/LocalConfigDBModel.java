/*
 * Maps one local terminal's settings to and from a local_config row. The cursor constructor reads
 * every column by name, and toContentValues writes them back without _id. The shell arguments pass
 * through JSON array text in both directions, so a list written by toContentValues is read back
 * element for element.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;

import app.view.common.ContentValuesSerializable;

/**
 * Row of local_config: the settings of a local terminal (shell path, its arguments, colours and
 * startup snippet). Local terminals stay on the device, so the row is not synced.
 */
public class LocalConfigDBModel implements ContentValuesSerializable {

    /**
     * The local id is set only from the cursor; a model built with the no-argument constructor has
     * 0.
     */
    private long id;
    private String colorScheme;
    private String charset;
    private Integer fontSize;
    private String localShellPath;
    private String[] localShellArgc;
    private Long startupSnippetId;

    public LocalConfigDBModel() {
    }

    /**
     * Each column must be in the cursor; unlike the synced models, no lookup here tolerates a
     * missing column.
     */
    public LocalConfigDBModel(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"));
        colorScheme = cursor.getString(cursor.getColumnIndex("color_schema"));
        charset = cursor.getString(cursor.getColumnIndex("charset"));
        int fontSizeIndex = cursor.getColumnIndex("font_size");
        // A NULL font size or snippet id stays null rather than reading as 0, so "not set"
        // survives a read.
        fontSize = cursor.isNull(fontSizeIndex) ? null : cursor.getInt(fontSizeIndex);
        localShellPath = cursor.getString(cursor.getColumnIndex("local_shell_path"));
        localShellArgc = argsFromJson(cursor.getString(cursor.getColumnIndex("local_shell_argc")));
        int snippetIndex = cursor.getColumnIndex("start_up_snippet_id");
        startupSnippetId = cursor.isNull(snippetIndex) ? null : cursor.getLong(snippetIndex);
    }

    /** The arguments are stored as a JSON array, so an argument may hold any character. */
    private static String[] argsFromJson(String json) {
        // A NULL column gives null arguments, not an empty array.
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] args = new String[array.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = array.getString(i);
            }
            return args;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public ContentValues toContentValues() {
        // The id is left out, so these values fit both an insert and an update keyed by id.
        ContentValues values = new ContentValues();
        values.put("color_schema", colorScheme);
        values.put("charset", charset);
        values.put("font_size", fontSize);
        values.put("local_shell_path", localShellPath);
        // Null arguments are written as NULL, not "[]"; {"-l","-i"} becomes the text ["-l","-i"].
        values.put("local_shell_argc", localShellArgc == null ? null : new JSONArray(java.util.Arrays.asList(localShellArgc)).toString());
        values.put("start_up_snippet_id", startupSnippetId);
        return values;
    }

    public long getId() {
        return id;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(String colorScheme) {
        this.colorScheme = colorScheme;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public String getLocalShellPath() {
        return localShellPath;
    }

    public void setLocalShellPath(String localShellPath) {
        this.localShellPath = localShellPath;
    }

    public String[] getLocalShellArgc() {
        return localShellArgc;
    }

    public void setLocalShellArgc(String[] localShellArgc) {
        this.localShellArgc = localShellArgc;
    }

    public Long getStartupSnippetId() {
        return startupSnippetId;
    }

    public void setStartupSnippetId(Long startupSnippetId) {
        this.startupSnippetId = startupSnippetId;
    }
}
