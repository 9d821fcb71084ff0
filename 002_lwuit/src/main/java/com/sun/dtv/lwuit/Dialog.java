package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.animations.Transition;
import com.sun.dtv.lwuit.plaf.Style;

/**
 * Dialog is a container that boxes its content and appears popped up on top of
 * another Container.
 */
public class Dialog extends Form {

    /**
     * Alarm dialog type
     */
    public static final int TYPE_ALARM = 1;
    /**
     * Confirmation dialog type
     */
    public static final int TYPE_CONFIRMATION = 2;
    /**
     * Error dialog type
     */
    public static final int TYPE_ERROR = 3;
    /**
     * Informative dialog type
     */
    public static final int TYPE_INFO = 4;
    /**
     * Warning dialog type
     */
    public static final int TYPE_WARNING = 5;

    /**
     * The title given here is what the dialog shows. The no-argument constructor below constructs
     * the dialog with an empty title.
     */
    public Dialog(String title) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Constructs a dialog with an empty title
     */
    public Dialog() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the style of the dialog
     */
    public void setDialogStyle(Style style) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Returns the style of the dialog
     */
    public Style getDialogStyle() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Shows the dialog in a modal or modeless manner.
     * @param top padding to apply from the top of the screen
     * @param bottom padding to apply from the bottom the screen
     * @param left padding from the left of the screen
     * @param right padding from the right of the screen
     * @param modal if true, this Dialog will be a modal dialog, blocking input from all
     * other top-level windows.
     * @return the command indicating how the dialog was disposed or null if it was canceled
     */
    public Command show(final int top, final int bottom, final int left, final int right, final boolean modal) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Shows the dialog in a modal or modeless manner.
     * @param top padding to apply from the top of the screen
     * @param bottom padding to apply from the bottom the screen
     * @param left padding from the left of the screen
     * @param right padding from the right of the screen
     * @param modal if true, this Dialog will be a modal dialog, blocking input from all
     * other top-level windows.
     * @param packed indicates that the dialog should be resized to fit its content
     * @return the command indicating how the dialog was disposed or null if it was canceled
     */
    public Command show(final int top, final int bottom, final int left, final int right, final boolean modal, final boolean packed) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the dialog to auto dispose after the given time.
     * @param time the time in milliseconds before disposing the dialog
     */
    public void setTimeout(long time) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog
     * @param title the title of the dialog
     * @param text the text of the dialog
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param cmdOk the text of the OK command, or null if not needed.
     * @param cmdCancel the text of the Cancel command, or null if not needed.
     * @return true if the OK command was selected, false otherwise
     */
    public static boolean show(String title, String text, int type, Image icon, String cmdOk, String cmdCancel) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog but allow the dialog to auto dismiss after an amount of time
     * by setting a timeout value.
     * @param title the title of the dialog
     * @param text the text of the dialog
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param cmdOk the text of the OK command, or null if not needed.
     * @param cmdCancel the text of the Cancel command, or null if not needed.
     * @param timeout timeout in milliseconds to be applied for auto dispose of the dialog
     * @return true if the OK command was selected, false otherwise
     */
    public static boolean show(String title, String text, int type, Image icon, String cmdOk, String cmdCancel, long timeout) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog with arbitrary number of buttons.
     * @param title the title of the dialog
     * @param text the text of the dialog
     * @param commands which one are you going to press?
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param timeout timeout in milliseconds to be applied for auto dispose of the dialog
     * @return Command that has been pressed by the user.
     */
    public static Command show(String title, String text, Command[] commands, int type, Image icon, long timeout) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog with arbitrary number of buttons.
     * @param title the title of the dialog
     * @param text the text of the dialog
     * @param defaultCommand default command selection
     * @param commands which one are you going to press?
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param timeout timeout in milliseconds to be applied for auto dispose of the dialog
     * @return Command that has been pressed by the user.
     */
    public static Command show(String title, String text, Command defaultCommand, Command[] commands, int type, Image icon, long timeout) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog with arbitrary number of buttons.
     * @param title the title of the dialog
     * @param text the text of the dialog
     * @param commands which one are you going to press?
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param timeout timeout in milliseconds to be applied for auto dispose of the dialog
     * @param transition transition from previous state of this dialog onto this dialog
     * @return Command that has been pressed by the user, or null if none was pressed.
     */
    public static Command show(String title, String text, Command[] commands, int type, Image icon, long timeout, Transition transition) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog with arbitrary number of buttons.
     * @param title the title of the dialog
     * @param text the text of the dialog
     * @param defaultCommand default command selection
     * @param commands which one are you going to press?
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param timeout timeout in milliseconds to be applied for auto dispose of the dialog
     * @param transition transition from previous state of this dialog onto this dialog
     * @return Command that has been pressed by the user, or null if none was pressed.
     */
    public static Command show(String title, String text, Command defaultCommand, Command[] commands, int type, Image icon, long timeout, Transition transition) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog
     * @param title the title of the dialog
     * @param text the text of the dialog
     * @param cmdOk the text of the OK command, or null if not needed.
     * @param cmdCancel the text of the Cancel command, or null if not
     * needed.
     * @return true if the OK command was selected, false otherwise
     */
    public static boolean show(String title, String text, String cmdOk, String cmdCancel) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a dialog with arbitrary number of buttons
     * @param title Dialog title text.
     * @param body the component shown in the dialog
     * @param commands which one are you going to press?
     */
    public static Command show(String title, Component body, Command[] commands) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a dialog with arbitrary number of buttons, based on type
     * @param title Dialog title text.
     * @param body the component shown in the dialog
     * @param commands which one are you going to press?
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     */
    public static Command show(String title, Component body, Command[] commands, int type, Image icon) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog with arbitrary number of buttons.
     * @param title the title of the dialog
     * @param body the component shown in the dialog
     * @param commands which one are you going to press?
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param timeout timeout in milliseconds to be applied for auto dispose of the dialog
     * @return Command that has been pressed by the user.
     */
    public static Command show(String title, Component body, Command[] commands, int type, Image icon, long timeout) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog with arbitrary number of buttons.
     * @param title the title of the dialog
     * @param body the component shown in the dialog
     * @param commands which one are you going to press?
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param timeout timeout in milliseconds to be applied for auto dispose of the dialog
     * @param transition transition from previous state of this dialog onto this dialog
     * @return Command that has been pressed by the user.
     */
    public static Command show(String title, Component body, Command[] commands, int type, Image icon, long timeout, Transition transition) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Show a modal blocking dialog with arbitrary number of buttons.
     * @param title the title of the dialog
     * @param body the component shown in the dialog
     * @param defaultCommand default command selection
     * @param commands which one are you going to press?
     * @param type one of the types defined above such as TYPE_INFO etc.
     * @param icon the icon to be used in the dialog
     * @param timeout timeout in milliseconds to be applied for auto dispose of the dialog
     * @param transition transition from previous state of this dialog onto this dialog
     * @return Command that has been pressed by the user, or null if none was pressed.
     */
    public static Command show(String title, Component body, Command defaultCommand, Command[] commands, int type, Image icon, long timeout, Transition transition) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Display this modal dialog.
     */
    public void show() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Displays this dialog without blocking.
     */
    public void showModeless() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Shows the dialog packed to its preferred size at the given position.
     */
    public Command showPacked(String position, boolean modal) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    public void dispose() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Updates the UIID's of the dialog to the specific values
     */
    public void refreshTheme() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    // returns the selected command
    public Command showDialog() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * This overrides Component.animate, which returns true when the component needs to be
     * repainted.
     */
    public boolean animate() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates whether this dialog will automatically be disposed when shown
     * and dismissed
     */
    public boolean isAutoDispose() {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Indicates whether this dialog will automatically be disposed when shown
     * and dismissed
     */
    public void setAutoDispose(boolean autoDispose) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * Sets the default position on which a dialog will show unless otherwise specified.
     * @param defaultDialogPosition the default dialog position
     */
    public static void setDefaultDialogPosition(String defaultDialogPosition) {
        throw new IllegalArgumentException("Not supported yet.");
    }

    /**
     * @see #setDefaultDialogPosition(java.lang.String) 
     */
    public static String getDefaultDialogPosition() {
        throw new IllegalArgumentException("Not supported yet.");
    }
}
