/*
 * This static state is filled by the image scan and read by DMain_ActivityUni. It lasts while the
 * process runs. Each key in hashMapKeys must have a list in organizedByFolder, because the results
 * screen iterates every key.
 */
package appzone.recoverdeleteallfile.images;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the image scan (Scanner) found: the files, and the same files grouped by the name of their
 * parent folder, with the folder names in the order they were first met.
 */
public class DImagesFilesCollecterUni {

    public static ArrayList<File> foundFiles = new ArrayList<>();
    public static ArrayList<String> hashMapKeys = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<>();
}
