/*
 * Tests the video picker ConvertedSelectVideo and its size formatter. The first test fills the
 * media provider with three videos and opens the picker with AsyncTask work run inline. It checks
 * which rows show, their order and their text, then that tapping a row opens VideoaudioConvert
 * with that file's path and that Back finishes the picker. The second test pins
 * humanReadableByteCount for SI units (1000) and binary units (1024).
 */
package meldavo.audiocutter.videocutter.meldavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jiya.total.video.converter.R;

import phone.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDeviceVideosNewestFirstAndOpensTheTappedOneInTheConverter() throws Exception {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File holiday = new File(storage.getRoot(), "DCIM/holiday.mp4");
        // The dates added are 100, 300 and 400, but the list is expected to hold two rows:
        // converted.mp4 under TotalVideoConverter/Video is left out, holiday (300) comes first as
        // the newest, and old (100) follows.
        media.addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(storage.getRoot(), "Movies/old.mp4"), 3000000000L, 61000, 100, 0);
        media.addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, holiday, 1536000, 125000, 300, 0);
        media.addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new File(storage.getRoot(), "TotalVideoConverter/Video/converted.mp4"), 1000, 1000, 400, 0);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ConvertedSelectVideo picker = Robolectric.buildActivity(ConvertedSelectVideo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("holiday.mp4", text(first, R.id.tv_videoName));
        assertEquals("Time : 02:05", text(first, R.id.fileduration));
        // 1536000 / 1000^2 = 1.536, shown with one decimal as 1.5 MB; 125000 ms is 2 min 5 s,
        // shown as 02:05.
        assertEquals("Size : 1.5 MB", text(first, R.id.filesize));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("old.mp4", text(second, R.id.tv_videoName));
        // 3000000000 bytes with SI units is 3000000000 / 1000^3 = 3.0, so 3.0 GB.
        assertEquals("Size : 3.0 GB", text(second, R.id.filesize));

        first.performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoaudioConvert.class.getName(), open.getComponent().getClassName());
        assertEquals(holiday.getPath(), open.getStringExtra("videopath"));
        // The same intent is replayed into the converter to check that the path reaches its text
        // view.
        VideoaudioConvert converter = Robolectric.buildActivity(VideoaudioConvert.class, open).setup().get();
        assertEquals(holiday.getPath(), text(converter.getWindow().getDecorView(), R.id.txt_videopath));

        picker.findViewById(R.id.btn_back).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void humanReadableByteCountKeepsBytesUnderOneUnitAndUsesSiOrBinaryPrefixes() {
        assertEquals("0 B", ConvertedSelectVideo.humanReadableByteCount(0, true));
        assertEquals("999 B", ConvertedSelectVideo.humanReadableByteCount(999, true));
        // With binary units 1000 is below one unit of 1024, so it stays in bytes, while SI units
        // turn it into 1.0 kB.
        assertEquals("1000 B", ConvertedSelectVideo.humanReadableByteCount(1000, false));
        assertEquals("1.0 kB", ConvertedSelectVideo.humanReadableByteCount(1000, true));
        assertEquals("1.5 MB", ConvertedSelectVideo.humanReadableByteCount(1536000, true));
        // 1572864 is 1.5 × 1024^2, so binary units give 1.5 MiB.
        assertEquals("1.5 MiB", ConvertedSelectVideo.humanReadableByteCount(1572864, false));
        assertEquals("2.0 GB", ConvertedSelectVideo.humanReadableByteCount(2000000000L, true));
    }
}
