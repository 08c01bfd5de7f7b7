// Stand-in for the phone's media store (authority "media"), which Robolectric's own fake refuses
// "_data" for: one SQLite table of video and audio rows, whatever the volume name in the uri
// (content://media/VOLUME/video/media[/ID] or content://media/VOLUME/audio/media[/ID]).
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL,"
                + " _data TEXT, _display_name TEXT, _size INTEGER, duration INTEGER,"
                + " date_added INTEGER, datetaken INTEGER, album_id INTEGER)");
        return true;
    }

    /** Creates the file and records it in collection (a video or audio uri), as the phone's scanner would. */
    public Uri addFile(Uri collection, File file, long size, long durationMillis, long dateAdded, long albumId)
            throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put(MediaColumns.DATA, file.getPath());
        values.put(MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaColumns.SIZE, size);
        values.put(MediaColumns.DURATION, durationMillis);
        values.put(MediaColumns.DATE_ADDED, dateAdded);
        values.put(MediaColumns.DATE_TAKEN, dateAdded * 1000);
        values.put(AudioColumns.ALBUM_ID, albumId);
        return insert(collection, values);
    }

    /** The rows of uri's kind, of its id where it names one item, and of the caller's selection. */
    private static String where(Uri uri, String selection) {
        String where = "kind = ?" + (uri.getPathSegments().size() > 3 ? " AND _id = ?" : "");
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<String>();
        args.add(uri.getPathSegments().get(1));
        if (uri.getPathSegments().size() > 3) {
            args.add(uri.getLastPathSegment());
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("kind", uri.getPathSegments().get(1));
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    /** No types are known, so image loaders read the rows' art as plain streams, which this store has none of. */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in does not update rows");
    }
}
