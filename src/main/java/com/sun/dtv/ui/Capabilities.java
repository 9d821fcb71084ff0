package com.sun.dtv.ui;

import com.sun.dtv.lwuit.geom.Dimension;

/**
 * The Capabilities class is used to provide run-time information regarding the
 * possible DTV APPLICATIONS that the platform's DTV services are capable of
 * presenting. Every method throws an UnsupportedOperationException unless it
 * is overridden.
 */
public class Capabilities {
    /**
     * Returns the number of bits required for rendering a pixel in the
     * current drawing mode (bitsPerPixel) on the primary display.
     *
     * @throws SetupException if the setup parameters are unavailable.
     * @return the number of bits required for rendering a pixel in the
     *         current drawing mode (bitsPerPixel) on the primary display.
     */
    public int getBitsPerPixel() throws SetupException {
        // The base class knows nothing of the platform. This throws the unchecked
        // UnsupportedOperationException, not the declared SetupException, so subclasses must
        // override it.
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns the color coding model for the currently active PlaneContainer.
     *
     * @throws SetupException if the setup parameters are unavailable.
     * @return the color coding model for the primary plane of the currently
     *         active screen configuration.
     */
    public int getColorCodingModel() throws SetupException {
        // Same rule as getBitsPerPixel: a caller catching only SetupException will not catch the
        // failure from this base version.
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns list of the pixel aspect ratios supported by the graphics
     * subsystem for the primary plane of the currently active screen
     * configuration.
     *
     * @return list of [Dimension]s describing the supported pixel aspect
     *         ratios.
     */
    public Dimension[] getSupportedPixelAspectRatios() {
        // Subclasses return the supported ratios as Dimension values. This base version returns
        // nothing and always throws.
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns list of the aspect ratios supported by the graphics subsystem
     * for the primary plane of the currently active screen configuration.
     *
     * @return list of [Dimension]s describing the supported plane aspect
     *         ratios.
     */
    public Dimension[] getSupportedPlaneAspectRatios() {
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns list of supported screen resolutions.
     *
     * @return the list of screen resolutions
     */
    public Dimension[] getSupportedScreenResolutions() {
        // There is no default list of resolutions, so the method must be overridden before any
        // caller can query it.
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns whether DTV Applications are capable of direct on-screen
     * rendering of graphic elements onto the primary planes.
     *
     * @return true if DTV Applications are presentable onscreen by direct
     *         graphics rendering.
     */
    public boolean isGraphicsRenderingSupported() {
        // Each boolean query fails instead of defaulting to false, so an answer of "unsupported"
        // cannot be mistaken for a real one.
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns whether PNG rendering is supported or not.
     *
     * @return true if PNG is supported presented onscreen by direct graphics
     *         rendering, and false otherwise.
     */
    public boolean isPNGRenderingSupported() {
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns whether JPEG rendering is supported or not.
     *
     * @return true if JPEG is supported presented onscreen by direct graphics
     *         rendering, and false otherwise.
     */
    public boolean isJPEGRenderingSupported() {
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns whether GIF rendering is supported or not.
     *
     * @return true if GIF is supported presented onscreen by direct graphics
     *         rendering, and false otherwise.
     */
    public boolean isGIFRenderingSupported() {
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns alpha blend support.
     *
     * @return true if Alpha blend is supported, and false otherwise.
     */
    public boolean isAlphaBlendingSupported() {
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns whether the implementation supports real alpha blending.
     *
     * @return true if real alpha blending is supported, and false otherwise.
     */
    public boolean isRealAlphaBlendingSupported() {
        // This is overridden separately from isAlphaBlendingSupported. This class defines no
        // relation between the two answers.
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns a boolean indicating whether any type of image rendering is
     * supported.
     *
     * @return true if image rendering is supported, and false otherwise.
     */
    public boolean isImageRenderingSupported() {
        // The format-specific queries and this general one are independent methods, and nothing
        // here keeps their answers consistent.
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns a boolean indicating whether widget rendering is supported.
     *
     * @return true if widget rendering is supported, and false otherwise.
     */
    public boolean isWidgetRenderingSupported() {
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }

    /**
     * Returns a boolean indicating whether video rendering is supported.
     *
     * @return true if video rendering is supported, and false otherwise.
     */
    public boolean isVideoRenderingSupported() {
        throw new UnsupportedOperationException(
            "This method must be overridden");
    }
}
