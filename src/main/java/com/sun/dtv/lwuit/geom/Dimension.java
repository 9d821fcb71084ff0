/*
 * Mutable width and height pair compared by value, so sizes can be checked for equality or used as
 * hash keys.
 */
package com.sun.dtv.lwuit.geom;

/**
 * A width and a height; two dimensions of the same size are equal.
 */
public class Dimension {
    private int width;
    private int height;

    public Dimension() {
    }

    /**
     * Copies the two values, so later changes to d leave this one unchanged.
     */
    public Dimension(Dimension d) {
        this(d.getWidth(), d.getHeight());
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean equals(Object o) {
        return o instanceof Dimension && ((Dimension) o).width == width
            && ((Dimension) o).height == height;
    }

    public int hashCode() {
        // Example: width 2 and height 3 hash to 65; different sizes can still collide, as 0x31 and
        // 1x0 both give 31.
        return width * 31 + height;
    }

    public String toString() {
        return "width = " + width + " height = " + height;
    }
}
