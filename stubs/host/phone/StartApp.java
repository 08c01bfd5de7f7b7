// The start: Robolectric plays the phone. It fills the media-store stand-in from media.tsv beside
// this file (creating its files in a new folder), starts the ad-server stand-in, starts the
// activity that the manifest's launcher intent names and prints what its screen shows.
// Run it with the README's start command; the test run leaves it out.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File storage = Files.createTempDirectory("phone-storage").toFile();
        for (String line : Files.readAllLines(Path.of("stubs/host/phone/media.tsv"))) {
            String[] f = line.split("\t");
            if (!line.startsWith("#")) {
                media.addFile(f[0].equals("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File(storage, f[1]),
                        Long.parseLong(f[2]), Long.parseLong(f[3]), Long.parseLong(f[4]), Long.parseLong(f[5]));
            }
        }
        AdServer adServer = AdServer.start(Path.of("stubs/host/phone/ads.tsv"));
        try {
            Context phone = RuntimeEnvironment.getApplication();
            Intent launch = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("== " + launch.getComponent().getClassName());
            print(screen.getWindow().getDecorView());
        } finally {
            adServer.stop();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
