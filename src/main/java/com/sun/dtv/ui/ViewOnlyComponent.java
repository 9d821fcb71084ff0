package com.sun.dtv.ui;

import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;

import java.awt.AWTEvent;

/**
 * A component that only shows content: a text and a graphic for each of the two interaction
 * states (0 and 1), animation frames, alignment, scaling of the graphic and a matte.
 */
public interface ViewOnlyComponent extends MatteEnabled {
    int HORIZONTAL_ALIGN_LEFT = 0;
    int HORIZONTAL_ALIGN_CENTER = 1;
    int HORIZONTAL_ALIGN_RIGHT = 2;
    int HORIZONTAL_ALIGN_JUSTIFIED = 3;
    int VERTICAL_ALIGN_TOP = 4;
    int VERTICAL_ALIGN_CENTER = 5;
    int VERTICAL_ALIGN_BOTTOM = 6;
    int VERTICAL_ALIGN_JUSTIFIED = 7;
    int SCALE_NO = 8;
    int SCALE_ASPECT_PROOF = 9;
    int SCALE_NO_ASPECT_PROOF = 10;

    Image[] getAnimateContent(int state);

    void setAnimateContent(Image[] content, int state);

    Image getGraphicContent(int state);

    void setGraphicContent(Image content, int state);

    String getTextContent(int state);

    void setTextContent(String content, int state);

    int getHorizontalAlignment();

    void setHorizontalAlignment(int alignment);

    int getVerticalAlignment();

    void setVerticalAlignment(int alignment);

    int getInteractionState();

    void setInteractionState(int state);

    int getScalingMode();

    void setScalingMode(int scalingMode);

    TextLayoutManager getTextLayoutManager();

    void setTextLayoutManager(TextLayoutManager manager);

    boolean isDoubleBuffered();

    boolean isOpaque();

    void paint(Graphics g);

    void processEvent(AWTEvent event);
}
