/*
 * Maps a snippet row to and from Cursor and ContentValues. The close-after-run flag and the
 * package link are optional: when their columns are NULL they read as false and null.
 * scriptStructure starts as an empty string, and the Cursor constructor turns a NULL column into
 * an empty string too.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Row of snippet: a titled script, optionally in a package, with its variables' structure as
 * JSON (empty when the script has no variables).
 */
public class SnippetDBModel extends SyncableModel {

    public static final Creator<SnippetDBModel> CREATOR = creator(SnippetDBModel::new, SnippetDBModel[]::new);

    private String title;
    private String expression;
    private boolean closeAfterRunDefault;
    private Long packageId;
    /**
     * The empty default means a new snippet writes "" to script_structure rather than NULL.
     */
    private String scriptStructure = "";

    public SnippetDBModel(String title, String expression) {
        this.title = title;
        this.expression = expression;
    }

    public SnippetDBModel(String title, String expression, boolean closeAfterRunDefault) {
        this(title, expression);
        this.closeAfterRunDefault = closeAfterRunDefault;
    }

    public SnippetDBModel(Cursor cursor) {
        super(cursor);
        title = getStringOrNull(cursor, "title");
        expression = getStringOrNull(cursor, "expression");
        Long closeAfterRun = getLongOrNull(cursor, "close_after_run");
        // NULL and 0 both read as false; any other stored value is true.
        closeAfterRunDefault = closeAfterRun != null && closeAfterRun != 0;
        packageId = getLongOrNull(cursor, "package_id");
        String structure = getStringOrNull(cursor, "script_structure");
        // Keeps the loaded object's structure non-null when the column is NULL, matching the empty
        // default a new snippet gets.
        scriptStructure = structure == null ? "" : structure;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("title", title);
        values.put("expression", expression);
        // Android binds the Boolean as 1 or 0, which the Cursor constructor reads back through its
        // non-zero test.
        values.put("close_after_run", closeAfterRunDefault);
        values.put("package_id", packageId);
        values.put("script_structure", scriptStructure);
        values.put("is_shared", isShared);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public boolean getCloseAfterRunDefault() {
        return closeAfterRunDefault;
    }

    public void setCloseAfterRunDefault(boolean closeAfterRunDefault) {
        this.closeAfterRunDefault = closeAfterRunDefault;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getScriptStructure() {
        return scriptStructure;
    }

    public void setScriptStructure(String scriptStructure) {
        this.scriptStructure = scriptStructure;
    }
}
