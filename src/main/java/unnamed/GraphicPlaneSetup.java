/*
 * Setup for the graphic plane. It builds a pattern with five fixed preferences and passes it to
 * the base setup's configurePattern. The values match the still plane setup exactly.
 */
package unnamed;

import com.sun.dtv.ui.Plane;
import com.sun.dtv.ui.PlaneSetupPattern;

public final class GraphicPlaneSetup extends BasePlaneSetup
{
        public GraphicPlaneSetup(Plane id)
        {
                super(id);

                PlaneSetupPattern pattern = new PlaneSetupPattern();
                pattern.setPreference(23, 1);
                pattern.setPreference(22, 5);
                pattern.setPreference(21, 1);
                pattern.setPreference(19, 5);
                pattern.setPreference(18, 5);

                configurePattern(pattern);
        }
}
