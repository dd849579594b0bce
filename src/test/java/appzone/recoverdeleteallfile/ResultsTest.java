/*
 * Drives each scan screen through a real scan over files the test writes, then opens the results
 * screen that show_button starts. It checks the rows, the title, and what a chosen row copies.
 * Helpers reach the code-built ListView through the content frame and tap rows by position.
 */
package appzone.recoverdeleteallfile;

import static appzone.recoverdeleteallfile.ScanScreensTest.file;
import static appzone.recoverdeleteallfile.ScanScreensTest.scan;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import appzone.recoverdeleteallfile.audio.DMain_ActivityUniaudio;
import appzone.recoverdeleteallfile.document.DMain_ActivityUnidoc;
import appzone.recoverdeleteallfile.images.DMain_ActivityUni;
import appzone.recoverdeleteallfile.videos.DMain_ActivityUnivideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /** Scans from the screen, taps the show button and opens the results screen that it starts. */
    private static DMain_ActivityUni results(Class<? extends Activity> screen,
                                             Class<? extends DMain_ActivityUni> expected) {
        // After the scan, show_button opens the results screen, and the intent it starts carries
        // the tally.
        Activity activity = scan(screen);
        activity.findViewById(R.id.show_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Building from the started intent keeps its "size" extra for the title.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static ListView list(Activity results) {
        // DMain_ActivityUni sets the ListView itself as content, so it is the frame's first child.
        return (ListView) ((ViewGroup) results.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<String> rows(Activity results) {
        ListAdapter adapter = list(results).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static void choose(Activity results, int row) {
        // A null view is enough here, because the listener uses only the position.
        list(results).performItemClick(null, row, row);
    }

    @Test
    public void imageResultsListTheScanByFolderAndRestoreAChosenFile() throws Exception {
        // Times are milliseconds. DCIM's newest file (3_000_000_000) beats Shots's
        // (2_000_000_000), so DCIM's rows come first, with new.jpg before old.png.
        file("DCIM/new.jpg", 3_000_000_000L);
        File old = file("DCIM/old.png", 1_000_000_000L);
        file("Shots/shot.jpeg", 2_000_000_000L);

        DMain_ActivityUni results = results(ImageActivity.class, DMain_ActivityUni.class);

        assertEquals(3, results.getIntent().getIntExtra("size", 0));
        assertEquals("Found: 3", results.getTitle().toString());
        assertEquals(List.of("DCIM/new.jpg", "DCIM/old.png", "Shots/shot.jpeg"), rows(results));

        // Row 1 is DCIM/old.png, so old.png is the file that gets copied.
        choose(results, 1);
        File restored = new File(ImageActivity.RESTORE_DIR, "old.png");
        // With restore_path unset, RESTORE_DIR keeps the default set in onCreate.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Recover Delete All File/old.png"), restored);
        // file() writes each path as the file's content, so equal bytes show that the right file
        // was copied.
        assertArrayEquals(Files.readAllBytes(old.toPath()), Files.readAllBytes(restored.toPath()));
        assertEquals("Restored to " + restored.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoAudioAndDocumentResultsRestoreIntoTheirOwnFolder() throws Exception {
        File video = file("Movies/clip.mp4", 1_000_000_000L);
        File audio = file("Music/song.mp3", 1_000_000_000L);
        File document = file("Docs/letter.pdf", 1_000_000_000L);
        String restore = Environment.getExternalStorageDirectory() + "/restored/";

        DMain_ActivityUni videos = results(VideoActivity.class, DMain_ActivityUnivideo.class);
        DMain_ActivityUni audios = results(MusicActivity.class, DMain_ActivityUniaudio.class);
        DMain_ActivityUni documents = results(DocActivity.class, DMain_ActivityUnidoc.class);
        // Each screen lists only files of its own kind.
        assertEquals(List.of("Movies/clip.mp4"), rows(videos));
        assertEquals(List.of("Music/song.mp3"), rows(audios));
        assertEquals(List.of("Docs/letter.pdf"), rows(documents));

        // These are set after the scan screens' onCreate, which would overwrite them, and before
        // the taps, which read them. Distinct folders show that each subclass reads its own
        // screen's static.
        VideoActivity.RESTORE_DIR = restore + "video";
        MusicActivity.RESTORE_DIR = restore + "audio";
        DocActivity.RESTORE_DIR = restore + "document";
        choose(videos, 0);
        choose(audios, 0);
        choose(documents, 0);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(restore + "video/clip.mp4").toPath()));
        assertArrayEquals(Files.readAllBytes(audio.toPath()), Files.readAllBytes(new File(restore + "audio/song.mp3").toPath()));
        assertArrayEquals(Files.readAllBytes(document.toPath()), Files.readAllBytes(new File(restore + "document/letter.pdf").toPath()));
    }

    @Test
    public void restoringAFileDeletedSinceTheScanFails() throws Exception {
        File gone = file("DCIM/gone.jpg", 1_000_000_000L);
        DMain_ActivityUni results = results(ImageActivity.class, DMain_ActivityUni.class);
        // The file is deleted after the scan, so its row is still listed but its source is gone.
        gone.delete();

        choose(results, 0);

        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
        // The copy fails at opening the source, before any target is made.
        assertFalse(new File(ImageActivity.RESTORE_DIR, "gone.jpg").exists());
        assertFalse(results.isFinishing());
    }
}
