package appzone.recoverdeleteallfile.audio;

import appzone.recoverdeleteallfile.images.DImagesComparatorUni;

/** Orders files newest first, as the image scan does. */
public class DImagesComparatorUniaudio extends DImagesComparatorUni {
}
