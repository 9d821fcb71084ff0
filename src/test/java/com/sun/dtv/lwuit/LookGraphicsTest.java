/*
 * Tests drawing and measuring in the lwuit Image, Graphics and Font classes by reading pixels back
 * with getRGB. The checks cover filled shapes, alpha fills, gradients, text and loading from PNG
 * files and bytes. They also cover scaling, rotation, alpha changes, font families and sizes, and
 * the ImageUtil helpers for alpha blending and reading pixels. A final check covers how ImageRows
 * keeps sparse rows when halved.
 */
package com.sun.dtv.lwuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

import unnamed.ImageUtil;

public class LookGraphicsTest {

    private static int at(Image img, int x, int y) {
        // getRGB is row-major, so (x, y) is at y * width + x; for example, (5, 14) in the 100-wide
        // image is index 1405.
        return img.getRGB()[y * img.getWidth() + x];
    }

    @Test
    public void shapesTextImagesAndFontsDrawAndMeasure() throws Exception {
        Image img = Image.createImage(100, 60);
        Graphics g = img.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 60);
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        g.setColor(Color.BLUE);
        g.fillArc(30, 0, 20, 20, 0, 360);
        g.setColor(Color.GREEN);
        g.drawLine(99, 0, 99, 59);
        g.fillPolygon(new int[] {60, 80, 70}, new int[] {0, 0, 20}, 3);
        g.setColor(Color.BLACK);
        // The last argument is an alpha of 0x80: black at that alpha over white reads back as
        // 0xFF7F7F7F at (5, 14).
        g.fillRect(0, 12, 10, 5, (byte) 0x80);
        // The gradient runs from black at x 0 to near white at x 89 over rows 20 to 29, so (0, 25)
        // is black and (89, 25) has a blue channel above 0xF0.
        g.fillLinearGradient(Color.BLACK, Color.WHITE, 0, 20, 90, 10, true);
        g.drawString("Hi", 0, 35);
        assertEquals(0xFFFF0000, at(img, 5, 5));
        assertEquals(0xFF0000FF, at(img, 40, 10));
        assertEquals(0xFF00FF00, at(img, 99, 50));
        assertEquals(0xFF00FF00, at(img, 70, 5));
        assertEquals(0xFF7F7F7F, at(img, 5, 14));
        assertEquals(0xFF000000, at(img, 0, 25));
        assertTrue((at(img, 89, 25) & 0xFF) > 0xF0);
        // Counts the pixels that are not white in the 20 by 15 area below the string's y position;
        // more than 10 shows that the text was drawn.
        int ink = 0;
        for (int y = 35; y < 50; y++) {
            for (int x = 0; x < 20; x++) {
                ink += at(img, x, y) == 0xFFFFFFFF ? 0 : 1;
            }
        }
        assertTrue(ink > 10);

        File file = File.createTempFile("look", ".png");
        BufferedImage png = new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB);
        // Only (0, 0) is green; every other pixel of a new TYPE_INT_ARGB image is 0, which is
        // fully transparent.
        png.setRGB(0, 0, 0xFF00FF00);
        ImageIO.write(png, "png", file);
        Image fromFile = Image.createImage(file.getPath());
        byte[] bytes = Files.readAllBytes(file.toPath());
        Image fromBytes = Image.createImage(bytes, 0, bytes.length);
        assertEquals(0xFF00FF00, at(fromFile, 0, 0));
        assertEquals(30, fromBytes.getWidth());
        // Scaling 30 by 20 to 60 by 40 doubles each side, so (1, 1) must still show the green of
        // source pixel (0, 0).
        Image scaled = fromBytes.scaled(60, 40);
        assertEquals(60 + "x" + 40, scaled.getWidth() + "x" + scaled.getHeight());
        assertEquals(0xFF00FF00, at(scaled, 1, 1));
        // A half turn moves (0, 0) of a 30 by 20 image to (29, 19).
        Image turned = fromFile.rotate(180);
        assertEquals(0xFF00FF00, at(turned, 29, 19));
        // The opaque green pixel takes the alpha 0x80, while the transparent pixels stay 0, so the
        // image is no longer opaque.
        Image faded = fromFile.modifyAlpha((byte) 0x80);
        assertEquals(0x8000FF00, at(faded, 0, 0));
        assertEquals(0, at(faded, 1, 0));
        assertFalse(faded.isOpaque());

        // Each face must map to its AWT family: the system face to Dialog, monospace to Monospaced
        // and proportional to SansSerif.
        int[] faces = {Font.FACE_SYSTEM, Font.FACE_MONOSPACE, Font.FACE_PROPORTIONAL};
        String[] families = {"Dialog", "Monospaced", "SansSerif"};
        for (int i = 0; i < faces.length; i++) {
            Font small = Font.createSystemFont(faces[i], Font.STYLE_BOLD, Font.SIZE_SMALL);
            Font large = Font.createSystemFont(faces[i], Font.STYLE_PLAIN, Font.SIZE_LARGE);
            assertEquals(families[i], small.getAWTFont().getFamily());
            assertTrue(small.isBold());
            assertTrue(small.stringWidth("Hello") > 0);
            assertTrue(large.stringWidth("Hello") > small.stringWidth("Hello"));
            assertTrue(large.getHeight() > small.getHeight());
            assertEquals(large.stringWidth("Hello"), large.substringWidth("Hello", 0, 5));
        }
    }

    @Test
    public void aQuarterTurnMovesEveryPixelAndLeavesNoHoles() {
        int[] px = new int[4 * 4];
        for (int i = 0; i < px.length; i++) {
            // Each pixel is 0xFF000000 plus its index, so all 16 values differ and each one shows
            // where its pixel went.
            px[i] = 0xFF000000 | i;
        }
        int[] turned = Image.createImage(px, 4, 4).rotate(90).getRGB();
        // top-left goes to top-right, bottom-left to top-left
        assertEquals(0xFF000000, turned[3]);
        assertEquals(0xFF00000C, turned[0]);
        // Sorting the turned pixels must give the input back, so each of the 16 pixels appears
        // exactly once and none are lost.
        int[] sorted = (int[]) turned.clone();
        Arrays.sort(sorted);
        assertTrue(Arrays.equals(px, sorted));
    }

    @Test
    public void alphaBlendMultipliesOverTheOverlapOnly() {
        // The 2 by 2 image is placed at (2, 0) over the 4 by 2 one; outside the overlap, index 0
        // keeps alpha 0x80, while inside it, at indices 2 and 7, alpha becomes 0x80 times 0x80
        // over 0x100, which is 0x40, and the colour stays 0x112233.
        int[] a = new int[4 * 2];
        Arrays.fill(a, 0x80112233);
        int[] b = new int[2 * 2];
        Arrays.fill(b, 0x80FFFFFF);
        Image blended = ImageUtil.blendAlpha(Image.createImage(a, 4, 2),
                Image.createImage(b, 2, 2), new com.sun.dtv.lwuit.geom.Dimension(2, 0));
        int[] out = blended.getRGB();
        assertEquals(0x80112233, out[0]);
        assertEquals(0x40112233, out[2]);
        assertEquals(0x40112233, out[7]);
    }

    @Test
    public void pixelsAreReadInFromTheGivenOffset() {
        BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, 0xFF112233);
        img.setRGB(1, 0, 0xFF445566);
        int[] px = {7, 7, 7, 7};
        // With 2 as the offset, the two pixels of the row land at indices 2 and 3, and the first
        // two entries keep their 7.
        ImageUtil.readPixels(img, px, 2, 2, 0, 0, 2, 1);
        assertTrue(Arrays.equals(new int[] {7, 7, 0xFF112233, 0xFF445566}, px));
    }

    @Test
    public void aNewImageHasNoClipButReportsTheWholePlane() {
        // A new image's clip starts at x 0 and its bounds cover at least the full width of 10.
        Graphics g = Image.createImage(10, 10).getGraphics();
        assertEquals(0, g.getClipX());
        assertTrue(g.getClipBounds().getSize().getWidth() >= 10);
    }

    /**
     * Builds ImageRows that hold the single stored row {1, 2, 3, 4} under the given row index.
     */
    private static ImageRows oneRow(int index) {
        Vector indices = new Vector();
        indices.addElement(new Integer(index));
        Vector rows = new Vector();
        rows.addElement(new byte[] {1, 2, 3, 4});
        return new ImageRows(4, null, indices, rows, false);
    }

    @Test
    public void halvedSparseRowsKeepTheStoredRowsSampledAndMayKeepNone() {
        // With row 1 stored, halved row 0 is {2, 4}, every second byte, and halved row 1 is null;
        // with row 0 stored instead, both halved rows are null.
        ImageRows half = new ImageRows(2, null, oneRow(1), 0x20000, 0x20000, 2, 2);
        assertTrue(Arrays.equals(new byte[] {2, 4}, ImageRows.getRow(half, 0)));
        assertNull(ImageRows.getRow(half, 1));
        ImageRows none = new ImageRows(2, null, oneRow(0), 0x20000, 0x20000, 2, 2);
        assertNull(ImageRows.getRow(none, 0));
        assertNull(ImageRows.getRow(none, 1));
    }
}
