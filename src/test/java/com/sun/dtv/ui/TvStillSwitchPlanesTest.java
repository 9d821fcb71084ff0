/*
 * Puts components on the DTVContainers of the still and switching planes and checks what
 * PlaneNative records: the background colours, which still pictures are shown and where, and the
 * switch areas with their bounds.
 */
package com.sun.dtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.org.dortanix.dtv.platform.PlaneNative;
import br.org.sbtvd.ui.StillPicture;
import br.org.sbtvd.ui.SwitchArea;

import java.awt.Color;

import org.junit.Test;

public class TvStillSwitchPlanesTest {

    private final Plane[] planes = Screen.getDefaultScreen().getAllPlanes();

    @Test
    public void picturesAreasAndColoursReachThePlaneDriver() {
        DTVContainer still = DTVContainer.getDTVContainer(planes[2]);
        still.getStyle().setBgColor(new Color(0x204080));
        StillPicture shown = new StillPicture("channel.jpg");
        shown.setX(100);
        shown.setY(50);
        StillPicture gone = new StillPicture("gone.jpg");
        still.addComponent(shown);
        still.addComponent(gone);
        // A picture added and then removed must leave no trace in the driver's picture list.
        still.removeComponent(gone);
        // The count is read just before setVisible, so the check below proves that showing the
        // container paints exactly once.
        int paints = PlaneNative.getPaintCount();
        still.setVisible(true);
        assertEquals(0x204080, PlaneNative.getStillPlaneBackgroundColor());
        assertTrue(PlaneNative.getStillPictures().contains("channel.jpg@100,50"));
        // The removed picture would have been listed at its default position 0,0.
        assertTrue(!PlaneNative.getStillPictures().contains("gone.jpg@0,0"));
        assertEquals(paints + 1, PlaneNative.getPaintCount());

        DTVContainer switching = DTVContainer.getDTVContainer(planes[1]);
        switching.getStyle().setBgColor(new Color(10, 20, 30));
        SwitchArea black = new SwitchArea(0, 0, 640, 360);
        black.getStyle().setBgColor(new Color(0, 0, 0));
        SwitchArea white = new SwitchArea(640, 360, 320, 180);
        white.getStyle().setBgColor(Color.WHITE);
        switching.addComponent(black);
        switching.addComponent(white);
        // Colour (10, 20, 30) packs as 0x0A141E in RGB.
        assertEquals(0x0A141E, PlaneNative.getSwitchPlaneBackgroundColor());
        // The black area is checked together with its colour word, and the white one only by its
        // position and size.
        assertTrue(PlaneNative.getSwitchAreas().contains("0,0 640x360 black"));
        assertTrue(PlaneNative.getSwitchAreas().contains("640,360 320x180"));
    }
}
