package br.org.dortanix.dtv.platform;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

/**
 * Stand-in for the receiver's plane driver, which composes the still plane (a background colour
 * and pictures placed at x, y) and the switching plane (a background colour and areas that choose
 * between the video and the still plane). The state is the device's, so it is shared by all
 * instances; it is kept so that it can be read back, and each call is logged.
 */
public final class PlaneNative {

    private static final Logger logger = LoggerFactoryProxy.getLogger(PlaneNative.class.getName());

    private static int stillBackground = -1;

    private static final List stillPictures = new ArrayList();

    private static int switchBackground = -1;

    private static final List switchAreas = new ArrayList();

    private static int paintCount;

    public void setStillPlaneBackgroundColor(int red, int green, int blue) {
        synchronized (PlaneNative.class) {
            stillBackground = (red << 16) | (green << 8) | blue;
        }
        logger.info("setStillPlaneBackgroundColor({}, {}, {})", new Object[] {Integer.valueOf(red),
            Integer.valueOf(green), Integer.valueOf(blue)});
    }

    public void addStillPicture(String path, int x, int y) {
        synchronized (PlaneNative.class) {
            stillPictures.add(path + "@" + x + "," + y);
        }
        logger.info("addStillPicture({}, {}, {})", new Object[] {path, Integer.valueOf(x),
            Integer.valueOf(y)});
    }

    public void removeStillPicture(String path, int x, int y) {
        synchronized (PlaneNative.class) {
            stillPictures.remove(path + "@" + x + "," + y);
        }
        logger.info("removeStillPicture({}, {}, {})", new Object[] {path, Integer.valueOf(x),
            Integer.valueOf(y)});
    }

    /**
     * Shows the still plane as it is now set.
     */
    public void paint() {
        synchronized (PlaneNative.class) {
            paintCount++;
            logger.info("paint: still background {}, pictures {}",
                Integer.toHexString(stillBackground), stillPictures);
        }
    }

    public void setSwitchPlaneBackgroundColor(int red, int green, int blue) {
        synchronized (PlaneNative.class) {
            switchBackground = (red << 16) | (green << 8) | blue;
        }
        logger.info("setSwitchPlaneBackgroundColor({}, {}, {})", new Object[] {
            Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue)});
    }

    public void addSwitchArea(int x, int y, int width, int height, boolean black) {
        synchronized (PlaneNative.class) {
            switchAreas.add(x + "," + y + " " + width + "x" + height + (black ? " black" : ""));
        }
        logger.info("addSwitchArea({}, {}, {}, {}, {})", new Object[] {Integer.valueOf(x),
            Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height),
            Boolean.valueOf(black)});
    }

    /**
     * The still plane's colour as 0xRRGGBB, or -1 before one is set.
     */
    public static synchronized int getStillPlaneBackgroundColor() {
        return stillBackground;
    }

    /**
     * The pictures on the still plane as "path@x,y", in the order they were added.
     */
    public static synchronized List getStillPictures() {
        return new ArrayList(stillPictures);
    }

    public static synchronized int getPaintCount() {
        return paintCount;
    }

    /**
     * The switching plane's colour as 0xRRGGBB, or -1 before one is set.
     */
    public static synchronized int getSwitchPlaneBackgroundColor() {
        return switchBackground;
    }

    /**
     * The switching plane's areas as "x,y wxh", followed by " black" for a black area.
     */
    public static synchronized List getSwitchAreas() {
        return new ArrayList(switchAreas);
    }
}
