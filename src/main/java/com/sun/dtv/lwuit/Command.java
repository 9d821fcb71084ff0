package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.events.ActionEvent;
import com.sun.dtv.lwuit.events.ActionListener;

/**
 * Identity rests on the name alone; the icon and id take no part in equals or hashCode.
 */
public class Command implements ActionListener {
	private String commandName;
	private Image icon = null;
	private int commandId;
	
	/**
	 * The icon stays null and the id stays 0.
	 */
	public Command(String name) {
		this.commandName = name;
	}
	
	public Command(String name, Image icon) {
		this.commandName = name;
		this.icon = icon;
	}
	
	public Command(String name, Image icon, int id) {
		this.commandName = name;
		this.icon = icon;
		this.commandId = id;
	}
	
	public Command(String name, int id) {
		this.commandName = name;
		this.commandId = id;
	}
	
	/**
	 * @inheritDoc
	 */
	public void actionPerformed(ActionEvent evt) {
	}
	
	/**
	 * Two commands are considered equal if their names are equal
	 * @return true if equal otherwise false
	 */
	public final boolean equals(Object o) {
		if(o instanceof Command){
			Command c = (Command)o;
			// Two commands with the same name but different ids or icons compare equal.
			if(commandName.equals(c.getCommandName())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The command name can be used to sort the commands within a list or menu
	 * or take different actions based on it
	 * @return The command name
	 */
	public String getCommandName(){
		return commandName;
	}
	
	public Image getIcon() {
		return icon;
	}
	
	public int getId() {
		return commandId;
	}
	
	/**
	 * A hash code implementation matching the equals contract 
	 */
	public final int hashCode(){
		// Built from the name, as equals is, so equal commands share a hash code.
		return commandName.hashCode();
	}

	/**
	 * Returns the default object description
	 */
	public final String toString(){
		// The default object text is returned, not the command name.
		return super.toString();
	}
}
