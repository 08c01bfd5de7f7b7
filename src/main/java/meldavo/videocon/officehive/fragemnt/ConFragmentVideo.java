package meldavo.videocon.officehive.fragemnt;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jiya.total.video.converter.R;

import meldavo.app.allmodel.RingtoneData;
import meldavo.app.allmodel.VideoAdapter;
import meldavo.audiocutter.videocutter.meldavo.ConvertedSelectVideo;
import meldavo.pkg.allUtils.ContentUtill;

/**
 * Lists the converted videos: the media store's videos under folder_name + "/Video". VideoAdapter
 * refreshes videoListAdapter after it deletes one.
 */
public class ConFragmentVideo extends Fragment {
    public static VideoAdapter videoListAdapter;
    /**
     * Same first five columns as the audio projection: the loop reads DATA at 1 and DISPLAY_NAME
     * at 2, and size() and duration() read indexes 3 and 4.
     */
    static final String[] PROJECTION = { AudioColumns._ID, AudioColumns.DATA, AudioColumns.DISPLAY_NAME,
            AudioColumns.SIZE, AudioColumns.DURATION };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listview = (ListView) inflater.inflate(R.layout.frag_converted, container, false);
        ArrayList<RingtoneData> videoDataList = new ArrayList<RingtoneData>();
        Cursor cursor = query(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, "/Video");
        while (cursor.moveToNext()) {
            Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(cursor));
            // The last argument is null because this projection has no album id.
            videoDataList.add(new RingtoneData(cursor.getString(2), cursor.getString(1), duration(cursor),
                    size(cursor), uri, null));
        }
        cursor.close();
        videoListAdapter = new VideoAdapter(getActivity(), videoDataList, ImageLoader.getInstance());
        listview.setAdapter(videoListAdapter);
        return listview;
    }

    /**
     * The rows of uri under the app's output folder, newest first, starting with the columns of
     * PROJECTION.
     */
    static Cursor query(Context context, Uri uri, String[] projection, String subfolder) {
        // The LIKE pattern matches folder_name + subfolder anywhere in DATA, so a deeper folder of
        // that name matches too, and any % or _ in folder_name acts as a wildcard. DATE_ADDED DESC
        // puts the newest first.
        return context.getContentResolver().query(uri, projection, AudioColumns.DATA + " like ? ",
                new String[] { "%" + context.getString(R.string.folder_name) + subfolder + "%" },
                AudioColumns.DATE_ADDED + " DESC");
    }

    /** The duration column as the video picker shows it, for example 125000 ms as "02:05". */
    static String duration(Cursor cursor) {
        // Minutes are not capped at 60, so 3725000 ms gives "62:05". Part-seconds are dropped.
        long millis = cursor.getLong(4);
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }

    /** The size column as the video picker shows it, for example 1536000 bytes as "1.5 MB". */
    static String size(Cursor cursor) {
        // true picks base-1000 units (kB, MB); false would give base-1024 units such as MiB.
        return ConvertedSelectVideo.humanReadableByteCount(cursor.getLong(3), true);
    }
}
