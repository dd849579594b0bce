package appzone.recoverdeleteallfile.audio;

import appzone.recoverdeleteallfile.images.DImagesFetcherUni;

/** The audio scan walks the same storage roots as the image scan. */
public class DImagesFetcherUniaudio extends DImagesFetcherUni {
}
