package com.sun.dtv.ui;

import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.geom.Dimension;

/**
 * A fixed matte: either one opacity for the whole component (0 transparent, 1 opaque, clamped),
 * or an opacity image whose alpha is multiplied into the component, placed at an offset.
 */
public class StaticMatte implements Matte {
    private float opacity = 1f;
    private Image imageOpacity;
    private Dimension offset;

    public StaticMatte(float opacity) {
        setOpacity(opacity);
    }

    public StaticMatte(Image imageOpacity) {
        this.imageOpacity = imageOpacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = Math.max(0f, Math.min(1f, opacity));
        imageOpacity = null;
    }

    public float getOpacity() {
        return opacity;
    }

    public Image getImageOpacity() {
        return imageOpacity;
    }

    public boolean hasOpacityImage() {
        return imageOpacity != null;
    }

    public void setOffset(Dimension offset) {
        this.offset = offset;
    }

    public Dimension getOffset() {
        return offset;
    }
}
