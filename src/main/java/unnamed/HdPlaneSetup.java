/*
 * An HD plane setup that builds its own pattern with five preferences and then calls
 * configurePattern. That call appends the base class's five preferences after these.
 */
package unnamed;

import com.sun.dtv.ui.Plane;
import com.sun.dtv.ui.PlaneSetupPattern;

public final class HdPlaneSetup extends BasePlaneSetup {

    public HdPlaneSetup(Plane plane) {
        super(plane);

        PlaneSetupPattern pattern = new PlaneSetupPattern();
        pattern.setPreference(23, 1);
        pattern.setPreference(22, 5);
        pattern.setPreference(21, 5);
        pattern.setPreference(19, 5);
        pattern.setPreference(18, 5);
        configurePattern(pattern);
    }
}
