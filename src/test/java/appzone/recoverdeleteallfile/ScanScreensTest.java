/*
 * Runs each of the four scan screens end to end under Robolectric. AsyncTask work is held on a
 * paused executor, so a test decides when the scan's background part and its main-thread finish
 * run. The static helpers file and scan are shared with ResultsTest and RulesTest. Each scan test
 * writes files under external storage, then checks the tally text, the show button, the scan icon,
 * and the collector's folder order and groups. Other tests cover an empty scan, a pause mid-scan
 * and the back button.
 */
package appzone.recoverdeleteallfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appzone.recoverdeleteallfile.audio.DImagesFilesCollecterUniaudio;
import appzone.recoverdeleteallfile.audio.DMain_ActivityUniaudio;
import appzone.recoverdeleteallfile.document.DImagesFilesCollecterUnidoc;
import appzone.recoverdeleteallfile.document.DMain_ActivityUnidoc;
import appzone.recoverdeleteallfile.images.DImagesFilesCollecterUni;
import appzone.recoverdeleteallfile.images.DMain_ActivityUni;
import appzone.recoverdeleteallfile.videos.DImagesFilesCollecterUnivideo;
import appzone.recoverdeleteallfile.videos.DMain_ActivityUnivideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

    /** Writes a file under external storage, its own path as its bytes, modified at the given time. */
    static File file(String path, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // The content is the path itself, so lengths are known and each file's bytes differ:
        // Plain/a.JPG is 11 bytes.
        Files.write(file.toPath(), path.getBytes());
        // Times are milliseconds since the epoch, and tests use them only to order files.
        file.setLastModified(modified);
        return file;
    }

    /** Opens a scan screen, taps show_button and runs the scan to its end. */
    static <T extends Activity> T scan(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        PausedExecutorService executor = new PausedExecutorService();
        // The executor is installed before the tap, because the tap is what starts the scan task.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        activity.findViewById(R.id.show_button).performClick();
        // runAll runs the background work, and idling the main looper then delivers the results to
        // the screen.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Scans a plain folder, a hidden one and one holding .nomedia, each with a file of the screen's
     * kinds (the plain one in upper case), beside a file of another kind, and checks the tally, the
     * show button and the folders.
     */
    private void assertScanFinds(Class<? extends Activity> screen, String[] kinds,
                                 ArrayList<String> hashMapKeys, HashMap<String, ArrayList<File>> organizedByFolder)
            throws IOException {
        // Upper case checks that the extension match ignores case.
        File plain = file("Plain/a." + kinds[0].toUpperCase(), 1_000_000_000L);
        // A dot folder checks that hidden folders are walked.
        File hidden = file(".hidden/b." + kinds[1], 2_000_000_000L);
        // The .nomedia file marks the folder Quiet, and Quiet's file must still be found.
        file("Quiet/.nomedia", 0);
        File quiet = file("Quiet/c." + kinds[2], 3_000_000_000L);
        // This file is the newest of all but not a matching kind. It is neither counted nor able
        // to move Plain ahead.
        file("Plain/other.zip", 4_000_000_000L);

        // For images the three files are 11, 13 and 12 bytes (Plain/a.JPG, .hidden/b.png,
        // Quiet/c.jpeg), so the tally reads Found 3 items (36 B). The empty .nomedia file adds
        // nothing.
        Activity activity = scan(screen);

        // The tally counts the files found and adds up their sizes, not the folders walked.
        assertEquals("Found 3 items (" + (plain.length() + hidden.length() + quiet.length()) + " B)",
                ((TextView) activity.findViewById(R.id.number_text)).getText().toString());
        View showButton = activity.findViewById(R.id.show_button);
        // The scan ends by re-enabling and showing the button that the tap hid.
        assertTrue(showButton.isEnabled());
        assertEquals(View.VISIBLE, showButton.getVisibility());
        ImageView scanIcon = activity.findViewById(R.id.scan_icon);
        // The scan also swaps the scan icon's background for the show drawable.
        assertEquals(R.drawable.show, shadowOf(scanIcon.getBackground()).getCreatedFromResId());
        // Folders come in the order of their newest file.
        assertEquals(List.of("Quiet", ".hidden", "Plain"), hashMapKeys);
        // Groups are keyed on the folder's name alone, and each holds only its matched file.
        assertEquals(List.of(quiet), organizedByFolder.get("Quiet"));
        assertEquals(List.of(hidden), organizedByFolder.get(".hidden"));
        assertEquals(List.of(plain), organizedByFolder.get("Plain"));
    }

    @Test
    public void imageScanFindsImagesInPlainHiddenAndNomediaFolders() throws IOException {
        // Each screen's three kinds fill the plain, hidden and .nomedia slots in that order.
        assertScanFinds(ImageActivity.class, new String[]{"jpg", "png", "jpeg"},
                DImagesFilesCollecterUni.hashMapKeys, DImagesFilesCollecterUni.organizedByFolder);
    }

    @Test
    public void videoScanFindsVideosInPlainHiddenAndNomediaFolders() throws IOException {
        assertScanFinds(VideoActivity.class, new String[]{"mp4", "3gp", "avi"},
                DImagesFilesCollecterUnivideo.hashMapKeys, DImagesFilesCollecterUnivideo.organizedByFolder);
    }

    @Test
    public void audioScanFindsAudioInPlainHiddenAndNomediaFolders() throws IOException {
        assertScanFinds(MusicActivity.class, new String[]{"mp3", "ogg", "wav"},
                DImagesFilesCollecterUniaudio.hashMapKeys, DImagesFilesCollecterUniaudio.organizedByFolder);
    }

    @Test
    public void documentScanFindsDocumentsInPlainHiddenAndNomediaFolders() throws IOException {
        assertScanFinds(DocActivity.class, new String[]{"pdf", "doc", "txt"},
                DImagesFilesCollecterUnidoc.hashMapKeys, DImagesFilesCollecterUnidoc.organizedByFolder);
    }

    @Test
    public void eachScanSaysSoWhenItFindsNothing() throws IOException {
        // Only a non-matching file exists, so every scan comes up empty.
        file("Plain/other.zip", 0);
        for (Class<? extends Activity> screen : List.of(
                ImageActivity.class, VideoActivity.class, MusicActivity.class, DocActivity.class)) {
            Activity activity = scan(screen);
            assertEquals("No files found",
                    ((TextView) activity.findViewById(R.id.number_text)).getText().toString());
            // With nothing to show, the button hidden by the tap stays hidden.
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.show_button).getVisibility());
        }
    }

    /** An ad over the screen pauses it; when the screen resumes, the finished scan's results stay. */
    @Test
    public void showButtonOpensTheResultsAfterAPauseDuringTheScan() throws IOException {
        for (String name : List.of("a.jpg", "a.mp4", "a.mp3", "a.pdf")) {
            // One file of each kind sits in one folder, so every screen finds exactly one.
            file("Plain/" + name, 0);
        }
        Map<Class<? extends Activity>, Class<?>> screens = Map.of(
                ImageActivity.class, DMain_ActivityUni.class, VideoActivity.class, DMain_ActivityUnivideo.class,
                MusicActivity.class, DMain_ActivityUniaudio.class, DocActivity.class, DMain_ActivityUnidoc.class);
        for (Map.Entry<Class<? extends Activity>, Class<?>> screen : screens.entrySet()) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.getKey()).setup();
            PausedExecutorService executor = new PausedExecutorService();
            // Each screen gets a fresh executor, installed before the tap that starts its scan.
            ShadowPausedAsyncTask.overrideExecutor(executor);
            controller.get().findViewById(R.id.show_button).performClick();
            // Pausing before the scan's work runs matches an ad covering the screen mid-scan.
            controller.pause();
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // This resume comes after the scan has ended. image_main still being GONE shows that
            // onResume kept the finished state.
            controller.resume();
            assertEquals(View.GONE, controller.get().findViewById(R.id.image_main).getVisibility());
            // The tap must open the results, which shows that onResume did not put the scan
            // listener back.
            controller.get().findViewById(R.id.show_button).performClick();
            assertEquals(screen.getValue().getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backClosesEachScanScreen() {
        for (Class<? extends Activity> screen : List.of(
                ImageActivity.class, VideoActivity.class, MusicActivity.class, DocActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // back2 routes to onBackPressed, which finishes the activity.
            activity.findViewById(R.id.back2).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
