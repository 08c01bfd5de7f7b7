/*
 * Checks in Robolectric that AudioAdapter gives one row per AudioData. It also checks that a row's
 * name, duration and size are bound to its text views, with the duration and size prefixed by
 * "Time : " and "Size : ".
 */
package meldavo.app.allmodel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jiya.total.video.converter.R;

@RunWith(RobolectricTestRunner.class)
public class AudioAdapterTest {

    @Test
    public void bindsNameTimeAndSizeOfEachRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader loader = ImageLoader.getInstance();
        // The loader handed to the adapter is the process-wide singleton, and Universal Image
        // Loader requires init with a configuration before it is used.
        loader.init(ImageLoaderConfiguration.createDefault(activity));
        ListView list = new ListView(activity);
        list.setAdapter(new AudioAdapter(activity, new ArrayList<AudioData>(Arrays.asList(
                new AudioData("first.mp3", "/music/first.mp3", "02:05", "1.5 MB", 0, false, 7L),
                new AudioData("second.mp3", "/music/second.mp3", "04:00", "2.0 MB", 1, false, 8L))), loader));

        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is requested with no view to reuse, so the adapter inflates a fresh one; checking
        // the second item rather than the first shows the binding follows the position.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("second.mp3", ((TextView) row.findViewById(R.id.tv_videoName)).getText().toString());
        assertEquals("Time : 04:00", ((TextView) row.findViewById(R.id.fileduration)).getText().toString());
        assertEquals("Size : 2.0 MB", ((TextView) row.findViewById(R.id.filesize)).getText().toString());
    }
}
