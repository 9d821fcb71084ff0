/*
 * Maps an LWUIT container onto a native still-picture plane. StillPicture components are forwarded
 * to the native plane with their path and position. Painting and showing the plane trigger a
 * native repaint. Background color is kept in sync through a BgColorListener, which is registered
 * on the style currently in use and moved whenever the style is replaced.
 */
package unnamed;

import br.org.dortanix.dtv.platform.PlaneNative;
import br.org.dortanix.dtv.resources.LoggerFactoryProxy;
import br.org.sbtvd.ui.StillPicture;
import br.org.sbtvd.ui.StillPictureHelper;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.layouts.Layout;
import com.sun.dtv.lwuit.plaf.Style;

import java.awt.Color;

import org.slf4j.Logger;

public class StillPicturePlane extends EmptyContainer {

    private Logger logger = LoggerFactoryProxy.getLogger(this.getClass().getName());
    protected PlaneNative nativePlane = null;
    private final BgColorListener bgColorListener = new BgColorListener(this);

    public StillPicturePlane() {
        this(null);
    }

    /**
     * A null argument gets a new PlaneNative. The listener is then attached to the initial style,
     * so later bgColor changes reach the native plane.
     */
    public StillPicturePlane(PlaneNative nativePlane) {
        if (nativePlane != null) {
            this.nativePlane = nativePlane;
        } else {
            this.nativePlane = new PlaneNative();
        }
        updateBackground();
    }

    /**
     * @param style O estilo para definir como background.
     */
    public void setStyle(Style style) {
        // A null style is ignored entirely.
        if (style != null) {
            // Compares only the red, green and blue of the old and new background colors. A new
            // color with the same RGB but a different alpha is not pushed to the native plane.
            boolean equalsBgColor = style.getBgColor().getRed() == getStyle().getBgColor().getRed()
                    && style.getBgColor().getGreen() == getStyle().getBgColor().getGreen()
                    && style.getBgColor().getBlue() == getStyle().getBgColor().getBlue();
            // Detaching the listener from the old style stops later changes on that style from
            // repainting this plane.
            getStyle().removeStyleListener(bgColorListener);
            super.setStyle(style);
            // The listener moves to the style now in use, so later bgColor changes on it reach the
            // native plane.
            updateBackground();
            // Pushes the new color only when it differs, so repeating the current color avoids a
            // native call.
            if (!equalsBgColor) {
                applyBackgroundColor(style.getBgColor());
            }
        }
    }

    private void updateBackground() {
        getStyle().addStyleListener(bgColorListener);
    }

    /**
     * Faz a configuração do plano conforme cor do background.
     *
     * @param color A cor de background.
     */
    protected void applyBackgroundColor(Color color) {
        // Sends only the RGB components, so any alpha in the color is dropped.
        nativePlane.setStillPlaneBackgroundColor(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * @param component Adiciona objetos do tipo StillPicture.
     */
    public void addComponent(Component component) {
        // Only StillPicture components are handled: their path and x,y go to the native plane.
        // Null and other component types are ignored and are not added as children.
        if (component != null) {
            if (component instanceof StillPicture) {
                StillPicture sp = (StillPicture) component;
                String path = StillPictureHelper.getPath(sp);
                nativePlane.addStillPicture(path, sp.getX(), sp.getY());
                logger.debug("call planeNative.addStillPicture(sp.getPath(), sp.getX(), sp.getY()): {} {}", path, Integer.toString(sp.getX()));
                logger.debug("... {}", Integer.toString(sp.getY()));
            }
        }
    }

    public void removeComponent(Component component) {
        if (component != null) {
            // Uses the same path and position as addComponent, so removal finds the picture at the
            // place where it was added.
            if (component instanceof StillPicture) {
                StillPicture sp = (StillPicture) component;
                String path = StillPictureHelper.getPath(sp);
                logger.debug("call planeNative.removeStillPicture(sp.getPath(), sp.getX(), sp.getY()): {} {}", path, Integer.toString(sp.getX()));
                logger.debug("... {}", Integer.toString(sp.getY()));
                nativePlane.removeStillPicture(path, sp.getX(), sp.getY());
            }
        }
    }

    /**
     * @param layout O layout do plano
     */
    public void setLayout(Layout layout) {
        super.setLayout(layout);
    }

    /**
     * @return O layout deste plane de still picture
     */
    public Layout getLayout() {
        return super.getLayout();
    }

    /**
     * Ignores the Graphics argument; drawing is left to the native plane.
     */
    public void paint(Graphics g) {
        nativePlane.paint();
    }
    
    /**
     * @see com.sun.dtv.lwuit.Component#setVisible(boolean)
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Hiding the plane issues no native call; only showing it repaints.
        if (visible) {
            nativePlane.paint();
        }
    }
}
