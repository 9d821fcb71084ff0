/*
 * Axis-aligned rectangle kept as a Point and a Dimension that it creates and then mutates in
 * place. Setters change those objects instead of replacing them. It offers containment and overlap
 * tests with exclusive right and bottom edges, and it converts to and from java.awt.Rectangle.
 */
package com.sun.dtv.lwuit.geom;

/**
 * A position and a size. getSize() hands out the live size, so writing it resizes the rectangle.
 */
public class Rectangle {
    private Point point;
    private Dimension size;

    public Rectangle() {
        this(0, 0, 0, 0);
    }

    public Rectangle(int x, int y, int w, int h) {
        point = new Point(x, y);
        size = new Dimension(w, h);
    }

    public Rectangle(int x, int y, Dimension size) {
        this(x, y, size.getWidth(), size.getHeight());
    }

    /**
     * Copies the values, not the point and size objects, so the new rectangle is independent of
     * rect.
     */
    public Rectangle(Rectangle rect) {
        this(rect.getX(), rect.getY(), rect.getSize().getWidth(), rect.getSize().getHeight());
    }

    /**
     * A null AWT rectangle gives an empty rectangle at the origin.
     */
    public Rectangle(java.awt.Rectangle rect) {
        this();
        if (rect != null) {
            setBounds(rect.x, rect.y, rect.width, rect.height);
        }
    }

    /**
     * Mutates the existing point and size, so a Dimension obtained earlier from getSize shows the
     * new width and height.
     */
    public void setBounds(int x, int y, int w, int h) {
        point.setLocation(x, y);
        size.setWidth(w);
        size.setHeight(h);
    }

    public Dimension getSize() {
        return size;
    }

    public int getX() {
        return point.getX();
    }

    public int getY() {
        return point.getY();
    }

    public void setX(int x) {
        point.setLocation(x, point.getY());
    }

    public void setY(int y) {
        point.setLocation(point.getX(), y);
    }

    /**
     * Right and bottom edges are exclusive: a 10x10 rectangle at 0,0 contains 9,9 but not 10,10.
     */
    public boolean contains(int x, int y) {
        return x >= getX() && y >= getY() && x < getX() + size.getWidth()
            && y < getY() + size.getHeight();
    }

    /**
     * Edges may touch, so a rectangle equal to this one counts as contained.
     */
    public boolean contains(Rectangle r) {
        return r.getX() >= getX() && r.getY() >= getY()
            && r.getX() + r.getSize().getWidth() <= getX() + size.getWidth()
            && r.getY() + r.getSize().getHeight() <= getY() + size.getHeight();
    }

    public boolean intersects(Rectangle r) {
        return intersects(r.getX(), r.getY(), r.getSize().getWidth(), r.getSize().getHeight());
    }

    /**
     * Touching edges do not overlap: 0,0,10,10 and 10,0,5,5 test 10 < 10, which is false.
     */
    public boolean intersects(int x, int y, int w, int h) {
        return intersects(getX(), getY(), size.getWidth(), size.getHeight(), x, y, w, h);
    }

    /**
     * True when the two rectangles share some area; an empty rectangle meets nothing.
     */
    public static boolean intersects(int tx, int ty, int tw, int th, int rx, int ry, int rw, int rh) {
        // A zero or negative span, such as 5,5,0,10, meets nothing even when it lies inside the
        // other rectangle.
        if (tw <= 0 || th <= 0 || rw <= 0 || rh <= 0) {
            return false;
        }
        // Sums in long, so a width or height of Integer.MAX_VALUE (unbounded) cannot overflow.
        return rx < (long) tx + tw && ry < (long) ty + th && tx < (long) rx + rw && ty < (long) ry + rh;
    }

    public java.awt.Rectangle toAWTRectangle() {
        return new java.awt.Rectangle(getX(), getY(), size.getWidth(), size.getHeight());
    }

    public boolean equals(Object o) {
        return o instanceof Rectangle && ((Rectangle) o).getX() == getX()
            && ((Rectangle) o).getY() == getY() && ((Rectangle) o).size.equals(size);
    }

    /**
     * Combines position with the size hash, matching what equals compares.
     */
    public int hashCode() {
        return (getX() * 31 + getY()) * 31 + size.hashCode();
    }

    public String toString() {
        return "x = " + getX() + " y = " + getY() + " " + size;
    }
}
