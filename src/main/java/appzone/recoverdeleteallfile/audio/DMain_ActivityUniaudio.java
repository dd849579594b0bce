/*
 * Reuses the image results screen by overriding its three hooks. Rows come from the audio
 * collector, and restores go to MusicActivity.RESTORE_DIR, which is read at each tap so a later
 * change still applies.
 */
package appzone.recoverdeleteallfile.audio;

import appzone.recoverdeleteallfile.MusicActivity;
import appzone.recoverdeleteallfile.images.DMain_ActivityUni;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** Lists what the audio scan found and restores a chosen file into MusicActivity's RESTORE_DIR. */
public class DMain_ActivityUniaudio extends DMain_ActivityUni {

    @Override
    protected ArrayList<String> hashMapKeys() {
        return DImagesFilesCollecterUniaudio.hashMapKeys;
    }

    @Override
    protected HashMap<String, ArrayList<File>> organizedByFolder() {
        return DImagesFilesCollecterUniaudio.organizedByFolder;
    }

    @Override
    protected String restoreDir() {
        return MusicActivity.RESTORE_DIR;
    }
}
