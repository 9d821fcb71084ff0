package com.sun.dtv.lwuit.plaf;

import com.sun.dtv.lwuit.Button;
import com.sun.dtv.lwuit.Calendar;
import com.sun.dtv.lwuit.CheckBox;
import com.sun.dtv.lwuit.ComboBox;
import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.lwuit.List;
import com.sun.dtv.lwuit.RadioButton;
import com.sun.dtv.lwuit.TabbedPane;
import com.sun.dtv.lwuit.TextArea;
import com.sun.dtv.lwuit.TextField;
import com.sun.dtv.lwuit.animations.Transition;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.list.ListCellRenderer;

import java.awt.Color;

/**
 * Draws the widgets and tells their preferred sizes. It also holds the defaults the forms and
 * dialogs read: their transitions, the tint over a form behind a dialog, the soft button icons
 * and the renderer of the menu list.
 */
public abstract class LookAndFeel {
    private Transition defaultFormTransitionIn;
    private Transition defaultFormTransitionOut;
    private Transition defaultDialogTransitionIn;
    private Transition defaultDialogTransitionOut;
    private final Color defaultFormTintColor = new Color(0, 0, 0, 0x77);
    private final Image[] menuIcons = new Image[3];
    private ListCellRenderer menuRenderer;

    public abstract void drawLabel(Graphics g, Label l);

    public abstract void drawButton(Graphics g, Button b);

    public abstract void drawRadioButton(Graphics g, RadioButton rb);

    public abstract void drawCheckBox(Graphics g, CheckBox cb);

    public abstract void drawMonthView(Graphics g, Calendar cal, Component monthView);

    public abstract void drawList(Graphics g, List l);

    public abstract void drawTextArea(Graphics g, TextArea ta);

    public abstract void drawTextField(Graphics g, TextField ta);

    public abstract void drawTextFieldCursor(Graphics g, TextField ta);

    public abstract void drawComboBox(Graphics g, ComboBox cb);

    public abstract void drawTabbedPane(Graphics g, TabbedPane tp);

    public abstract void drawTabbedPaneContentPane(TabbedPane tp, Graphics g, Rectangle rect,
            Dimension cellsPreferredSize, int numOfTabs, int selectedTabIndex, Dimension tabsSize,
            int cellOffsetX, int cellOffsetY);

    public abstract Dimension getLabelPreferredSize(Label l);

    public abstract Dimension getButtonPreferredSize(Button b);

    public abstract Dimension getRadioButtonPreferredSize(RadioButton rb);

    public abstract Dimension getCheckBoxPreferredSize(CheckBox cb);

    public abstract Dimension getMonthViewPreferredSize(Component monthView);

    public abstract Dimension getListPreferredSize(List l);

    public abstract Dimension getTextAreaPreferredSize(TextArea ta);

    public abstract Dimension getTextFieldPreferredSize(TextField ta);

    public abstract Dimension getComboBoxPreferredSize(ComboBox box);

    public abstract int getHorizontalScrollHeight();

    public abstract int getVerticalScrollWidth();

    public abstract Component getTabbedPaneCell(TabbedPane tp, String text, Image icon,
            boolean isSelected, boolean cellHasFocus, Style cellStyle, Style cellSelectedStyle,
            int tabIndex, int numOfTabs, Dimension textSize, Dimension contentPaneSize);

    public abstract long findDayAt(int x, int y, Calendar cal, Component monthView);

    public abstract void setCheckBoxImages(Image checked, Image unchecked);

    public abstract void setRadioButtonImages(Image selected, Image unselected);

    public abstract void setComboBoxIcon(Image comboBoxImage);

    /**
     * Called for every component as it is initialized, so the look and feel may follow it.
     */
    public abstract void bind(Component cmp);

    /**
     * Sets the font of the component's style, then its foreground colour, or its selection
     * foreground colour while it has focus.
     */
    protected void setFG(Graphics g, Component c) {
        Style s = c.getStyle();
        g.setFont(s.getFont());
        if (c.hasFocus()) {
            g.setColor(s.getFgSelectionColor());
        } else {
            g.setColor(s.getFgColor());
        }
    }

    public Transition getDefaultFormTransitionIn() {
        return defaultFormTransitionIn;
    }

    public Transition getDefaultFormTransitionOut() {
        return defaultFormTransitionOut;
    }

    public Transition getDefaultDialogTransitionIn() {
        return defaultDialogTransitionIn;
    }

    public Transition getDefaultDialogTransitionOut() {
        return defaultDialogTransitionOut;
    }

    /**
     * The colour laid over a form while a dialog shows above it.
     */
    public Color getDefaultFormTintColor() {
        return defaultFormTintColor;
    }

    /**
     * Three icons: soft button 0, soft button 1 and the menu button; any may be null.
     */
    public Image[] getMenuIcons() {
        return menuIcons;
    }

    public ListCellRenderer getMenuRenderer() {
        return menuRenderer;
    }

    public void setMenuRenderer(ListCellRenderer menuRenderer) {
        this.menuRenderer = menuRenderer;
    }
}
