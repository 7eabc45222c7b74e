/*
 * Lets an object turn itself into ContentValues, Android's key-value row format for database
 * writes.
 */
package app.view.common;

import android.content.ContentValues;

public interface ContentValuesSerializable {
    ContentValues toContentValues();
}
