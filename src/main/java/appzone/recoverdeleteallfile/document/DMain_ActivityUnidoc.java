/*
 * Reuses the image results screen by overriding its three hooks. Rows come from the document
 * collector, and restores go to DocActivity.RESTORE_DIR, which is read at each tap so a later
 * change still applies.
 */
package appzone.recoverdeleteallfile.document;

import appzone.recoverdeleteallfile.DocActivity;
import appzone.recoverdeleteallfile.images.DMain_ActivityUni;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** Lists what the document scan found and restores a chosen file into DocActivity's RESTORE_DIR. */
public class DMain_ActivityUnidoc extends DMain_ActivityUni {

    @Override
    protected ArrayList<String> hashMapKeys() {
        return DImagesFilesCollecterUnidoc.hashMapKeys;
    }

    @Override
    protected HashMap<String, ArrayList<File>> organizedByFolder() {
        return DImagesFilesCollecterUnidoc.organizedByFolder;
    }

    @Override
    protected String restoreDir() {
        return DocActivity.RESTORE_DIR;
    }
}
