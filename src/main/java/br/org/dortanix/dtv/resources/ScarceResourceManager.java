package br.org.dortanix.dtv.resources;

import br.org.dortanix.dtv.xlet.ResourceListenerRegistry;

import com.sun.dtv.lwuit.Font;
import com.sun.dtv.lwuit.TextArea;
import com.sun.dtv.lwuit.TextField;
import com.sun.dtv.lwuit.geom.Point;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.resources.ResourceTypeListener;
import com.sun.dtv.resources.ScarceResource;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.resources.ScarceResourcePermission;
import com.sun.dtv.resources.TimeoutException;

import java.awt.Insets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import unnamed.ConfigurablePlane;
import unnamed.ScarceResourceHandler;

/**
 * A simple rules based manager that interacts with ScarceResource
 * implementation objects.  The ScarceResourceManager is responsible for
 * reserving and releasing resources.  The capacity of how many resources can
 * be reserved at one time is also managed here.
 */
public class ScarceResourceManager {
    // The broad name of the resource, used for the permission checks.
    private String resourceName;

    // The total available number of resources this manager can support at any
    // one time.
    protected int availableCount;

    // Keeping track of which resources have been reserved and which threads have
    // each ScarceResource reserved.
    protected Map reservations;

    /**
     * Insertion order is kept, which pickResourceToRelease relies on: the oldest reservation is
     * asked first.
     */
    public ScarceResourceManager(int availableResources) {
        this.reservations = new LinkedHashMap();
        this.availableCount = availableResources;
    }

    /**
     * Creates a new ScarceResourceManager instance with one available resource.
     *
     * @param name               The broad name of the resource.
     * @param availableResources Not used; the manager supports one resource.
     */
    public ScarceResourceManager(String name, int availableResources) {
        this(1);
        this.resourceName = name;
    }

    /**
     * Registers a listener for this resource type.
     *
     * @param listener The resource type listener.
     */
    public final void addResourceListener(ResourceTypeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        ResourceListenerRegistry.getInstance().addListener(this, listener);
    }

    /**
     * Unregisters a listener for this resource type.
     *
     * @param listener The listener to remove.
     */
    public final void removeResourceListener(ResourceTypeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        ResourceListenerRegistry.getInstance().removeListener(this, listener);
    }

    /**
     * Gets the number of scarce resources that are available this resource type
     * can reserve.
     *
     * @return The number of available resources that can be reserved.
     */
    public final int getAvailableCount() {
        return availableCount;
    }

    /**
     * Returns true if the specified scarce resource has been reserved.
     *
     * @param resource The resource to query.
     * @return True if the resource has been reserved.
     */
    public synchronized boolean isReserved(ScarceResource resource) {
        return reservations.containsKey(resource);
    }

    /**
     * Returns true if the thread group owns the resource.
     *
     * @param resource The resource to query.
     * @param group    If this group is the owner.
     * @return True if group is the owner of the resource.
     */
    public final synchronized boolean isReservedBy(ScarceResource resource, ThreadGroup group) {
        ScarceResourceHandler tracker = (ScarceResourceHandler) reservations.get(resource);
        if (tracker == null) {
            return false;
        }

        ThreadGroup resourceGroup = tracker.getThreadGroup();
        if (resourceGroup == group) {
            return true;
        }

        return false;
    }

    public final void reserveWithTimeout(ScarceResource resource, boolean force, long timeout, ScarceResourceListener listener) {
        long timeOutInMS = timeout;
        if (listener == null) {
            throw new IllegalArgumentException("ScarceResourceListener cannot be null.");
        }

        // 0 becomes 10 ms, -1 becomes 0, which join treats as waiting without limit, and anything
        // below -1 is rejected.
        if (timeOutInMS == 0L) {
            timeOutInMS = 10;
        } else if (timeOutInMS == -1L) {
            timeOutInMS = 0;
        } else if (timeOutInMS < -1L) {
            throw new IllegalArgumentException("Timeout cannot be less than -1.");
        }

        // The reservation runs on its own thread so the caller can stop waiting after the timeout
        // while the reservation may still be polling holders.
        ReservationTask reservationTask =
                new ReservationTask(this, resource, force, timeOutInMS, listener);
        ReservationThread reservationThread =
                new ReservationThread(this, reservationTask);

        reservationThread.start();

        try {
            reservationThread.join(timeOutInMS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // interrupt only sets the flag that ReservationThread.isInterrupted reports; the polling
        // loops see it after their current 200 ms wait, and reserveResource then returns without
        // reserving.
        if (reservationThread.isAlive()) {
            reservationThread.interrupt();
            // TimeoutException is thrown without being declared.
            throw sneakyThrow(new TimeoutException("Timeout reserving resource."));
        }
        // What failed on the reservation thread (a permission check, a holder's listener) fails
        // the caller's reservation.
        if (reservationTask.getFailure() != null) {
            throw sneakyThrow(reservationTask.getFailure());
        }
    }

    /**
     * When called on a ReservationThread, Thread.currentThread().isInterrupted() below reads that
     * thread's flag.
     */
    protected synchronized void reserveResource(ScarceResource resource, boolean force, long timeout, ScarceResourceListener listener) {
        SecurityManager security = System.getSecurityManager();

        // Without a name, permissions are checked against "*".
        if (resourceName == null) {
            resourceName = "*";
        }

        if (security != null) {
            // Forcing needs the "force" action and waiting needs "reserve"; without a security
            // manager no check is made.
            if (force) {
                ScarceResourcePermission perm = new ScarceResourcePermission(resourceName, "force");
                security.checkPermission(perm);
            } else {
                ScarceResourcePermission perm = new ScarceResourcePermission(resourceName, "reserve");
                security.checkPermission(perm);
            }
        }

        // A resource already held is taken over: force makes the holder release at once, otherwise
        // the holder is asked every 200 ms until it agrees or releases it. The lock is let go while
        // waiting, so the holder's release and other callers go on meanwhile.
        if (isReserved(resource)) {
            ScarceResourceHandler tracker = (ScarceResourceHandler) reservations.get(resource);
            ScarceResourceListener currentListener = tracker.getListener();

            if (force == true) {
                currentListener.releaseForced(resource);
            } else {
                while (!Thread.currentThread().isInterrupted() && isReserved(resource)) {
                    if (((ScarceResourceHandler) reservations.get(resource)).getListener().releaseRequested(resource)) {
                        break;
                    }
                    try {
                        wait(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            releaseResource(resource);
        } else {
            // With no capacity left, another reservation is released to make room; with capacity
            // left, nothing is released.
            boolean availablePick = (availableCount > 0) ? true : false;

            if (!availablePick) {
                ScarceResource releaseResource = pickResourceToRelease(force);

                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                releaseResource(releaseResource);
            }
        }

        // The new holder replaces any previous one; e.g. with capacity 1 held by A, B's
        // reservation releases A (count back to 1) and then takes it (count 0).
        ScarceResourceHandler tracker = new ScarceResourceHandler(listener, Thread.currentThread().getThreadGroup());
        reservations.put(resource, tracker);

        availableCount--;

        notifyReserved();
    }

    private ScarceResource pickResourceToRelease(boolean force) {
        // Walks reservations oldest first. With force the oldest is released unconditionally;
        // otherwise the first holder that agrees is chosen, retrying the whole set every 200 ms
        // with the lock let go. Returns null once the thread is interrupted or a holder released
        // on its own meanwhile.
        while (!Thread.currentThread().isInterrupted() && availableCount <= 0) {
            Set entriesSet = reservations.entrySet();
            for (Iterator i = entriesSet.iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                ScarceResource resource = (ScarceResource) entry.getKey();

                ScarceResourceListener listener = ((ScarceResourceHandler) entry.getValue()).getListener();

                if (force) {
                    listener.releaseForced(resource);
                    return resource;
                } else {
                    if (listener.releaseRequested(resource)) {
                        return resource;
                    }
                }
            }

            try {
                wait(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Type listeners receive the count after the change.
     */
    protected final void notifyReleased() {
        List resourceListeners = ResourceListenerRegistry.getInstance().getListeners(this);

        if (resourceListeners != null) {
            for (int i = 0; i < resourceListeners.size(); i++) {
                ResourceTypeListener listener = (ResourceTypeListener) resourceListeners.get(i);
                listener.released(availableCount);
            }
        }
    }

    protected final void notifyReserved() {
        List resourceListeners = ResourceListenerRegistry.getInstance().getListeners(this);

        if (resourceListeners != null) {
            for (int i = 0; i < resourceListeners.size(); i++) {
                ResourceTypeListener listener = (ResourceTypeListener) resourceListeners.get(i);
                listener.reserved(availableCount);
            }
        }
    }

    /**
     * The holder's listener is told before the entry is removed. Releasing a resource that is not
     * reserved does nothing. Planes also notify their own consumers.
     */
    public synchronized void releaseResource(ScarceResource resource) {
        if (reservations.containsKey(resource)) {
            ScarceResourceListener listener = ((ScarceResourceHandler) reservations.get(resource)).getListener();
            listener.released(resource);
            reservations.remove(resource);

            availableCount++;
            notifyReleased();

            if (resource instanceof ConfigurablePlane) {
                ConfigurablePlane plane = (ConfigurablePlane) resource;

                Vector consumers = plane.getListeners();
                if (consumers != null) {
                    for (int i = 0; i < consumers.size(); i++) {
                        ScarceResourceListener consumer = (ScarceResourceListener) consumers.get(i);
                        consumer.released(plane);
                    }
                }
            }
        }
    }

    public ScarceResourceManager() {}

    /**
     * Returns {rows, columns}. A single-row or zero-column area takes the text length as its
     * width: "hello" with 1 row gives {1, 5}; empty text with 0 columns gives {1, 1}. Growing
     * areas use the wrapped line count.
     */
    public static int[] computeTextAreaSize(TextArea textArea){
        String text = textArea.getText();
        int charCount = text.length();
        int rowCount = textArea.getRows();
        int columnCount = textArea.getColumns();

        if(rowCount != 1 && columnCount > 0){
            if(textArea.isGrowByContent()){
                rowCount = unnamed.TextWrapper.wrapByCharCount(text, columnCount).length;
            } else {
                if(rowCount <= 0){
                    rowCount = 1;
                }
            }
        } else{
            rowCount = 1;
            if(charCount > 0){
                columnCount = charCount;
            } else{
                if(columnCount <= 0){
                    columnCount = 1;
                }
            }
        }
        return new int[]{rowCount, columnCount};
    }

    public static Point computeCaretPoint(TextField tf){
        Style style = tf.getStyle();
        Font font = style.getFont();

        String text = tf.getText();
        // Measured on the masked text so the caret lines up with what is drawn. The -1 puts it on
        // the last pixel of the preceding text; at position 0 the offset is 0.
        text = maskText(tf, text);
        int cursorPosition = tf.getCursorPosition();
        int symbolPosX = 0;
        if(cursorPosition > 0){
            symbolPosX = font.stringWidth(text.substring(0, cursorPosition)) - 1;
        }
        int rowGap = tf.getRowsGap();

        Insets i = unnamed.ScarceResourceHandler.getTotalInsets(tf);
        int cursorX = tf.getX() + i.left + symbolPosX;
        int cursorY = tf.getY() + i.top + rowGap;

        return new Point(cursorX, cursorY);
    }

    public static String getDisplayTextAt(TextArea component, int index){
        String text = component.getTextAt(index);
        return maskText(component, text);
    }

    private static String maskText(TextArea component, String text){
        String maskedText = text;
        if(maskedText.length() == 0){
            return maskedText;
        }
        StringBuffer sb = new StringBuffer(maskedText);
        int constraint = component.getConstraint();
        // password constraint
        if( (constraint & TextArea.PASSWORD) != 0){
            int i;
            // All but the last character are masked; a TextField with a pending commit keeps its
            // last character visible, e.g. "abc" shows "**c".
            for(i = 0; i < (sb.length() - 1); i++) {
                sb.setCharAt(i, '*');
            }
            if(component instanceof TextField){
                TextField field = (TextField) component;
                if(!field.isPendingCommit()) {
                    sb.setCharAt(i, '*');
                }
            } else {
                sb.setCharAt(i, '*');
            }
        } else{
            String unsupported = component.getUnsupportedChars();
            // Characters the component cannot draw are replaced with a placeholder square.
            for(int i = 0; i < sb.length(); i ++){
                if(unsupported.indexOf(sb.charAt(i)) >= 0){
                    sb.setCharAt(i, '\u25FB');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Never returns; the RuntimeException return type only lets callers write throw in front of
     * the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
