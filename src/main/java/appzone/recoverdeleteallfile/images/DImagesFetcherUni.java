/*
 * Builds the scanners' root list from the platform's per-volume app folders, trimming each back to
 * its volume root and dropping repeats.
 */
package appzone.recoverdeleteallfile.images;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/** Finds the storage roots that a scan walks. */
public class DImagesFetcherUni {

    /**
     * Returns the external storage folder, then the root of each other volume, such as a removable
     * SD card. Each volume's app folder is <root>/Android/data/<package>/files.
     */
    public static ArrayList<String> getStorageVolums(Activity activity) {
        ArrayList<String> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : activity.getExternalFilesDirs(null)) {
            // Entries from getExternalFilesDirs can be null when a volume is unavailable, so null
            // entries are skipped.
            if (dir != null) {
                String path = dir.getAbsolutePath();
                int end = path.indexOf("/Android/data/");
                // For /mnt/sd/Android/data/p/files, indexOf gives 7, so the root is /mnt/sd. A
                // path without the marker is kept whole.
                String root = end > 0 ? path.substring(0, end) : path;
                if (!roots.contains(root)) {
                    roots.add(root);
                }
            }
        }
        return roots;
    }
}
