/*
 * Reports a fixed set of capabilities for a plane that renders only video. Every method is final
 * and returns a constant, and no state is kept, so each call gives the same answer.
 */
package unnamed;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.ui.Capabilities;

/**
 * Video plane: decoded video at 1280x720, 24 bits per pixel, 16:9 plane, square pixels. Video is
 * the only content it renders.
 */
public final class VideoPlaneCapabilities extends Capabilities {

    /**
     * The 24 bits per pixel is a constant, not read from any device, so it never changes between
     * calls.
     */
    public final int getBitsPerPixel() {
        return 24;
    }

    public final int getColorCodingModel() {
        // The coding model is returned as a bare constant, and it is the same on every call.
        return 3;
    }

    public final Dimension[] getSupportedPixelAspectRatios() {
        // A new one-element array is built on each call, so a caller that changes it does not
        // alter what later calls return.
        return new Dimension[]{new Dimension(1, 1)};
    }

    public final Dimension[] getSupportedPlaneAspectRatios() {
        return new Dimension[]{new Dimension(16, 9)};
    }

    public final Dimension[] getSupportedScreenResolutions() {
        return new Dimension[]{new Dimension(1280, 720)};
    }

    /**
     * Both alpha checks, the graphics and widget checks and all of the image format checks answer
     * false; isVideoRenderingSupported is the only one that answers true.
     */
    public final boolean isAlphaBlendingSupported() {
        return false;
    }

    public final boolean isGIFRenderingSupported() {
        return false;
    }

    public final boolean isGraphicsRenderingSupported() {
        return false;
    }

    public final boolean isImageRenderingSupported() {
        return false;
    }

    public final boolean isJPEGRenderingSupported() {
        return false;
    }

    public final boolean isPNGRenderingSupported() {
        return false;
    }

    public final boolean isRealAlphaBlendingSupported() {
        return false;
    }

    public final boolean isVideoRenderingSupported() {
        return true;
    }

    public final boolean isWidgetRenderingSupported() {
        return false;
    }
}
