/*
 * Tests LWUIT layouts in two ways. The first test calls Launcher.main with this class, relies on
 * main having set the shared form, fills that form under a BorderLayout, shows it and checks the
 * bounds it got. The other tests build containers without showing them, set their size and call
 * layoutContainer directly. The helpers make labels of a fixed preferred size and containers with
 * no padding, and print bounds as one string so a single assertion checks position and size
 * together.
 */
package com.sun.dtv.lwuit.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import br.org.dortanix.dtv.xlet.Launcher;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.lwuit.geom.Dimension;

import org.junit.Test;

public class LookLayoutsTest {

    /**
     * Set by main when the launcher starts this class, and read by the first test after
     * Launcher.main returns; it is null before then.
     */
    static Form form;

    /**
     * Started as the TV application; the test fills and shows the form.
     */
    public static void main(String[] args) {
        form = new Form("Layouts");
    }

    /**
     * The empty text leaves the fixed preferred size as the only size input, so each expected
     * width and height below is just the w and h given here.
     */
    private static Label label(int w, int h) {
        Label l = new Label("");
        l.setPreferredSize(new Dimension(w, h));
        return l;
    }

    /**
     * Clearing the padding puts a child's origin at 0,0 inside the container, which the "0,0"
     * expectations in the tests depend on.
     */
    private static Container bare(Layout layout) {
        Container c = new Container(layout);
        c.getStyle().setPadding(0, 0, 0, 0);
        return c;
    }

    /**
     * For a label at 100,0 of size 60 by 30 this gives "100,0 60x30".
     */
    private static String bounds(Component c) {
        return c.getX() + "," + c.getY() + " " + c.getWidth() + "x" + c.getHeight();
    }

    @Test
    public void componentsOfAFormTakeThePositionsTheirLayoutsGive() throws Exception {
        Launcher.main(new String[] {LookLayoutsTest.class.getName()});
        Form f = form;
        f.setLayout(new BorderLayout());
        Container flow = bare(new FlowLayout());
        Label f1 = label(100, 20);
        Label f2 = label(60, 30);
        flow.addComponent(f1);
        flow.addComponent(f2);
        Container coordinates = bare(new CoordinateLayout(200, 300));
        Label c1 = label(40, 10);
        c1.setX(15);
        c1.setY(25);
        coordinates.addComponent(c1);
        // GroupLayout takes its container in the constructor, so the container is made with no
        // layout first and given the GroupLayout afterwards.
        Container group = bare(null);
        GroupLayout gl = new GroupLayout(group);
        group.setLayout(gl);
        Label name = label(50, 20);
        Label age = label(30, 20);
        Label value = label(80, 20);
        // The trailing column is as wide as name, 50, so age (30 wide) ends flush at x 50-30=20,
        // and value follows at 50+20=70.
        gl.setHorizontalGroup(gl.createSequentialGroup()
                .add(gl.createParallelGroup(GroupLayout.TRAILING).add(name).add(age))
                .add(20).add(value));
        // name and value share a row 20 high, and age sits below after the 10 gap, at y 20+10=30.
        gl.setVerticalGroup(gl.createSequentialGroup()
                .add(gl.createParallelGroup().add(name).add(value)).add(10).add(age));
        f.addComponent(BorderLayout.NORTH, flow);
        f.addComponent(BorderLayout.WEST, coordinates);
        f.addComponent(BorderLayout.CENTER, group);
        f.show();

        Container content = f.getContentPane();
        // The test takes padding index 1 as the left inset and index 0 as the top inset.
        int left = content.getStyle().getPadding(1);
        int top = content.getStyle().getPadding(0);
        // The north strip spans the content width minus both side paddings, and its height is 30,
        // the taller of the two flow labels. Flow children are placed relative to the flow
        // container, so f2 starts at x 100, just after f1.
        assertEquals(left + "," + top + " " + (content.getWidth() - 2 * left) + "x30",
                bounds(flow));
        assertEquals("0,0 100x20", bounds(f1));
        assertEquals("100,0 60x30", bounds(f2));
        // West starts below the 30-high north strip, takes the 200 width given to its
        // CoordinateLayout, and is as tall as the centre because both fill the same middle band.
        assertEquals(left + "," + (top + 30) + " 200x" + group.getHeight(), bounds(coordinates));
        assertEquals("15,25 40x10", bounds(c1));
        assertEquals((left + 200) + "," + (top + 30), group.getX() + "," + group.getY());
        assertEquals("0,0 50x20", bounds(name));
        assertEquals("20,30 30x20", bounds(age));
        assertEquals("70,0 80x20", bounds(value));
    }

    @Test
    public void groupLayoutAddsAutomaticGapsCentresAndGrowsResizableComponents() {
        Container c = bare(null);
        GroupLayout gl = new GroupLayout(c);
        c.setLayout(gl);
        // With both flags set, gaps are added between neighbours and around the edges. The
        // arithmetic at the preferred-size assertion shows the amounts used.
        gl.setAutocreateGaps(true);
        gl.setAutocreateContainerGaps(true);
        Label x = label(50, 20);
        Label y = label(30, 40);
        Label z = label(100, 10);
        // z may shrink to 10, prefers 100 and may grow to 500. The preferred width of 100 comes
        // from z, because the x-gap-y row is only 50+6+30=86.
        gl.setHorizontalGroup(gl.createParallelGroup()
                .add(gl.createSequentialGroup().add(x).add(y))
                .add(z, 10, 100, 500));
        gl.setVerticalGroup(gl.createSequentialGroup()
                .add(gl.createParallelGroup(GroupLayout.CENTER).add(x).add(y))
                .add(z));
        assertEquals(3, c.getComponentCount());
        // 10 container gap, 40 row, 6 related gap, 10, 10 container gap
        assertEquals(new Dimension(100, 76), gl.getPreferredSize(c));

        // In a 300 by 200 container, z grows to the full 300 (within its 500 maximum). x is
        // centred in the 40-high row that starts at 10, so its y is 10+(40-20)/2=20. y starts at
        // 50+6=56, and z sits below at 10+40+6=56.
        c.setWidth(300);
        c.setHeight(200);
        gl.layoutContainer(c);
        assertEquals("0,20 50x20", bounds(x));
        assertEquals("56,10 30x40", bounds(y));
        assertEquals("0,56 300x10", bounds(z));

        // Widening x to 70 moves y to 70+6=76 on the next layout.
        x.setPreferredSize(new Dimension(70, 20));
        gl.layoutContainer(c);
        assertEquals("76,10 30x40", bounds(y));

        // After the linked x is removed, the test expects y's horizontal relation to be left with
        // no springs.
        gl.linkSize(new Component[] {x, y});
        c.removeComponent(x);
        assertFalse(gl.getComponentInfo(y).horizontalRelation.hasSprings());
    }

    @Test
    public void borderLayoutSharesTheInsideOfTheInsetsAndFlowLayoutWraps() {
        // Padding 5 plus margin 1 gives an inset of 6 on each side, 12 per axis. Both the
        // preferred size and the positions below include it.
        Container c = new Container(new BorderLayout());
        c.getStyle().setPadding(5, 5, 5, 5);
        c.getStyle().setMargin(1, 1, 1, 1);
        Label n = label(40, 10);
        Label s = label(40, 20);
        Label e = label(30, 40);
        Label w = label(25, 40);
        Label m = label(50, 50);
        c.addComponent(BorderLayout.NORTH, n);
        c.addComponent(BorderLayout.SOUTH, s);
        c.addComponent(BorderLayout.EAST, e);
        c.addComponent(BorderLayout.WEST, w);
        c.addComponent(BorderLayout.CENTER, m);
        assertEquals(new Dimension(25 + 50 + 30 + 12, 10 + 20 + 50 + 12),
                c.getLayout().getPreferredSize(c));
        // A 212 by 112 container leaves 200 by 100 inside the insets. South sits at 112-6-20=86,
        // and the middle band runs from y 6+10=16 with height 100-10-20=70. East starts at
        // 212-6-30=176, and the centre spans from 6+25=31 with width 200-25-30=145.
        c.setWidth(212);
        c.setHeight(112);
        c.getLayout().layoutContainer(c);
        assertEquals("6,6 200x10", bounds(n));
        assertEquals("6,86 200x20", bounds(s));
        assertEquals("176,16 30x70", bounds(e));
        assertEquals("6,16 25x70", bounds(w));
        assertEquals("31,16 145x70", bounds(m));
        assertEquals(BorderLayout.EAST, c.getLayout().getComponentConstraint(e));

        Container flow = bare(new FlowLayout());
        Label a = label(60, 10);
        Label b = label(60, 15);
        Label d = label(60, 10);
        flow.addComponent(a);
        flow.addComponent(b);
        flow.addComponent(d);
        // At width 130, a and b fit on the first row (120 wide), so d wraps to y 15, the height of
        // the taller first row. The preferred size then reports the widest row, 120, and both row
        // heights, 15+10=25.
        flow.setWidth(130);
        flow.getLayout().layoutContainer(flow);
        assertEquals("60,0 60x15", bounds(b));
        assertEquals("0,15 60x10", bounds(d));
        assertEquals(new Dimension(120, 25), flow.getLayout().getPreferredSize(flow));
    }
}
