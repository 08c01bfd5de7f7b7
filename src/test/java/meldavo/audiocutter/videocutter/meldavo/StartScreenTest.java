/*
 * Checks the home screen in Robolectric. The launcher intent must resolve to Activity_Start, and
 * both converted-list fragments must build their views. The two buttons must open the picker and
 * the settings, Back must open the exit screen without finishing home, and an ACTION_CLOSE
 * broadcast must finish home. setUp registers MediaStoreProvider under the "media" authority
 * before each test, because both fragments query it while the home layout inflates.
 */
package meldavo.audiocutter.videocutter.meldavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jiya.total.video.converter.R;

import phone.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static String nextScreen(Activity_Start home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensHomeWhoseButtonsOpenPickerAndSettings() {
        Context phone = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this also checks which
        // activity is declared there.
        Intent launch = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
        assertEquals(Activity_Start.class.getName(), launch.getComponent().getClassName());
        Activity_Start home = Robolectric.buildActivity(Activity_Start.class, launch).setup().get();
        assertNotNull(home.getFragmentManager().findFragmentById(R.id.frag_video).getView());
        assertNotNull(home.getFragmentManager().findFragmentById(R.id.frag_audio).getView());

        home.findViewById(R.id.btn_select_video).performClick();
        assertEquals(ConvertedSelectVideo.class.getName(), nextScreen(home));
        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(AppSettings.class.getName(), nextScreen(home));
    }

    @Test
    public void backOpensExitScreenAndCloseBroadcastFinishesHome() {
        Activity_Start home = Robolectric.buildActivity(Activity_Start.class).setup().get();
        home.onBackPressed();
        assertEquals(Activity_AdViewExit.class.getName(), nextScreen(home));
        // Back only starts the exit screen; home stays until the close broadcast arrives.
        assertFalse(home.isFinishing());

        home.sendBroadcast(new Intent("ACTION_CLOSE"));
        // The receiver is called through the main looper, so the looper is idled before checking
        // that home is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsShowsItsLayout() {
        AppSettings settings = Robolectric.buildActivity(AppSettings.class).setup().get();
        assertNotNull(settings.findViewById(R.id.txt_settings));
    }
}
