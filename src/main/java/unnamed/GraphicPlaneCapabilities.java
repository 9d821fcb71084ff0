/*
 * Fixed capability report for the graphic plane: 32 bits per pixel, colour coding model 1, one 1:1
 * pixel ratio, one 16:9 plane ratio and one 1280x720 resolution. Each array getter builds a new
 * one-element array on every call, so a caller that changes it does not affect later results.
 */
package unnamed;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.ui.Capabilities;

public final class GraphicPlaneCapabilities extends Capabilities
{
        public final int getBitsPerPixel()
        {
                return 32;
        }

        public final int getColorCodingModel()
        {
                return 1;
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
         * Both plain and real alpha blending are reported as supported, unlike the switching
         * plane, which reports only plain blending.
         */
        public final boolean isAlphaBlendingSupported()
        {
                return true;
        }

        public final boolean isGIFRenderingSupported()
        {
                return true;
        }

        public final boolean isGraphicsRenderingSupported()
        {
                return true;
        }

        public final boolean isImageRenderingSupported()
        {
                return true;
        }

        public final boolean isJPEGRenderingSupported()
        {
                return true;
        }

        public final boolean isPNGRenderingSupported()
        {
                return true;
        }

        public final boolean isRealAlphaBlendingSupported()
        {
                return true;
        }

        /**
         * Video is the only rendering kind reported as unsupported here; GIF, JPEG, PNG, images,
         * graphics and widgets are all supported.
         */
        public final boolean isVideoRenderingSupported()
        {
                return false;
        }

        public final boolean isWidgetRenderingSupported()
        {
                return true;
        }
}
