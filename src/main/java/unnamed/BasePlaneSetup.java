/*
 * Describes a fixed 1280x720 screen with a 16:9 aspect ratio covering the whole area from the
 * origin, and fills a setup pattern with preferences. configurePattern must run before getPattern
 * returns anything but null.
 */
package unnamed;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.ui.Plane;
import com.sun.dtv.ui.PlaneSetup;
import com.sun.dtv.ui.PlaneSetupPattern;

public class BasePlaneSetup extends PlaneSetup {

    private PlaneSetupPattern pattern;

    protected BasePlaneSetup(Plane plane) {
        this.plane = plane;
    }

    public PlaneSetupPattern getPattern() {
        return pattern;
    }

    public Dimension getScreenResolution() {
        return new Dimension(1280, 720);
    }

    public Dimension getPlaneAspectRatio() {
        return new Dimension(16, 9);
    }

    public Rectangle getScreenArea() {
        return new Rectangle(0, 0, new Dimension(1280, 720));
    }

    /**
     * Stores the pattern first and then adds five preferences to it, so any preferences the caller
     * set before this call come first. The method is final, so subclasses cannot skip these
     * defaults.
     */
    public final void configurePattern(PlaneSetupPattern pattern) {
        this.pattern = pattern;

        this.pattern.setPreference(12, 5);
        this.pattern.setPreference(20, 5);
        this.pattern.setPreference(11, 5);
        this.pattern.setPreference(14, new Dimension(1, 1), 1);
        this.pattern.setPreference(15, new Dimension(1280, 720), 1);
    }
}
