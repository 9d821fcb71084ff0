/*
 * Static helpers that work on both AWT and LWUIT images. They turn any AWT image into a
 * BufferedImage, round doubles, read ARGB pixels by a path chosen from the image's concrete type,
 * wait for an image to load, hand out clipped graphics, and multiply one LWUIT image's alpha by
 * another's. The helpers share only the logger, and none depends on another having been called
 * first.
 */
package unnamed;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.geom.Dimension;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.awt.image.VolatileImage;

import org.slf4j.Logger;

public class ImageUtil
{
    private static Logger logger
        = LoggerFactoryProxy.getLogger(ImageUtil.class.getName());

    private static int alphaMask = -16777216;

    public ImageUtil()
    {
    }

    public static BufferedImage toBufferedImage(Image image)
    {
        // An image that is already a BufferedImage is returned as the same object, and nothing is
        // redrawn.
        if ((image instanceof BufferedImage))
        {
            return (BufferedImage) image;
        }

        BufferedImage bufferedImage = null;
        GraphicsEnvironment graphicsEnvironment =
            GraphicsEnvironment.getLocalGraphicsEnvironment();

        // A translucent screen-compatible image is used when a display exists. In a headless
        // environment it falls back to TYPE_INT_ARGB, so both paths keep the alpha channel.
        try
        {
            GraphicsDevice graphicsDevice =
                graphicsEnvironment.getDefaultScreenDevice();
            GraphicsConfiguration graphicsConfiguration =
                graphicsDevice.getDefaultConfiguration();
            bufferedImage = graphicsConfiguration.createCompatibleImage(
                image.getWidth(null),
                image.getHeight(null), Transparency.TRANSLUCENT);
        }
        catch (HeadlessException headlessException)
        {
            bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);
        }

        Graphics2D graphics2d = bufferedImage.createGraphics();

        graphics2d.drawImage(image, 0, 0, null);
        graphics2d.dispose();

        return bufferedImage;
    }

    public static int roundToInt(double d)
    {
        double floor = Math.floor(d);
        double ceil = Math.ceil(d);
        // A tie goes to floor, so values round toward negative infinity. For 2.5, ceil-d and
        // d-floor are both 0.5, so the result is 2; for -2.5 the result is -3, where Math.round
        // gives -2.
        boolean ceilIsNearer = ceil - d < d - floor;

        int rounded;
        if (ceilIsNearer)
        {
            rounded = (int) ceil;
        }
        else
        {
           rounded = (int) floor;
        }

        return rounded;
    }

    /**
     * Fills pixels with ARGB values for the width by height region at the image's top-left corner,
     * from index off on, one row every scansize entries. A null image leaves the array untouched.
     */
    public static void readPixels(Image image, final int[] pixels, int off,
            int scansize, int x, int y, int width, int height)
    {
        if (image == null)
        {
            return;
        }
        // A BufferedImage is read directly. Any other image type is either snapshotted first or
        // grabbed with a PixelGrabber.
        if (image instanceof BufferedImage)
        {
            ((BufferedImage) image).getRGB(0,0, width, height, pixels, off, scansize);
        }
        else if (image instanceof VolatileImage)
        {
            // The snapshot of a volatile image may be unavailable
            BufferedImage bufferedImage =  ((VolatileImage) image).getSnapshot();
            if (bufferedImage == null)
            {
                logger.error("VolatileImage.getSnapshot returned null!");
                return;
            }

            bufferedImage.getRGB(0, 0, width, height, pixels, off, scansize);
        }
        else
        {
            // This branch prints to standard output as well as logging its failures.
            System.out.println("ImageUtil.getRGB img=" + image);
            PixelGrabber grabber =
                    new PixelGrabber(image, 0, 0, width, height, pixels, off,
                    scansize);
            try
            {
                // Blocks until the grab ends. After an interrupt the array may be only partly
                // filled; the interrupt flag is set again for the caller to see.
                grabber.grabPixels();
            }
            catch (InterruptedException e)
            {
                logger.error("localPixelGrabber.grabPixels() - {}",
                        e.getMessage());
                Thread.currentThread().interrupt();
            }
            finally
            {
                int status;
                // The check sits in finally, so it also runs after an interrupt.
                if (((status = grabber.getStatus())
                        & (ImageObserver.ABORT | ImageObserver.ERROR)) != 0)
                {
                    logger.error("localPixelGrabber.getStatus() error: {}",
                            String.valueOf(status));
                }
            }
        }
    }

    public static final void loadImage(Image image)
    {
        try
        {
            ImageLoadWaiter imageLoadWaiter = new ImageLoadWaiter();
            imageLoadWaiter.waitForImage(image, 30000L);
            // Any state other than COMPLETE is only printed; the method returns normally in every
            // case.
            if (imageLoadWaiter.getLoadState() != MediaTracker.COMPLETE)
                System.out.println("Could not load image. Status:"
                        + imageLoadWaiter.getLoadState());
        }
        catch (Exception exception)
        {
            // Every exception is logged and swallowed, so a caller cannot tell a failed load from
            // a good one by the return.
            logger.error("InterruptedException loading image {} {}", image, exception);
        }
    }

    public static Graphics createClippedGraphics(com.sun.dtv.lwuit.Image bufferedImage,
            int width, int height)
    {
        Graphics g = bufferedImage.getGraphics();
        // The clip runs from the image origin, so drawing beyond width by height is cut off.
        g.setClip(0, 0, width, height);
        return g;
    }

    public static com.sun.dtv.lwuit.Image blendAlpha(com.sun.dtv.lwuit.Image img1,
            com.sun.dtv.lwuit.Image img2, Dimension offset)
    {
        if(offset == null)
        {
            // A null offset means the two images line up at their top-left corners.
            offset = new Dimension(0,0);
        }
        int[] sourcePixels = img2.getRGB();
        int[] destPixels = img1.getRGB();
        int alpha = 0;
        int offsetX = offset.getWidth();
        int offsetY = offset.getHeight();
        // The loop covers only the overlap of img2, placed at the offset, with img1. For example,
        // with img1 100 wide, img2 40 wide and an x offset of 70, width is min(100, 110) = 100, so
        // x runs from 70 to 99 and the source columns run from 0 to 29.
        int width = Math.min(img1.getWidth(), img2.getWidth() + offsetX);
        int height = Math.min(img1.getHeight(), img2.getHeight() + offsetY);
        for(int y = offsetY ; y < height ; y++)
        {
            for(int x =  offsetX ; x < width ; x++)
            {
                // Both arrays are indexed row by row, each with its own image's width as the row
                // length.
                int currentPosD = y * img1.getWidth() + x;
                int currentPosS = (y - offsetY) * img2.getWidth() + x - offsetX;
                // The unsigned shift gives each alpha as 0..255, with the sign bit ignored.
                int alphaD = destPixels[currentPosD] >>> 24;
                int alphaS = sourcePixels[currentPosS] >>> 24;
                // The alphas are multiplied and scaled back to 0..255. For example, 255 and 128
                // give 128, and 128 and 128 give 64.25, which is cut down to 64.
                alpha = (int)((float)(alphaD*alphaS) / 255.0f);
                int newColorA = alpha << 24;
                newColorA = newColorA & 0xFF000000;
                int newColorB = destPixels[currentPosD];
                // The color channels of img1 are kept. Only img1's alpha changes, and img2 adds
                // nothing but its own alpha.
                newColorB = newColorB & 0x00FFFFFF;
                int finalColor = (newColorA | newColorB);
                destPixels[currentPosD] = finalColor;
            }
        }
        // The result is built as a new image with img1's size from the edited pixel array.
        return com.sun.dtv.lwuit.Image.createImage(destPixels, img1.getWidth(), img1.getHeight());
    }
}
