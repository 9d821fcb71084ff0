/*
 * Fixed capability report for the switching plane: 1 bit per pixel, colour coding model 4, one 1:1
 * pixel ratio, one 16:9 plane ratio and one 1280x720 resolution. Each array getter returns a new
 * one-element array on every call, so a caller that changes it does not affect later results.
 */
package unnamed;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.ui.Capabilities;

public final class SwitchingPlaneCapabilities extends Capabilities
{
        public final int getBitsPerPixel()
        {
                return 1;
        }

        public final int getColorCodingModel()
        {
                return 4;
        }

        public final Dimension[] getSupportedPixelAspectRatios()
        {
                Dimension dimensions[] = new Dimension[1];
                dimensions[0] = new Dimension(1, 1);

                return dimensions;
        }

        public final Dimension[] getSupportedPlaneAspectRatios()
        {
                Dimension dimensions[] = new Dimension[1];
                dimensions[0] = new Dimension(16, 9);

                return dimensions;
        }

        public final Dimension[] getSupportedScreenResolutions()
        {
                Dimension dimensions[] = new Dimension[1];
                dimensions[0] = new Dimension(1280, 720);

                return dimensions;
        }

        /**
         * Plain alpha blending is reported as supported, but real alpha blending is not.
         */
        public final boolean isAlphaBlendingSupported()
        {
                return true;
        }

        /**
         * GIF, JPEG and PNG, plain images, graphics and video are all reported as unsupported;
         * widgets are the only rendering kind allowed on this plane.
         */
        public final boolean isGIFRenderingSupported()
        {
                return false;
        }

        public final boolean isGraphicsRenderingSupported()
        {
                return false;
        }

        public final boolean isImageRenderingSupported()
        {
                return false;
        }

        public final boolean isJPEGRenderingSupported()
        {
                return false;
        }

        public final boolean isPNGRenderingSupported()
        {
                return false;
        }

        public final boolean isRealAlphaBlendingSupported()
        {
                return false;
        }

        public final boolean isVideoRenderingSupported()
        {
                return false;
        }

        public final boolean isWidgetRenderingSupported()
        {
                return true;
        }
}
