package br.org.sbtvd.ui;

import com.sun.dtv.lwuit.Component;

/**
 * An area of the switching plane at this component's bounds, added to the switching plane's
 * DTVContainer; whether its background is black is handed to the plane with it.
 */
public class SwitchArea extends Component {

    public SwitchArea(int x, int y, int width, int height) {
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }
}
