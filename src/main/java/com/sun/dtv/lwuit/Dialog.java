package com.sun.dtv.lwuit;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;

import com.sun.dtv.lwuit.animations.Transition;
import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.layouts.BorderLayout;
import com.sun.dtv.lwuit.layouts.CoordinateLayout;
import com.sun.dtv.lwuit.plaf.LookAndFeel;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.AnimatedMatte;
import com.sun.dtv.ui.DTVContainer;
import com.sun.dtv.ui.Matte;
import com.sun.dtv.ui.Screen;

import java.awt.Color;
import java.util.Timer;
import java.util.Vector;

import unnamed.DefaultEventPump;
import unnamed.EventDispatcherService;
import unnamed.TransitionAnimation;

/**
 * Form subclass that draws a body container with a title, content and icon at absolute coordinates
 * on a fixed 1280x720 coordinate layout. The static show helpers build a dialog, show it and
 * return the selected command.
 */
public class Dialog extends Form {
	private static final java.lang.String LOG_TAG = "com.sun.dtv.lwuit.Dialog";
	
	public String getUIID() { return "Dialog"; }

	/**
	 * Constant indicating an alarm dialog
	 */
	public static final int TYPE_ALARM = 1;

	/**
	 * Constant indicating a confirmation dialog
	 */
	public static final int TYPE_CONFIRMATION = 2;

	/**
	 * Constant indicating a error dialog
	 */
	public static final int TYPE_ERROR = 3;

	/**
	 * Constant indicating a informational dialog, this is the default
	 */
	public static final int TYPE_INFO = 4;
	
	/**
	 * Constant indicating a warning dialog
	 */
	public static final int TYPE_WARNING = 5;
	
	/**
	 * Holds the selected command if we use a blocking dialog
	 */
	private Command selectedCommand;
	
	/**
	 * The bubble content placed in the center,north region
	 */
	private Container body;
	
	/**
	 * A timer that is cancelled when the dialog is disposed
	 */
	private Timer timeoutTimer = null;
	
	/**
	 * The type of the dialog
	 */
	private int type = TYPE_INFO;

	private ActionListener commandListener;
	
        private Transition transitionIn;
        private Transition transitionOut;

	/**
	 * -1 means unset; show() leaves the body's coordinate untouched.
	 */
	private int positionX = -1;
	private int positionY = -1;
	private int dialogWidth;
	private int dialogHeight;
	private Command primaryCommand;
	private Command secondaryCommand;
	private ActionListener internalListener = new DialogCommandListener(this);
	private boolean disposed;

	private String title;

	private Object lock = new Object();

	/**
	 * Milliseconds; zero means no timeout.
	 */
	private long timeout = 0;

	private boolean autoDispose = true;

	private Component content;

	private Image icon;

	private boolean blocking = true;

    /**
     * Static, so it applies to every Dialog; when non-null, show() delegates to showPacked.
     */
    private static String defaultPosition;

	/**
	 * Creates a new instance of Dialog.
	 */
	public Dialog() {
		this("");
	}

	/**
	 * Creates a new instance of Dialog.
	 *
	 * @param title
	 *            the title of the dialog
	 */
	public Dialog(String title) {
		setUIID("Dialog");
		Style s = getStyle();
		s.setBgTransparency(0);
		s.setBgColor(Color.GRAY);
		s.setMargin(0, 0, 0, 0);
		s.setPadding(0, 0, 0, 0);
		// Only the body and the soft buttons are drawn; the form behind shows through elsewhere.
		getContentPane().getStyle().setBgTransparency(0);
		getTitleComponent().getStyle().setBgTransparency(0);
		menuBar.getStyle().setBgTransparency(0);
		setTitle(title);
		// Dialog coordinates are absolute within this fixed 1280x720 layout.
		Dimension d = new Dimension(1280, 720);
		setLayout(new CoordinateLayout(d));
		getContentPane().setScrollable(false);
		setPreferredSize(new Dimension(d));
		// A body always exists after construction, so refreshTheme can call it before the first
		// show.
		body = new DialogContainer(this);
	}

	/**
	 * A dialog covers the whole 1280x720 screen whatever its body holds, also when a change in
	 * the body asks for a new preferred size.
	 */
	protected Dimension calcPreferredSize() {
		return new Dimension(1280, 720);
	}

	/**
	 * Sets the dialog title
	 *
	 * @param title title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the dialog title
	 */
	public String getTitle() {
		return title;
	}

	public Command show(int top, int bottom, int left, int right, boolean modal) {
		return show(top, bottom, left, right, modal, false);
	}

	/**
	 * Shows the dialog with its body placed at the given offsets from the screen's edges; it
	 * blocks until a command is chosen when modal. packed: the offsets were computed from the
	 * preferred size (showPacked).
	 *
	 * @return the command that is technically the "result" of the dialog
	 */
	public Command show(int top, int bottom, int left, int right,
			boolean modal, boolean packed) {
		// Per-show state is reset so a previous result or dispose does not carry over.
		selectedCommand = null;
		this.blocking = modal;
		disposed = false;
		// The body of an earlier show gives its parts back.
		if (body.getParent() != null) {
			removeComponent(body);
			body.removeAll();
		}
		logger.debug("Dialog show start type={}", Integer.toString(type));
		setPreferredSize(new Dimension(1280, 720));
		body = new Container(new BorderLayout());
		Label l = new Label(getTitle());
		if (content != null) {
			body.addComponent(BorderLayout.CENTER, content);
		}

		if (icon != null) {
			body.addComponent(BorderLayout.WEST, new Label(icon));
		}
		// The title label is added only when the title is non-empty.
		if (getTitle() != null && !getTitle().equals("")) {
			body.addComponent(BorderLayout.NORTH, l);
		}
		body.setX(left);
		body.setY(top);
		body.setPreferredSize(new Dimension(1280 - left - right, 720 - top - bottom));

		addComponent(body);
		setSoftButtonIcons();
		return selectedCommand;
	}

	public static Command show(String title, Component content,
			Command commands[]) {
		return show(title, content, commands, TYPE_INFO, null);
	}

	public static Command show(String title, Component content,
			Command commands[], int type, Image icon) {
		return show(title, content, commands, type, icon, 0);
	}

	public static Command show(String title, Component content,
			Command commands[], int type, Image icon, long timeout) {
		return show(title, content, commands, type, icon, timeout, null);
	}

	public static Command show(String title, Component content,
			Command commands[], int type, Image icon, long timeout,
			Transition transitionIn) {
		return show(title, content, null, commands, type, icon, timeout,
				transitionIn);
	}

	public static Command show(String title, Component content,
			Command primaryCommand, Command commands[], int type, Image icon,
			long timeout, Transition transitionIn) {
		Dialog dlg = new Dialog(title);
		if (transitionIn != null) {
			// One caller transition feeds both directions; each setter copies again, so the dialog
			// never shares an instance with the caller.
			dlg.setTransitionInAnimator(transitionIn.copy());
			dlg.setTransitionOutAnimator(transitionIn.copy());
		} else {
			dlg.setTransitionInAnimator(UIManager.getInstance()
					.getLookAndFeel().getDefaultDialogTransitionIn());
			dlg.setTransitionOutAnimator(UIManager.getInstance()
					.getLookAndFeel().getDefaultDialogTransitionOut());
		}

		dlg.type = type;
		dlg.primaryCommand = primaryCommand;
		dlg.timeout = timeout;
		dlg.setPosition(4);
		dlg.content = content;
		dlg.icon = icon;
		if (commands != null) {
			for (int i = 0; i < commands.length; i++) {
				dlg.addCommand(commands[i]);
			}
		}
		dlg.show();
		// Returns whatever selectedCommand holds when show() returns, which is null if no command
		// was recorded.
		return dlg.selectedCommand;
	}

	public static Command show(String title, String message, Command commands[],
			int type, Image icon, long timeout) {
		return show(title, message, commands, type, icon, timeout, null);
	}

	public static Command show(String title, String message, Command commands[],
			int type, Image icon, long timeout, Transition transitionIn) {
		return show(title, message, null, commands, type, icon, timeout,
				transitionIn);
	}

	public static Command show(String title, String message,
			Command primaryCommand, Command commands[], int type, Image icon,
			long timeout) {
		return show(title, message, primaryCommand, commands, type, icon,
				timeout, null);
	}

	public static Command show(String title, String message,
			Command primaryCommand, Command commands[], int type, Image icon,
			long timeout, Transition transitionIn) {
		// The message is wrapped in a read-only TextArea of 3 rows by 30 columns.
		TextArea ta = new TextArea(message, 3, 30);
		ta.setEditable(false);
		return show(title, ta, primaryCommand, commands, type, icon, timeout,
				transitionIn);
	}
	
	/**
	 * Only logs the call; no dialog is shown.
	 * 
	 * @param title
	 *            the title of the Dialog
	 * @param message
	 *            the body of the Dialog
	 * @param closeButtonText
	 *            the text of the close button
	 * @param extra
	 *            unused
	 */
	public static void show(final String title, final String message,
			final String closeButtonText, final Object extra) {
		LoggerFactoryProxy.getLogger(LOG_TAG).debug(
				"show - Speed LWUIT mock");
	}
	
	public static boolean show(String title, String message,
			String okButtonText, String cancelButtonText) {
		return Dialog.show(title, message, TYPE_INFO, null, okButtonText,
				cancelButtonText);
	}

	/**
	 * Show a dialog V-Box type of dialog with a simple message and a simple
	 * yes/no workflow that returns a boolean value.
	 *
	 * @param title
	 *            the title of the dialog
	 * @param message
	 *            the message to display
	 * @param type
	 *            the type of dialog such as Dialog.TYPE_INFO
	 * @param icon
	 *            an icon for the dialog
	 * @param okButtonText
	 *            the text for the ok button in a translatable string
	 * @param cancelButtonText
	 *            the text for the cancel button in a translatable string
	 * @return true if the user selected the okButton otherwise false
	 */
	public static boolean show(String title, String message, int type,
			Image icon, String okButtonText, String cancelButtonText) {
		return show(title, message, type, icon, okButtonText, cancelButtonText,
				0);
	}

	/**
	 * Show a dialog V-Box type of dialog with a simple message and a simple
	 * yes/no workflow that returns a boolean value.
	 *
	 * @param title
	 *            the title of the dialog
	 * @param message
	 *            the message to display
	 * @param type
	 *            the type of dialog such as Dialog.TYPE_INFO
	 * @param icon
	 *            an icon for the dialog
	 * @param okButtonText
	 *            the text for the ok button in a translatable string
	 * @param cancelButtonText
	 *            the text for the cancel button in a translatable string
	 * @param timeout
	 *            value defining how long a dialog should be displayed using
	 *            dialog timeout mechanisms, pass zero for the default/disabled
	 * @return true if the user selected the okButton otherwise false
	 */
	public static boolean show(String title, String message, int type,
			Image icon, String okButtonText, String cancelButtonText,
			long timeout) {
		Command ok = new Command(okButtonText);
		Command[] choices;
		if (cancelButtonText != null) {
			// The cancel command goes before ok in the choices array.
			choices = new Command[] { new Command(cancelButtonText), ok };
		} else {
			choices = new Command[] { ok };
		}
		Command result = Dialog.show(title, message, ok, choices, type, icon,
				timeout);
		// Compared by identity, so true only when the very ok Command instance comes back; cancel
		// or a null result gives false.
		return result == ok;
	}

	public void show() {
	    // With no default position set, the body is laid out from the explicit position and size
	    // fields. Otherwise layout goes to showPacked using the current blocking flag.
	    if(defaultPosition == null) {
		    disposed = false;
		    logger.debug("Dialog show start type={}", Integer.toString(type));
		    // A dialog shown before keeps the body it built then.
		    if (body.getParent() == null) {
			    body = new DialogContainer(this);
			    Label l = new Label(getTitle());
			    if (getTitle() != null && !getTitle().equals("")) {
				    body.addComponent(BorderLayout.NORTH, l);
			    }
			    if (content != null) {
				    body.addComponent(BorderLayout.CENTER, content);
			    } else {
				    // move components already added to the content pane into one container,
				    // the body's center, as showPacked does
				    Vector v = new Vector();
				    for(int i=0 ; i<contentPane.getComponentCount() ; i++) {
					   v.add(contentPane.getComponentAt(i));
				    }
				    contentPane.removeAll();
				    Container added = new Container();
				    for(int i=0 ; i<v.size() ; i++) {
					   added.addComponent((Component)v.elementAt(i));
				    }
				    body.addComponent(BorderLayout.CENTER, added);
			    }
			    if (icon != null) {
				    body.addComponent(BorderLayout.WEST, new Label(icon));
			    }
			    addComponent(body);
		    }
			// Negative coordinates mean unset, so the body keeps its own X or Y.
			if( positionX >= 0 )
				body.setX(positionX);
			if( positionY >= 0 )
				body.setY(positionY);
			// A width or height of zero or less falls back to 200.
			if( dialogWidth > 0 )
				body.setWidth(dialogWidth);
			else
				body.setWidth(200);
			if( dialogHeight > 0)
				body.setHeight(dialogHeight);
			else
				body.setHeight(200);
			
			setSoftButtonIcons();
	    }
	    else {
	        showPacked(defaultPosition, blocking);
	    }
	}

	private void setSoftButtonIcons() {
		try {
			LookAndFeel lf = UIManager.getInstance().getLookAndFeel();
			if (lf != null) {
				Image[] icons = lf.getMenuIcons();
				if (icons != null) {
					// only dialogs with one or two commands get menu icons
					switch (getCommandCount()) {
					case 2:
						Image icon = icons[1];
						if (icon != null) {
							Button b = (Button) menuBar.softButtons.get(1);
							int size = b.getHeight();
							if (b.getWidth() < size)
								size = b.getWidth();
							b.setIcon(icon.scaled(size, size));
						}
					// Deliberate fall-through: a dialog with two commands gets both icons,
					// icons[1] on button 1 and then icons[0] on button 0. Each icon is scaled to a
					// square whose side is the smaller of the button's height and width.
					case 1:
						icon = icons[0];
						if (icon != null) {
							Button b = (Button) menuBar.softButtons.get(0);
							int size = b.getHeight();
							if (b.getWidth() < size)
								size = b.getWidth();
							b.setIcon(icon.scaled(size, size));
						}
					}
				}
			}
			DialogShowTask task = new DialogShowTask(this,
					this);
			Screen currentScreen = Screen.getCurrentScreen();
			// On the event dispatch thread the layout task is handed to EventDispatcherService; on
			// any other thread it runs directly on the caller. The event thread waits for a modal
			// dialog here, dispatching meanwhile: waiting on the service's one worker would keep a
			// dialog opened from this one (its menu) queued behind the wait.
			if (currentScreen.isEdt()) {
				boolean modal = blocking;
				blocking = false;
				EventDispatcherService.invoke(task);
				blocking = modal;
				if (modal) {
					DefaultEventPump.dispatchUntil(lock, new DefaultEventPump.Condition() {
						public boolean holds() {
							return disposed;
						}
					});
				}
			} else {
				task.compute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dispose() {
		// The flag tells a caller that starts waiting later that it need not wait. A caller
		// already waiting is woken once the dialog has left the screen, or if a step of the
		// teardown throws.
		synchronized (lock) {
			disposed = true;
		}
		try {
			// Cancelled and cleared so a pending timeout cannot act on a disposed dialog.
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer = null;
			}
			if (currentForm != null) {
				currentForm.setGlassPane(null);
				currentForm.animationThread.unpause();
				if (getTransitionOutAnimator() != null && currentForm != null) {
					// if transitionOut is set. We show animation at this point
					TransitionAnimation t = new TransitionAnimation(this, currentForm, getTransitionOutAnimator().copy());
					this.setVisible(true);
					registerAnimation(t);

					// Blocks until AnimationLockWaiter finishes, keeping the dialog visible and the
					// animation registered for the whole out-animation.
					com.sun.dtv.ui.Screen.getDefaultScreen().invokeAndBlock(new AnimationLockWaiter(this, t));

					this.setVisible(false);
					this.deregisterAnimation(t);
					t.release();
				}
			}

			if (animationThread != null) {
				animationThread.stop(true);
			}
			// Runs whether or not currentForm was set, so the dialog always leaves the current DTV
			// container.
			DTVContainer cont = DTVContainer.getCurrentDTVContainer();
			cont.removeComponent(this);
			cont.layoutContainer();
			cont.repaint();

			// Focus goes back to the component that held it on the underlying form, and key
			// input to the form's delegate, now that the dialog's delegate is gone.
			if (currentForm != null) {
				Component focused = currentForm.getFocused();
				if (focused != null) {
					focused.requestFocus();
				}
				currentForm.getAwtDelegate().requestFocus();
			}

			// Transitions are cleaned up and cleared, so showing the same dialog again runs without
			// transitions unless new ones are set.
			if (transitionIn != null) {
				transitionIn.cleanup();
				transitionIn = null;
			}
			if (transitionOut != null) {
				transitionOut.cleanup();
				transitionOut = null;
			}
		} finally {
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

	/**
	 * Animates the matte of the dialog if it is an animated matte
	 */
	public boolean animate() {
		Matte m = getMatte();
		if (m != null && m instanceof AnimatedMatte) {
			return ((AnimatedMatte) m).animate();
		}
		return false;
	}

	/**
	 * Return the style of the dialog itself
	 *
	 * @return the Style object associated with the dialog content pane
	 */
	public Style getDialogStyle() {
		return getContentPane().getStyle();
	}

	/**
	 * Returns true if autoDispose is enabled. By default it is enabled.
	 *
	 * @return true if we disposed the dialog after selecting an action,
	 * otherwise false
	 */
	public boolean isAutoDispose() {
		return autoDispose;
	}

	/**
	 * Setter for property autoDispose
	 *
	 * @param autoDispose
	 *            the autoDispose to set
	 */
	public void setAutoDispose(boolean autoDispose) {
		this.autoDispose = autoDispose;
	}

	/**
	 * Set the style for the content pane of this dialog
	 *
	 * @param dialogStyle
	 *            the style object for the dialog
	 */
	public void setDialogStyle(Style dialogStyle) {
		getContentPane().setStyle(dialogStyle);
	}

	/**
	 * Sets the timeout of the dialog before automatically disposing it
	 *
	 * @param time
	 *            in milliseconds for the timeout or zero for no timeout
	 */
	public void setTimeout(long time) {
		this.timeout = time;
	}

	/**
	 * Shows the dialog
	 *
	 * @return the command binded to the pressed button
	 */
	public Command showDialog() {
		selectedCommand = null;
		show();
		return selectedCommand;
	}

	/**
	 * Stores only the dialog's own listener, read back through getCommandListener. Form's listener
	 * is set separately through setFormCommandListener.
	 */
	public void setCommandListener(ActionListener l) {
		commandListener = l;
	}

	public static String getDefaultDialogPosition() {
		return defaultPosition;
	}

	public static void setDefaultDialogPosition(String defaultDialogPosition) {
		defaultPosition = defaultDialogPosition;
	}

	/**
	 * Centers or docks the body from preferred sizes. Example: a 1280x720 dialog, a 100x20 title,
	 * 400x200 content, no icon and at most one soft button give h=220, myWidth=400,
	 * top=(720-220)/2=250 and side=(1280-400)/2=440. "Center" then calls show(250, 250, 440, 440,
	 * modal, true).
	 */
	public Command showPacked(String position, boolean modal) {
		int prefHeight = getPreferredSize().getHeight();
		int prefWidth = getPreferredSize().getWidth();
		Label l = new Label(title);
		int h = l.getPreferredSize().getHeight();
		int w = l.getPreferredSize().getWidth();
		int contentWidth = 0;
		if( this.icon != null ) {
			l = new Label(icon);
			h += l.getPreferredSize().getHeight();
			contentWidth += l.getPreferredSize().getWidth();
		}
		// Components added to the dialog itself become its content.
		if (content == null && contentPane.getComponentCount() > 0) {
			Container added = new Container();
			while (contentPane.getComponentCount() > 0) {
				Component c = contentPane.getComponentAt(0);
				contentPane.removeComponent(c);
				added.addComponent(c);
			}
			content = added;
		}
		if( content != null  ) {
			h += content.getPreferredSize().getHeight();
			contentWidth += content.getPreferredSize().getWidth();
		}
		int bodyWidth = Math.max(w, contentWidth);
		int buttonHeight = 0;
		// Button-row height, with the top and bottom margins, is reserved only when there is more
		// than one soft button.
		if (getSoftButtonCount() > 1) {
			Component buttonParent = getSoftButton(0).getParent();
			Style buttonStyle = buttonParent.getStyle();
			// top and bottom margins
			buttonHeight = (buttonParent.getPreferredSize().getHeight()
					+ buttonStyle.getMargin(TOP) + buttonStyle.getMargin(BOTTOM));
		}


        int myWidth = Math.min(bodyWidth, prefWidth);
        int myHeight = prefHeight - buttonHeight;

        // make sure not negative
        int top = Math.max(0, (myHeight - h)/2);
        int side = Math.max(0, (prefWidth - myWidth)/2);

        // Position names are matched case-sensitively; any other value throws
        // IllegalArgumentException.
        if (position.equals("Center")) {
            return show(top, top, side, side, modal, true);
        } else if (position.equals("East")) {
            return show(top, top, Math.max(0, prefWidth - myWidth), 0, modal, true);
        } else if (position.equals("West")) {
            return show(top, top, 0, Math.max(0, prefWidth - myWidth), modal, true);
        } else if (position.equals("North")) {
            return show(0, Math.max(0, myHeight - h), side, side, modal, true);
        } else if (position.equals("South")) {
            return show(Math.max(0, myHeight - h), 0, side, side, modal, true);
        } else {
            throw new IllegalArgumentException("Unknown position: " + position);
        }
	}

    /**
     * blocking stays false for every later show on this dialog.
     */
    public void showModeless() {
		blocking = false;
		show();
    }

	public void refreshTheme() {
		super.refreshTheme();
		body.refreshTheme();
	}

    /**
     * Sets animation that this Dialog will use when it is shown.
     */
    public void setTransitionInAnimator(Transition transitionIn) {
        // Stores a copy so later changes to the caller's transition do not affect this dialog;
        // null clears it.
        if (transitionIn != null) {
            this.transitionIn = transitionIn.copy();
        } else {
            this.transitionIn = transitionIn;
        }
    }

    /**
     * Sets animation that this Dialog will use when it is hidden.
     * Default is null
     */
    public void setTransitionOutAnimator(Transition transitionOut) {
        if (transitionOut != null) {
            this.transitionOut = transitionOut.copy();
        } else {
            this.transitionOut = transitionOut;
        }
    }

    /**
     * Returns Transition that this Dialog will use when it is shown.
     */
    public Transition getTransitionInAnimator() {
        return transitionIn;
    }

    /**
     * Returns transitionOut that this Dialog will use when it is hidden.
     */
    public Transition getTransitionOutAnimator() {
        return transitionOut;
    }

	final void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	final void setPositionY(int positionY) {
		this.positionY = positionY;
	}

	final void setDialogWidth(int dialogWidth) {
		this.dialogWidth = dialogWidth;
	}

	final void setDialogHeight(int dialogHeight) {
		this.dialogHeight = dialogHeight;
	}

	final void setPrimaryCommand(Command primaryCommand) {
		this.primaryCommand = primaryCommand;
	}

	final void setSecondaryCommand(Command secondaryCommand) {
		this.secondaryCommand = secondaryCommand;
	}

	final Command getPrimaryCommand() {
		return primaryCommand;
	}

	// accessors used by the helper classes of this package

	static Component getContent(Dialog dialog) {
		return dialog.content;
	}

	static Container getBody(Dialog dialog) {
		return dialog.body;
	}

	static ActionListener getInternalListener(Dialog dialog) {
		return dialog.internalListener;
	}

	/**
	 * Lets helper classes reach Form.setCommandListener, which this class's override does not
	 * call.
	 */
	static void setFormCommandListener(Dialog dialog, ActionListener listener) {
		dialog.superSetCommandListener(listener);
	}

	static long getTimeout(Dialog dialog) {
		return dialog.timeout;
	}

	/**
	 * Returns its argument so a caller can store the timer and use it in one expression.
	 */
	static Timer setTimeoutTimer(Dialog dialog, Timer timeoutTimer) {
		dialog.timeoutTimer = timeoutTimer;
		return timeoutTimer;
	}

	static Timer getTimeoutTimer(Dialog dialog) {
		return dialog.timeoutTimer;
	}

	static boolean isBlocking(Dialog dialog) {
		return dialog.blocking;
	}

	static boolean isDisposed(Dialog dialog) {
		return dialog.disposed;
	}

	static Object getLock(Dialog dialog) {
		return dialog.lock;
	}

	static Command setSelectedCommand(Dialog dialog, Command selectedCommand) {
		dialog.selectedCommand = selectedCommand;
		return selectedCommand;
	}

	static ActionListener getCommandListener(Dialog dialog) {
		return dialog.commandListener;
	}

	private void superSetCommandListener(ActionListener listener) {
		super.setCommandListener(listener);
	}

}
