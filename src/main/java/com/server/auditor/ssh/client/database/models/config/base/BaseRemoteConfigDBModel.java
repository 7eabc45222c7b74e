/*
 * Holds the settings common to SSH and Telnet configs and maps them between a cursor and
 * ContentValues, after SyncableModel's columns. Subclasses call the cursor constructor and extend
 * toContentValues, so every column here also travels in their parcels.
 */
package com.server.auditor.ssh.client.database.models.config.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * What the ssh and telnet configs share: port, terminal colour scheme, charset, font size and
 * cursor blink. A null value means "not set here" (the group's or app's default applies).
 */
public abstract class BaseRemoteConfigDBModel extends SyncableModel {

    private Integer port;
    private String colorScheme;
    private String charset;
    private Integer fontSize;
    private Boolean isCursorBlink;

    protected BaseRemoteConfigDBModel() {
    }

    /**
     * The arguments arrive in a different order from the fields: font size first, then port and
     * cursor blink. The sync state keeps the defaults of a new, unsynced row.
     */
    protected BaseRemoteConfigDBModel(Integer fontSize, Integer port, Boolean isCursorBlink, String colorScheme, String charset) {
        this.fontSize = fontSize;
        this.port = port;
        this.isCursorBlink = isCursorBlink;
        this.colorScheme = colorScheme;
        this.charset = charset;
    }

    /**
     * Numbers come through getLongOrNull and are narrowed to int; a missing or NULL column stays
     * null.
     */
    protected BaseRemoteConfigDBModel(Cursor cursor) {
        super(cursor);
        Long portValue = getLongOrNull(cursor, "port");
        port = portValue == null ? null : portValue.intValue();
        colorScheme = getStringOrNull(cursor, "color_schema");
        charset = getStringOrNull(cursor, "charset");
        Long fontSizeValue = getLongOrNull(cursor, "font_size");
        fontSize = fontSizeValue == null ? null : fontSizeValue.intValue();
        Long blink = getLongOrNull(cursor, "is_cursor_blink");
        // Any nonzero blink value reads as true, 0 as false and NULL as null.
        isCursorBlink = blink == null ? null : blink != 0;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("port", port);
        values.put("color_schema", colorScheme);
        values.put("charset", charset);
        values.put("font_size", fontSize);
        values.put("is_cursor_blink", isCursorBlink);
        // is_shared is written here because SyncableModel's values leave it out, so both
        // ssh_config and telnet_config rows store the shared flag.
        values.put("is_shared", isShared);
        return values;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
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

    public Boolean isIsCursorBlink() {
        return isCursorBlink;
    }

    public void setIsCursorBlink(Boolean isCursorBlink) {
        this.isCursorBlink = isCursorBlink;
    }
}
