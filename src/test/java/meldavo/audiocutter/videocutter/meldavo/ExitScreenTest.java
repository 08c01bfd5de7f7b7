/*
 * Drives the exit screen against a local AdServer. Each test starts the server on a data file,
 * opens Activity_AdViewExit and lets its startup work run. It then checks the grid of promoted
 * apps, the fetches and clicks the server counted, and what Yes, No, Back and the privacy link do.
 * setUp empties the process-wide AdData list before every test and runs AsyncTask work on the
 * calling thread, so the fetch has finished when the looper is idled.
 */
package meldavo.audiocutter.videocutter.meldavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jiya.total.video.converter.R;

import phone.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AdServer server;

    @Before
    public void setUp() {
        // Clears any list kept from an earlier test; the exit screen keeps its fetched list in
        // AdData, so without the reset this server could see no fetch.
        Activity_Start.AdData.setArrAdDataExit(new ArrayList<Activity_Start.AdData>());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Every test binds a new server to port 80, so the previous one has to be stopped first.
        server.stop();
    }

    private static Activity_AdViewExit open() {
        Activity_AdViewExit exit = Robolectric.buildActivity(Activity_AdViewExit.class).setup().get();
        // Advances the main looper by one second so messages posted while the screen opens,
        // including delayed ones due in that time, run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return exit;
    }

    @Test
    public void showsFetchedAppsInThreeColumnsAndOpensTheTappedOneInTheStore() throws Exception {
        server = AdServer.start(Path.of("stubs/host/phone/ads.tsv"));
        RecyclerView grid = open().findViewById(R.id.ad_inter_recycle_view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.appname)).getText().toString());
        }
        assertEquals(List.of("Photo Editor", "Music Player", "Voice Recorder", "File Manager"), names);
        // Items 0 and 2 share a top edge, item 2 lies right of item 1, and item 3 starts a lower
        // row at the left edge: three columns.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
        assertTrue(grid.getChildAt(2).getLeft() > grid.getChildAt(1).getLeft());
        assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(0).getTop());
        assertEquals(0, grid.getChildAt(3).getLeft());
        ImageView icon = grid.getChildAt(0).findViewById(R.id.appicon);
        // Polls at most 100 times, about 2 s of real sleep and 30 s of looper time in total, until
        // the first icon has a drawable.
        for (int wait = 0; wait < 100 && icon.getDrawable() == null; wait++) {
            Thread.sleep(20); // Picasso downloads on its own threads, then delivers on a delayed message
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull(icon.getDrawable());

        grid.getChildAt(1).performClick();
        // Item 1 is Music Player, so its tap must be counted once under its package and open that
        // package's store page.
        assertEquals(1, server.clicks("com.example.musicplayer"));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.musicplayer", store.getDataString());

        // A second open still shows four items while the server has seen only one fetch, so the
        // list kept in AdData is reused.
        RecyclerView again = open().findViewById(R.id.ad_inter_recycle_view);
        assertEquals(4, again.getChildCount());
        assertEquals(1, server.fetches());
    }

    @Test
    public void withNoAppsTheGridStaysEmptyBackIsIgnoredAndYesOrNoClose() throws Exception {
        // An empty data file makes the server answer success 0 with an empty data array.
        server = AdServer.start(Files.createFile(folder.getRoot().toPath().resolve("none.tsv")));
        Activity_AdViewExit exit = open();
        assertEquals(1, server.fetches());
        assertEquals(0, ((RecyclerView) exit.findViewById(R.id.ad_inter_recycle_view)).getChildCount());

        exit.onBackPressed();
        // Back does not finish this screen; only Yes or No close it.
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btn_yes).performClick();
        // Yes sends the ACTION_CLOSE broadcast that Activity_Start listens for, and finishes the
        // exit screen too.
        assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(exit.isFinishing());

        // A new exit screen is opened because the first one is already finishing.
        Activity_AdViewExit again = open();
        again.findViewById(R.id.btn_no).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void privacyLinkOpensThePolicy() throws Exception {
        server = AdServer.start(Path.of("stubs/host/phone/ads.tsv"));
        Activity_AdViewExit exit = open();
        exit.findViewById(R.id.txt_inter_privacy).performClick();
        Intent policy = shadowOf(exit).getNextStartedActivity();
        assertEquals(Activity_Privacy_Policy.class.getName(), policy.getComponent().getClassName());
        Activity_Privacy_Policy screen = Robolectric.buildActivity(Activity_Privacy_Policy.class, policy).setup().get();
        // The phrase "ad server" shows that the policy text from the layout was loaded, not just
        // the activity.
        assertTrue(((TextView) screen.findViewById(R.id.txt_policy)).getText().toString().contains("ad server"));
    }
}
