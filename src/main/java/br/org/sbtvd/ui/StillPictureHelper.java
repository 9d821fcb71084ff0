package br.org.sbtvd.ui;

/**
 * Gives the plane classes the file of a StillPicture.
 */
public final class StillPictureHelper {

    private StillPictureHelper() {
    }

    public static String getPath(StillPicture picture) {
        return picture.getPath();
    }
}
