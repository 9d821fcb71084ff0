/*
 * A final container type that adds no behavior to DTVContainer.
 */
package unnamed;

import com.sun.dtv.ui.DTVContainer;

public final class DtvPanel extends DTVContainer {
}
