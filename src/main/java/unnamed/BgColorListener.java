/*
 * Passes background color changes from a watched style to the still-picture plane. It reacts only
 * to the bgColor property and ignores all other property names.
 */
package unnamed;

import com.sun.dtv.lwuit.events.StyleListener;
import com.sun.dtv.lwuit.plaf.Style;

final class BgColorListener implements StyleListener {

    private final StillPicturePlane plane;

    BgColorListener(StillPicturePlane plane) {
        this.plane = plane;
    }

    public final void styleChanged(String propertyName, Style source) {
        if ("bgColor".equals(propertyName)) {
            plane.applyBackgroundColor(source.getBgColor());
        }
    }
}
