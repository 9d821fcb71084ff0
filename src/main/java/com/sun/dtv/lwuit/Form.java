package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.Animation;
import com.sun.dtv.lwuit.animations.Transition;
import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.BorderLayout;
import com.sun.dtv.lwuit.layouts.Layout;
import com.sun.dtv.lwuit.list.ListCellRenderer;
import com.sun.dtv.lwuit.plaf.LookAndFeel;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.DTVContainer;
import com.sun.dtv.ui.Screen;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ActionEventForwarder;
import unnamed.AnimationManager;
import unnamed.TransitionAnimation;

/**
 * <p>
 * The Form is a top level Container that can and should be used as the "window" that
 * we present to the user. The form by default uses a BorderLayout to position the title
 * and the content pane, notice that when you add a component to the form it is added
 * to the content pane of the form
 * </p>
 */
public class Form extends Container
{
    /**
     * The title component
     */
    private Label titleLabel;
    /**
     * Currently displayed Form
     */
    static Form currentForm;
    /**
     * Every addComponent, removeComponent, removeAll, setLayout and scroll setting on the form is
     * redirected here. The form's own BorderLayout only holds the title, this pane and the menu
     * bar.
     */
    protected Container contentPane;
    protected AnimationManager animationThread;
    private Component focusedComponent;
    private Hashtable keyListeners;
    private Vector keyListenerAdapters;
    protected Form$MenuBar menuBar;
    /**
     * The glass pane is painted on top of all of the form contents and can be used
     * to block some components...
     */
    private Painter glassPane;
    /**
     * Both focus lists are built on the first arrow traversal along their axis, from component
     * positions at that moment, and are then kept as built. Nothing in this class resets them.
     */
    private Vector verticalFocusList;
    private Vector horizontalFocusList;
    private Command backCommand;
    private Command clearCommand;
    private ActionListener commandListener;
    /**
     * Set by a full show() and cleared by setVisible(false) or when another form is shown. While
     * it is set, show() skips focus setup, attaching and the show callbacks.
     */
    private boolean shown;
    private Command defaultCommand;
    private Color tintColor;
    /**
     * Only stored and returned by this class.
     */
    private long deregisteredTime;
    private Transition transitionInAnimator;
    private Transition transitionOutAnimator;

    /** 
     * Creates a form with a title, a scrollable content pane and a menu bar
     */
    public Form()
    {
        // The BorderLayout places the title north, the content pane in the center and the menu bar
        // south.
        super(new BorderLayout());
        titleLabel = new Label("", "Title");
        contentPane = new Container();
        focusedComponent = null;
        keyListeners = new Hashtable();
        keyListenerAdapters = new Vector();
        menuBar = new Form$MenuBar(this);
        glassPane = null;
        shown = false;
        deregisteredTime = 0;
        Style s = titleLabel.getStyle();
        s.setPadding(0, 0, 0, 0);
        s.setMargin(0, 0, 0, 0);
        titleLabel.setHorizontalAlignment(1);
        titleLabel.setVerticalAlignment(5);
        // super.addComponent is required here. This class overrides addComponent to add into the
        // content pane, so a plain call would nest the title inside the content pane.
        super.addComponent(BorderLayout.NORTH, titleLabel);
        super.addComponent(BorderLayout.CENTER, contentPane);
        super.addComponent(BorderLayout.SOUTH, menuBar);
        // Forms scroll vertically by default. The scroll setters below act on the content pane,
        // never on the form itself.
        contentPane.setScrollableY(true);

        // Read once at construction; refreshTheme does not update it.
        tintColor = com.sun.dtv.lwuit.plaf.UIManager.getInstance().getLookAndFeel().getDefaultFormTintColor();
        // Created stopped. It is started on the first registerAnimation, or in show() once it
        // holds components.
        animationThread = new AnimationManager(this);
        DTVContainer dtvContainer = DTVContainer.getCurrentDTVContainer();
        logger.debug("currentDTVContainer is {}", dtvContainer);
        // Without a current DTV container no size is set here.
        if (dtvContainer != null)
        {
            Dimension dim = new Dimension(dtvContainer.getWidth(), dtvContainer.getHeight());
               super.setSize(dim);
               super.setPreferredSize(dim);
            logger.debug("setSize and setPreferredSize to {}", dim);
        }
        //setting form to be not visible!
        setVisible(false);
    }

    public Form(String title)
    {
        // A null title is shown as an empty string, see setTitle.
        this();
        setTitle(title);
    }

    public String getUIID()
    {
        return "Form";
    }

    public void setScrollable(boolean b)
    {
        contentPane.setScrollable(b);
    }

    public void setScrollableX(boolean b)
    {
        contentPane.setScrollableX(b);
    }

    public void setScrollableY(boolean b)
    {
        contentPane.setScrollableY(b);
    }

    public boolean isScrollableX()
    {
        return contentPane.isScrollableX();
    }

    public boolean isScrollableY()
    {
        return contentPane.isScrollableY();
    }

    public Container getContentPane()
    {
        return contentPane;
    }

    /**
     * Sets the renderer that is used to render commands in the menu overflow list
     *
     * @param r the renderer to use
     */
    public void setMenuCellRenderer(ListCellRenderer r)
    {
        // The renderer is set on the look and feel obtained from UIManager, not on this form, so
        // every overflow menu that reads it afterwards uses it. With no look and feel the call
        // does nothing.
        LookAndFeel lf = UIManager.getInstance().getLookAndFeel();
        if (lf != null)
        {
            lf.setMenuRenderer(r);
        }
    }

    /**
     * Sets the animated transitions of the menu that shows up when
     * clicking the softkey
     *
     * @param in transition used when showing the menu
     * @param out transition for hiding the menu
     */
    public void setMenuTransitions(Transition in, Transition out)
    {
        menuBar.setMenuTransitions(in, out);
    }

    /**
     * Registers an animation and starts the animation thread if it is not
     * running yet.
     *
     * @param cmp the animation to register
     */
    public void registerAnimation(Animation cmp)
    {
        // Null is ignored. A Component is started first if it is not already running and is then
        // registered as a component. Any other animation takes the interface path.
        logger.debug("registerAnimation {}", cmp);
        if (cmp != null)
        {
            if (cmp instanceof Component)
            {
                Component component = (Component) cmp;
                renewAnimationThread();
                if (!component.isRunning())
                {
                    component.start();
                }
                animationThread.registerAnimation(component);
                startAnimationThread(cmp);
            }
            else if (cmp instanceof Animation)
            {
                // Reached by every non-null Animation that is not a Component.
                renewAnimationThread();
                animationThread.registerAnimationInterface(cmp);
                startAnimationThread(cmp);
            }
        }
    }

    /**
     * A manager whose thread has ended cannot be started again, so a new one takes its place.
     */
    private void renewAnimationThread()
    {
        if (animationThread.getState() == Thread.State.TERMINATED)
        {
            animationThread = new AnimationManager(this);
        }
    }

    private synchronized void startAnimationThread(Animation cmp)
    {
        // start() is only called while the manager is new, so repeated registrations, also from
        // the event thread while show runs, do not start it again.
        if (animationThread.getState() == Thread.State.NEW)
        {
            animationThread.start();
        }
    }

    /**
     * Deregisters an animation
     *
     * @param cmp the animation to unregister
     */
    public void deregisterAnimation(Animation cmp)
    {
        // Null is ignored. Components are deregistered before they are stopped, while plain
        // animations are only deregistered.
        logger.debug("deregisterAnimation {}", cmp);
        if (cmp != null)
        {
            if (cmp instanceof Component)
            {
                Component component = (Component) cmp;
                animationThread.deregisterAnimation(component);
                component.stop();
            }
            else if (cmp instanceof Animation)
            {
                animationThread.deregisterAnimationInterface(cmp);
            }
        }
    }

    /**
     * Depth first in child order. Containers are descended into and never focused themselves, even
     * when focusable. The first focusable leaf is focused and ends the search at every level.
     *
     * @return true if a component was focused
     */
    final boolean focusFirstIn(Container root)
    {
        for (int iter = 0;
                iter < root.getComponentCount();
                iter++)
        {
            Component comp = root.getComponentAt(iter);
            if (comp instanceof Container)
            {
                if (focusFirstIn((Container) comp))
                {
                    return true;
                }
            }
            else
            {
                if (comp.isFocusable())
                {
                    setFocused(comp);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forwards a key press to the focused component and then handles arrow
     * key focus traversal.
     *
     * @param keyCode keyboard code
     */
    public void keyPressed(int keyCode)
    {
        // With no focused component the key is dropped, arrow traversal included. The component
        // sees the key before traversal, and handleArrowKey only moves focus when the component
        // does not handle input.
        if (focusedComponent != null)
        {
            focusedComponent.keyPressed(keyCode);
            handleArrowKey(keyCode, false);
        }
    }

    /**
     * Invoked by the system when a key is released
     *
     * @param keyCode keyboard code
     */
    public void keyReleased(int keyCode)
    {
        if (focusedComponent != null)
        {
            focusedComponent.keyReleased(keyCode);
        }
    }

    /**
     * Sets the currently focused component
     *
     * @param cmp the focused component
     */
    public void setFocused(Component cmp)
    {
        // Delegate events go out as FOCUS_LOST for the old component, then FOCUS_GAINED for the
        // new one, before the field changes. Passing the current component again re-sends both
        // events, which show() uses. They are handed to the delegates directly: dispatched
        // through AWT they would move AWT focus away from the form, and with it the keys.
        if (focusedComponent != null)
        {
            focusedComponent.setFocus(false);
        }
        if (focusedComponent != null)
        {
            this.focusedComponent.getAwtDelegate().handleComponentEvent(new FocusEvent(
                    this.focusedComponent.getAwtDelegate(), FocusEvent.FOCUS_LOST));
        }
        if (cmp != null)
        {
            cmp.getAwtDelegate().handleComponentEvent(new FocusEvent(
                    cmp.getAwtDelegate(), FocusEvent.FOCUS_GAINED));
        }
        focusedComponent = cmp;
        if (focusedComponent != null)
        {
            focusedComponent.setFocus(true);
        }
    }

    /**
     * Returns the currently focused component
     *
     * @return a reference to the currently focused component
     */
    public Component getFocused()
    {
        return focusedComponent;
    }

    /**
     * Adds a keylistener to the screen and forwards keyPressed/keyReleased
     * events for the given keycode.
     *
     * @param keyCode the key code to trigger a key event
     * @param l the listener to association with the key event
     */
    public void addKeyListener(int keyCode, ActionListener l)
    {
        // Each call wraps the listener in a new forwarder, chains it onto the multicaster kept for
        // that key code, and records the forwarder. removeKeyListener uses that record to find it
        // by the wrapped listener. Adding the same listener twice yields two forwarders.
        Integer key = new Integer(keyCode);
        ActionEventForwarder adapter;
        adapter = new ActionEventForwarder(l);
        keyListeners.put(key,
                AWTEventMulticaster.add(
                (java.awt.event.ActionListener) keyListeners.get(key), adapter));
        keyListenerAdapters.addElement(adapter);
    }

    /**
     * removes a key listener from this component.
     *
     * @param keyCode the key keyCode of the code that will trigger a key event
     * @param l the listener that should be removed
     */
    public void removeKeyListener(int keyCode, ActionListener l)
    {
        // l must be non-null whenever any forwarder is registered, since matching calls l.equals
        // on each wrapped listener.
        Integer key = new Integer(keyCode);
        ActionEventForwarder adapter = null;
        boolean removed = false;
        for (Enumeration e = keyListenerAdapters.elements();
                e.hasMoreElements();)
        {
            adapter = (ActionEventForwarder) e.nextElement();
            if (adapter != null && l.equals(adapter.getListener()))
            {
                java.awt.event.ActionListener chain =
                        (java.awt.event.ActionListener) keyListeners.get(key);
                java.awt.event.ActionListener rest = AWTEventMulticaster.remove(chain, adapter);
                // Only a forwarder in this key's chain counts; the chain shrinks or goes away.
                if (rest != chain)
                {
                    if (rest == null)
                    {
                        keyListeners.remove(key);
                    }
                    else
                    {
                        keyListeners.put(key, rest);
                    }
                    removed = true;
                    break;
                }
            }
        }
        if (removed && adapter != null)
        {
            keyListenerAdapters.remove(adapter);
        }
    }

    /**
     * The title and menu bar are kept. Only the content pane's children are removed, and every
     * registered animation is dropped as well.
     */
    public void removeAll()
    {
        contentPane.removeAll();
        animationThread.clearAll();
    }

    public void removeComponent(Component component)
    {
        contentPane.removeComponent(component);
    }

    public void show()
    {
        // Captured before currentForm is replaced, so the outgoing form becomes the source side of
        // the in transition.
        Component outgoing = currentForm;
        if (!shown)
        {
            // Defaults come from the look and feel only for transitions that were not set
            // explicitly.
            if (getTransitionInAnimator() == null)
            {
                this.setTransitionInAnimator(UIManager.getInstance().
                        getLookAndFeel().getDefaultFormTransitionIn());
            }
            if (getTransitionOutAnimator() == null)
            {
                this.setTransitionOutAnimator(UIManager.getInstance().
                        getLookAndFeel().getDefaultFormTransitionOut());
            }
            logger.debug("Form show start");
            // Unlike the constructor, this path needs a current DTV container, because it is
            // dereferenced below without a null check.
            DTVContainer dtvContainer = DTVContainer.getCurrentDTVContainer();
            // Hides every top level component except Dialogs, so open dialogs stay visible. This
            // form is hidden too if it is already attached, and it is made visible again further
            // down.
            for (int dtvComp = 0;
                    dtvComp < dtvContainer.getComponentCount();
                    dtvComp++)
            {
                Component comp = dtvContainer.getComponentAt(dtvComp);
                if (!(comp instanceof com.sun.dtv.lwuit.Dialog))
                {
                    comp.setVisible(false);
                }
            }
            if (getParent() == null)
            {
                dtvContainer.addComponent(this);
            }
            // The previous form's flag is cleared so that a later show() on it runs the full
            // sequence again.
            if (currentForm != null && currentForm != this)
            {
                currentForm.hideNotify();
                dtvContainer.repaint();
                currentForm.shown = false;
            }
            currentForm = this;
            // Relies on the form having been attached above whenever it had no parent.
            setPreferredSize(getParent().getPreferredSize());
            getParent().setVisible(true);
            shown = true;
            // showNotify runs before the form becomes visible. onShow runs last, after
            // initializeInternal.
            showNotify();
            setVisible(true);
            //request focus after visible set to true
            awtDelegate.requestFocus();
            logger.trace("Form.show, onShow, this={}", this);
            super.initializeInternal();
            // Focus is set once the components are bound to the look and feel, so the first
            // focused label can start its ticker.
            if (focusedComponent == null)
            {
                focusFirstIn(contentPane);
            }
            else
            {
                // Re-sends focus events for the component that was focused when the form was last
                // shown.
                setFocused(focusedComponent);
            }
            onShow();
            logger.debug("Form show end");
        }
        else
        {
            logger.debug("***** show() ignored. Form already visible.");
        }
        //lay out the form
        logger.trace("Form.show, layoutContainer, this={}", this);
        // This and everything after it run on every call, whether or not the form was already
        // shown.
        getParent().layoutContainer();
        renewAnimationThread();
        if (animationThread.getComponentCount() > 0)
        {
            startAnimationThread(null);
        }
        // Dialogs never play the form transition here.
        if (getTransitionInAnimator() != null && !(this instanceof Dialog))
        {
            // With no previous form, a fully transparent label of this form's size serves as the
            // outgoing side.
            if (outgoing == null)
            {
                outgoing = new Label();
                outgoing.getStyle().setBgTransparency(0);
                outgoing.setPreferredSize(new com.sun.dtv.lwuit.geom.Dimension(getWidth(), getHeight()));
                outgoing.setSize(new com.sun.dtv.lwuit.geom.Dimension(getWidth(), getHeight()));
            }
            TransitionAnimation anim = new TransitionAnimation(outgoing, this,
                    getTransitionInAnimator().copy());
            registerAnimation(anim);
            // The animation stays registered until invokeAndBlock returns. Only then is it
            // deregistered and released.
            Screen.getDefaultScreen().
                    invokeAndBlock(new AnimationLockWaiter(this, anim));
            deregisterAnimation(anim);
            anim.release();
        }
        repaint();
    }

    /**
     * Updates the Title of the form
     *
     * @param title String to be set to the Title of the form
     */
    public void setTitle(String title)
    {
        // Null is stored as an empty title.
        if (title != null)
        {
            titleLabel.setText(title);
        }
        else
        {
            titleLabel.setText("");
        }
    }

    public String getTitle()
    {
        return titleLabel.getText();
    }

    /**
     * Returns the title component
     *
     * @return title label
     */
    public Label getTitleComponent()
    {
        return titleLabel;
    }

    /**
     * Allows changing all of the attributes of the title component vs. the
     * the "setTitle(String title)" method which does that for the underlying
     * title label
     *
     * @param s the new title style
     */
    public void setTitleStyle(Style s)
    {
        titleLabel.setStyle(s);
    }

    /**
     * Allows changing all of the attributes of the title component vs. the the
     * "setTitle(String)" method which does that for the underlying title label.
     *
     * @return the title label style
     */
    public Style getTitleStyle()
    {
        return titleLabel.getStyle();
    }

    /**
     * All three overloads add to the content pane. Use super.addComponent to reach the form's own
     * layout.
     */
    public void addComponent(Object constraint, Component cmp)
    {
        contentPane.addComponent(constraint, cmp);
    }

    public void addComponent(int index, Component cmp)
    {
        logger.debug("addComponent(int index, Component cmp) {}", cmp);
        contentPane.addComponent(index, cmp);
    }

    public void addComponent(Component cmp)
    {
        // cmp must be non-null, since it is dereferenced for logging before the add.
        logger.debug("addComponent(Component cmp) before {} {}", cmp,
                Integer.toString(cmp.getX()));
        logger.debug("...{} {}", Integer.toString(cmp.getY()), Integer.toString(cmp.getWidth()));
        logger.debug("...{}", Integer.toString(cmp.getHeight()));
        contentPane.addComponent(cmp);
        logger.debug("addComponent(Component cmp) after {} {}", cmp,
                Integer.toString(cmp.getX()));
        logger.debug("...{} {}", Integer.toString(cmp.getY()), Integer.toString(cmp.getWidth()));
        logger.debug("...{}", Integer.toString(cmp.getHeight()));
        
        
    }

    /**
     * Overriden to return this form since the form is the root component of the
     * hierarchy
     *
     * @return this form instance
     */
    public final Form getComponentForm()
    {
        return this;
    }

    /**
     * @inheritDoc
     */
    public void addCommand(Command cmd)
    {
        menuBar.addCommand(cmd);
    }

    /**
     * Adds the given command to the menu bar
     *
     * @param cmd - the command to add to the Form
     * @param location - the index at which the command is inserted
     */
    public void addCommand(Command cmd, int location)
    {
        menuBar.addCommand(cmd, location);
    }

    /**
     * @inheritDoc
     */
    public void removeCommand(Command cmd)
    {
        menuBar.removeCommand(cmd);
    }

    /**
     * @inheritDoc
     */
    public int getCommandCount()
    {
        return menuBar.getCommandCount();
    }

    /**
     * @inheritDoc
     */
    public Command getCommand(int i)
    {
        return menuBar.getCommand(i);
    }

    /**
     * Clears all of the commands
     */
    public void removeAllCommands()
    {
        menuBar.removeAllCommands();
    }

    /**
     * @inheritDoc
     */
    public Button getSoftButton(int index)
    {
        // An index out of range throws from Vector.get.
        return menuBar.getSoftButton(index);
    }

    /**
     * Returns the total number of soft buttons currently on the form
     *
     * @return the soft button count
     */
    public int getSoftButtonCount()
    {
        return menuBar.getSoftButtonCount();
    }

    /**
     * Retrieves the softbutton style so one can modify it
     *
     * @return the style object for the softbutton
     */
    public Style getSoftButtonStyle()
    {
        return menuBar.getSoftButtonStyle();
    }

    /**
     * Sets the style of the softbutton
     *
     * @param style the style of the softbutton
     */
    public void setSoftButtonStyle(Style style)
    {
        menuBar.setSoftButtonStyle(style);
    }

    /**
     * Passes the soft keys to the menu bar and forwards every key to the
     * focused component
     *
     * @param ev the key event
     */
    void keyPressed(KeyEvent ev)
    {

        // Page up and Home are the soft keys. When the matching button exists, menuBar.keyPressed
        // rewrites the event's key code to the command id. The focused component then receives
        // that rewritten code, not the original key; arrow traversal uses the original one.
        int keyCode = ev.getKeyCode();
        switch (ev.getKeyCode())
        {
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_HOME:
                menuBar.keyPressed(ev);
                break;
        }
        if (focusedComponent != null)
        {
            // A component that moved the focus itself (a list at its end, a tab strip) has used
            // the arrow.
            Component focused = focusedComponent;
            focusedComponent.keyPressed(ev);
            if (focusedComponent == focused)
            {
                handleArrowKey(keyCode, false);
            }
        }
    }

    /**
     * Handles arrow keys focus traversal mechanism, this can be disabled to
     * provide custom focus traversal mechanisms for different form types
     *
     * @param keyCode the key code
     * @param pointerRelease traverse even if the focused component handles input
     */
    final void handleArrowKey(int keyCode, boolean pointerRelease)
    {
        // An explicit next-focus link on the focused component takes precedence. Otherwise the
        // spatial list for that axis is used, wrapping at both ends. Components that handle input
        // keep the arrow keys unless pointerRelease is true, and other key codes leave focus
        // unchanged.
        if (focusedComponent == null)
        {
            return;
        }
        if (!focusedComponent.handlesInput() || pointerRelease)
        {
            Component c = null;
            switch (keyCode)
            {
                case KeyEvent.VK_UP:
                    if (focusedComponent.getNextFocusUp() != null)
                    {
                        c = focusedComponent.getNextFocusUp();
                    }
                    else
                    {
                        buildVerticalFocusList();
                        c = previousFocusable(verticalFocusList);
                    }
                    break;
                case KeyEvent.VK_DOWN:
                    if (focusedComponent.getNextFocusDown() != null)
                    {
                        c = focusedComponent.getNextFocusDown();
                    }
                    else
                    {
                        buildVerticalFocusList();
                        c = nextFocusable(verticalFocusList);
                    }
                    break;
                case KeyEvent.VK_RIGHT:
                    if (focusedComponent.getNextFocusRight() != null)
                    {
                        c = focusedComponent.getNextFocusRight();
                    }
                    else
                    {
                        buildHorizontalFocusList();
                        c = nextFocusable(horizontalFocusList);
                    }
                    break;
                case KeyEvent.VK_LEFT:
                    if (focusedComponent.getNextFocusLeft() != null)
                    {
                        c = focusedComponent.getNextFocusLeft();
                    }
                    else
                    {
                        buildHorizontalFocusList();
                        c = previousFocusable(horizontalFocusList);
                    }
                    break;
            }
            if (c != null)
            {
                // Scrolls before focusing, so the nearest scrollable ancestor brings the new
                // component into view.
                scrollComponentToVisible(c);
                setFocused(c);
                // Marks the text area to suppress its next key release, which belongs to the arrow
                // key that just moved focus.
                if (c instanceof TextArea)
                {
                    ((TextArea) c).suppressNextKeyRelease(true);
                }
            }
        }
    }

    /**
     * Returns the next visible component in the traversal list after the
     * focused component
     *
     * @param traversalList the focus traversal list
     * @return the next component to traverse too or null if the list is empty
     */
    private Component nextFocusable(Vector traversalList)
    {
        // Skips invisible entries. Returns null only for a null or empty list.
        Component next = nextInList(traversalList, focusedComponent);
        while (next != null && !next.isVisible())
        {
            next = nextInList(traversalList, next);
        }
        return next;
    }

    private Component nextInList(Vector traversalList, Component comp)
    {
        if ((traversalList == null) || (traversalList.size() == 0))
        {
            return null;
        }
        // indexOf gives -1 for a component that is not in the list, so the first entry is
        // returned. Running past the end wraps to 0: with size 3 and comp at index 2, i becomes 3
        // and then 0.
        int i = traversalList.indexOf(comp) + 1;
        if (i == traversalList.size())
        {
            i = 0;
        }
        return (Component) traversalList.elementAt(i);
    }

    /**
     * Returns the previous visible component in the traversal list before the
     * focused component
     *
     * @param traversalList the focus traversal list
     * @return the previous component to traverse too or null if the list is empty
     */
    private Component previousFocusable(Vector traversalList)
    {
        Component previous = previousInList(traversalList, focusedComponent);
        while (previous != null && !previous.isVisible())
        {
            previous = previousInList(traversalList, previous);
        }
        return previous;
    }

    private Component previousInList(Vector traversalList, Component comp)
    {
        if ((traversalList == null) || (traversalList.size() == 0))
        {
            return null;
        }
        // A component not in the list gives -2 and the first entry gives -1, and both wrap to the
        // last entry. With size 3, index 0 yields index 2.
        int i = traversalList.indexOf(comp) - 1;
        if (i < 0)
        {
            i = traversalList.size() - 1;
        }
        return (Component) traversalList.elementAt(i);
    }

    /**
     * Scrolls the first scrollable parent of the given component so that the
     * component becomes visible
     *
     * @param cmp the component to traverse to
     */
    public void scrollComponentToVisible(Component cmp)
    {
        logger.debug("Form::scrollComponentToVisible: {}", cmp);
        // cmp must be non-null. Only the nearest ancestor that scrolls on either axis is asked to
        // scroll, and outer scrollable containers are left alone. With no such ancestor nothing
        // happens.
        Container parent = cmp.getParent();
        while (parent != null)
        {
            logger.debug("Form::scrollComponentToVisible->parent: {}", parent);
            if (parent.isScrollableX() || parent.isScrollableY())
            {
                parent.scrollComponentToVisible(cmp);
                break;
            }
            parent = parent.getParent();
        }
    }

    void keyReleased(KeyEvent ev)
    {
        // Order is the focused component, then the key listener chain for this key code, then the
        // menu bar.
        if (focusedComponent != null)
        {
            focusedComponent.keyReleased(ev);
        }
        //invoke key listener
        java.awt.event.ActionListener adapter;
        adapter = (java.awt.event.ActionListener) keyListeners.get(
                new Integer(ev.getKeyCode()));
        if (adapter != null)
        {
            // The action command is the key code in decimal, e.g. VK_UP (38) gives "38".
            ActionEvent e = new ActionEvent(getAwtDelegate(),
                    KeyEvent.KEY_RELEASED,
                    Integer.toString(ev.getKeyCode()));
            adapter.actionPerformed(e);
        }
        //forward soft key and back key releases to the menu bar
        switch (ev.getKeyCode())
        {
            // menuBar.keyReleased acts only on VK_Q, by firing the back command. Soft key releases
            // reach it but do nothing there.
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_Q:
                menuBar.keyReleased(ev);
                break;
        }
    }

    /**
     * Sets the layout manager of the content pane, which holds the actual
     * content of the form.
     *
     * @param l set the layout manager for the content pane
     */
    public void setLayout(Layout l)
    {
        // Applies to the content pane only. The form's own BorderLayout of title, content and menu
        // bar cannot be replaced through this method.
        contentPane.setLayout(l);
    }

    /**
     * Sets the Form transition that will be used when animating to this form
     * from another form
     *
     * @param t transition used for animating into this form
     */
    public void setTransitionInAnimator(Transition t)
    {
        transitionInAnimator = t;
    }

    /**
     * Sets the Form transition that will be used when animating this form out
     * and back to the caller form
     *
     * @param t transition for animating out this form
     */
    public void setTransitionOutAnimator(Transition t)
    {
        transitionOutAnimator = t;
    }

    /**
     * Sets the action listener that receives the commands of the menu bar.
     *
     * @param a the action listener that can be used to listen to all events
     */
    public void setCommandListener(ActionListener a)
    {
        commandListener = a;
    }

    /**
     * Override this method to be called at the end of show() when the form
     * becomes visible
     */
    protected void onShow()
    {
    }

    /**
     * Sets a glass pane to be drawn on top of the Form contents (including its
     * title), this can be used to perform special indications such as gray out
     * the content etc...
     *
     * @param glass the new glass pane
     */
    public void setGlassPane(Painter glass)
    {
        glassPane = glass;
    }

    /**
     * Gets the glass pane painter if one exist or null otherwise
     *
     * @return the glass pane or null
     */
    public Painter getGlassPane()
    {
        return glassPane;
    }

    public void paint(Graphics g)
    {
        // Paint order: container tree, then the glass pane over everything including the title,
        // then every non-transition animation above the glass pane, then the menu icon refresh.
        logger.debug("Form.paint, this={}", this);
        super.paint(g);
        if (glassPane != null)
        {
            glassPane.paint(g, getBounds());
        }
        for (int i = 0; i < animationThread.getAnimationCount(); i++)
        {
            // transition animations are not painted here
            Animation anim = animationThread.getAnimation(i);
            if (!(anim instanceof TransitionAnimation))
            {
                anim.paint(g);
            }
        }
        LookAndFeel lf = UIManager.getInstance().getLookAndFeel();
        if (menuBar.menuButton != null && lf != null)
        {
            Image[] img = lf.getMenuIcons();
            if (img != null)
            {
                if (img[2] != null)
                {
                    // The icon is scaled to a square of the button's shorter side, so a 60x24
                    // button gets a 24x24 icon. It is set again on every paint.
                    int side = menuBar.menuButton.getHeight() < menuBar.menuButton.
                            getWidth() ? menuBar.menuButton.getHeight()
                            : menuBar.menuButton.getWidth();
                    menuBar.menuButton.setIcon(img[2].scaled(side, side));
                }
            }
        }
    }

    /**
     * Null is ignored and Forms are never attached. Any other component is attached as its own
     * animation, and stopComponentAnimation mirrors this.
     */
    final void startComponentAnimation(Component cmp)
    {
        if (cmp != null)
        {
            if (!(cmp instanceof Form))
            {
                cmp.attachComponent(cmp);
            }
        }
    }

    final void stopComponentAnimation(Component cmp)
    {
        if (cmp != null)
        {
            if (!(cmp instanceof Form))
            {
                cmp.detachComponent(cmp);
            }
        }
    }

    /**
     * Drops both focus traversal lists, so the next arrow key builds them from the components the
     * form holds then
     */
    final void clearFocusLists()
    {
        verticalFocusList = null;
        horizontalFocusList = null;
    }

    /**
     * Builds the vertical focus traversal list once, until a component is added or removed
     */
    private void buildVerticalFocusList()
    {
        // Positions are sampled only when the list is built.
        if (verticalFocusList == null)
        {
            verticalFocusList = new Vector();
            collectFocusOrder(contentPane, verticalFocusList, false);
        }
    }

    private void buildHorizontalFocusList()
    {
        if (horizontalFocusList == null)
        {
            horizontalFocusList = new Vector();
            collectFocusOrder(contentPane, horizontalFocusList, true);
        }
    }

    /**
     * Builds a list of focusable components, inserting each one at its
     * sorted position
     */
    private void collectFocusOrder(Container c, Vector navigationList,
            boolean horizontal)
    {
        // Children are collected before the container itself, so a focusable container is inserted
        // after its descendants are placed. Each focusable component goes in at insertPos, which
        // is one past the last scanned entry judged to come before it. Later matches overwrite
        // earlier ones.
        int componentCount = c.getComponentCount();
        for (int iter = 0;
                iter < componentCount;
                iter++)
        {
            Component current = c.getComponentAt(iter);
            if (current instanceof Container)
            {
                collectFocusOrder((Container) current, navigationList,
                        horizontal);
            }
            if (current.isFocusable())
            {

                //we now have a focusable component, lets insert it with the smart algorithm
                // this tries to preseve the "list sorted" property and not to invalidate it,
                // that way we only need to check neighbors which is much faster...
                Component currentAncestor = findScrollableAncestor(current);
                int insertPos = 0;
                int size = navigationList.size();
                int aX = current.getAbsoluteX();
                int aY = current.getAbsoluteY();
                for (int i = 0;
                        i < size;
                        i++)
                {
                    Component entry = (Component) navigationList.elementAt(i);
                    Component entryAncestor = findScrollableAncestor(entry);
                    int otherX;
                    int otherY;
                    // Within the same scroll ancestor, a horizontal list orders a shared row by x
                    // and a vertical list orders a shared column by y. On equal coordinates the
                    // new component goes after the existing one. Example (horizontal): list [A at
                    // x 0, B at x 100] on one row, plus C at x 50, gives insertPos 1 and [A, C,
                    // B].
                    if (entryAncestor == currentAncestor)
                    {
                        if (horizontal)
                        {
                            if (sameRow(entry, current))
                            {
                                otherX = entry.getAbsoluteX();
                                if (otherX <= aX)
                                {
                                    insertPos = i + 1;
                                }
                                continue;
                            }
                        }
                        else
                        {
                            if (sameColumn(entry, current))
                            {
                                otherY = entry.getAbsoluteY();
                                if (otherY <= aY)
                                {
                                    insertPos = i + 1;
                                }
                                continue;
                            }
                        }
                    }
                    else
                    {
                        // Across different ancestors, the ancestors are compared, and a component
                        // without one stands for itself. An entry whose ancestor lies further
                        // right is skipped without moving insertPos.
                        Component entryOrAncestor = entryAncestor;
                        if (entryAncestor == null)
                        {
                            entryOrAncestor = entry;
                        }
                        Component currentOrAncestor = currentAncestor;
                        if (currentAncestor == null)
                        {
                            currentOrAncestor = current;
                        }
                        if (entryOrAncestor.getAbsoluteX() > currentOrAncestor.getAbsoluteX())
                        {
                            continue;
                        }
                        if (horizontal)
                        {
                            if (sameRow(entryOrAncestor, currentOrAncestor))
                            {
                                insertPos = i + 1;
                                continue;
                            }
                        }
                        else
                        {
                            if (sameColumn(entryOrAncestor, currentOrAncestor))
                            {
                                insertPos = i + 1;
                                continue;
                            }
                        }
                    }
                    // Entries on other rows (horizontal) or other columns (vertical) fall back to
                    // a plain y or x comparison, so rows above and columns to the left come first.
                    if (horizontal)
                    {
                        if (entry.getAbsoluteY() < current.getAbsoluteY())
                        {
                            insertPos = i + 1;
                        }
                    }
                    else
                    {
                        if (entry.getAbsoluteX() < current.getAbsoluteX())
                        {
                            insertPos = i + 1;
                        }
                    }
                }
                navigationList.insertElementAt(current, insertPos);
            }
        }
    }

    private boolean sameColumn(Component c1, Component c2)
    {
        // Only c1's band is stretched, to unbounded height from its own top edge, while c2 keeps
        // its real bounds. Swapping the arguments can therefore change the result.
        return com.sun.dtv.lwuit.geom.Rectangle.intersects(c1.getAbsoluteX(), c1.
                getAbsoluteY(), c1.getWidth(), Integer.MAX_VALUE, c2.
                getAbsoluteX(), c2.getAbsoluteY(), c2.getWidth(), c2.
                getHeight());
    }

    private boolean sameRow(Component c1, Component c2)
    {
        // Same as sameColumn, with c1's band stretched to unbounded width from its own left edge.
        return com.sun.dtv.lwuit.geom.Rectangle.intersects(c1.getAbsoluteX(), c1.
                getAbsoluteY(), Integer.MAX_VALUE, c1.getHeight(), c2.
                getAbsoluteX(), c2.getAbsoluteY(), c2.getWidth(), c2.
                getHeight());
    }

    private Component findScrollableAncestor(Component c)
    {
        // Climbs to the first parent that scrolls on the X axis; a container that scrolls only on
        // Y is passed over. Returns null when there is no such ancestor.
        Container p = c.getParent();
        if (p != null && !p.isScrollableX())
        {
            return findScrollableAncestor(p);
        }
        return p;
    }

    public void refreshTheme()
    {
        menuBar.refreshTheme();
        titleLabel.refreshTheme();
        super.refreshTheme();
    }

    /**
     * Shows the menu, this is triggered by the menu soft key. You can override
     * this method if you would like to customize it to your needs.
     *
     * @param dlg the dialog titled menu to show
     */
    protected Command showMenuDialog(Dialog dlg)
    {
        // Case 2 falls through to case 1, so with two commands the second becomes secondary and
        // the first primary. Zero commands, or three or more, are replaced by new Select and
        // Cancel commands, and the dialog's own commands are discarded.
        switch (dlg.getCommandCount())
        {
            case 2:
                dlg.setSecondaryCommand(dlg.getCommand(1));
            case 1:
                dlg.setPrimaryCommand(dlg.getCommand(0));
                break;
            default:
                Command select = new Command("Select");
                Command cancel = new Command("Cancel");
                dlg.removeAllCommands();
                dlg.addCommand(select);
                dlg.addCommand(cancel);
                dlg.setPrimaryCommand(select);
                dlg.setSecondaryCommand(cancel);
                break;
        }
        return dlg.showDialog();
    }

    public void setBackCommand(Command cmd)
    {
        backCommand = cmd;
    }

    public Command getBackCommand()
    {
        return backCommand;
    }

    public void setClearCommand(Command cmd)
    {
        clearCommand = cmd;
    }

    public Command getClearCommand()
    {
        return clearCommand;
    }

    public void setVisible(boolean visible)
    {
        // Showing notifies the animation manager. Hiding clears shown, so the next show() runs its
        // full setup.
        if (visible)
        {
            super.setVisible(visible);
            animationThread.notifyPostEvent();

        }
        else if (!visible)
        {
            shown = false;
            super.setVisible(visible);
        }
    }

    public void setBgImage(Image b)
    {
        getStyle().setBgImage(b);
    }

    public Command getDefaultCommand()
    {
        return defaultCommand;
    }

    public void setDefaultCommand(Command cmd)
    {
        defaultCommand = cmd;
    }

    public Color getTintColor()
    {
        return tintColor;
    }

    public void setTintColor(Color tintColor)
    {
        this.tintColor = tintColor;
    }

    protected void sizeChanged(int w, int h)
    {
        // The size is set first and cached preferred sizes are marked stale, so that layout and
        // repaint use the new size.
        setSize(new Dimension(w, h));
        setShouldCalcPreferredSize(true);
        doLayout();
        repaint();
    }

    /**
     * Invoked when the form is shown, you can override this method to perform
     * event binding on the peer system.
     *
     */
    protected void showNotify()
    {
    }

    /**
     * Invoked when the Form is about to be hidden, this can happen when another
     * Form is transitioned into view etc..., you can override this method to
     * deregister event handlers etc...
     */
    protected void hideNotify()
    {
    }

    final boolean isRegistered(Animation a)
    {
        return animationThread.isRegistered(a);
    }

    /**
     * Returns the stored deregister time of this form
     *
     * @return the deregister time
     */
    public long getDeregisteredTime()
    {
        return deregisteredTime;
    }

    public void setDeregisteredTime(long dTime)
    {
        deregisteredTime = dTime;
    }

    public Transition getTransitionInAnimator()
    {
        return transitionInAnimator;
    }

    public Transition getTransitionOutAnimator()
    {
        return transitionOutAnimator;
    }

    public boolean isSingleFocusMode()
    {
        // Counts only direct children of the content pane. A single container child counts as one,
        // however many focusables it holds.
        if (contentPane.getComponentCount() == 1 && contentPane.getComponentAt(
                0).isFocusable())
        {
            return true;
        }
        return false;
    }

    static ActionListener commandListenerOf(Form frm)
    {
        // Form$MenuBar is a separate class, so it reads the private listener through this
        // accessor. The result is null when no listener was set.
        return frm.commandListener;
    }

}
