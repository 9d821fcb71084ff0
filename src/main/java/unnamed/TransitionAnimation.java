/*
 * Runs a Transition from a source component to a target as a form animation. The first animate
 * call initializes the transition, and later calls advance it until it reports the end. The call
 * after that wakes threads waiting on lock. With removeOnFinish set, it also deregisters the
 * animation and puts the target in the container in the source's place, keeping the source's
 * layout constraint or index. If the source has lost its parent while removeOnFinish is set, the
 * animation is released at once.
 */
package unnamed;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.animations.Animation;
import com.sun.dtv.lwuit.animations.Transition;

public final class TransitionAnimation implements Animation {
    private Component source;
    private Component target;
    private Transition transition;
    private boolean initialized = false;
    private volatile boolean finished = false;
    private Container container;
    private boolean removeOnFinish;

    /**
     * Threads wait on this object and are woken by notifyAll in animate when the animation ends or
     * is abandoned.
     */
    public Object lock = new Object();
    
    public TransitionAnimation(Component source, Component target, Transition transition){
        this.source = source;
        this.target = target;
        this.transition = transition;
    }
    
    public TransitionAnimation(Component source, Component target, Transition transition, Container container, boolean removeOnFinish){
        this(source, target, transition);
        this.container = container;
        this.removeOnFinish = removeOnFinish;
    }
    
    public boolean animate() {
        // check validity
        if(source.getParent() == null && removeOnFinish) {
            synchronized(lock) {
                lock.notifyAll();
            }
            release();

            if(container != null && container.getComponentForm() != null){
                container.getComponentForm().deregisterAnimation(this);
            }
            return false;
        }        
        // finished is set by the last transition step, so the swap below happens on the next
        // animate call, not the one where the transition ends.
        if(initialized && finished){
            synchronized(lock) {
                lock.notifyAll();
            }

            if(removeOnFinish) {
                if(container != null && container.getComponentForm() != null) {
                    // The index and constraint are read before the source is removed, because
                    // removal drops the source's parent and its layout entry.
                    int index = -1;
                    if(source != null && source.getParent() != null) {
                        index = source.getParent().getComponentIndex(source);
                    }

                    container.getComponentForm().deregisterAnimation(this);
                    Object constraint = null;
                    if(source != null) {
                        if(container.getLayout() != null) {
                            constraint = container.getLayout().getComponentConstraint(source);
                        }
                        container.removeComponent(source);
                    }
                    // The target goes where the source was: under the source's constraint if it
                    // had one, else at the source's index, else at the end.
                    if(constraint != null) {
                        container.addComponent(constraint, target);
                    } else {
                        if(index >= 0) {
                            container.addComponent(index, target);
                        } else {
                            container.addComponent(target);
                        }
                    }
                    // release nulls source and target, so it runs only after the swap no longer
                    // needs them.
                    release();                    
                    container.repaint();
                }
            }
            return false;
        }
        if(!initialized) {
            transition.init(source, target);
            transition.initTransition();
            initialized = true;
        }
        boolean val = transition.animate();
        // The transition returns true while it has more frames, so finished turns true on the step
        // that returns false.
        finished = !val;
        return val;
    }

    /**
     * True once the transition has reported its end, or the animation was released; the lock is
     * notified after this turns true.
     */
    public boolean isFinished() {
        return finished;
    }

    public void paint(Graphics g) {
        transition.paint(g);
    }

    /**
     * Force the animation to release all resources
     */
    public void release(){
        // The transition is cleaned up while its reference is still held, and only then cleared.
        transition.cleanup();
        transition = null;
        source = null;
        target = null;
        // This marks the animation as finished even when it is released before the transition
        // ends.
        finished = true;
        
        // Request that the GC do its work by 
        // calling gc() several times. 
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
    }
}
