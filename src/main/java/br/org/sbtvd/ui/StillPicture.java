package br.org.sbtvd.ui;

import com.sun.dtv.lwuit.Component;

/**
 * A picture (JPEG or MPEG still) shown by the still plane at this component's position. It is
 * added to the still plane's DTVContainer, which hands it to the plane.
 */
public class StillPicture extends Component {

    private final String path;

    public StillPicture(String path) {
        this.path = path;
    }

    final String getPath() {
        return path;
    }
}
