package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.AnimatedMatte;
import com.sun.dtv.ui.Matte;
import com.sun.dtv.ui.MatteException;
import com.sun.dtv.ui.TextLayoutManager;
import com.sun.dtv.ui.ViewOnlyComponent;

import java.awt.AWTEvent;

import unnamed.LabelViewComponent;

/**
 * A component that displays a short piece of text, an
 * icon, or both text and icon.
 */
public class Label extends Component implements ViewOnlyComponent {
   private String text = "";
   private Image icon;
   /**
    * Default text position preference for the labels
    */
   private int textPosition = RIGHT;
   /**
    * The space between the text and the icon
    */
   private int gap;

   /**
    * Determine whether a longer than width of container label is 
    * ended with 3 points.  
    */
   private boolean endsWith3Points = true;
   /**
    * Style lookups use this UIID.
    */
   private String uiid = "Label";

   private boolean tickerEnabled = true;
   private boolean tickerRunning;
   private long lastTickerTime;
   private long tickerInterval;
   /**
    * In reverse mode the ticker subtracts from shiftText instead of adding.
    */
   private boolean tickerReverse;
   /**
    * Indicates the offset of the text when its scrolled and otherwise
    */
   private int shiftText;
   /**
    * Set by the first animate call; the animation position only changes
    * on the calls after it
    */
   private boolean animationStarted;
   
   // changing this field does NOT require a revalidate
   private boolean automatic;
   
   /**
    * Alignment, matte, interaction state, scaling mode and content images are stored in the
    * delegate, not in this label.
    */
   private LabelViewComponent delegate = new LabelViewComponent(this);
   
  /**
     * Constructs a Label with no text and no image
     * 
     */
    public Label() {
    }
    
    /**
     * Constructs a label with the given text and UIID.
     * 
     * @param text is the text of the label
     * @param uiid the UIID of the label
     */
    Label(String text, String uiid) {
        this.text = text;
        this.uiid = uiid;
        // A label built this way is not focusable.
        setFocusable(false);
        Style s = UIManager.getInstance().getComponentStyle(uiid);
        // getStyle() is read before setStyle replaces it, so the new UIID style keeps the previous
        // background painter.
        s.setBgPainter(getStyle().getBgPainter());
        setStyle(s);
        setHorizontalAlignment(HORIZONTAL_ALIGN_CENTER);
    }

    /**
     * Constructs a label with an image and a default Label UIID
     * 
     * @param icon is the image that will be shown on the label
     */
    public Label(Image icon) {
        this();
        setIcon(icon);
    }

    /**
     * Constructs a label with the given text and a default Label UIID
     * 
     * @param text is the text of the label
     */    
    public Label(String text) {
        this();
        // As in setText, a null text becomes the empty string, which the look and feel measures.
        this.text = text != null ? text : "";
    }

    /**
     * {@inheritDoc}
     */
    public String getUIID() {
        return uiid;
    }
    
    /**
     * {@inheritDoc}
     */
    public void jumpTo(int direction) {
        super.jumpTo(direction);
    }

	/**
	 * {@inheritDoc}
	 */
	public boolean animate() {
        boolean a = false;
        // Frames come from the delegate for the current interaction state; with none, a
        // StaticAnimation icon is animated instead.
        Image[] ic = getAnimateContent(getInteractionState());
        if(ic != null) {
            // Zero remaining repetitions stops the frame animation, but the ticker and matte below
            // can still keep it running.
            if(getRepetitions() == 0) {
                a = false;
            } else {
                int pos = getPosition();
                boolean last = pos == ic.length - 1;
                boolean first = pos == 0;

                // The first call only marks the animation as started, so frame 0 is shown for one
                // full tick before the position moves.
                if(animationStarted) {
                    // Mode 2 runs back and forth, flipping direction at both ends. Repetitions are
                    // counted only on the turn at the last frame; a single frame stays put and
                    // counts one each tick.
                    if (getAnimationMode() == ALTERNATING) {
                        if (first && !last) {
                            pos++;
                            changeAnimationDirection();
                        } else {
                            if (last) {
                                pos = Math.max(pos - 1, 0);
                                changeAnimationDirection();
                                decrementRepetitions();                                
                            } else {
                                if (isAnimationModeDirectionForward()){
                                    pos++;
                                } else {
                                    if (!isAnimationModeDirectionForward()) {
                                        pos--;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {   
                        // Mode 1 loops, wrapping from the last frame to 0 and counting one
                        // repetition per wrap.
                        if (getAnimationMode() == REPEATING) {
                            if (last) {
                                pos = 0;
                                decrementRepetitions();
                            } else {
                                pos++;
                            }
                        }
                    }
                        setPosition(pos);
                } else {
                    animationStarted = true;
                }
                // Returns true whenever frames exist and repetitions remain, even in a mode that
                // leaves the position unchanged.
                a = true;
            }
        } else {
            if(icon != null && icon instanceof StaticAnimation) {
                a = ((StaticAnimation)icon).animate();
            }
        }
        // Results are ORed, so any one animated part keeps the label animating.
        if(updateTicker()) {
            a = true;
        }
        if(updateMattesAnimation()) {
            a = true;
        }
        return a;
    }
    
    /**
     * Updates the matte animation if this matte needs animation
     * 
     * @return true if animation continues 
     */
    private boolean updateMattesAnimation() {
        boolean a = false;
        Matte m = getMatte();
        if (m != null && m instanceof AnimatedMatte)
        {
            a = ((AnimatedMatte)m).animate();
        }
        return a;
    }
    
    /**
     * Updates the labels ticker
     *
     * @return true if the text was shifted
     */
    private boolean updateTicker() {
        // Fires only after more than tickerInterval ms. With interval 100 and the last tick at
        // 1000, the next tick comes at 1101 or later.
        if(isTickerRunning() && lastTickerTime + tickerInterval < System.currentTimeMillis()) {
            lastTickerTime = System.currentTimeMillis();
            if (isTickerEnabled() && isTickerRunning()) {
                if (tickerReverse) {
                    setShiftText(shiftText - 2);
                } else {
                    setShiftText(shiftText +2);
                }
                return true;
            }
            // A running ticker that has been disabled resets the offset and reports no change.
            setShiftText(0);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public int getAlignment() {
        return getHorizontalAlignment();
    }
    
    /**@inheritDoc
     * @see LabelViewComponent#getAnimateContent(int)
     */
    public Image[] getAnimateContent(int animateStateId) {
        return delegate.getAnimateContent(animateStateId);
    }
    
    public int getBaselineResizeBehavior() {
        // Vertical alignments 4, 5 and 6 have their own baseline behaviour; every other value maps
        // to BRB_OTHER.
        switch (getVerticalAlignment()) {
            case VERTICAL_ALIGN_TOP:
                return BRB_CONSTANT_ASCENT;
            case VERTICAL_ALIGN_CENTER:
                return BRB_CONSTANT_DESCENT;
            case VERTICAL_ALIGN_BOTTOM:
                return BRB_CENTER_OFFSET;
            default:
                return BRB_OTHER;
          } 
    }
	
	/**
     * {@inheritDoc}
     */
    public int getGap() {
        return gap;
    }
	
    /**
     * Retrieves image content of neutral state
     * @param iterableContentId a valid id from predefined constants 
     * @return  Image returns image of neutral state
     * @see LabelViewComponent#getGraphicContent(int)
     */
    public Image getGraphicContent(int iterableContentId) {
        return delegate.getGraphicContent(iterableContentId);
    }
	
	/**
     * Returns the alignment of the component's content, one of LEFT, CENTER,
     * RIGHT.
     * 
     * @return alignment
     */
        public int getHorizontalAlignment() {
        return delegate.getHorizontalAlignment();
    }

    /**
     * Returns the icon of the Label
     * 
     * @return the icon of the label
     */
    public Image getIcon() {
        return icon;
    }
    
    /**
	 * {@inheritDoc}
	 */
	public int getInteractionState() {
        return delegate.getInteractionState();
    }

    /**
	 * {@inheritDoc}
	 */
	public Matte getMatte() {
        return delegate.getMatte();
    }

	/**
     * {@inheritDoc}
     */
    public int getScalingMode() {
        return delegate.getScalingMode();
    }

    /**
     * Indicates the offset of the text in pixels when the text shifts to reveal
     * longer text than will fit on the screen.
     *
     * @return the text offset in pixels
     */
    public int getShiftText() {
        return shiftText;
    }

    /**
     * Returns the text of the label
     * 
     * @return the text of the label
     */    
    public String getText() {
        return text;
    }
	
	/**@inheritDoc
     * @see LabelViewComponent#getTextContent(int)
     */
    public String getTextContent(int iterableContentId) {
        return delegate.getTextContent(iterableContentId);
    }

	/**@inheritDoc
     * @see LabelViewComponent#getTextLayoutManager()
     */
    public TextLayoutManager getTextLayoutManager(){
        return delegate.getTextLayoutManager();
    }
    
    /**
     * {@inheritDoc}
     */    
    public int getTextPosition() {
        return textPosition;
    }
	
	/**
     * {@inheritDoc}
     */    
    public int getVerticalAlignment() {
		return delegate.getVerticalAlignment();
	}

    /**
     * {@inheritDoc}
     */
    public boolean isDoubleBuffered() {
        return delegate.isDoubleBuffered();
    }

    /**
	 * {@inheritDoc}
	 */
	public boolean isOpaque() {
        return delegate.isOpaque(); 
    }

    /**
     * Determine whether a longer than width of container label is 
     * ended with 3 points.  
     *
     * @return true if a longer than width of container label is ended with 3 points
     */
    public boolean isEndsWith3Points() {
        return endsWith3Points;
    }

        /**
     * Indicates whether the text ticker is enabled or not, by default this is
     * true but the application developer might still want to disable the ticker
     * on certain components.
     *
     * @return true when ticker is active, false otherwise
     */
    public boolean isTickerEnabled() {
        return tickerEnabled;
    }

    /**
     * True while the ticker is running
     *
     * @return true when the ticker is running
     */
    public boolean isTickerRunning() {
        return tickerRunning;
    }

    /**
     * {@inheritDoc}
     */
    public void paint(Graphics g) {
        UIManager.getInstance().getLookAndFeel().drawLabel(g, this);
    }
	
	/**
     * {@inheritDoc}
     */
    public void processEvent(AWTEvent event){
        delegate.processEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    public void setAlignment(int align) {
        setHorizontalAlignment(align);
    }
    
    /** @inheritDoc
     * @see LabelViewComponent#setAnimateContent(com.sun.dtv.lwuit.Image[], int)
     */
    public void setAnimateContent(Image[] contentImages, int animateStateId){
        delegate.setAnimateContent(contentImages, animateStateId);
    }

    /**
     * Determine whether a longer than width of container label is 
     * ended with 3 points.  
     *
     * @param endsWith3Points - boolean: true if a longer than 
     * width of container label should be ended with 3 points
     */
    public void setEndsWith3Points(boolean endsWith3Points) {
        this.endsWith3Points = endsWith3Points;
    }

    /**
     * Sets the space between the text and the icon when they are adjacent to
     * each other
     * 
     * @param gap the space between the text and the icon
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /** @inheritDoc
     * @see LabelViewComponent#setGraphicContent(com.sun.dtv.lwuit.Image, int)
     */
    public void setGraphicContent(Image image, int iterableContentId) {
        delegate.setGraphicContent(image, iterableContentId);
    }

    /**
     * {@inheritDoc}
     */
    public void setHorizontalAlignment(int align) {
        delegate.setHorizontalAlignment(align);
    }
	
	/**
     * Sets the icon of the Label
     * 
     * @param icon the icon of the label
     */
    public void setIcon(Image icon) {
        this.icon = icon;
        updateLayout();
    }


	/**
	 * {@inheritDoc}
	 */
	public void setInteractionState(int animateStateId) {
        delegate.setInteractionState(animateStateId);
    }
	
	/**
	 * {@inheritDoc}
	 */
	public void setMatte(Matte matte) throws MatteException{
        delegate.setMatte(matte);
    }
    
    /**
     * {@inheritDoc}
     */
    public void setScalingMode(int scalingMode) {
        delegate.setScalingMode(scalingMode);
    }

    /**
     * Indicates the offset of the text in pixels when the text shifts to reveal
     * longer text than will fit on the screen.
     *
     * @param shiftText the new offset for the text in pixels
     */
    public void setShiftText(int shiftText) {
        this.shiftText = shiftText;
    }
	
	/**
     * Sets the text of the label
     * 
     * @param text the text of the label
     */
    public void setText(String text) {
        // null becomes the empty string, so getText never returns null after this call.
        if(text != null) {
            this.text = text;
        } else {
            this.text = "";
        }
        updateLayout();
    }

    /**
     * Indicates that the layout has changed and should be recalculated.
     * 
     */
    private void updateLayout() {
        // The preferred size is flagged for recalculation before the repaint, so the repaint uses
        // the new text or icon size.
        setShouldCalcPreferredSize(true);
        repaint();
    }

    public void setTextContent(String text, int iterableContentId){
        delegate.setTextContent(text, iterableContentId);
    }
    
    /**@inheritDoc
     * @see LabelViewComponent#setTextLayoutManager(com.sun.dtv.ui.TextLayoutManager)
     */
    public void setTextLayoutManager(TextLayoutManager textLayoutManager) {
        delegate.setTextLayoutManager(textLayoutManager);
    }
    
    /**
     * {@inheritDoc}
     */    
    public void setTextPosition(int textPosition) {
        // Any value outside 0..3 throws, and the current position stays unchanged.
        if(textPosition != BOTTOM && textPosition != TOP
                && textPosition != LEFT && textPosition != RIGHT) {
            throw new IllegalArgumentException("Text position can't be set to " + textPosition);
        }                
        this.textPosition = textPosition;
    }

    
    /**
     * Controls the text ticker (scrolling text), by default this feature is
     * enabled in Labels. It is useful for
     * disabling ticker on occasions where further look and feel tweaks
     * take place
     *
     * @param t true to enable the ticker false otherwise
     */
    public void setTickerEnabled(boolean t) {
        tickerEnabled = t;
    }

    /**
     * {@inheritDoc}
     */    
    public void setVerticalAlignment(int align) {
        delegate.setVerticalAlignment(align);
    }

    /**
     * Ticks the label internally at the given time interval, this is useful for
     * labels whose text is too long to fit on the width of the screen.
     *
     * @param interval the interval for refreshing the component in milliseconds
     * @param reverse true for reversing the ticker
     */
    public void startTicker(long interval, boolean reverse) {
        // Has no effect when the ticker is disabled or the label is not yet in a form.
        if(tickerEnabled) {
            Form f = getComponentForm();
            if(f != null){
                lastTickerTime = System.currentTimeMillis();
                tickerInterval = interval;
                tickerRunning = true;
                tickerReverse = reverse;
                if(!reverse) {                
                    // A forward ticker starts one text width to the left, for example -120 for
                    // text 120 px wide, and then grows by 2 per tick.
                    setShiftText(-getStyle().getFont().stringWidth(getText()));
                }
                // Registers this label with the form so animate, and with it updateTicker, gets
                // called.
                f.registerAnimation(this);
            }
        }
    }

    /**
     * Terminates the ticker for the label
     */
    public void stopTicker() {
        // The label stays registered with the form; updateTicker just stops shifting.
        tickerRunning = false;
        setShiftText(0);
    }

    /**
     * {@inheritDoc}
     */    
    protected Dimension calcPreferredSize() {
        return UIManager.getInstance().getLookAndFeel().getLabelPreferredSize(this);
    }
    
    /**
     * {@inheritDoc}
     */
    void attachComponent(Component cmp) {
        super.attachComponent(cmp);
    }
    
    /**
     * {@inheritDoc}
     */
    void detachComponent(Component cmp) {
        super.detachComponent(cmp);
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return super.toString() + "[text='" + text +"']";
    }

	protected void initializeInternal() {
		super.initializeInternal();
	}  	

	/**
	 * Package-private and final; code outside this package reaches it through LabelHelper.
	 */
	final boolean isAutomatic() {
		return automatic;
	}

	final void setAutomatic(boolean automatic) {
		this.automatic = automatic;
	}
}
