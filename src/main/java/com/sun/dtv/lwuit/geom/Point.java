/*
 * Mutable x and y coordinate, changed in place by setLocation.
 */
package com.sun.dtv.lwuit.geom;

/**
 * A position.
 */
public class Point {
    private int x;
    private int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the coordinates, so the copy moves independently of p.
     */
    public Point(Point p) {
        this(p.getX(), p.getY());
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public String toString() {
        return "x = " + x + " y = " + y;
    }
}
