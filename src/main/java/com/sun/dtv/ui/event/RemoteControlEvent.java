package com.sun.dtv.ui.event;

import com.sun.dtv.lwuit.Component;
import com.sun.dtv.resources.ScarceResourceListener;
import com.sun.dtv.resources.TimeoutException;

/**
 * Key codes are plain ints compared by value, so a new constant equal to an existing code cannot
 * be told apart from it in getKeyGroup or reserveOne.
 */
public class RemoteControlEvent extends KeyEvent {

  /**
   * This constant indicates the "Balance Left" key code.
   */
  public static final int VK_BALANCE_LEFT = 0x45;

  /**
   * This constant indicates the "Balance Right" key code.
   */
  public static final int VK_BALANCE_RIGHT = 0x44;

  /**
   * This constant indicates the "Bass Down" key code.
   */
  public static final int VK_BASS_DOWN = 0x49;

  /**
   * This constant indicates the "Bass Up" key code.
   */
  public static final int VK_BASS_UP = 0x48;

  /**
   * This constant indicates the "Channel Down" key code.
   */
  public static final int VK_CHANNEL_DOWN = 0x39;

  /**
   * This constant indicates the "Channel Up" key code.
   */
  public static final int VK_CHANNEL_UP = 0x38;

  /**
   * This constant indicates the "Colored" key code.
   */
  public static final int VK_COLORED = 0x60;


  /**
   * This constant indicates the "COLORED KEY 1" key code.
   */
  public static final int VK_COLORED_KEY_1 = 0x22 /*'"'*/;

  /**
   * This constant indicates the "COLORED KEY 2" key code.
   */
  public static final int VK_COLORED_KEY_2 = 0x23 /*'#'*/;

  /**
   * This constant indicates the "COLORED KEY 3" key code.
   */
  public static final int VK_COLORED_KEY_3 = 0x24 /*'$'*/;

  /**
   * This constant indicates the "COLORED KEY 4" key code.
   */
  public static final int VK_COLORED_KEY_4 = 0x25 /*'%'*/;

  /**
   * This constant indicates the "COLORED KEY 5" key code.
   */
  public static final int VK_COLORED_KEY_5 = 0x26 /*'&'*/;

  /**
   * This constant indicates the "COLORED KEY 0" key code.
   */
  public static final int VK_COLORED_KEY_0 = 0x21 /*'!'*/;

  /**
   * This constant indicates the "Confirm" key code.
   */
  public static final int VK_CONFIRM = 0x50 /*'P'*/;

  /**
   * This constant indicates the "Dimmer" key code.
   */
  public static final int VK_DIMMER = 0x28 /*'('*/;

  /**
   * This constant indicates the "Display Swap" key code.
   */
  public static final int VK_DISPLAY_SWAP = 0x3D /*'='*/;

  /**
   * This constant indicates the "Eject" key code.
   */
  public static final int VK_EJECT = 0x2C /*','*/;

  /**
   * This constant indicates the Fader Front key code.
   */
  public static final int VK_FADER_FRONT = 0x46;

  /**
   * This constant indicates the Fader Rear key code.
   */
  public static final int VK_FADER_REAR = 0x47;

  /**
   * This constant indicates the "FastForward" key code.
   */
  public static final int VK_FF = 0x2F /*'/'*/;

  /**
   * This constant indicates the "Go To End" key code.
   */
  public static final int VK_GO_TO_END = 0x35 /*'5'*/;

  /**
   * This constant indicates the "Go To Next" key code.
   */
  public static final int VK_GO_TO_NEXT = 0x33 /*'3'*/;

  /**
   * This constant indicates the "Go To Prev" key code.
   */
  public static final int VK_GO_TO_PREV = 0x36 /*'6'*/;

  /**
   * This constant indicates the "Go To Start" key code.
   */
  public static final int VK_GO_TO_START = 0x34 /*'4'*/;

  /**
   * This constant indicates the "Guide" key code.
   */
  public static final int VK_GUIDE = 0x4B /*'K'*/;

  /**
   * This constant indicates the "Info" key code.
   */
  public static final int VK_INFO = 0x4A /*'J'*/;

  /**
   * This constant indicates the "Menu" key code.
   */
  public static final int VK_MENU = 0x52 /*'R'*/;

  /**
   * This constant indicates the "Mute" key code.
   */
  public static final int VK_MUTE = 0x42 /*'B'*/;

  /**
   * This constant indicates the "Pip" key code.
   */
  public static final int VK_PIP = 0x3B /*';'*/;

  /**
   * This constant indicates the "Play" key code.
   */
  public static final int VK_PLAY = 0x2D /*'-'*/;

  /**
   * This constant indicates the "Play Speed Down" key code.
   */
  public static final int VK_PLAY_SPEED_DOWN = 0x31 /*'1'*/;

  /**
   * This constant indicates the "Play Speed Reset" key code.
   */
  public static final int VK_PLAY_SPEED_RESET = 0x32 /*'2'*/;

  /**
   * This constant indicates the "Play Speed Up" key code.
   */
  public static final int VK_PLAY_SPEED_UP = 0x30 /*'0'*/;

  /**
   * This constant indicates the "Power" key code.
   */
  public static final int VK_POWER = 0x27 /*'''*/;

  /**
   * This constant indicates the "Random Play" key code.
   */
  public static final int VK_RANDOM_PLAY = 0x37 /*'7'*/;

  /**
   * This constant indicates the "Record" key code.
   */
  public static final int VK_RECORD = 0x2E /*'.'*/;

  /**
   * This constant indicates the "Rewind" key code.
   */
  public static final int VK_REWIND = 0x2A;

  /**
   * This constant indicates the "Scan Channel" key code.
   */
  public static final int VK_SCAN_CHANNEL = 0x3A /*':'*/;

  /**
   * This constant indicates the "Screen Mode" key code.
   */
  public static final int VK_SCREEN_MODE = 0x3E /*'>'*/;

  /**
   * This constant indicates the "Split Screen" key code.
   */
  public static final int VK_SPLIT_SCREEN = 0x3C /*'<'*/;

  /**
   * This constant indicates the "Stop" key code.
   */
  public static final int VK_STOP = 0x2B /*'+'*/;

  /**
   * This constant indicates the "Subtitle Mode" key code.
   */
  public static final int VK_SUBTITLE_MODE = 0x4D /*'M'*/;

  /**
   * This constant indicates the "Surround Mode" key code.
   */
  public static final int VK_SURROUND_MODE = 0x43 /*'C'*/;

  /**
   * This constant indicates the "Teletext" key code.
   */
  public static final int VK_TELETEXT = 0x4C /*'L'*/;

  /**
   * This constant indicates the "Video Mode" key code.
   */
  public static final int VK_VIDEO_MODE = 0x3F /*'?'*/;

  /**
   * This constant indicates the "Volume Down" key code.
   */
  public final static int VK_VOLUME_DOWN = 0x41;

  /**
   * This constant indicates the "Volume Up" key code.
   */
  public final static int VK_VOLUME_UP = 0x40;

  /**
   * This constant indicates the "Wink" key code.
   */
  public final static int VK_WINK = 0x29 /*')'*/;

  /**
   * This constant indicates the "VK_BACK" key code.
   */
  public final static int VK_BACK = 0x51;

 /**
   * This constant indicates the "VK_ARROWS" key code.
   */
  public final static int VK_ARROWS = 0x61;

  /**
   * getInstances passes a null source, so this path must accept one.
   */
  public RemoteControlEvent(Component source, int id, long when, int modifiers,
                   int keyCode, char keyChar){
    super(source, id, when, modifiers, keyCode, keyChar);
  }
  
  /**
   * Builds new event objects on every call. For n extended codes and m base codes the result is
   * laid out as [0,n) pressed, [n,2n) released, [2n,2n+m) pressed and [2n+m,2n+2m) released.
   */
  public static KeyEvent[] getInstances() {
	// There are 50 codes here, so extendedEvents gets 100 entries.
	int[] extendedKeys = {VK_ARROWS,
    					  VK_BACK,
    					  VK_BALANCE_LEFT,
    					  VK_BALANCE_RIGHT,
    					  VK_BASS_DOWN,
    					  VK_BASS_UP,
    					  VK_CHANNEL_DOWN,
    					  VK_CHANNEL_UP,
    					  VK_COLORED,
    					  VK_COLORED_KEY_0,
    					  VK_COLORED_KEY_1,
    					  VK_COLORED_KEY_2,
    					  VK_COLORED_KEY_3,
    					  VK_COLORED_KEY_4,
    					  VK_COLORED_KEY_5,
    					  VK_CONFIRM,
    					  VK_DIMMER,
    					  VK_DISPLAY_SWAP,
    					  VK_EJECT,
    					  VK_FADER_FRONT,
    					  VK_FADER_REAR,
    					  VK_FF,
    					  VK_GO_TO_END,
    					  VK_GO_TO_NEXT,
    					  VK_GO_TO_PREV,
    					  VK_GO_TO_START,
    					  VK_GUIDE,
    					  VK_INFO,
    					  VK_MENU,
    					  VK_MUTE,
    					  VK_PIP,
    					  VK_PLAY,
    					  VK_PLAY_SPEED_DOWN,
    					  VK_PLAY_SPEED_RESET,
    					  VK_PLAY_SPEED_UP,
    					  VK_POWER,
    					  VK_RANDOM_PLAY,
    					  VK_RECORD,
    					  VK_REWIND,
    					  VK_SCAN_CHANNEL,
    					  VK_SCREEN_MODE,
    					  VK_SPLIT_SCREEN,
    					  VK_STOP,
    					  VK_SUBTITLE_MODE,
    					  VK_SURROUND_MODE,
    					  VK_TELETEXT,
    					  VK_VIDEO_MODE,
    					  VK_VOLUME_DOWN,
    					  VK_VOLUME_UP,
    					  VK_WINK};
	// Twice the key count: the first half holds pressed events and the second half released ones.
	KeyEvent[] extendedEvents = new KeyEvent[2*extendedKeys.length];
	for (int i = 0; i < extendedKeys.length; i++) {
		// Every event gets '0' as its key char; reserveOne matches on the key code alone.
		extendedEvents[i] = new RemoteControlEvent(null, 
        		   RemoteControlEvent.KEY_PRESSED,
        		   0,
        		   0,
        		   extendedKeys[i],
        		   '0');
      	// The released twin sits exactly n slots later, so slots i and i+n share a key code.
      	extendedEvents[i+extendedKeys.length] = new RemoteControlEvent(null, 
      																	RemoteControlEvent.KEY_RELEASED,
      																	0,
      																	0,
      																	extendedKeys[i],
      																	'0');		
	}
	
	// Codes from keyCodesToArray get the same pressed-then-released layout as the extended keys.
	int[] baseKeys = keyCodesToArray();
	KeyEvent[] baseEvents = new KeyEvent[2*baseKeys.length];
	for (int i = 0; i < baseKeys.length; i++) {
		baseEvents[i] = new RemoteControlEvent(null,
				   RemoteControlEvent.KEY_PRESSED,
				   0,
				   0,
				   baseKeys[i],
				   '0');
		baseEvents[i+baseKeys.length] = new RemoteControlEvent(null,
				   RemoteControlEvent.KEY_RELEASED,
				   0,
				   0,
				   baseKeys[i],
				   '0');
	}
	int extendedSize = extendedEvents.length;
	
	// Extended events go first, so a linear search by key code reaches an extended event before a
	// base event with the same code.
	KeyEvent[] events = new KeyEvent[extendedSize+baseEvents.length];
    
	int index = 0;
	for (int i = 0; i < extendedEvents.length; i++){
		events[index++] = extendedEvents[i];
	}
	for (int i = 0; i < baseEvents.length; i++){
		events[index++] = baseEvents[i];
	}
	
	return events;
  }
  
  /**
   * Reserves the first instance whose key code equals vkCode. It returns null when the code has no
   * key group or when no instance carries that code. Pressed events come before released ones, so
   * the KEY_PRESSED instance is the one returned. Each call builds fresh instances, so separate
   * calls never return the same object.
   */
  public static KeyEvent reserveOne(int vkCode, boolean force, long timeout, ScarceResourceListener listener) throws TimeoutException {
	  //if this key is part of the group keys..
	  if (KeyReserveHelper.getKeyGroup(vkCode)==-1) {
		  return null;
	  }
	  KeyEvent[] events = getInstances();
	  KeyEvent matchingEvent = null;
	  //look for the KeyEvent with the specific keycode
	  for (int i=0; i<events.length; i++) {
		// The break stops at the first match, which keeps the pressed event rather than its
		// released twin.
		if (events[i].getKeyCode()==vkCode) {
			matchingEvent = events[i];
			break;
		} 
      }                
      if (matchingEvent == null) return null;	 
      matchingEvent.reserve(force, timeout, listener);
      return matchingEvent;
  }           
}
