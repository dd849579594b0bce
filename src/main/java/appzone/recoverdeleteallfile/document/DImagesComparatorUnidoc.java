package appzone.recoverdeleteallfile.document;

import appzone.recoverdeleteallfile.images.DImagesComparatorUni;

/** Orders files newest first, as the image scan does. */
public class DImagesComparatorUnidoc extends DImagesComparatorUni {
}
