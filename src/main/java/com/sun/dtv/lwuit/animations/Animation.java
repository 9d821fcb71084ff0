package com.sun.dtv.lwuit.animations;

import com.sun.dtv.lwuit.Graphics;

/**
 * Something that changes over time: animate() advances it and tells whether it must be repainted.
 */
public interface Animation {

    boolean animate();

    void paint(Graphics g);
}
