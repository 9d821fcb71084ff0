/*
 * Reserves key events by key group instead of by event. Each group number from KeyReserveHelper
 * maps to one handler that holds every listener that reserved a key of that group. reserveResource
 * and releaseResource both find the group through findKeyGroup, change availableCount once per
 * group and send the type-level reserved or released notice. Unlike the base manager, no
 * permission check or wait for a holder happens.
 */
package br.org.dortanix.dtv.resources;

import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.ui.event.KeyEvent;
import com.sun.dtv.ui.event.KeyReserveHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import unnamed.ScarceResourceHandler;

/**
 * Manages reservations of key groups.  A key event resource is tracked by the
 * key group of its key code; all listeners that reserved a key group are
 * notified when it is released.
 */
public final class KeyGroupResourceManager extends ScarceResourceManager {

    public KeyGroupResourceManager(int availableResources) {
        // Capacity is always four groups; availableResources is not read.
        super(4);
    }

    private synchronized Integer findKeyGroup(ScarceResource resource) {
        KeyEvent keyEvent = (KeyEvent) resource;
        int keyCode = keyEvent.getKeyCode();

        // Keys of one group map to the same number, so they share one reservation.
        int keyGroup = KeyReserveHelper.getKeyGroup(keyCode);
        return findKey(keyGroup);
    }

    /**
     * Scans keys comparing int values and returns the stored Integer, which later serves as the
     * map key; null means the group is unreserved.
     */
    private synchronized Integer findKey(int keyGroup) {
        Set entriesSet = reservations.entrySet();
        for (Iterator i = entriesSet.iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            Integer group = (Integer) entry.getKey();

            if (group.intValue() == keyGroup) {
                return group;
            }
        }
        return null;
    }

    public final boolean isKeyGroupReserved(int keyGroup) {
        Integer group = findKey(keyGroup);

        if (group == null) {
            return false;
        }
        return true;
    }

    public final boolean isReserved(ScarceResource resource) {
        Integer group = findKeyGroup(resource);

        if (group == null) {
            return false;
        }

        return true;
    }

    protected final synchronized void reserveResource(ScarceResource resource, boolean force, long timeout, ScarceResourceListener listener) {
        Integer group = findKeyGroup(resource);
        ScarceResourceHandler tracker = null;

        // A group already held only gains the new listener; its handler keeps the first reserver's
        // thread group and capacity stays unchanged, so two keys of one group leave availableCount
        // at 3.
        if (group != null) {
            tracker = (ScarceResourceHandler) reservations.get(group);
            tracker.addListener(listener);
        } else {
            KeyEvent keyEvent = (KeyEvent) resource;
            int keyCode = keyEvent.getKeyCode();

            int keyGroup = KeyReserveHelper.getKeyGroup(keyCode);
            Integer newKey = new Integer(keyGroup);

            Vector listeners = new Vector();
            listeners.add(listener);

            tracker = new ScarceResourceHandler(listeners, Thread.currentThread().getThreadGroup());
            reservations.put(newKey, tracker);

            availableCount--;
        }

        notifyReserved();
    }

    public final synchronized void releaseResource(ScarceResource resource) {
        Integer group = findKeyGroup(resource);

        if (group != null) {
            ScarceResourceHandler tracker = (ScarceResourceHandler) reservations.get(group);
            Vector listeners = tracker.getListeners();

            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                ScarceResourceListener listener = (ScarceResourceListener) iterator.next();
                // Each listener of the group hears released, including ones that reserved a
                // different key of it.
                listener.released(resource);
            }

            // Removing the group ends every listener's hold at once and frees one slot.
            reservations.remove(group);
            availableCount++;

            notifyReleased();
        }
    }
}
