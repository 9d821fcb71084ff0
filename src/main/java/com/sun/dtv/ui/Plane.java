package com.sun.dtv.ui;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.ui.event.PlaneSetupListener;

/**
 * A plane of the screen (graphic, switching, still or video): a scarce resource with its
 * capabilities and its setups.
 */
public abstract class Plane implements ScarceResource {

    protected Plane() {
    }

    public abstract String getID();

    /**
     * A plane of no known kind has capabilities that answer nothing.
     */
    public Capabilities getCapabilities() {
        return new Capabilities();
    }

    public abstract boolean isAvailable();

    public abstract PlaneSetup getCurrentSetup();

    public abstract PlaneSetup getDefaultSetup();

    public abstract PlaneSetup[] getSetups();

    public abstract PlaneSetup getBestSetup(PlaneSetupPattern pattern);

    public abstract PlaneSetup getBestSetup(PlaneSetupPattern[] patterns);

    public abstract boolean setPlaneSetup(PlaneSetup setup);

    public abstract void addPlaneSetupListener(PlaneSetupListener listener);

    public abstract void addPlaneSetupListener(PlaneSetupListener listener,
        PlaneSetupPattern pattern);

    public abstract void removePlaneSetupListener(PlaneSetupListener listener);

    public abstract void reserve(boolean force, long timeout, ScarceResourceListener listener);

    public abstract void release();
}
