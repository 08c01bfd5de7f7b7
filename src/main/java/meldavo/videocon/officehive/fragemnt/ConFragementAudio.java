/*
 * Builds the converted-audio list each time the fragment's view is created. It queries the audio
 * collection through ConFragmentVideo.query with the "/Audio" subfolder and turns every row into a
 * MusicData with a content URI built from the row's _id. It hands the list to a MusicAdapter that
 * is also kept in the static field. Duration and size text come from ConFragmentVideo's helpers,
 * so both lists format them the same way.
 */
package meldavo.videocon.officehive.fragemnt;

import android.app.Fragment;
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

import jiya.total.video.converter.R;

import meldavo.app.allmodel.MusicAdapter;
import meldavo.app.allmodel.MusicData;
import meldavo.pkg.allUtils.ContentUtill;

/**
 * Lists the converted audio: the media store's audio under folder_name + "/Audio", with album art
 * by album id. MusicAdapter refreshes videoListAdapter after it deletes one.
 */
public class ConFragementAudio extends Fragment {
    public static MusicAdapter videoListAdapter;
    /**
     * Rows are read by index, so the order is fixed: DATA at 1, DISPLAY_NAME at 2, SIZE at 3 and
     * DURATION at 4, the same as the video PROJECTION so the shared helpers work here, then
     * ALBUM_ID at 5.
     */
    static final String[] PROJECTION = { AudioColumns._ID, AudioColumns.DATA, AudioColumns.DISPLAY_NAME,
            AudioColumns.SIZE, AudioColumns.DURATION, AudioColumns.ALBUM_ID };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listview = (ListView) inflater.inflate(R.layout.frag_converted, container, false);
        ArrayList<MusicData> musicDataList = new ArrayList<MusicData>();
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = ConFragmentVideo.query(getActivity(), audioUri, PROJECTION, "/Audio");
        while (cursor.moveToNext()) {
            Uri uri = Uri.withAppendedPath(audioUri, ContentUtill.getLong(cursor));
            musicDataList.add(new MusicData(cursor.getString(2), cursor.getString(1), ConFragmentVideo.duration(cursor),
                    ConFragmentVideo.size(cursor), uri, cursor.getLong(5)));
        }
        cursor.close();
        videoListAdapter = new MusicAdapter(getActivity(), musicDataList, ImageLoader.getInstance());
        listview.setAdapter(videoListAdapter);
        return listview;
    }
}
