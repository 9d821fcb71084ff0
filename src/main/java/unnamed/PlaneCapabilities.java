/*
 * Reports a fixed set of plane capabilities. These are 16 bits per pixel, a single 1280x720
 * resolution, a single 16:9 plane ratio and square pixels. It also reports which rendering and
 * blending features are supported.
 */
package unnamed;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.ui.Capabilities;

public final class PlaneCapabilities extends Capabilities {

    public final int getBitsPerPixel() {
        return 16;
    }

    public final int getColorCodingModel() {
        return 2;
    }

    public final Dimension[] getSupportedPixelAspectRatios() {
        return new Dimension[]{new Dimension(1, 1)};
    }

    public final Dimension[] getSupportedPlaneAspectRatios() {
        return new Dimension[]{new Dimension(16, 9)};
    }

    /**
     * The single entry matches the resolution returned by BasePlaneSetup.
     */
    public final Dimension[] getSupportedScreenResolutions() {
        return new Dimension[]{new Dimension(1280, 720)};
    }

    /**
     * Plain alpha blending is reported as supported, while isRealAlphaBlendingSupported below
     * reports false.
     */
    public final boolean isAlphaBlendingSupported() {
        return true;
    }

    public final boolean isGIFRenderingSupported() {
        return false;
    }

    public final boolean isGraphicsRenderingSupported() {
        return false;
    }

    /**
     * Images in general and JPEG are reported as supported, while GIF and PNG report false.
     */
    public final boolean isImageRenderingSupported() {
        return true;
    }

    public final boolean isJPEGRenderingSupported() {
        return true;
    }

    public final boolean isPNGRenderingSupported() {
        return false;
    }

    public final boolean isRealAlphaBlendingSupported() {
        return false;
    }

    public final boolean isVideoRenderingSupported() {
        return false;
    }

    public final boolean isWidgetRenderingSupported() {
        return true;
    }
}
