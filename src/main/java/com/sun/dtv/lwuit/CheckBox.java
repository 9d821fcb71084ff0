package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.event.RemoteControlEvent;

import java.awt.event.KeyEvent;

/**
 * The selection state is held here, not in Button, and changes only through setSelected, including
 * the key toggle.
 */
public class CheckBox extends Button {

	private boolean selected = false;
	
	/**
	 * Initializes the component
	 */
	public CheckBox() {
		this("");
	}
	
	/**
	 * Creates a check box with the given text
	 * @param text the check box text
	 */
	public CheckBox(String text) {
		super(text);
	}

	/**
	 * Creates a check box with an icon
	 * @param icon the check box icon
	 */
	
	public CheckBox(Image icon) {
		// The text is left as Button's default and only the icon is set.
		super();
		setIcon(icon);
	}
	/**
	 * Creates a check box with an icon and text
	 * @param text the check box text
	 * @param icon the check box icon
	 */
	public CheckBox(String text, Image icon) {
		super(text);
		setIcon(icon);
	}

	/**
	 * @inheritDoc
	 */
	public String getUIID() {
		return "CheckBox";
	}

	/**
	 * @inheritDoc
	 */
	protected Dimension calcPreferredSize(){
		return UIManager.getInstance().getLookAndFeel().getCheckBoxPreferredSize(this);
	}

	/**
	 * Indicates whether this check box is selected or not
	 * @return true for selected false otherwise
	 */
	public boolean isSelected(){
		return selected;
	}

	/**
	 * Sets the state to selected or unselected
	 * @param selected true for selected false otherwise
	 */
	public void setSelected(boolean selected){
		this.selected = selected;
	}

	/**
	 * @inheritDoc
	 */
	public void paint(Graphics g) {
		// The look and feel draws the whole check box, so the selection mark depends on it.
		UIManager.getInstance().getLookAndFeel().drawCheckBox(g, this);
	}

	protected String paramString() {
		return "x=" + getX() + " y=" + getY() + " width=" + getWidth() +" height=" + getHeight() + " selected= " + selected; 
	}

	void keyPressed(KeyEvent evt){
		// key code 80 toggles the selection
		if (evt.getKeyCode() == RemoteControlEvent.VK_CONFIRM) {
			setSelected(!isSelected());
		}
		// The selection flips before Button's own key handling runs.
		super.keyPressed(evt);
	}

	void keyReleased(KeyEvent evt) {
		super.keyReleased(evt);
	}

}
