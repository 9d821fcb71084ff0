package com.sun.dtv.lwuit;

import br.org.dortanix.dtv.resources.ScarceResourceManager;
import com.sun.dtv.lwuit.events.ActionListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.resources.TimeoutException;
import com.sun.dtv.ui.event.RemoteControlEvent;
import unnamed.ScarceResourceHandler;

import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Text area is a multi line editing component. This component
 * can be used both as an editor of multiple lines of text and as a
 * label with multi line support. For a TextArea to be used as a Label the
 * Component.setFocusable() method should be invoked
 * with the value false after the construction of the text area as by default
 * text areas are focusable.
 */

public class TextArea extends Component {
	private static boolean autoDegradeMaxSize = false;
	/**
	 * Any value of zero or less means no limit. The minimum integer keeps new areas unlimited
	 * until setDefaultMaxSize is called.
	 */
	private static int defaultMaxSize = Integer.MIN_VALUE;
	private String editText;
	private String text;
	private boolean editable = true;
	/**
	 * -1 in either coordinate means no cursor position.
	 */
	int cursorCharX = -1, cursorCharY = -1;
	private int columns;
	private int constraint = ANY;
	private boolean growByContent;
	private int maxSize;
	private int rows;
	private int rowsGap = 2;
	private String unsupportedChars = "";
	boolean editing = false;
	private String[] lines;
	private int lineCount;
	private long lastBlinkTime = System.currentTimeMillis();
	boolean cursorVisible;
	int blinkInterval = 800;
	int cursorIdleDelay = 200;
	private Dimension lastSize;
	private String lastText;
	private TextAreaLineField styleHelper;
	private Vector actionListeners = new Vector();
	private boolean wrapping;
	
	private int[] newlineOffsets;
	private int maxLineLength;
	
	private boolean topEdgeHit;
	private boolean bottomEdgeHit;
	private boolean leftEdgeHit;
	private boolean rightEdgeHit;
	private boolean edgeReached;
	
	public static final int ANY = 0;
	public static final int EMAILADDR = 1;
	public static final int NUMERIC = 2;
	public static final int PHONENUMBER = 3;
	public static final int URL = 4;
	public static final int DECIMAL = 5;
	/**
	 * These modifier flags use separate high bits, so one can be OR-ed with an input type above.
	 */
	public static final int PASSWORD = 0x10000;
	public static final int UNEDITABLE = 0x20000;
	public static final int SENSITIVE = 0x40000;
	public static final int NON_PREDICTIVE = 0x80000;
	public static final int INITIAL_CAPS_WORD = 0x100000;
	public static final int INITIAL_CAPS_SENTENCE = 0x200000;
	
	/**
	 * Constructs a text area with an empty text
	 */
	public TextArea() {
		this("", 1, 1, ANY);
	}

	/**
	 * Constructs a text area with an empty text and the given rows and columns
	 * @param rows used for calculating the preferred size of the text area
	 * @param columns used for calculating the preferred size of the text area
	 */
	public TextArea(int rows, int columns) {
		this("", rows, columns, ANY);
	}

	/**
	 * Constructs a text area with an empty text
	 * @param rows used for calculating the preferred size of the text area
	 * @param columns used for calculating the preferred size of the text area
	 * @param constraint one of the constraint available from this class
	 */
	public TextArea(int rows, int columns, int constraint) {
		this("", rows, columns, constraint);
	}

	/**
	 * Constructs a text area with default of 1 row, 1 column and constraints 
	 * of ANY
	 * @param text arbitrary string
	 */
	public TextArea(String text) {
		this(text, 1, 1, ANY);
	}

	/**
	 * Constructs a text area with default of 1 row, 1 column and constraints 
	 * of ANY
	 * @param text arbitrary string
	 * @param maxSize the maximum size of the text
	 */
	public TextArea(String text, int maxSize) {
		this(text, 1, 1, ANY);
		setMaxSize(maxSize);
	}

	/**
	 * Constructs a text area with default settings
	 * @param text arbitrary string
	 * @param rows used for calculating the preferred size of the text area
	 * @param columns used for calculating the preferred size of the text area
	 */
	public TextArea(String text, int rows, int columns) {
		this(text, rows, columns, ANY);
	}

	/**
	 * Constructs a text area with default settings
	 * @param rows used for calculating the preferred size of the text area
	 * @param columns used for calculating the preferred size of the text area
	 * @param text the text for this textarea
	 * @param constraint one of the constraint available from this class
	 */
	public TextArea(String text, int rows, int columns, int constraint) {
		// default values
		maxSize = defaultMaxSize;

		setRows(rows);
		setColumns(columns);

		setConstraint(constraint);

		// false keeps the scroll reset done by setConstraint without repeating it.
		updateText(text, false);
		setFocusable(true);
		setSmoothScrolling(false);
		setHandlesInput(true);
	}

	/**
	 * @inheritDoc
	 */
	public String getUIID() {
		return "TextArea";
	}

	/**
	 * Creates a new event listener for the action event of this text area
	 *
	 * @param l the listener
	 */
	public void addActionListener(ActionListener l) {
		actionListeners.addElement(l);
	}

	/**
	 * Returns the number of columns for this text area.
	 *
	 * @return the number of columns for this text area.
	 */
	public int getColumns() {
		return columns;
	}

	/**
	 * Returns the constraint currently applied to this text component
	 *
	 * @return the constraint applied to this text component
	 */
	public int getConstraint() {
		return constraint;
	}

	/**
	 * Returns the number of lines in this text area.
	 *
	 * @return the number of lines in this text area
	 */
	public int getLines() {
		// Stays 0 until the first wrap.
		if (lines == null) {
			return 0;
		}
		return lineCount;
	}

	/**
	 * Returns the maximum number of characters that this text area can contain
	 *
	 * @return the maximum number of characters that this text area can contain
	 */
	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * Retrieves the number of rows in this text area.
	 *
	 * @return the number of rows for this text area.
	 */
	public int getRows() {
		return rows;
	}

	/**
	 * Returns the gap count between text rows in pixels
	 * @return the gap count between text rows in pixels
	 */
	public int getRowsGap() {
		return rowsGap;
	}

	/**
	 * Returns the text for this text area
	 *
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the text on the specified line as broken word wrap
	 *
	 * @param line the index of the line to return
	 * @return the text on the given line
	 */
	public String getTextAt(int line) {
		logger.trace("getTextAt, calcTextLines, line={}", String.valueOf(line));
		calcTextLines();
		// Wraps on demand. An index out of range, or having no lines, returns an empty string.
		if (line >= 0 && lines != null && lineCount > 0 && line < lineCount) {
			String textAt = lines[line];
			logger.trace("getTextAt, lineText, lineText='{}'", textAt);
			return textAt;
		}
		return "";
	}

	private void invalidateContent() {
		setShouldCalcPreferredSize(true);
		refresh(false);
	}

	private void refresh(boolean forceText) {
		logger.debug("refresh, forceText={}", String.valueOf(forceText));
		if (forceText == true) {
			setScrollX(0);
			setScrollY(0);
			lastText = null;
		}
		repaint();
	}

	/**
	 * Returns the string containing the characters marked as unsupported
	 *
	 * @return the string with unsupported characters
	 */
	public String getUnsupportedChars() {
		return unsupportedChars;
	}

	/**
	 * Returns the auto degrade max size flag shared by all text areas.
	 *
	 * @return default value is false
	 */
	public static boolean isAutoDegradeMaxSize() {
		return autoDegradeMaxSize;
	}

	/**
	 * Indicates that this text area can be edited by the user
	 *
	 * @return true if the text area is editable, false otherwise
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * Indicates whether the text area will be grown by content
	 *
	 * @return default value is false
	 */
	public boolean isGrowByContent() {
		return growByContent;
	}

	/**
	 * Indicates whether the component can scroll beyond its edges vertically
         * 
         * @see com.sun.dtv.lwuit.Component#isScrollableY()
         */
	public boolean isScrollableY() {
		// A positive scroll offset already counts as scrollable. A height of at most rowsGap also
		// counts.
		int yOffset = getScrollY();
		
		logger.trace("isScrollableY, getScrollY={}", String.valueOf(yOffset));
		if (yOffset > 0) {
			return true;
		} else {
			int hText = this.getHeight();
			
			logger.trace("isScrollableY, getHeight={}", String.valueOf(hText));
			
			if (hText <= rowsGap) {
				return true;
			} else {
				Style style = this.getStyle();
				
				if (style == null) {
					return false;
				}
				Insets insets = ScarceResourceHandler.getTotalInsets(this);
				
				// The content height has no gap after the last line. Example: 3 lines, font 20,
				// gap 2 give 3*22-2 = 64.
				int hRows = lineCount * (rowsGap + style.getFont().getHeight()) - rowsGap;
				int hTotal = hRows + insets.top + insets.bottom;
				
				logger.trace("isScrollableY, hRows={}, insets.top={}", String.valueOf(hRows),
						String.valueOf(insets.top));
				logger.trace("...insets.bottom={}, hTotal={}", String.valueOf(insets.bottom),
						String.valueOf(hTotal));
				
				if (hTotal > hText) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Indicates whether the component can scroll beyond its edges horizontally
	 * @see com.sun.dtv.lwuit.Component#isScrollableX()
	 */
	public boolean isScrollableX() {
		int xOffset = getScrollX();
		logger.trace("isScrollableX, getScrollX={}", String.valueOf(xOffset));
		if (xOffset > 0) {
			return true;
		} else {
			Style style = this.getStyle();
			if (style == null) {
				return false;
			}
			
			Font font = style.getFont();
			int wCtrl = this.getWidth();
			
			logger.trace("isScrollableX, getWidth={}", String.valueOf(wCtrl));
			
			// A width narrower than one 'W' counts as scrollable.
			if (wCtrl < font.charWidth('W')) {
				return true;
			}
			int wText;
			try {
				// Only the first line is measured. An exception here, for example before any wrap,
				// reports not scrollable.
				wText = font.stringWidth(lines[0]);
			} catch (Exception ex) {
				return false;
			}
			Insets insets = ScarceResourceHandler.getTotalInsets(this);
			int wTotal = wText + insets.left + insets.right;
			
			logger.trace("isScrollableX, wText={}, insets.left={}", String.valueOf(wText),
					String.valueOf(insets.left));
			logger.trace("...insets.right={}, wTotal={}", String.valueOf(insets.right),
					String.valueOf(wTotal));
			
			if (wTotal > wCtrl) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @see com.sun.dtv.lwuit.Component#keyPressed
	 */
	public void keyPressed(int keyCode) {
	}

	private boolean keyPressedWhileEditing(KeyEvent event) {
		logger.trace("keyPressedWhileEditing, event={}", event);
		if (!editing) {
			return false;
		}
		boolean ret = true;
		int keyCode = event.getKeyCode();

		switch (keyCode) {
		case KeyEvent.VK_LEFT:
			if (editText.length() > 0) {
				cursorCharX--;
				if (cursorCharX < 0) {
					if (cursorCharY == 0) {
						cursorCharX = 0; 
					} else {
						cursorCharY--;
						cursorCharX = getTextAt(cursorCharY).length();
					}
				}
			}
			logger.trace("keyPressedWhileEditing, cursorCharX={}, cursorCharY={}", String.valueOf(cursorCharX),
					String.valueOf(cursorCharY));
			break;
		case KeyEvent.VK_RIGHT:
			if (editText.length() > 0) {
				cursorCharX++;
				if (cursorCharX > getTextAt(cursorCharY).length()) {
					if (cursorCharY == (lineCount - 1)) {
						cursorCharX = getTextAt(cursorCharY).length();
					} else {
						// Moving right past the end of a line, an empty one too, goes to the start of
						// the next line.
						cursorCharY++;
						cursorCharX = 0; 
					}
				}
			}
			logger.trace("keyPressedWhileEditing, cursorCharX={}, cursorCharY={}", String.valueOf(cursorCharX),
					String.valueOf(cursorCharY));
			break;
		case KeyEvent.VK_UP:
			if (editText.length() > 0) {
				cursorCharY--;
				if (cursorCharY < 0) {
					cursorCharY = 0;
				} else {
					if (cursorCharX > getTextAt(cursorCharY).length()) {
						cursorCharX = getTextAt(cursorCharY).length(); 
					}
				}
			}
			logger.trace("keyPressedWhileEditing, cursorCharX={}, cursorCharY={}", String.valueOf(cursorCharX),
					String.valueOf(cursorCharY));
			break;
		case KeyEvent.VK_DOWN:
			if (editText.length() > 0) {
				cursorCharY++;
				if (cursorCharY > (lineCount - 1)) {
					cursorCharY = lineCount - 1; 
				} else {
					if (cursorCharX > getTextAt(cursorCharY).length()) {
						cursorCharX = getTextAt(cursorCharY).length(); 
					}
				} 
			}
			logger.trace("keyPressedWhileEditing, cursorCharX={}, cursorCharY={}", String.valueOf(cursorCharX),
					String.valueOf(cursorCharY));
			break;
		case KeyEvent.VK_Q: // back key
			// A backspace at (0,0) or on empty text does nothing. At the start of a line it moves
			// to the last character of the previous line and deletes that; an empty previous line
			// loses the newline that ends it, and the cursor stays at its start.
			if (editText.length() != 0 && !(cursorCharX == 0 && cursorCharY == 0)) {
				cursorCharX--;
				boolean upWrapped = (cursorCharX < 0);
				
				if (upWrapped) {
					cursorCharY--;
					cursorCharX = getTextAt(cursorCharY).length() - 1;
				}
				logger.trace("keyPressedWhileEditing, VK_BACK, upWrapped={}, cursorCharX={}", String.valueOf(upWrapped),
						String.valueOf(cursorCharX));
				logger.trace("...cursorCharY={}", String.valueOf(cursorCharY));
				
				int deleteIndex = cursorCharX < 0 ? getCharIndex(0, cursorCharY + 1) - 1
						: getCharIndex(cursorCharX, cursorCharY);
				
				if (cursorCharX < 0) {
					cursorCharX = 0;
				}
				// After a wrap up, when the character after the target is '\n', the index moves onto
				// the newline that ends the previous line, and the newline is deleted instead.
				if (upWrapped && deleteIndex < editText.length() - 1 && editText.charAt(deleteIndex + 1) == '\n') {
					deleteIndex++;
				}
				boolean hasBond = false;
				
				// The neighbouring line that may rewrap after the deletion is the next line when
				// the cursor wrapped up, and the previous line otherwise. The cursor is only moved
				// again if that neighbour's text changed.
				if (upWrapped) {
					hasBond = (cursorCharY < (lineCount - 1));
				} else {
					hasBond = (cursorCharY > 0);
				}
				if (hasBond) {
					int sign = upWrapped ? 1 : -1;
					int bondLine = cursorCharY + sign;
					String currentTextBefore = getTextAt(cursorCharY);
					String bondTextBefore = getTextAt(bondLine);
					
					deleteCharAt(deleteIndex);
					
					String bondTextAfter = getTextAt(bondLine);
					
					logger.trace("keyPressedWhileEditing, VK_BACK, bondTextBefore={}, bondTextAfter={}",
							bondTextBefore, bondTextAfter);
					if (!bondTextBefore.equals(bondTextAfter)) {
						if (upWrapped) {
							String text = getTextAt(cursorCharY);
							int curDiff = text.length() - currentTextBefore.length();
							
							logger.trace("keyPressedWhileEditing, VK_BACK, curDiff={}", String.valueOf(curDiff));
							if (curDiff != 0) {
								if (curDiff > 0) {
									logger.trace("keyPressedWhileEditing, VK_BACK, upWrapped, curDiff > 0, cursorCharX={}, curDiff={}",
											String.valueOf(cursorCharX), String.valueOf(curDiff));
									cursorCharX = currentTextBefore.length(); 
								} else {
									int boundDiff = Math.abs(bondTextAfter.length()
											- bondTextBefore.length());

									logger.trace("keyPressedWhileEditing, VK_BACK, upWrapped, curDiff < 0, cursorCharX={}, boundDiff={}",
											String.valueOf(cursorCharX), String.valueOf(curDiff));
									cursorCharY++;
									cursorCharX = boundDiff; 
								}
							}
						} else {
							int length = bondTextBefore.length();
							
							logger.trace("keyPressedWhileEditing, VK_BACK, !upWrapped, cursorCharX={}, boundTextBeforeLength={}",
									String.valueOf(cursorCharX), String.valueOf(length));
							cursorCharY--;
							// The text merged into the previous line, so the cursor moves up and
							// gains that line's former length. Example: previous line "abc" with
							// the cursor at column 1 ends at column 4 on the line above.
							cursorCharX += bondTextBefore.length(); 
						}
					}
				} else {
					logger.trace("keyPressedWhileEditing, VK_BACK, deleteIndex");
					deleteCharAt(deleteIndex);
				}
				ret = true;
				logger.trace("keyPressedWhileEditing, VK_BACK, text={}, index={}", editText,
						String.valueOf(deleteIndex));
				logger.trace("...cursorCharX={}, cursorCharY={}", String.valueOf(cursorCharX),
						String.valueOf(cursorCharY));
			}
			
			break;
		// Leaves edit mode. Both cursor coordinates return to -1, the value that means no cursor.
		// The action listeners hear the end of the edit.
		case KeyEvent.VK_P:
			getComponentForm().deregisterAnimation(this);
			editing = false;
			setHandlesInput(false);
			cursorCharY = -1;
			cursorCharX = -1;
			for (int i = 0; i < actionListeners.size(); i++) {
				((ActionListener) actionListeners.elementAt(i)).actionPerformed(
						new com.sun.dtv.lwuit.events.ActionEvent(this, keyCode));
			}
			break;
		default:
			keyCode = event.getKeyCode();
			
			if (keyCode > 0) {
				boolean inserted = false;
				
				if (cursorCharX < 0 || cursorCharY < 0) {
					cursorCharY = 0;
					cursorCharX = 0;
				}
				// Insert text into array
				int x = cursorCharX;
				int y = cursorCharY;
				char insertChar = 0;
				
				// Only digits and space insert text. Any other positive key code changes nothing
				// but still scrolls to the cursor.
				switch (keyCode) {
				case KeyEvent.VK_1: insertChar = '1'; break;
				case KeyEvent.VK_2: insertChar = '2'; break;
				case KeyEvent.VK_3: insertChar = '3'; break;
				case KeyEvent.VK_4: insertChar = '4'; break;
				case KeyEvent.VK_5: insertChar = '5'; break;
				case KeyEvent.VK_6: insertChar = '6'; break;
				case KeyEvent.VK_7: insertChar = '7'; break;
				case KeyEvent.VK_8: insertChar = '8'; break;
				case KeyEvent.VK_9: insertChar = '9'; break;
				case KeyEvent.VK_0: insertChar = '0'; break;
				case KeyEvent.VK_SPACE: insertChar = ' '; break;
				}
				if (insertChar != 0) {
					// A maxSize of zero or less means no character limit.
					if (maxSize <= 0 || editText.length() < maxSize) {
						// Insert char at specified position
						int index = getCharIndex(x, y);
						
						logger.trace("insertText, x={}, y={}", String.valueOf(x), String.valueOf(y));
						logger.trace("...columns={}, index={}", String.valueOf(columns), String.valueOf(index));
						logger.trace("...text={}", editText);
						
						String newText = unnamed.TextWrapper.insertChar(editText, insertChar, index);
						
						logger.trace("insertText, newText={}", newText);
						setShouldCalcPreferredSize(false);
						updateText(newText, true);
						inserted = true;
					}
				}
				
				if (inserted == true) {
					cursorCharX++;
					
					// The insertion may rewrap, leaving the cursor past the end of its line. The
					// overflow then carries onto the next line. Example: the cursor is at 6 on a
					// line now 4 long, so delta is 2 and it lands at column 2 below. On the last
					// line it is clamped to the end.
					int delta = cursorCharX - getTextAt(cursorCharY).length();
					
					if (delta > 0) {
						if (cursorCharY == (lineCount - 1)) {
							cursorCharX = getTextAt(cursorCharY).length();
						} else {
							cursorCharY++;
							cursorCharX = delta;
						}
					}
				}
				break;
			} else {
				// Key codes of zero or less are reported as handled without scrolling or
				// repainting.
				return true;
			}
		}
		if (cursorCharX >= 0 && cursorCharY >= 0) {
			scrollTextToVisible();
		} else {
			repaint();
		}
		return ret;
	}

	/**
	 * The rewrap is forced, because updateText with true clears the cached text.
	 */
	private void deleteCharAt(int index) {
		String curr = editText;
		StringBuffer sb = new StringBuffer(curr);
		
		sb.deleteCharAt(index);
		curr = sb.toString();
		
		setShouldCalcPreferredSize(false);
		updateText(curr, true);
	}

	/**
	 * Always returns true, since both branches set scrolledViewport. Only the difference between
	 * cursor and viewport is used, so the absolute getX/getY terms cancel. Example: font 20, gap
	 * 2, cursorCharY 5 gives hLines 110. With hText 100 and yScroll 0, the cursor bottom is 30
	 * past the view, so yOffset is 110-100+20 = 30.
	 */
	private boolean scrollTextToVisible() {
		boolean scrolledViewport = false;
		Style style = this.getStyle();
		Font font = style.getFont();
		Insets insets = ScarceResourceHandler.getTotalInsets(this);
		int wText = this.getWidth() - insets.left - insets.right;
		int hText = this.getHeight() - insets.top - insets.bottom;
		int xScroll = getScrollX();
		int yScroll = getScrollY();
		
		logger.trace("scrollTextToVisible, xScroll={}, yScroll={}", String.valueOf(xScroll),
				String.valueOf(yScroll));
		logger.trace("...wText={}, hText={}", String.valueOf(wText), String.valueOf(hText));
		
		int xOffset = 0;
		int yOffset = 0;
		
		if (lineCount == 1) {
			int xLower = this.getX() + insets.left + xScroll;
			int xUpper = xLower + wText;
			// A single line scrolls horizontally to the caret point. Multi-line text scrolls only
			// vertically, by row.
			Point xyCursor = ScarceResourceManager.computeCaretPoint(this.getStyleHelper());
			int xCursor = xyCursor.getX();
			
			if (xCursor < xLower) {
				xOffset = xCursor - xLower;
			} else if (xCursor > xUpper) {
				xOffset = (xCursor - xUpper) + 1;
			}
			scrolledViewport = true;
			
			logger.trace("scrollTextToVisible, xCursor={}, xLower={}", String.valueOf(xCursor),
					String.valueOf(xLower));
			logger.trace("...xUpper={}, xOffset={}", String.valueOf(xUpper), String.valueOf(xOffset));
		} else {
			int hFont = font.getHeight();
			int hLine = hFont + rowsGap;
			int hLines = cursorCharY * hLine;
			int yCursor = this.getY() + insets.top + hLines;
			int yLower = this.getY() + insets.top + yScroll;
			int yUpper = yLower + hText;
			
			if (yCursor < yLower) {
				yOffset = yCursor - yLower;
			} else if ((yCursor + hFont) > yUpper) {
				yOffset = (yCursor - yUpper) + hFont;
			}
			scrolledViewport = true;
			
			logger.trace("scrollTextToVisible, hLine={}, hLines={}", String.valueOf(hLine),
					String.valueOf(hLines));
			logger.trace("...yCursor={}, yLower={}", String.valueOf(yCursor), String.valueOf(yLower));
			logger.trace("... yUpper={}, yOffset={}", String.valueOf(yUpper), String.valueOf(yOffset));
		}
		logger.trace("scrollTextToVisible, xOffset={}, yOffset={}", String.valueOf(xOffset),
				String.valueOf(yOffset));
		if (scrolledViewport == true) {
			xScroll += xOffset;
			yScroll += yOffset;
			
			logger.trace("scrollTextToVisible, scrolled, xScroll={}, yScroll={}", String.valueOf(xScroll),
					String.valueOf(yScroll));
			
			scrollRectToVisible(new Rectangle(xScroll, yScroll, wText,
					hText), this);
		}
		return scrolledViewport;
	}

	/**
	 * Maps a cursor given as (column, wrapped line) to an index into editText. Wrapped line
	 * lengths are summed and x is added; then one is added for every newline at or before the
	 * running index, because the line lengths leave the '\n' characters out. Example: editText
	 * "ab\ncd" wraps to "ab","cd" with newlineOffsets [2]; (1,1) gives 2+1=3, then offset 2 <= 3
	 * bumps it to 4, which is 'd'. Negative coordinates throw.
	 */
	private int getCharIndex(int x, int y) {
		if (x < 0 || y < 0) {
			throw new IllegalArgumentException("Invalid [x,y] coordinate position: [" + x + "," + y + "]");
		}
		
		// Determine # of preceding characters as a base offset into space of
		// entire text area string.
		int offset = 0;
		
		for (int i = 0; i < y; i++) {
			String lineText = getTextAt(i);
			
			offset = offset + lineText.length();
		}
		
		int index = offset + x;
		
		if (lineCount != 1) {
			// newlineOffsets is in ascending order, so the scan can stop at the first offset past
			// the index. Each bump raises the index before the next offset is compared.
			for (int i = 0; i < newlineOffsets.length; i++) {
				if (newlineOffsets[i] <= index) {
					index++;
				} else {
					break;
				}
			}
		}
		return index;
	}

	/**
	 * @see com.sun.dtv.lwuit.Component#keyReleased
	 */
	public void keyReleased(int keyCode) {
	}

	/**
	 * Paint the component and its scroll bars unless scrollVisible is set to
	 * false
	 *
	 * @param g
	 *            the Graphics object used for painting
	 */
	public void paint(Graphics g) {
		// Lines must be rewrapped before the look and feel draws them.
		prePaint();
		
		logger.trace("paintTextArea, old, getWidth={}, getHeight={}", String.valueOf(getWidth()),
		        String.valueOf(getHeight()));
		UIManager.getInstance().getLookAndFeel().drawTextArea(g, this);
		logger.trace("paintTextArea, new, getWidth={}, getHeight={}", String.valueOf(getWidth()),
		        String.valueOf(getHeight()));
		
		// paint the scroll bars
		if(isScrollVisible()) {
			if(isScrollableY() || isScrollableX()) {
				logger.trace("paintScroll, paintScrollBars");
				// compute the scrollable content size once
				if (scrollSize == null) {
					Style style = getStyle();
					Insets insets = ScarceResourceHandler.getTotalInsets(this);
					int hRows = (rowsGap + style.getFont().getHeight()) * lineCount - rowsGap;
					int hTotal = hRows + insets.top + insets.bottom;
					Font font = style.getFont();
					int wText = font.stringWidth(getTextAt(0));
					int wTotal = wText + insets.left + insets.right;
					
					scrollSize = new Dimension(wTotal, hTotal);
				}
				paintScrollBars(g);
			}
		}
		
		// paint the cursor
		logger.trace("paintCursor, cursor, cursorCharX={}, cursorCharY={}", String.valueOf(cursorCharX),
				String.valueOf(cursorCharY));
		logger.trace("...editing={}, drawCursor={}", String.valueOf(editing), String.valueOf(cursorVisible));
		// The cursor is drawn only in edit mode, in the visible blink phase, and once both
		// coordinates are set.
		if (editing && cursorVisible && cursorCharX >= 0 && cursorCharY >= 0) {
			logger.trace("paintCursor, drawTextFieldCursor");
			UIManager.getInstance().getLookAndFeel().drawTextFieldCursor(g, getStyleHelper());
		}
	}

	final void prePaint() {
		logger.trace("prePaint, calcTextLines");
		calcTextLines();
	}

	/**
	 * @see com.sun.dtv.lwuit.Component#pointerReleased
	 */
	public void pointerReleased(int x, int y) {
	}

	/**
	 * Removes the event listener for the action event of this text area
	 *
	 * @param l the listener
	 */
	public void removeActionListener(ActionListener l) {
		actionListeners.removeElement(l);
	}

	/**
	 * Sets the auto degrade max size flag. Notice that
	 * this is a static method that effects all TextArea instances
	 *
	 * @param autoDegradeMaxSize default value is false
	 */
	public static void setAutoDegradeMaxSize(boolean autoDegradeMaxSize) {
		TextArea.autoDegradeMaxSize = autoDegradeMaxSize;
	}

	/**
	 * Sets the number of columns in this text area.
	 *
	 * @param columns the number of columns
	 */
	public void setColumns(int columns) {
		if (this.columns != columns) {
			this.columns = columns;
			
			invalidateContent();
		}
	}

	/**
	 * Sets the constraint of the text area.
	 *
	 * @param constraint one of the constraints
	 */
	public void setConstraint(int constraint) {
		this.constraint = constraint;
		
		refresh(true);
	}

	/**
	 * Indicates whether the text in the component can be edited
	 * by the user.
	 *
	 * @param b true to let the user edit the text in the field
	 */
	public void setEditable(boolean b) {
		editable = b;
	}

	/**
	 * Indicates whether the Text Area should be grown to reflect its content
	 * rather than the preset rows/columns count
	 *
	 * @param growByContent true to grow by content
	 */
	public void setGrowByContent(boolean growByContent) {
		this.growByContent = growByContent;
	}

	/**
	 * Specifies the maximum size of the component
	 * @param maxSize the maximum number of characters that this field can contain
	 */
	public void setMaxSize(int maxSize) {
		if (maxSize != this.maxSize) {
			this.maxSize = maxSize;
			// The clip is reapplied from the full text, so raising the limit restores characters
			// clipped earlier, and the newline offsets are taken again from the clipped text.
			updateText(text, true);
		}
	}

	/**
	 * Sets the default maximum size of the component to be used by any 
	 * TextArea class created afterwards
	 * @param size the maximum number of characters that this field can contain
	 */
	public static void setDefaultMaxSize(int size) {
		// Only values of at least one are accepted. The value applies to areas constructed
		// afterwards.
		if (size <= 0) {
			throw new IllegalArgumentException("Default max size cannot be less than one (maxSize < 1).");
		}
		TextArea.defaultMaxSize = size;
	}

	/**
	 * Sets the number of rows in this text area for the purpose of determining
	 * the size of the text area
	 *
	 * @param rows the number of rows
	 */
	public void setRows(int rows) {
		if (this.rows != rows) {
			this.rows = rows;
			
			invalidateContent();
		}
	}

	/**
	 * Sets the gap in pixels between streams of text if line wrapping is taking place
	 * 
	 * @param rowsGap pixel gap between wrapped text areas
	 */
	public void setRowsGap(int rowsGap) {
		if (this.rowsGap != rowsGap) {
			this.rowsGap = rowsGap;
			
			invalidateContent();
		}
	}

	/**
	 * Sets the text for this text area.
	 *
	 * @param text the text
	 */
	public void setText(String text) {
		setShouldCalcPreferredSize(true);
		updateText(text, true);
	}

	/**
	 * Keeps the full string in text, and editText clipped to maxSize. newlineOffsets is always
	 * rebuilt from editText, so the offsets match the clipped string. A null text leaves both
	 * fields empty.
	 */
	private void updateText(String text, boolean preservePosition) {
		if (text == null) {
			editText = "";
			this.text = "";
		} else {
			this.text = text;
			storeText(text);
		}
		
		char[] textChars = editText.toCharArray();
		ArrayList offsets = new ArrayList();
		
		for (int i = 0; i < textChars.length; i++) {
			if (textChars[i] == '\n') {
				offsets.add(new Integer(i));
			}
		}
		
		int[] primitiveOffsets = new int[offsets.size()];
		
		for (int i = 0; i < primitiveOffsets.length; i++) {
			primitiveOffsets[i] = ((Integer) offsets.get(i)).intValue();
		}
		
		newlineOffsets = primitiveOffsets;
		// The scroll bars measure the new text.
		scrollSize = null;
		// A true argument resets the scroll to the origin and clears lastText, which forces the
		// next calcTextLines to rewrap.
		refresh(preservePosition);
	}

	private final void storeText(String text) {
		if (maxSize > 0 && text.length() > maxSize) {
			editText = text.substring(0, maxSize);
		} else {
			editText = text;
		}
	}

	/**
	 * @inheritDoc
	 */
	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(preferredSize);
		refresh(true);
	}

	/**
	 * Sets a string containing characters that are marked as unsupported
	 *
	 * @param unsupportedChars string containing characters
	 */
	public void setUnsupportedChars(String unsupportedChars) {
		this.unsupportedChars = unsupportedChars;
		refresh(true);
	}

	/**
	 * @inheritDoc
	 */
	protected Dimension calcPreferredSize() {
		Dimension size = UIManager.getInstance().getLookAndFeel().getTextAreaPreferredSize(this);
		
		logger.trace("calcPreferredSize, size=[{}]", size);
		return size;
	}

	/**
	 * Updates the height of the component and invalidates the parent when
	 * the height changes.
	 * @param h the new height
	 */
	public void setHeight(int h) {
		// The parent is invalidated only when the height actually changes.
		if (h != getHeight()) {
			super.setHeight(h);
			
			Component p = getParent();
			
			if (p != null) {
				p.invalidate();
			}
		} else {
			super.setHeight(h);
		}
	}

	/**
	 * Updates/breaks the lines of text in the UI Display
	 */
	private final void calcTextLines() {
		int width = this.getWidth(), height = getHeight();
		Dimension size = new Dimension(width, height);
		
		logger.trace("calcTextLines, size=[{}], lastSize=[{}]", size, lastSize);
		logger.trace("...text='{}', lastText='{}' ", editText, lastText);
		// Lines are rewrapped only when the component size or editText differs from the cached
		// pair. Anything else that changes the wrapping must clear lastText through refresh(true).
		if (size.equals(lastSize) == false || editText.equals(lastText) == false) {
			lastText = editText;
			lastSize = size;
			
			int[] dim = ScarceResourceManager.computeTextAreaSize(this);
			int rows = dim[0];
			int cols = dim[1];
			
			logger.trace("...isScrollVisible={}, isScrollableY={}", String.valueOf(isScrollVisible()),
					String.valueOf(isScrollableY()));
			
			lines = getTextLines(editText, width, rows, cols, false);
			// lineCount must be set before isScrollableY is asked, because that check measures the
			// content height from lineCount.
			lineCount = lines.length;
			// The wrap may make the scroll bar visible, so the lines are
			// recomputed taking the scroll bar width into account.
			logger.trace("calcTextLines, checkScroll, isScrollableY={}", String.valueOf(isScrollableY()));

			if (isScrollableY() == true) {
				lines = getTextLines(editText, width, rows, cols, true);
				lineCount = lines.length;
			}
			// Iterate through each line to figure longest line length.
			maxLineLength = Integer.MIN_VALUE;
			
			for (int i = 0; i < lines.length; i++) {
				String lineText = lines[i];
				int lineLength = lineText.length();
				
				if (lineLength > maxLineLength) {
					maxLineLength = lineLength;
				}
			}
			logger.trace("calcTextLines, lineCount={}", String.valueOf(lineCount));
			
			logger.trace("calcTextLines, lines");
			for (int i = 0; i < lines.length; i++) {
				logger.trace("  > [{}] '{}'", String.valueOf(i), lines[i]);
			}
		}
	}

	private String[] getTextLines(String text, int width, int rows, int cols, boolean scroll) {
		String[] lines = null;
		
		// && binds tighter than ||, so this wraps when wrapping is on, or when there is more than
		// one row and some text. Otherwise the whole text, newlines included, becomes a single
		// line.
		if (isWrapping() == true || rows != 1 && text.length() != 0) {
			Style style = this.getStyle();
			Font font = style.getFont();
			int wLeft = style.getPadding(LEFT) + style.getMargin(LEFT);
			int wRight = style.getPadding(RIGHT) + style.getMargin(RIGHT);
			int wScroll = 0;
			
			if (isScrollVisible() && scroll == true) {
				wScroll = UIManager.getInstance().getLookAndFeel().getVerticalScrollWidth();
			}
			int textWidth = width - wLeft - wRight;
			// Nothing fits before the area has a width; the text stays one line until it has one.
			if (textWidth <= 0) {
				return new String[] {text};
			}
			
			// The scroll bar width is taken off only if some width is left. Example: width 200
			// with 5+5 padding and margin and a 10 px bar gives 180. Width 12 keeps 2.
			if (textWidth - wScroll > 0) {
				textWidth -= wScroll;
			}
			
			logger.trace("getTextLines, width, wLeft={}, wRight={}", String.valueOf(wLeft), String.valueOf(wRight));
			logger.trace("...wScroll={}, textWidth={}", String.valueOf(wScroll), String.valueOf(textWidth));
			logger.trace("...width={}", String.valueOf(width));
			lines = unnamed.TextWrapper.wrapByFont(text, font, textWidth);
		} else {
			lines = new String[1];
			lines[0] = text;
		}
		return lines;
	}

	boolean isWrapping() {
		return wrapping;
	}

	private boolean skipKeyRelease;

	final void suppressNextKeyRelease(boolean skip) {
		skipKeyRelease = skip;
	}

	void keyReleased(KeyEvent event) {
		if (skipKeyRelease) {
			skipKeyRelease = false;
			return;
		}
		// keyPressedWhileEditing returns false only when not editing. VK_P therefore enters edit
		// mode, and an unset cursor is put at the end of the last line.
		if (editable == true && (editing || event.getKeyCode() == KeyEvent.VK_P)) {
			if (keyPressedWhileEditing(event) == false && editable == true && isEnabled() == true) { 
				if (event.getKeyCode() == KeyEvent.VK_P) {
					editing = true;
					setHandlesInput(true);
					getComponentForm().registerAnimation(this);
					if (cursorCharX == -1 || cursorCharY == -1) {
						// The lines may not be wrapped yet if the area was never painted.
						calcTextLines();
						cursorCharY = lineCount - 1;
						String text = getTextAt(cursorCharY);
						
						cursorCharX = text.length();
						logger.trace("keyReleased, cursorCharX={}, cursorCharY={}", String.valueOf(cursorCharX),
								String.valueOf(cursorCharY));
						logger.trace("...text={}", text);
						scrollTextToVisible();
					}
					repaint();
				}
			}
			return;
		} else if (isScrollableX() == true || isScrollableY() == true) {
			TextArea scroller = this;
			
			// At the top or bottom, one release is absorbed and the edge flags are cleared before
			// scrolling resumes. The key is forwarded to the form only when a further release hits
			// an edge flag already set.
			if (scroller.edgeReached == false && (scroller.topEdgeHit || scroller.bottomEdgeHit)) {
				scroller.edgeReached = true;
				scroller.topEdgeHit = false;
				scroller.bottomEdgeHit = false;
				// Acknowledge first key press on any of two edges and then
				// allow it to fall through for the next press.
			} else {
				Style style = scroller.getStyle();
				Font font = style.getFont();
				Insets insets = ScarceResourceHandler.getTotalInsets(scroller);
				int xScroll = scroller.getScrollX();
				int yScroll = scroller.getScrollY();
				int wText = scroller.getWidth() - insets.left - insets.right;
				int hText = scroller.getHeight() - insets.top - insets.bottom;
				
				if (scroller.lineCount == 1) {
					// Horizontal steps are five widths of 'W'. The extent is measured on editText,
					// the text shown.
					int xUnits = font.charWidth('W');
					int xBase = font.charsWidth(scroller.editText.toCharArray(), 0, scroller.editText.length());
					
					if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
						scroller.leftEdgeHit = false;
						xScroll += xUnits * 5;
						
						if (xScroll > xBase - wText) {
							xScroll = xBase - wText;
							if (scroller.rightEdgeHit == false) {
								scroller.rightEdgeHit = true;
							} else {
								scroller.getComponentForm().handleArrowKey(event.getKeyCode(), true);
							}
						}
					} else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
						scroller.rightEdgeHit = false;
						xScroll -= xUnits * 5;
						if (xScroll < 0) {
							xScroll = 0;
							if (scroller.leftEdgeHit == false) {
								scroller.leftEdgeHit = true;
							} else {
								scroller.getComponentForm().handleArrowKey(event.getKeyCode(), true);
							}
						}
					}
				} else {
					int yUnits = font.getHeight();
					// Unlike isScrollableY, this extent counts a gap after every line.
					int yBase = (yUnits + scroller.rowsGap) * scroller.lineCount;
					
					yUnits += scroller.rowsGap;
					if (event.getKeyCode() == KeyEvent.VK_DOWN) {
						scroller.topEdgeHit = false;
						// Scrolls three rows at a time when there are more than six lines and the
						// view is taller than six rows, and one row otherwise. Example: font 18
						// and gap 2 give 20 px rows, so a step is 60 px.
						if (scroller.lineCount > 6 && hText > yUnits * 6) {
							yScroll += yUnits * 3;
						} else {
							yScroll += yUnits;
						}
						if (yScroll > yBase - hText) {
							yScroll = yBase - hText;
							if (scroller.bottomEdgeHit == false) {
								scroller.bottomEdgeHit = true;
							} else {
								scroller.edgeReached = false;
								scroller.getComponentForm().handleArrowKey(event.getKeyCode(), true);
							}
						}
					} else if (event.getKeyCode() == KeyEvent.VK_UP) {
						scroller.bottomEdgeHit = false;
						if (scroller.lineCount > 6 && hText > yUnits * 6) {
							yScroll -= yUnits * 3;
						} else {
							yScroll -= yUnits;
						}
						if (yScroll < 0) {
							yScroll = 0;
							if (scroller.topEdgeHit == false) {
								scroller.topEdgeHit = true;
							} else {
								scroller.edgeReached = false;
								scroller.getComponentForm().handleArrowKey(event.getKeyCode(), true);
							}
						}
					}
				}
				scroller.scrollRectToVisible(new Rectangle(xScroll, yScroll, wText, hText), scroller);
			}
		} else {
			// A non-scrollable area that is not editing passes every key on to the form and skips
			// the repaint.
			getComponentForm().handleArrowKey(event.getKeyCode(), true);
			return;
		}
		repaint();
	}

	final void setCursorPosition(int x, int y) {
		// The cursor is always placed on the first line; y is ignored.
		logger.trace("setCursorPosition, x={}, y={}", String.valueOf(x), String.valueOf(0));
		if (lineCount < 0) {
			throw new IllegalArgumentException("Illegal cursor Y position: " + 0);
		} else {
			// Only the first line bounds x. The accepted range is -1 to that line's length.
			String textAtY = getTextAt(0);
			
			logger.trace("setCursorPosition, textAtY={}", String.valueOf(textAtY));
			if (x < -1 || x > textAtY.length()) {
				throw new IllegalArgumentException("Illegal cursor X position: " + x);
			} else {
				cursorCharX = x;
				cursorCharY = 0;
			}
		}
	}

	/**
	 * Invoked to allow a component to support animations. This method should
	 * return true if it requires the refresh of the form.
	 * @return true if an animation caused changes to the Component state
	 */
	public boolean animate() {
		boolean ret = super.animate();
		
		if (hasFocus()) {
			long now = System.currentTimeMillis();
			
			// While focused, cursor visibility toggles once every blinkInterval ms. Without focus
			// the cursor is hidden and false is returned, whatever super.animate reported.
			if (now - lastBlinkTime > blinkInterval) {
				lastBlinkTime = now;
				cursorVisible = !cursorVisible;
				return true;
			} else {
				return ret;
			}
		} else {
			cursorVisible = false;
			return false;
		}
	}

	private TextAreaLineField getStyleHelper() {
		// Created lazily. Style changes are pushed to it through styleChanged and setStyle.
		if (styleHelper == null) {
			styleHelper = new TextAreaLineField(this, getStyle());
		}
		return styleHelper;
	}

	/**
	 * Invoked when the style of the Component changes due to theme changes etc. and
	 * allows the Component to update its appearance
	 *
	 * @param attr the name of the attribute that changed such as unselectedStyle/selectedStyle/pressedStyle
	 * @param newStyle the updated style object
	 */
	public void styleChanged(String attr, Style newStyle) {
		super.styleChanged(attr, newStyle);
		getStyleHelper().applyStyle(newStyle);
	}

	/**
	 * Allows Component subclasses to override the style for a specific purpose such
	 * as applying margins and alignment to a label within a button.
	 *
	 * @param s the new style
	 */
	public void setStyle(Style s) {
		super.setStyle(s);
		getStyleHelper().applyStyle(s);
	}

	protected void initialize() {
		// A failed reservation is printed and ignored, and the area stays usable.
		try {
			RemoteControlEvent.reserveOne(240, true, 5000L,
					new TextAreaResourceListener(this));
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (TimeoutException ex) {
			ex.printStackTrace();
		}
	}

	public Rectangle getBounds() {
		return super.getBounds();
	}
}
