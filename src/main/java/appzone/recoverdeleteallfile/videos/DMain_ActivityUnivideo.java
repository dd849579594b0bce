/*
 * Reuses the image results screen by overriding its three hooks. Rows come from the video
 * collector, and restores go to VideoActivity.RESTORE_DIR, which is read at each tap so a later
 * change still applies.
 */
package appzone.recoverdeleteallfile.videos;

import appzone.recoverdeleteallfile.VideoActivity;
import appzone.recoverdeleteallfile.images.DMain_ActivityUni;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** Lists what the video scan found and restores a chosen file into VideoActivity's RESTORE_DIR. */
public class DMain_ActivityUnivideo extends DMain_ActivityUni {

    @Override
    protected ArrayList<String> hashMapKeys() {
        return DImagesFilesCollecterUnivideo.hashMapKeys;
    }

    @Override
    protected HashMap<String, ArrayList<File>> organizedByFolder() {
        return DImagesFilesCollecterUnivideo.organizedByFolder;
    }

    @Override
    protected String restoreDir() {
        return VideoActivity.RESTORE_DIR;
    }
}
