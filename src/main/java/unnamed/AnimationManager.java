package unnamed;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.animations.Animation;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.lang.ref.WeakReference;
import java.util.Vector;

import org.slf4j.Logger;

/**
 * Manages animations on a per form basis.
 * Globally several AnimationManager objects will exist - one per form.
 * It keeps track of the components that need animating and invokes repaint
 * appropriately.
 *
 */
public final class AnimationManager extends Thread {
    /**
     * log.
     */
    private Logger log = LoggerFactoryProxy.getLogger(this.getClass().getName());

    /**
     * components.
     */
    private Vector components;

    /**
     * animations.
     */
    private Vector animations;

    /**
     * Weak reference to the form being animated.
     */
    private WeakReference formRef;

    /**
     * Paused flag.
     */
    private boolean paused = false;

    /**
     * Stopped flag.
     */
    private boolean stopped = false;

    /**
     * Lock for the post event.
     */
    private final Object postLock = new Object();
    
    /**
     * Lock to controll access to components, this prevents concurrency errors from occuring 
     */
    private final Object componentLock = new Object();
    
    /**
     * Lock to controll access to animations, this prevents concurrency errors from occuring 
     */
    private final Object animationLock = new Object();
    
    /**
     * Constructor. Takes in the form we create this animation for.
     * @param f Form this animator corresponds to
     */
    public AnimationManager(final Form f) {
        // Holds the form only weakly, so this thread does not keep a form alive. The loop ends
        // once the form is collected or stop is called.
        super.setName("LWUIT_AM:" + f.toString());
        formRef = new WeakReference(f);
    }


    /**
     * Starts the animation manager loop.
     */
    public final void run() {
        this.setPriority(Thread.MAX_PRIORITY);

        do {
            //default wait time.
            long waitTime = 42L;

            final Form f = (Form) formRef.get();

            // Frames run only when not paused and at least one component or animation is registered.
            // Otherwise the thread blocks in wait() until register, unpause or stop wakes it.
            if (!paused && (getComponentCount() > 0 || getAnimationCount() > 0))
            {

                //See if the form is visible. If no, then pause looping,
                //and wait for the form to become visible
                if (!f.isVisible()) {
                    // While the form is hidden the loop blocks on postLock until notifyPostEvent,
                    // then restarts without a frame wait.
                    awaitPostEvent();

                    if (stopped) {
                        break;
                    }

                    continue;
                }

                if (log.isDebugEnabled()) {
                    log.debug("animation loop");
                }

                long minDelay = 42L;

                // Any registered Animation forces a repaint on every pass, skipping the
                // per-component timing below.
                boolean ready = animations != null && animations.size() > 0;
                
                final long start = System.currentTimeMillis();

                int wait = 0;
                
                if (!ready && components != null) {
                    boolean delaySet = false;
                    
                    // Components are sorted by ascending delay. The first one not yet due sets
                    // wait; the first due one triggers a single repaint of the whole form. The
                    // component lock is held meanwhile, so no register or deregister changes the
                    // list under the loop.
                    synchronized (componentLock) {
                    for (int iter = 0; iter < components.size(); iter++) {
                        final Component c = (Component) components.elementAt(iter);
                        
                        final AwtDelegate del = c.getAwtDelegate();
                        if (!c.isVisible() || !c.isRunning()) {
                        	if (log.isDebugEnabled()) {
                                log.debug("Not animated:{} or not visible={}", c, Boolean.toString(c.isVisible()));
                                log.debug("..or not running={} or not updated", Boolean.toString(c.isRunning()));
                            }
                        } else {
                        	if (del.getLastAnimationTime() > 0) {
            	                long tSinceLast = (System.currentTimeMillis() - del.getLastAnimationTime());
            	                if (log.isDebugEnabled()) {
            	                    log.debug("timeSinceLastPaint:{}", Long.toString(tSinceLast));
            	                }
            	
            	                // A component is due once max(delay, 42) ms have passed since its
            	                // last animation time. A time of 0 or less counts as never
            	                // animated, so it is due at once.
            	                if (tSinceLast < Math.max(c.getDelay(), 42)) {
            	                	if (log.isDebugEnabled()) {
            	                        log.debug("continue");
            	                    }
            	                    
            	                    if (!delaySet) {
                		            	wait = c.getDelay();
                		            	delaySet = true;
                		            }
            	                    continue;
            	                }
            	                
                	        } 
                	        
    	                	if (log.isDebugEnabled()) {
    	                        log.debug("calling repaint {}", c);
    	                    }
    	                	
    	                	if (!delaySet) {
    		                	wait = c.getDelay();
    		            	}
                	        
                	        ready = true;
                	        break;
                        }
                    }
                    }
                }


                if (ready) {
                    repaintForm();
                }
                
                final long diff = (System.currentTimeMillis() - start);

                // Sleeps for the rest of the wait but never under 10 ms. E.g. wait 100 after a 30
                // ms pass gives 70; wait 15 after 10 gives 10. A wait of 0 also gives 10.
                if (diff < wait && wait - diff > 10L) {
                    waitTime = wait - diff;
                } else {
                    waitTime = 10L;
                }
            } else {
                pauseAnimationLoop();
            }

            // The 42 ms default applies only after a paused pass; frame passes always set waitTime
            // above.
            waitForNextFrame(waitTime);

            if (log.isDebugEnabled()) {
                log.debug("total loop");
            }
        } while (formRef.get() != null && !stopped);
    }

    /**
     * Loop pauser.
     * @param time time to wait in milliseconds
     */
    private synchronized void waitForNextFrame(long time) {
        try {
            // notifyAll on this, from notifyManager or stop, ends the wait early.
            this.wait(time);
        } catch (InterruptedException e) {
            log.warn("InterruptedException thrown on waitForNextFrame()");
            e.printStackTrace();
        }
    }

    /**
     * Wakes both postLock waiters and waiters on this, so the loop reaches a stopped check whether
     * it is hidden, paused or between frames.
     */
    public final synchronized void stop(final boolean caller) {
        stopped = true;
        notifyPostEvent();
        this.notifyAll();
    }

    /**
     * Register the animation for a specific form. Resume the loop
     * if it was paused earlier.
     * @param cmp component that needs to be animated
     */
    public final void registerAnimation(final Component cmp) {
        synchronized (componentLock) {
            log.debug("registerAnimation{}", cmp);
            
            if (components == null) {
                components = new Vector();
            }
            
            // Duplicates are ignored. The list is kept sorted by delay after every insert, which
            // the run loop relies on.
            if (!components.contains(cmp)) {
                components.addElement(cmp);
                
                sortComponentsByDelay();
            } else {
                log.warn("Component : {} already registered for animation.", cmp);

            }
        }
        
        notifyManager();
    }
    
    /**
     * Sorts the items in the components Vector based on order of the delay value they are requesting.
     */
    private void sortComponentsByDelay() {
        if (components.size() <= 1) {
            return;
        }

        // Bubble sort in ascending delay. A swap inserts the right element before the left and
        // removes its old copy. E.g. delays [50, 20] become [20, 50, 20], then [20, 50].
        for (int j = 0; j < components.size(); j++)
        {
          for (int i = 0; i < components.size() - 1; i++)
          {
            final Component left = (Component)components.get(i);
            final Component right = (Component)components.get(i+1);

            if (left.getDelay() > right.getDelay()) {
              components.add((i), right);
              components.remove(i + 2);
            }
          }
        }
    }
    
    /**
     * De-register the animation for a specific form.
     * @param cmp component for which animation is to be removed
     */
    public final void deregisterAnimation(final Component cmp) {
        log.debug("deregisterAnimation {}", cmp);
        
        synchronized (componentLock) {
            // No notify here; an emptied list makes the loop pause on its next pass.
            if (components != null) {
                components.removeElement(cmp);
            }
        }
    }

    /**
     * Register the animation for a specific form. Resume the loop
     * if it was paused earlier.
     * @param a Animation object
     */
    public final void registerAnimationInterface(final Animation a) {
        synchronized (animationLock) {
            log.debug("registerAnimationInterface {}", a);
            
            if (animations == null) {
                animations = new Vector();
            }
            
            if (!animations.contains(a)) {
              animations.addElement(a);
            }
        }
        
        notifyManager();
    }

    /**
     * De-register the animation for a specific form.
     * @param a Animation object
     */
    public final synchronized void deregisterAnimationInterface(final Animation a) {
        log.debug("deregisterAnimationInterface {}", a);

        synchronized (animationLock) {
            if (animations != null) {
                animations.removeElement(a);
            }
        }
    }

    /**
     * Pause the loop.
     */
    private synchronized void pauseAnimationLoop()
    {
        log.debug("animation manager going to wait...");
        
        try {
            this.wait();
        } catch (InterruptedException e) {
            log.warn("InterruptedException thrown on pauseAnimationLoop()");
            e.printStackTrace();
        }
    }
    
    private synchronized void notifyManager() {
        notifyAll();

        log.debug("animation manager notified");
    }

    /**
     * Pause animation mgr.
     */
    public final synchronized void pause() {
        paused = true;
    }

    /**
     * Resume animation mgr.
     */
    public final synchronized void unpause() {

        paused = false;

        notifyManager();
    }

    /**
     * Return the number of registered components.
     * @return size of comp array
     */
    public final int getComponentCount() {
        return components == null ? 0 : components.size();
    }

    /**
     * Return the number of registered animations.
     * @return size of animation array
     */
    public final int getAnimationCount() {
        return animations == null ? 0 : animations.size();
    }

    /**
     * Get the animation object of the index.
     * @return Animation object
     */
    public final Animation getAnimation(final int i) {
        // Needs at least i + 1 registered animations; getAnimationCount gives the bound.
        return (Animation) animations.get(i);
    }

    /**
     * Repaint the parent form.
     */
    private void repaintForm() {
        // Posts one repaint event to the AWT queue, then blocks until notifyPostEvent, so at most
        // one such event from this manager is pending. wait releases postLock meanwhile. With the
        // form collected nothing is posted and nothing waited for.
        synchronized (postLock) {
	        if (formRef != null) {
	            if (formRef.get() != null) {
	                final AwtDelegate del = ((Form) formRef.get()).getAwtDelegate();

	                final DataEvent event = new DataEvent(del, this);
	                final EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
	                queue.postEvent(event);
	                awaitPostEvent();
	            }
	        }
        }
    }

    /**
     * Returns true if the given animation is registered with this manager.
     * @param a animation to test
     * @return true if registered
     */
    public final boolean isRegistered(final Animation a) {
        if (a != null) {
            // Animations that are also Components are looked up only among the components.
            if (a instanceof Component && components != null) {
                return components.contains(a);
            } else if (animations != null) {
                return animations.contains(a);
            }
        }
        
        return false;
    }

    /**
     * Removes all registered components and animations.
     */
    public final void clearAll() {
	  	synchronized (componentLock) {
	        if (components != null) {
	            components.clear();
	        }
	    }
	  	
        synchronized (animationLock) {
            if (animations != null) {
                animations.clear();
            }
        }
    }
    
    public final Vector getAllAnimations() {
    	// New Vector each call: components first, then animations.
    	Vector v = new Vector();
    	if (components != null) {
    		v = new Vector(components);
        }
    	
    	if (animations != null) {
    		v.addAll(animations);
        }
    	
    	return v;
    }
    
    private void awaitPostEvent() {
        synchronized (postLock) {
            try {
                postLock.wait();
            } catch (InterruptedException e) {
                log.warn("InterruptedException thrown on lockPostEventObject()");
                e.printStackTrace();
            }
        }
    }
    
    public final void notifyPostEvent() {
        synchronized (postLock) {
            postLock.notifyAll();
        }
    }
}
