/*
 * Swapping the arguments of Long.compare gives descending order: with first at 1000 and second at
 * 3000 the result is positive, so second sorts first.
 */
package appzone.recoverdeleteallfile.images;

import java.io.File;
import java.util.Comparator;

/** Orders files newest first, by their last-modified time. */
public class DImagesComparatorUni implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
