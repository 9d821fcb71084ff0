/*
 * Setup for the video plane. It sets the same five preference keys as the graphic and still
 * setups, but with value 5 for each, then passes the pattern to configurePattern.
 */
package unnamed;

import com.sun.dtv.ui.Plane;
import com.sun.dtv.ui.PlaneSetupPattern;

public final class VideoPlaneSetup extends BasePlaneSetup
{
        public VideoPlaneSetup(Plane id)
        {
                super(id);

                PlaneSetupPattern pattern = new PlaneSetupPattern();
                pattern.setPreference(23, 5);
                pattern.setPreference(22, 5);
                pattern.setPreference(21, 5);
                pattern.setPreference(19, 5);
                pattern.setPreference(18, 5);

                configurePattern(pattern);
        }
}
