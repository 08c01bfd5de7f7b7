/*
 * Tests the two converted lists on the home screen against the media provider. setUp adds one file
 * under the app's output folder and one elsewhere to each of the video and audio collections, then
 * opens Activity_Start. Each list must show only its converted file. Choosing Delete from a row's
 * menu and confirming must remove the file, its media record and its row, while cancelling must
 * keep all three. The helpers open the menu, answer the dialog and count matching records.
 */
package meldavo.videocon.officehive.fragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import jiya.total.video.converter.R;

import meldavo.audiocutter.videocutter.meldavo.Activity_Start;
import phone.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ConvertedListsTest {
    private static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private MediaStoreProvider media;
    private File video;
    private File audio;
    private Activity_Start home;

    @Before
    public void setUp() throws Exception {
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        video = new File(storage.getRoot(), "TotalVideoConverter/Video/clip.mp4");
        audio = new File(storage.getRoot(), "TotalVideoConverter/Audio/clip.mp3");
        // Only the TotalVideoConverter/Video and TotalVideoConverter/Audio files are expected to
        // pass the lists' path filter; the DCIM and Music files check that other media stays out,
        // so each list holds one row.
        media.addFile(VIDEO, video, 512000, 125000, 200, 0);
        media.addFile(VIDEO, new File(storage.getRoot(), "DCIM/camera.mp4"), 1000, 1000, 300, 0);
        media.addFile(AUDIO, audio, 2000000, 240000, 200, 7);
        media.addFile(AUDIO, new File(storage.getRoot(), "Music/song.mp3"), 1000, 1000, 300, 8);
        home = Robolectric.buildActivity(Activity_Start.class).setup().get();
    }

    private ListView list(int fragmentId) {
        return (ListView) home.getFragmentManager().findFragmentById(fragmentId).getView();
    }

    /** Opens the first row's menu, picks Delete and answers the dialog with button. */
    private void deleteFirstRow(ListView list, int button) {
        // Clicking the row's chkbox view opens its PopupMenu, and the menu's click listener is
        // then called directly with the Delete item instead of going through a shown menu.
        list.getAdapter().getView(0, null, list).findViewById(R.id.chkbox).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_delete));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this file ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Idling runs the work posted by the dialog answer, such as the list refresh, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int records(Uri collection, File file) {
        try (Cursor cursor = home.getContentResolver().query(collection, null,
                MediaStore.MediaColumns.DATA + "=?", new String[] { file.getPath() }, null)) {
            // Counts media rows whose DATA equals the file's path, so 0 means the record was
            // removed and 1 means it remains.
            return cursor.getCount();
        }
    }

    /** The list shows file's row alone; choosing Delete and confirming removes its file, record and row. */
    private void assertDeleteRemovesFileRecordAndRow(int fragmentId, Uri collection, File file, String time, String size) {
        ListView list = list(fragmentId);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(file.getName(), ((TextView) row.findViewById(R.id.tv_videoName)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.fileduration)).getText().toString());
        assertEquals(size, ((TextView) row.findViewById(R.id.filesize)).getText().toString());

        deleteFirstRow(list, DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(0, records(collection, file));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void deletingAConvertedVideoRemovesItsFileRecordAndRow() {
        // 512000 bytes with SI units is 512.0 kB, and 125000 ms is 2 min 5 s, shown as 02:05.
        assertDeleteRemovesFileRecordAndRow(R.id.frag_video, VIDEO, video, "Time : 02:05", "Size : 512.0 kB");
    }

    @Test
    public void deletingConvertedAudioRemovesItsFileRecordAndRow() {
        // 2000000 bytes is 2.0 MB, and 240000 ms is 4 min 0 s, shown as 04:00.
        assertDeleteRemovesFileRecordAndRow(R.id.frag_audio, AUDIO, audio, "Time : 04:00", "Size : 2.0 MB");
    }

    @Test
    public void cancelKeepsFileRecordAndRowInBothLists() {
        deleteFirstRow(list(R.id.frag_video), DialogInterface.BUTTON_NEGATIVE);
        deleteFirstRow(list(R.id.frag_audio), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(video.exists() && audio.exists());
        assertEquals(1, records(VIDEO, video));
        assertEquals(1, records(AUDIO, audio));
        // The counts come from each fragment's current adapter, so a row dropped from either list
        // after a cancel would show here.
        assertEquals(1, list(R.id.frag_video).getAdapter().getCount());
        assertEquals(1, list(R.id.frag_audio).getAdapter().getCount());
    }
}
