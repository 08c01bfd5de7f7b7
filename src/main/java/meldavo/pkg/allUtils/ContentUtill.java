package meldavo.pkg.allUtils;

import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * Reads media-store cursors.
 */
public class ContentUtill {

    /** The current row's _id as text, ready to append to a content URI. */
    public static String getLong(Cursor cursor) {
        // getColumnIndexOrThrow throws if the cursor's projection lacks _id.
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
    }
}
