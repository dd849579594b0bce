package appzone.recoverdeleteallfile.videos;

import appzone.recoverdeleteallfile.images.DImagesComparatorUni;

/** Orders files newest first, as the image scan does. */
public class DImagesComparatorUnivideo extends DImagesComparatorUni {
}
