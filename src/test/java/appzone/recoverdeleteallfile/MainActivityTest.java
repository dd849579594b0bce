/*
 * Checks that the launcher entry opens MainActivity, that MainActivity requests both storage
 * permissions in this order, and that each button starts its own scan screen.
 */
package appzone.recoverdeleteallfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherAsksForStorageAndOpensTheFourScanScreens() {
        // The launch intent is resolved through the package manager, so the check covers the
        // manifest and not just the class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("appzone.recoverdeleteallfile");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        int[] buttons = {R.id.image_button, R.id.video_button, R.id.audio_button, R.id.doc_button};
        Class<?>[] screens = {ImageActivity.class, VideoActivity.class, MusicActivity.class, DocActivity.class};
        // buttons and screens pair by index. getNextStartedActivity consumes each intent, so every
        // click is checked against the one screen it started.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
