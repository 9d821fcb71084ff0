/*
 * Paints and sizes LWUIT components on a DTV platform: labels, buttons, radio buttons, check
 * boxes, lists, text areas, text fields, combo boxes, tab cells and a calendar month view.
 * Label-like drawing sets the foreground and then calls paintLabelContent, which places an icon or
 * animation frame and then renders the text through a TextLayoutManager inside a clipped box. The
 * preferred-size methods repeat the same layout arithmetic through getLabelContentSize and
 * getCombinedSize. The instance also listens for focus on labels registered with bind, starting a
 * ticker when their text overflows and stopping it on focus loss, until uninstall detaches it.
 * Radio-button and check-box image arrays hold the unselected image at index 0 and the selected
 * one at index 1, and shapes sized from the font are drawn when a slot is empty.
 */
package unnamed;

import br.org.dortanix.dtv.resources.LoggerFactoryProxy;
import br.org.dortanix.dtv.resources.ScarceResourceManager;

import com.sun.dtv.lwuit.Button;
import com.sun.dtv.lwuit.Calendar;
import com.sun.dtv.lwuit.CalendarHelper;
import com.sun.dtv.lwuit.CheckBox;
import com.sun.dtv.lwuit.ComboBox;
import com.sun.dtv.lwuit.Component;
import com.sun.dtv.lwuit.Container;
import com.sun.dtv.lwuit.Font;
import com.sun.dtv.lwuit.Form;
import com.sun.dtv.lwuit.Graphics;
import com.sun.dtv.lwuit.Image;
import com.sun.dtv.lwuit.Label;
import com.sun.dtv.lwuit.LabelHelper;
import com.sun.dtv.lwuit.List;
import com.sun.dtv.lwuit.RadioButton;
import com.sun.dtv.lwuit.StaticAnimation;
import com.sun.dtv.lwuit.TabbedPane;
import com.sun.dtv.lwuit.TabbedPaneHelper;
import com.sun.dtv.lwuit.TextArea;
import com.sun.dtv.lwuit.TextField;
import com.sun.dtv.lwuit.events.FocusListener;
import com.sun.dtv.lwuit.geom.Dimension;
import com.sun.dtv.lwuit.geom.Point;
import com.sun.dtv.lwuit.geom.Rectangle;
import com.sun.dtv.lwuit.list.ListCellRenderer;
import com.sun.dtv.lwuit.list.ListModel;
import com.sun.dtv.lwuit.plaf.Border;
import com.sun.dtv.lwuit.plaf.LookAndFeel;
import com.sun.dtv.lwuit.plaf.Style;
import com.sun.dtv.lwuit.plaf.UIManager;
import com.sun.dtv.ui.DefaultTextLayoutManager;
import com.sun.dtv.ui.TextLayoutManager;
import com.sun.dtv.ui.ViewOnlyComponent;

import java.awt.Color;
import java.awt.Insets;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Vector;

import org.slf4j.Logger;

/**
 * The mutable state is the indicator images, the combo icon, the ticker settings and the
 * bound-label list, and every component painted or bound through one instance shares it.
 */
public final class CustomLookAndFeel extends LookAndFeel implements FocusListener {
    private Logger logger = LoggerFactoryProxy.getLogger(this.getClass().getName());
    /**
     * Slot 0 holds the unselected image and slot 1 the selected one, both written by
     * setRadioButtonImages; a null slot makes drawRadioButton draw a circle instead.
     */
    private Image[] radioButtonImages;
    /**
     * Same slot layout as radioButtonImages, written by setCheckBoxImages; a null slot makes
     * drawCheckBox draw a box and check mark.
     */
    private Image[] checkBoxImages;
    /**
     * When null, drawComboBox draws a filled triangle in place of the arrow icon.
     */
    private Image comboBoxIcon;

    /**
     * Renders label text only when the label has no TextLayoutManager of its own.
     */
    private TextLayoutManager textLayoutManager = new DefaultTextLayoutManager();
    /**
     * Passed to startTicker when focusGained starts a ticker; setTickerDelay keeps the old value
     * for any non-positive input.
     */
    private long tickerDelay = 200;
    /**
     * When false, paintLabelContent turns the label's ticker off for the length of a render, and
     * focusGained never starts one.
     */
    private boolean tickerAllowed = true;
    // weak references to the labels this look and feel listens to
    private Vector boundLabels = new Vector();

    /**
     * Both slots of each image array start empty, so radio buttons and check boxes get drawn
     * shapes until the setters supply images.
     */
    public CustomLookAndFeel() {
        radioButtonImages = new Image[]{null, null};
        checkBoxImages = new Image[]{null, null};
        comboBoxIcon = null;
    }

    /**
     * A plain label reserves no leading space, so its icon and text are laid out across the full
     * inner width.
     */
    public final void drawLabel(Graphics g, Label cmp) {
        setFG(g, cmp);
        paintLabelContent(g, cmp, cmp.getIcon(), null);
    }

    public final void drawButton(Graphics g, Button b) {
        setFG(g, b);
        // The icon comes from getButtonStateIcon, so a rollover or pressed icon replaces the
        // normal one when the button is in that state.
        paintLabelContent(g, b, getButtonStateIcon(b), (Dimension)null);
    }

    public final void drawRadioButton(Graphics g, RadioButton b) {
        setFG(g, b);
        boolean selected = b.isSelected();
        Image radioButtonIcon;
        if ((radioButtonIcon = selected ? radioButtonImages[1] : radioButtonImages[0]) != null) {
            // The image is centred vertically within the preferred height, not within the button's
            // current height.
            this.paintButtonIcon(g, b, radioButtonIcon, this.getRadioButtonPreferredSize(b));
        } else {
            // The drawn circle's diameter equals the font height. For example, size 20 gives padding
            // 10 and diameter 20. The inner dot is (int)(20 * 0.6) = 12, inset (20 - 12 + 2) / 2 =
            // 6.
            int padding = b.getStyle().getFont().getHeight() / 2;
            Insets t = ScarceResourceHandler.getTotalInsets(b);
            // Content height inside the preferred size, found by subtracting the top and bottom
            // insets from ScarceResourceHandler.getTotalInsets.
            int h = this.getRadioButtonPreferredSize(b).getHeight() - t.top - t.bottom;
            int x = t.left;
            // Centres the circle vertically; for example a content height of 30 and a diameter of
            // 20 give y = top inset + 5.
            int y = t.top + (h - (padding << 1)) / 2;
            g.drawArc(x, y, padding << 1, padding << 1, 0, 360);
            if (b.isSelected()) {
                int dim = (int) ((padding << 1) * 0.6D);
                g.fillArc(x + (((padding << 1) - dim) + 2) / 2, y + (((padding << 1) - dim) + 2) / 2, dim, dim, 0, 360);
            }
        }

        // The label content is pushed right by the larger of the two indicator images (or a
        // font-height square), and paintLabelContent widens that reserve by 5 pixels.
        paintLabelContent(g, b, getButtonStateIcon(b), getLargestImageSize(this.radioButtonImages, b));
    }

    public final void drawCheckBox(Graphics g, CheckBox b) {
        setFG(g, b);
        boolean selected = b.isSelected();
        Image checkBoxIcon;
        if ((checkBoxIcon = selected ? checkBoxImages[1] : checkBoxImages[0]) != null) {
            this.paintButtonIcon(g, b, checkBoxIcon, this.getCheckBoxPreferredSize(b));
        } else {
            // The drawn box's side equals the font height, and the check mark is scaled from it.
            int size = b.getStyle().getFont().getHeight();
            Insets t = ScarceResourceHandler.getTotalInsets(b);
            int h = this.getCheckBoxPreferredSize(b).getHeight() - t.top - t.bottom;
            int x = t.left;
            // Centres the box vertically in the same way as the radio circle; for example a
            // content height of 30 and a size of 20 give y = top inset + 5.
            int y = t.top + (h - size) / 2;
            g.drawRect(x, y, size, size);
            if (b.isSelected()) {
                // check mark, as fractions of the box size
                double[] dx = new double[]{0.1D, 0.5D, 0.9D, 0.8D, 0.5D, 0.2D, 0.1D};
                double[] dy = new double[]{0.2D, 0.9D, 0.0D, 0.1D, 0.7D, 0.2D, 0.2D};
                int n = dx.length;
                int[] pdx = new int[n];
                int[] pdy = new int[]{20, 90, 0, 10, 70, 20, 20};

                // Both coordinate arrays are filled here with absolute pixel positions, scaled
                // from the box size and offset by the box corner.
                for(int i = 0; i < pdx.length; ++i) {
                    // For example, with size 20 and x 3, the entry at 0.5 lands at 3 + 10 = 13.
                    pdx[i] = x + (int)((double)size * dx[i]);
                    pdy[i] = y + (int)((double)size * dy[i]);
                }

                g.fillPolygon(pdx, pdy, pdx.length);
                // The triangle uses fixed pixel offsets from the box corner and does not scale
                // with the font height.
                g.fillTriangle(x + 2, y + 3, x + 2 + 3, y + 3 + 4, x + 2 + 8, y + 3 - 1);
            }
        }

        paintLabelContent(g, b, this.getButtonStateIcon(b), getLargestImageSize(checkBoxImages, b));
    }

    /**
     * State 0 prefers the rollover icon and state 1 the pressed icon, and each falls back to the
     * normal icon when that slot is null. State 2 goes straight to the normal icon. Any other
     * state returns null, so nothing is painted in the icon slot.
     */
    private Image getButtonStateIcon(Button b) {
        Image buttonStateIcon = null;
        switch (b.getState()) {
            case 0:
                if ((buttonStateIcon = b.getRolloverIcon()) != null) {
                    return buttonStateIcon;
                }
                break;
            case 1:
                if ((buttonStateIcon = b.getPressedIcon()) != null) {
                    return buttonStateIcon;
                }
                break;
            case 2:
                break;
            default:
                return buttonStateIcon;
        }

        buttonStateIcon = b.getIcon();
        return buttonStateIcon;
    }

    /**
     * Does nothing for a null icon; dim is the preferred size, so the icon is centred in the
     * preferred height and placed at the left inset.
     */
    private void paintButtonIcon(Graphics g, Button b, Image icon, Dimension dim) {
        if (icon != null) {
            Insets t = ScarceResourceHandler.getTotalInsets(b);
            int h = dim.getHeight() - t.top - t.bottom;
            g.drawImage(icon, t.left, t.top + (h - icon.getHeight()) / 2);
        }
    }

    /**
     * The month view component paints itself; the calendar argument is not consulted.
     */
    public final void drawMonthView(Graphics g, Calendar c, Component monthView) {
        monthView.paint(g);
    }

    /**
     * Clips to the list interior, scrolls the selected cell into view, then asks the renderer for
     * a component for each item and paints it at its computed cell bounds. The clip is restored at
     * the end.
     */
    public final void drawList(Graphics g, List list) {
        setFG(g, list);
        // Saved so the clip narrowed below can be restored once every cell is painted.
        Rectangle clipBounds = g.getClipBounds();
        int selected = list.getSelectedIndex();
        int bgap = list.getBorderGap();
        ListModel model = list.getModel();
        Insets margin = ScarceResourceHandler.getTotalInsets(list);
        Dimension cellSize = ListLayoutUtil.computeCellSize(list, false);
        Dimension cellSizeSelected = ListLayoutUtil.computeCellSize(list, true);
        Point leadingOffset = ListLayoutUtil.computeLeadingOffset(list, cellSize, cellSizeSelected);
        // The clip covers the interior, inside the border gap on both sides and the insets. For
        // example, width 100, border gap 2 and side insets of 3 each leave 100 - 4 - 6 = 90
        // pixels.
        g.clipRect(bgap + margin.left + leadingOffset.getX(), bgap + margin.top + leadingOffset.getY(), list.getWidth() - bgap * 2 - margin.left - margin.right, list.getHeight() - bgap * 2 - margin.top - margin.bottom);
        int x;
        int y;
        int w;
        int h;
        // Scrolling is skipped for an empty model; the rectangle passed on covers the selected
        // cell in the list's scroll direction.
        if (list.getModel().getSize() > 0) {
            x = list.getX();
            y = list.getY();
            w = list.getWidth();
            h = list.getHeight();
            if (list.getOrientation() == List.VERTICAL) {
                // Cells before the selection are unselected size, so the offset is (cell height +
                // item gap) × index; for example cell 20, gap 2 and selection 3 give y = 66, while
                // the height uses the selected cell size.
                y = (ListLayoutUtil.computeCellSize(list, false).getHeight() + list.getItemGap()) * selected;
                h = ListLayoutUtil.computeCellSize(list, true).getHeight() + list.getItemGap();
            } else {
                x = (ListLayoutUtil.computeCellSize(list, false).getWidth() + list.getItemGap()) * selected;
                w = ListLayoutUtil.computeCellSize(list, true).getWidth() + list.getItemGap();
            }

            list.scrollRectToVisible(new Rectangle(x, y, w, h));
        }

        // With no renderer no cells are painted, but the clip is still restored below.
        if (list.getRenderer() != null) {
            // Shifts the origin by the scroll position and the leading offset, so cell bounds can
            // be used in unscrolled coordinates; the translate after the loop must undo exactly
            // this amount.
            g.translate(-list.getScrollX() - leadingOffset.getX(), -list.getScrollY() - leadingOffset.getY());

            for(x = 0; x < model.getSize(); ++x) {
                Object obj = model.getItemAt(x);

                Component component;
                Rectangle currentPosition;
                (component = list.getRenderer().getListCellRendererComponent(list, obj, x, selected == x)).setCellRenderer(true);
                // The last argument is true for every index up to and including the selection,
                // which computeCellBounds uses when placing the cell.
                currentPosition = ListLayoutUtil.computeCellBounds(list, x, ListLayoutUtil.computeCellSize(list, false), ListLayoutUtil.computeCellSize(list, true), x <= selected);
                int paintX = currentPosition.getX() - leadingOffset.getX();
                int paintY = currentPosition.getY() - leadingOffset.getY();
                // The variables y and h are reused here as the cell's width and height for
                // paintComponentAt.
                y = currentPosition.getSize().getWidth();
                h = currentPosition.getSize().getHeight();
                ListLayoutUtil.paintComponentAt(g, component, paintX, paintY, y, h);
            }

            // Reverses the translation above so the caller's graphics state is unchanged.
            g.translate(list.getScrollX() + leadingOffset.getX(), list.getScrollY() + leadingOffset.getY());
        }

        g.setClip(clipBounds.getX(), clipBounds.getY(), clipBounds.getSize().getWidth(), clipBounds.getSize().getHeight());
    }

    /**
     * Sizes a 7-column, 8-row grid: each column is two 'W' widths wide and each row is 1.2 font
     * heights tall, truncated. For example, a 'W' of width 8 and a font height of 20 give 112 ×
     * 192 before margins and paddings.
     */
    public final Dimension getMonthViewPreferredSize(Component monthView) {
        int N_COL = 7;
        int N_DAY = N_COL;
        int N_ROW = N_DAY + 1;
        Style monthStyle = monthView.getStyle();
        Font mf = monthStyle.getFont();
        int wFont = mf.charWidth('W') << 1;
        int wText = wFont * N_DAY;
        int wLeft = monthStyle.getPadding(Component.LEFT) + monthStyle.getMargin(Component.LEFT);
        int wRight = monthStyle.getPadding(Component.RIGHT) + monthStyle.getMargin(Component.RIGHT);
        int hFont = mf.getHeight();
        int hFontInc = (int) (hFont * 1.2);
        int hText = hFontInc * N_ROW;
        int hTop = monthStyle.getPadding(Component.TOP) + monthStyle.getMargin(Component.TOP);
        int hBottom = monthStyle.getPadding(Component.BOTTOM) + monthStyle.getMargin(Component.BOTTOM);
        int w = wText + wLeft + wRight;
        int h = hText + hTop + hBottom;
        // These size details are logged at info level on every call.
        logger.info("getMonthViewPreferredSize, width, wLeft={}, wRight={}", Integer.toString(wLeft), Integer.toString(wRight));
        logger.info("...wFont={}, wText={}", Integer.toString(wFont), Integer.toString(wText));
        logger.info("...w={}", Integer.toString(w));
        logger.info("getMonthViewPreferredSize, height, hTop={}, hBottom={}", Integer.toString(hTop), Integer.toString(hBottom));
        logger.info("...hFont={}, hText={}", Integer.toString(hFontInc), Integer.toString(hText));
        logger.info("...h={}", Integer.toString(h));
        return new Dimension(w, h);
    }

    /**
     * The content size is the largest of the icon and all animation frames for the current
     * interaction state, so the label does not resize as frames change; text and insets are then
     * added by getLabelContentSize.
     */
    public final Dimension getLabelPreferredSize(Label cmp) {
        int w = 0;
        int h = 0;
        if (cmp.getIcon() != null) {
            w = cmp.getIcon().getWidth();
            h = cmp.getIcon().getHeight();
        }

        Image[] arr;
        if ((arr = cmp.getAnimateContent(cmp.getInteractionState())) != null && arr.length > 0) {
            for(int i = 0; i < arr.length; ++i) {
                h = Math.max(h, arr[i].getHeight());
                w = Math.max(w, arr[i].getWidth());
            }
        }

        return this.getLabelContentSize(cmp, w, h);
    }

    /**
     * Only vertical and horizontal orientations are handled; any other orientation yields a 0 × 0
     * size.
     */
    public final Dimension getListPreferredSize(List list) {
        Insets margin = ScarceResourceHandler.getTotalInsets(list);
        int w = 0;
        int h = 0;
        Dimension cellSizeSel = ListLayoutUtil.computeCellSize(list, true);
        Dimension cellSize = ListLayoutUtil.computeCellSize(list, false);
        switch (list.getOrientation()) {
            case List.VERTICAL:
                // The width fits the wider of the selected and unselected cell, plus insets, two
                // border gaps and, when scroll is visible, the vertical scroll width.
                w = Math.max(cellSizeSel.getWidth(), cellSize.getWidth()) + margin.left + margin.right + (list.getBorderGap() << 1);
                if (list.isScrollVisible()) {
                    w += getVerticalScrollWidth();
                }

                // Every item is counted at unselected size plus one item gap, and the selected
                // cell's extra height is added once. For example, cell 20, selected 26, gap 2,
                // five items, border gap 1 and no insets give 110 + 2 + 6 = 118.
                h = (cellSize.getHeight() + list.getItemGap()) * list.size() + (list.getBorderGap() << 1) + margin.top + margin.bottom + (cellSizeSel.getHeight() - cellSize.getHeight());
                break;
            case List.HORIZONTAL:
                h = Math.max(cellSizeSel.getHeight(), cellSize.getHeight()) + margin.top + margin.bottom + (list.getBorderGap() << 1);
                if (list.isScrollVisible()) {
                    h += getHorizontalScrollHeight();
                }

                // Horizontal counterpart of the height sum: every item at unselected width plus
                // the gap, with the selected cell's extra width added once.
                w = (cellSize.getWidth() + list.getItemGap()) * list.size() + (list.getBorderGap() << 1) + margin.left + margin.right + (cellSizeSel.getWidth() - cellSize.getWidth());
        }

        return new Dimension(w, h);
    }

    /**
     * Adds the text, the gap, and the style's margins and paddings around an icon block of w × h.
     * Any text position other than the four sides returns w × h with no insets added.
     */
    private Dimension getLabelContentSize(Label cmp, int w, int h) {
        int wRet = w;
        int hRet = h;
        Style style;
        int gw = (style = cmp.getStyle()).getMargin(Component.LEFT) + style.getPadding(Component.LEFT);
        int gw2 = style.getMargin(Component.RIGHT) + style.getPadding(Component.RIGHT);
        int gh = style.getMargin(Component.TOP) + style.getPadding(Component.TOP);
        int gh2 = style.getMargin(Component.BOTTOM) + style.getPadding(Component.BOTTOM);
        int hFont = style.getFont().getHeight();
        // An empty or null text adds no height, though the gap is still added for the top and
        // bottom positions.
        if ("".equals(cmp.getText()) || cmp.getText() == null) {
            hFont = 0;
        }

        // TOP and BOTTOM stack the text and icon, and LEFT and RIGHT place them side by side. For
        // example, a 16×16 icon, text width 40, font height 12, gap 2 and insets of 2 per side at
        // RIGHT give 62 × 20.
        switch (cmp.getTextPosition()) {
            case Component.TOP:
                wRet = Math.max(w, style.getFont().stringWidth(cmp.getText())) + gw + gw2;
                hRet = h + hFont + gh + gh2 + cmp.getGap();
                break;
            case Component.LEFT:
                wRet = w + style.getFont().stringWidth(cmp.getText()) + gw + gw2 + cmp.getGap();
                hRet = Math.max(h, hFont) + gh + gh2;
                break;
            case Component.BOTTOM:
                wRet = Math.max(w, style.getFont().stringWidth(cmp.getText())) + gw + gw2;
                hRet = h + hFont + gh + gh2 + cmp.getGap();
                break;
            case Component.RIGHT:
                wRet = w + style.getFont().stringWidth(cmp.getText()) + gw + gw2 + cmp.getGap();
                hRet = Math.max(h, hFont) + gh + gh2;
        }

        return new Dimension(wRet, hRet);
    }

    /**
     * Paints in two passes: the image or current animation frame first, then the text in a clipped
     * box whose position is derived from the same image size. The reserve is leading width kept
     * clear for a radio or check indicator.
     */
    private void paintLabelContent(Graphics g, Label cmp, Image img, Dimension reserve) {
        logger.debug("drawComponent {} reservedSpace {}", cmp.getText(), reserve);
        // A label not yet laid out is given its preferred size, so the position arithmetic below
        // has a real extent.
        if (cmp.getHeight() == 0 || cmp.getWidth() == 0) {
            cmp.setSize(cmp.getPreferredSize());
        }

        if (reserve == null) {
            reserve = new Dimension(0, 0);
        } else if (reserve.getWidth() > 0) {
            reserve = new Dimension(reserve.getWidth() + 5, reserve.getHeight());
        }

        if (img != null) {
            Image scaledImage;
            // The image is scaled to the space left after the reserve, then positioned; with
            // scaling active the position is the top-left inset corner.
            Point p = getIconPosition(cmp, scaledImage = scaleLabelIcon(cmp, img, reserve), reserve);
            // A StaticAnimation is registered with its form, unless its label already runs, so it keeps
            // repainting. It is painted with a translation that must be undone right after.
            if (img instanceof StaticAnimation) {
                Form f;
                if ((f = cmp.getComponentForm()) != null && !cmp.isRunning()) {
                    f.registerAnimation(cmp);
                }

                g.translate(p.getX(), p.getY());
                ((StaticAnimation)img).paint(g);
                g.translate(-p.getX(), -p.getY());
            } else {
                g.drawImage(scaledImage, p.getX(), p.getY());
            }
        } else {
            Image[] arr;
            // With no image, the frame at the label's current position index is drawn, if the
            // label has frames for its interaction state.
            if ((arr = cmp.getAnimateContent(cmp.getInteractionState())) != null && arr.length > 0) {
                int pos = cmp.getPosition();
                Point p = getIconPosition(cmp, arr[pos], reserve);
                g.drawImage(arr[pos], p.getX(), p.getY());
            }
        }

        Image scaledImage = null;
        // The image is scaled again so the text box is computed from the same image size that was
        // painted.
        if (img != null) {
            scaledImage = scaleLabelIcon(cmp, img, reserve);
        } else {
            // The text leaves room for the animation frame drawn in the first pass.
            Image[] frames = cmp.getAnimateContent(cmp.getInteractionState());
            if (frames != null && frames.length > 0) {
                scaledImage = frames[cmp.getPosition()];
            }
        }

        Rectangle clipBounds = g.getClipBounds();
        // Despite its name, this returns the top-left corner of the text box, not of the icon.
        Point origin = getAlternateIconPosition(cmp, scaledImage, reserve);
        Dimension textDim = getTextSpace(cmp, scaledImage, reserve);
        Insets t = ScarceResourceHandler.getTotalInsets(cmp);
        int w = textDim.getWidth();
        int h = textDim.getHeight();
        // A running ticker gets the full width between the left and right insets, ignoring the
        // icon's position.
        if (cmp.isTickerRunning()) {
            origin.setLocation(t.left, origin.getY());
            w = cmp.getWidth() - origin.getX() - t.right;
        }

        g.clipRect(origin.getX(), origin.getY(), w, h);
        // java.awt.Insets takes top, left, bottom, right; these are the distances from the label's
        // edges to the text box, measured against the label's own x and y.
        Insets padding = new Insets(origin.getY() - cmp.getY(), origin.getX() - cmp.getX(), cmp.getY() + cmp.getHeight() - origin.getY() - h, cmp.getX() + cmp.getWidth() - origin.getX() - w);
        boolean oldFlag = cmp.isTickerEnabled();
        // Tickers are suppressed during rendering when not allowed; the label's own flag is put
        // back right after so its setting survives.
        cmp.setTickerEnabled(oldFlag && tickerAllowed);
        // A layout manager set on the label takes precedence over the shared default.
        if (cmp.getTextLayoutManager() != null) {
            cmp.getTextLayoutManager().render(cmp.getText(), g, cmp, padding);
        } else {
            textLayoutManager.render(cmp.getText(), g, cmp, padding);
        }

        cmp.setTickerEnabled(oldFlag);
        // Restores the clip saved before the text box narrowed it.
        g.setClip(clipBounds.getX(), clipBounds.getY(), clipBounds.getSize().getWidth(), clipBounds.getSize().getHeight());
    }

    /**
     * The target area is the label size minus insets and minus the reserved width. Aspect-proof
     * mode uses scaledSmallerRatio, no-aspect mode stretches with scaled, and any other mode
     * returns the image unchanged. For example, width 100, side insets 5 and a reserve of 25 give
     * a target width of 65.
     */
    private Image scaleLabelIcon(Label cmp, Image img, Dimension reserved) {
        Image scaledImage = img;
        int wReserved = reserved != null ? reserved.getWidth() : 0;
        Insets t = ScarceResourceHandler.getTotalInsets(cmp);
        int imgH = cmp.getHeight() - t.top - t.bottom;
        int imgW = cmp.getWidth() - t.right - t.left;
        imgW -= wReserved;
        switch (cmp.getScalingMode()) {
            case ViewOnlyComponent.SCALE_ASPECT_PROOF:
                scaledImage = img.scaledSmallerRatio(imgW, imgH);
                break;
            case ViewOnlyComponent.SCALE_NO_ASPECT_PROOF:
                scaledImage = img.scaled(imgW, imgH);
        }

        return scaledImage;
    }

    /**
     * Space left for one line of text, clamped to the font height and the text's width. The image
     * is subtracted only when the scaling mode is 8 (no scaling). Any non-positive result becomes 0 by 0.
     */
    private Dimension getTextSpace(Label cmp, Image img, Dimension advance) {
        // The inner area here is computed from the style's margins and paddings directly, not from
        // ScarceResourceHandler.getTotalInsets.
        Dimension fullSize = new Dimension(cmp.getWidth() - (cmp.getStyle().getPadding(Component.LEFT) + cmp.getStyle().getMargin(Component.LEFT) + cmp.getStyle().getPadding(Component.RIGHT) + cmp.getStyle().getMargin(Component.RIGHT)), cmp.getHeight() - (cmp.getStyle().getPadding(Component.TOP) + cmp.getStyle().getMargin(Component.TOP) + cmp.getStyle().getPadding(Component.BOTTOM) + cmp.getStyle().getMargin(Component.BOTTOM)));
        int imgHeight = 0;
        int imgWidth = 0;
        int w = 0;
        int h = 0;
        if (img != null && cmp.getScalingMode() == ViewOnlyComponent.SCALE_NO) {
            imgWidth = img.getWidth();
            imgHeight = img.getHeight();
        }

        if (advance == null) {
            advance = new Dimension(0, 0);
        }

        h = fullSize.getHeight();
        // The advance width is taken off for every text position.
        w = fullSize.getWidth() - advance.getWidth();
        Font f = cmp.getStyle().getFont();
        if (cmp.getTextPosition() == Component.TOP || cmp.getTextPosition() == Component.BOTTOM) {
            // When the text is above or below the image, the image height and the gap take
            // vertical room from the text.
            h -= imgHeight + cmp.getGap();
            if (h <= 0) {
                return new Dimension(0, 0);
            }
        } else if (cmp.getTextPosition() == Component.LEFT || cmp.getTextPosition() == Component.RIGHT) {
            // When the text is beside the image, the image width, gap and advance together take
            // horizontal room.
            w = fullSize.getWidth() - (imgWidth + cmp.getGap() + advance.getWidth());
            if (w <= 0) {
                return new Dimension(0, 0);
            }
        }

        // Clamps to one line of the font and to the text's own width; for example 80 wide
        // available, text width 50 and font height 14 give 50 × 14.
        h = Math.min(h, f.getHeight());
        w = Math.min(w, f.stringWidth(cmp.getText()));
        if (w <= 0 || h <= 0) {
            w = 0;
            h = 0;
        }

        return new Dimension(w, h);
    }

    /**
     * The width and height are each the maximum over the normal, pressed and rollover icons, so a
     * button's preferred size does not change with its state.
     */
    private Dimension getButtonIconSize(Button b) {
        int w = 0;
        int h = 0;
        if (b.getIcon() != null) {
            w = b.getIcon().getWidth();
            h = b.getIcon().getHeight();
        }

        if (b.getPressedIcon() != null) {
            w = Math.max(w, b.getPressedIcon().getWidth());
            h = Math.max(h, b.getPressedIcon().getHeight());
        }

        if (b.getRolloverIcon() != null) {
            w = Math.max(w, b.getRolloverIcon().getWidth());
            h = Math.max(h, b.getRolloverIcon().getHeight());
        }

        return new Dimension(w, h);
    }

    /**
     * Draws each line of the text area at the top-left padding and margin, clipped to the inner
     * area and shifted by the scroll position. Room for a vertical scroll bar is kept only when
     * one is needed.
     */
    public final void drawTextArea(Graphics g, TextArea cmp) {
        setFG(g, cmp);
        Dimension cmpDim = new Dimension(cmp.getWidth(), cmp.getHeight());
        logger.debug("drawTextArea, size=[{}]", cmpDim);

        Style style;
        int stringDx = (style = cmp.getStyle()).getPadding(Component.LEFT) + style.getMargin(Component.LEFT);
        int stringDy = style.getPadding(Component.TOP) + style.getMargin(Component.TOP);

        int rightMargin = style.getPadding(Component.RIGHT) + style.getMargin(Component.RIGHT);
        int lowerMargin = style.getPadding(Component.BOTTOM) + style.getMargin(Component.BOTTOM);


        int x = stringDx;
        int y = stringDy;
        int sbWidth = 0;
        int lines = cmp.getLines();
        // The scroll width is reserved only when the scroll is visible, the area scrolls
        // vertically, there is more than one line, and at least one line is longer than one
        // character.
        if (cmp.isScrollVisible() && cmp.isScrollableY() && lines > 1) {
            for(int i = 0; i < lines; ++i) {
                if (cmp.getTextAt(i).length() > 1) {
                    sbWidth = getVerticalScrollWidth();
                    break;
                }
            }
        }

        int w = cmp.getWidth() - stringDx - rightMargin - sbWidth;
        int h = cmp.getHeight() - stringDy - lowerMargin;
        logger.trace("drawComponent, clip string, stringDx={}, stringDy={}", Integer.toString(stringDx), Integer.toString(stringDy));
        logger.trace("...w={}, h={}", Integer.toString(w), Integer.toString(h));
        Rectangle clipBounds = g.getClipBounds();
        g.clipRect(stringDx, stringDy, w, h);
        // Content is drawn in unscrolled coordinates; the translate after the loop undoes this
        // shift.
        g.translate(-cmp.getScrollX(), -cmp.getScrollY());

        for(int row = 0; row < cmp.getLines(); ++row) {
            // The text drawn for each row comes from ScarceResourceManager.getDisplayTextAt, not
            // directly from getTextAt.
            String text = ScarceResourceManager.getDisplayTextAt(cmp, row);
            logger.trace("drawComponent, clip, visualText={}, stringDx={}", text, Integer.toString(stringDx));
            logger.trace("...stringDy={}", Integer.toString(y));
            g.drawString(text, x, y);
            // Rows advance by the graphics font height plus the area's rows gap; the graphics font
            // is used here, not the style font.
            y += cmp.getRowsGap() + g.getFont().getHeight();
        }

        g.translate(cmp.getScrollX(), cmp.getScrollY());
        g.setClip(clipBounds.getX(), clipBounds.getY(), clipBounds.getSize().getWidth(), clipBounds.getSize().getHeight());
    }

    /**
     * Text fields are painted exactly like text areas.
     */
    public final void drawTextField(Graphics g, TextField field) {
        this.drawTextArea(g, field);
    }

    /**
     * The row and column counts used for sizing come from
     * ScarceResourceManager.computeTextAreaSize, and the area's own counts are only logged. The
     * width is the widest wrapped line, padded with 'W' widths for unused columns.
     */
    public final Dimension getTextAreaPreferredSize(TextArea cmp) {
        String text;
        int textLength = (text = cmp.getText()).length();
        Style style;
        Font f = (style = cmp.getStyle()).getFont();
        int wChar = f.charWidth('W');
        int rows = cmp.getRows();
        int columns = cmp.getColumns();
        this.logger.trace("getTextAreaPreferredSize, old, r={}, c={}", Integer.toString(rows), Integer.toString(columns));
        int[] arr;
        rows = (arr = ScarceResourceManager.computeTextAreaSize(cmp))[0];
        columns = arr[1];
        this.logger.trace("getTextAreaPreferredSize, new, r={}, c={}", Integer.toString(rows), Integer.toString(columns));
        int wText = 0;
        int i;
        int d;
        if (textLength > 0) {
            String[] wrappedLines = null;
            // When the column count equals the text length, the text is measured as one line;
            // otherwise it is wrapped every columns characters.
            if (columns == textLength) {
                wrappedLines = new String[]{text};
            } else {
                wrappedLines = TextWrapper.wrapByCharCount(text, columns);
            }

            for(i = 0; i < wrappedLines.length; ++i) {
                if ((d = f.stringWidth(wrappedLines[i])) > wText) {
                    wText = d;
                }
            }

            // Columns beyond the text length are filled with 'W' widths; for example 20 columns
            // and 12 characters add 8 × wChar.
            if ((i = columns - textLength) > 0) {
                wText += i * wChar;
            }
        } else {
            // Empty text is sized as columns 'W' widths.
            wText = wChar * columns;
        }

        // The variables i and d are reused here as the left and right paddings plus margins.
        i = style.getPadding(Component.LEFT) + style.getMargin(Component.LEFT);
        d = style.getPadding(Component.RIGHT) + style.getMargin(Component.RIGHT);
        int wScrollbar = 0;
        // A vertical scroll width is added unless the area is a single row, and only if it scrolls
        // vertically.
        if (rows != 1 && cmp.isScrollableY()) {
            wScrollbar = this.getVerticalScrollWidth();
        }

        // Each row is the font height plus 2; for example a font of 16 and 3 rows give 54.
        int hTxt = f.getHeight() + 2;
        int hText = hTxt * rows;
        int hTop = style.getPadding(Component.TOP) + style.getMargin(Component.TOP);
        int hBottom = style.getPadding(Component.BOTTOM) + style.getMargin(Component.BOTTOM);
        int hScrollbar = 0;
        if (columns != 1 && cmp.isScrollableX()) {
            hScrollbar = this.getHorizontalScrollHeight();
        }

        int w = wText + i + d + wScrollbar;
        int h = hText + hTop + hBottom + hScrollbar;
        this.logger.trace("getTextAreaPreferredSize, width, wLeft={}, wRight={}", Integer.toString(i), Integer.toString(d));
        this.logger.trace("...wScroll={}, wText={}", Integer.toString(wScrollbar), Integer.toString(wText));
        this.logger.trace("...w={}", Integer.toString(w));
        this.logger.trace("getTextAreaPreferredSize, height, hFont={}, hTop={}", Integer.toString(hTxt), Integer.toString(hTop));
        this.logger.trace("...hBottom={}, h={}", Integer.toString(hBottom), Integer.toString(h));
        return new Dimension(w, h);
    }

    /**
     * Draws a '|' at the caret point from ScarceResourceManager.computeCaretPoint, in the
     * foreground colour of the "Cursor" style. The colour and the scroll translation are restored
     * afterwards.
     */
    public final void drawTextFieldCursor(Graphics g, TextField field) {
        Point caret = ScarceResourceManager.computeCaretPoint(field);
        g.translate(-field.getScrollX(), -field.getScrollY());
        Style cursorStyle = UIManager.getInstance().getComponentStyle("Cursor");
        Color oldColor = g.getColor();
        g.setColor(cursorStyle.getFgColor());
        g.drawChar('|', caret.getX(), caret.getY());
        g.setColor(oldColor);
        g.translate(field.getScrollX(), field.getScrollY());
    }

    /**
     * Text fields use text-area sizing.
     */
    public final Dimension getTextFieldPreferredSize(TextField field) {
        return this.getTextAreaPreferredSize(field);
    }

    /**
     * The selected image goes into slot 1 and the unselected one into slot 0; passing null brings
     * back the drawn box for that state.
     */
    public final void setCheckBoxImages(Image selectedImage, Image unselectedImage) {
        checkBoxImages[1] = selectedImage;
        checkBoxImages[0] = unselectedImage;
    }

    public final void setComboBoxIcon(Image icon) {
        comboBoxIcon = icon;
    }

    /**
     * Same slot layout as setCheckBoxImages; null brings back the drawn circle for that state.
     */
    public final void setRadioButtonImages(Image selectedImage, Image unselectedImage) {
        radioButtonImages[1] = selectedImage;
        radioButtonImages[0] = unselectedImage;
    }

    /**
     * Falls back to a square as wide as the font height when neither image exists, or either
     * dimension is 0. That matches the circle and box drawn when no images are set.
     */
    private static Dimension getLargestImageSize(Image[] images, Component cmp) {
        int w = 0;
        int h = 0;
        if (images[1] != null) {
            w = Math.max(w, images[1].getWidth());
            h = Math.max(h, images[1].getHeight());
        }

        if (images[0] != null) {
            w = Math.max(w, images[0].getWidth());
            h = Math.max(h, images[0].getHeight());
        }

        if (w == 0 || h == 0) {
            w = cmp.getStyle().getFont().getHeight();
            h = cmp.getStyle().getFont().getHeight();
        }

        return new Dimension(w, h);
    }

    /**
     * Icon size over all button states, then text and insets as for a label.
     */
    public final Dimension getButtonPreferredSize(Button b) {
        int w = this.getButtonIconSize(b).getWidth();
        int h = this.getButtonIconSize(b).getHeight();
        return this.getLabelContentSize(b, w, h);
    }

    public final Dimension getRadioButtonPreferredSize(RadioButton b) {
        return this.getButtonSizeWithIcons(b, radioButtonImages);
    }

    public final Dimension getCheckBoxPreferredSize(CheckBox b) {
        return this.getButtonSizeWithIcons(b, checkBoxImages);
    }

    /**
     * Places the indicator beside the button content. For example, a button of 60×20 and a 16×16
     * image give 60 + 16 + 5 = 81 wide and 20 tall; the 5 matches the widened reserve in
     * paintLabelContent.
     */
    private Dimension getButtonSizeWithIcons(Button b, Image[] images) {
        Dimension buttonSize = this.getButtonPreferredSize(b);
        Dimension imageSize = getLargestImageSize(images, b);
        int w = buttonSize.getWidth() + imageSize.getWidth() + 5;
        int h = Math.max(buttonSize.getHeight(), imageSize.getHeight());
        return new Dimension(w, h);
    }

    /**
     * The scroll bar thickness is just the "Scroll" style's top and bottom margins and paddings.
     */
    public final int getHorizontalScrollHeight() {
        Style scrollStyle = UIManager.getInstance().getComponentStyle("Scroll");
        return scrollStyle.getMargin(Component.TOP) + scrollStyle.getMargin(Component.BOTTOM) + scrollStyle.getPadding(Component.TOP) + scrollStyle.getPadding(Component.BOTTOM);
    }

    /**
     * The vertical scroll width is the "Scroll" style's left and right margins and paddings.
     */
    public final int getVerticalScrollWidth() {
        Style scrollStyle = UIManager.getInstance().getComponentStyle("Scroll");
        return scrollStyle.getMargin(Component.LEFT) + scrollStyle.getMargin(Component.RIGHT) + scrollStyle.getPadding(Component.LEFT) + scrollStyle.getPadding(Component.RIGHT);
    }

    /**
     * With any scaling mode the image fills the inner area, so it starts at the top-left inset
     * corner. With SCALE_NO the image and text block is measured and the image is placed within it
     * by getContentOrigin.
     */
    private Point getIconPosition(Label cmp, Image img, Dimension advance) {
        Point origin = null;
        int imgW = 0;
        int imgH = 0;
        Insets padding = ScarceResourceHandler.getTotalInsets(cmp);
        if (cmp.getScalingMode() != ViewOnlyComponent.SCALE_NO) {
            origin = new Point(padding.left, padding.top);
            return origin;
        } else {
            if (advance == null) {
                advance = new Dimension(0, 0);
            }

            if (img != null) {
                imgH = img.getHeight();
                imgW = img.getWidth();
            }

            Dimension textSpace = this.getTextSpace(cmp, img, advance);
            int gap = cmp.getGap();
            int dx = 0;
            int dy = 0;
            int textW = textSpace.getWidth();
            int textH = textSpace.getHeight();
            int pos = cmp.getTextPosition();
            Dimension comboSize;
            int fullW = (comboSize = this.getCombinedSize(pos, imgW, imgH, textW, textH, gap)).getWidth();
            int fullH = comboSize.getHeight();
            // Text on the left pushes the image right by the text width plus the gap, and text on
            // top pushes it down; for RIGHT and BOTTOM the image sits at the block origin.
            if (pos == Component.LEFT) {
                dx = textW + gap;
            } else if (pos == Component.TOP) {
                dy = textH + gap;
            }

            return this.getContentOrigin(cmp, padding, fullW, fullH, dx, dy, imgW, imgH, advance);
        }
    }

    /**
     * Side-by-side positions add the widths and gap and take the taller height; stacked positions
     * do the reverse. Any other position yields 0 × 0.
     */
    private Dimension getCombinedSize(int pos, int wImg, int hImg, int wText, int hText, int gap) {
        int w = 0;
        int h = 0;
        if (pos != Component.LEFT && pos != Component.RIGHT) {
            if (pos == Component.TOP || pos == Component.BOTTOM) {
                w = Math.max(wImg, wText);
                h = hText + gap + hImg;
            }
        } else {
            w = wText + gap + wImg;
            h = Math.max(hImg, hText);
        }

        return new Dimension(w, h);
    }

    /**
     * Computes the text box origin, the counterpart of getIconPosition. The image counts only when
     * the scaling mode is SCALE_NO, since a scaled image covers the area and the text is laid over
     * it.
     */
    private Point getAlternateIconPosition(Label cmp, Image img, Dimension advance) {
        int wImg = 0;
        int hImg = 0;
        Insets padding = ScarceResourceHandler.getTotalInsets(cmp);
        if (advance == null) {
            advance = new Dimension(0, 0);
        }

        if (img != null && cmp.getScalingMode() == ViewOnlyComponent.SCALE_NO) {
            hImg = img.getHeight();
            wImg = img.getWidth();
        }

        Dimension textSpace = this.getTextSpace(cmp, img, advance);
        int gap = cmp.getGap();
        int dx = 0;
        int dy = 0;
        int wText = textSpace.getWidth();
        int hText = textSpace.getHeight();
        int pos = cmp.getTextPosition();
        Dimension comboSize;
        int fullW = (comboSize = this.getCombinedSize(pos, wImg, hImg, wText, hText, gap)).getWidth();
        int fullH = comboSize.getHeight();
        // Text below the image is shifted down by the image height and gap; text to the right is
        // shifted by the image width and gap.
        if (pos == Component.BOTTOM) {
            dy = gap + hImg;
            if (dy > fullH) {
                dy -= hText;
            }
        } else if (pos == Component.RIGHT) {
            dx = gap + wImg;
        }

        return this.getContentOrigin(cmp, padding, fullW, fullH, dx, dy, wText, hText, advance);
    }

    /**
     * The two size arguments are the size of the part being placed, image or text. The part is
     * first aligned inside the combined block along the stacking axis, then the block is aligned
     * in the label. The result is clamped so it never starts above the top inset or left of the
     * inset plus the advance.
     */
    private Point getContentOrigin(Label cmp, Insets insets, int combinedWidth, int combinedHeight, int dx, int dy, int halfWidth, int halfHeight, Dimension advance) {
        int x = 0;
        int y = 0;
        int textPos = cmp.getTextPosition();
        if (advance == null) {
            advance = new Dimension(0, 0);
        }

        // For stacked layouts a narrower part is aligned across the block; for example a combined
        // width of 60 and a part width of 40 with centre alignment add 10 to dx.
        if (combinedWidth > halfWidth && (textPos == Component.TOP || textPos == Component.BOTTOM)) {
            if (cmp.getHorizontalAlignment() == ViewOnlyComponent.HORIZONTAL_ALIGN_CENTER) {
                dx += (combinedWidth - halfWidth) / 2;
            } else if (cmp.getHorizontalAlignment() == ViewOnlyComponent.HORIZONTAL_ALIGN_RIGHT) {
                dx += combinedWidth - halfWidth;
            }
        }

        if (combinedHeight > halfHeight && (textPos == Component.LEFT || textPos == Component.RIGHT)) {
            if (cmp.getVerticalAlignment() == ViewOnlyComponent.VERTICAL_ALIGN_CENTER) {
                dy += (combinedHeight - halfHeight) / 2;
            } else if (cmp.getVerticalAlignment() == ViewOnlyComponent.VERTICAL_ALIGN_BOTTOM) {
                dy += combinedHeight - halfHeight;
            }
        }

        switch (cmp.getHorizontalAlignment()) {
            case ViewOnlyComponent.HORIZONTAL_ALIGN_CENTER:
                // For example, width 100, side insets 5, combined width 60, no advance and dx 10
                // give (100 - 10 - 60) / 2 + 10 + 5 = 30.
                x = (cmp.getWidth() - insets.left - insets.right - combinedWidth - advance.getWidth()) / 2 + dx + insets.left + advance.getWidth();
                break;
            case ViewOnlyComponent.HORIZONTAL_ALIGN_RIGHT:
                x = cmp.getWidth() - (combinedWidth + insets.right) + dx;
                break;
            default:
                x = dx + insets.left + advance.getWidth();
        }

        // Keeps content clear of the reserved indicator area even when right or centre alignment
        // would push it left.
        if (x < insets.left + advance.getWidth()) {
            x = insets.left + advance.getWidth();
        }

        switch (cmp.getVerticalAlignment()) {
            case ViewOnlyComponent.VERTICAL_ALIGN_TOP:
                y = insets.top + dy;
                break;
            case ViewOnlyComponent.VERTICAL_ALIGN_BOTTOM:
                y = cmp.getHeight() - (combinedHeight + insets.bottom) + dy;
                break;
            default:
                // Vertical centring is the default for any alignment other than top or bottom.
                y = (cmp.getHeight() - insets.top - insets.bottom - combinedHeight) / 2 + dy + insets.top;
        }

        // Content that is too tall starts at the top inset rather than above it.
        if (y < insets.top) {
            y = insets.top;
        }

        return new Point(x, y);
    }

    /**
     * Paints the selected item through the list renderer on the left and an arrow in a square area
     * of side h at the right, where h is the inner height.
     */
    public final void drawComboBox(Graphics g, ComboBox c) {
        Insets t = ScarceResourceHandler.getTotalInsets(c);
        ListModel model = c.getModel();
        ListCellRenderer renderer = c.getRenderer();
        int selected = model.getSelectedIndex();
        Object selectedItem = model.getItemAt(selected);
        int h = c.getHeight() - t.top - t.bottom;
        if (model.getSize() > 0) {
            // The renderer's selected flag is the combo box's focus state, not whether the item is
            // selected.
            Component rendererComponent = renderer.getListCellRendererComponent(c, selectedItem, model.getSelectedIndex(), c.hasFocus());
            rendererComponent.setX(t.left);
            rendererComponent.setY(t.top);
            // The renderer width leaves room for the arrow square of side h and for two border
            // gaps.
            rendererComponent.setWidth(c.getWidth() - t.left - t.right - 2 * c.getBorderGap() - h);
            if (rendererComponent instanceof ViewOnlyComponent) {
                ((ViewOnlyComponent)rendererComponent).setHorizontalAlignment(c.getHorizontalAlignment());
                ((ViewOnlyComponent)rendererComponent).setVerticalAlignment(c.getVerticalAlignment());
            }

            rendererComponent.paint(g);
        }

        // The arrow is half the inner height and centred in its square; for example h 20 gives a
        // 10-pixel icon at x = width - right inset - 20 + 5.
        int iconSize = (int)((double)h * 0.5D);
        int x = c.getWidth() - t.right - h + (h - iconSize) / 2;
        int y = t.top + (h - iconSize) / 2;
        if (comboBoxIcon == null) {
            // A downward-pointing triangle with its point at the bottom centre.
            g.fillTriangle(x + 0, y + 0, x + iconSize, y + 0, x + iconSize / 2, y + iconSize);
        } else {
            // A custom icon is scaled to the icon square on every paint.
            g.drawImage(comboBoxIcon.scaled(iconSize, iconSize), x, y);
        }

    }

    public final Dimension getComboBoxPreferredSize(ComboBox c) {
        Insets t = ScarceResourceHandler.getTotalInsets(c);
        Dimension cellSizeSelected = ListLayoutUtil.computeCellSize(c, true);
        Dimension cellSize = ListLayoutUtil.computeCellSize(c, false);
        int w = Math.max(cellSizeSelected.getWidth(), cellSize.getWidth());
        int h = Math.max(cellSizeSelected.getHeight(), cellSize.getHeight());
        // The bracketed sum reduces to h, so the width gains one arrow square as wide as the
        // content height; for example cells of 80×20 with insets of 2 give 104 × 24.
        w += t.left + t.right + (h + t.top + t.bottom - t.top - t.bottom);
        h += t.top + t.bottom;
        return new Dimension(w, h);
    }

    /**
     * Tab painting is handed to TabbedPaneHelper.
     */
    public final void drawTabbedPane(Graphics g, TabbedPane pane) {
        TabbedPaneHelper.paint(pane, g);
    }

    /**
     * The body is painted by TabbedPaneHelper.paintBody from the pane and graphics alone.
     */
    public final void drawTabbedPaneContentPane(TabbedPane pane, Graphics g, Rectangle rect, Dimension cellsSize, int tabCount, int selectedIndex, Dimension textSize, int maxTabWidth, int maxTabHeight) {
        TabbedPaneHelper.paintBody(pane, g);
    }

    /**
     * Returns a new Label on each call and edits the passed cellStyle in place after giving it to
     * the label, so the border, margins, padding, font and colours set below apply both to the
     * cell and to that Style object.
     */
    public final Component getTabbedPaneCell(TabbedPane pane, String text, Image icon, boolean selected, boolean focused, Style cellStyle, Style selectedStyle, int tabIndex, int tabCount, Dimension textSize, Dimension contentSize) {
        Label cell;
        (cell = new Label(text)).setStyle(cellStyle);
        cell.setIcon(icon);
        Style paneStyle = pane.getStyle();
        cellStyle.setBorder(Border.createLineBorder(pane.getTabbedPaneBorderWidth()));
        cellStyle.setMargin(1, 1, 1, 1);
        cellStyle.setPadding(2, 2, 2, 2);
        // The side facing the content gets zero padding and margin so the tab meets the body, and
        // a selected tab gets 4 pixels of padding on the opposite side so it stands out.
        switch (pane.getTabPlacement()) {
            case Component.TOP:
                cellStyle.setPadding(Component.BOTTOM, 0);
                cellStyle.setMargin(Component.BOTTOM, 0);
                if (selected) {
                    cellStyle.setPadding(Component.TOP, 4);
                }
                break;
            case Component.LEFT:
                cellStyle.setPadding(Component.RIGHT, 0);
                cellStyle.setMargin(Component.RIGHT, 0);
                if (selected) {
                    cellStyle.setPadding(Component.LEFT, 4);
                }
                break;
            case Component.BOTTOM:
                cellStyle.setPadding(Component.TOP, 0);
                cellStyle.setMargin(Component.TOP, 0);
                if (selected) {
                    cellStyle.setPadding(Component.BOTTOM, 4);
                }
                break;
            case Component.RIGHT:
                cellStyle.setPadding(Component.LEFT, 0);
                cellStyle.setMargin(Component.LEFT, 0);
                if (selected) {
                    cellStyle.setPadding(Component.RIGHT, 4);
                }
        }

        // Transparency and font always come from the pane's style, and the colours come from its
        // selection or normal pair depending on selected.
        cellStyle.setBgTransparency(paneStyle.getBgTransparency());
        cellStyle.setFont(paneStyle.getFont());
        if (selected) {
            cellStyle.setFgColor(paneStyle.getFgSelectionColor());
            cellStyle.setBgColor(paneStyle.getBgSelectionColor());
        } else {
            cellStyle.setFgColor(paneStyle.getFgColor());
            cellStyle.setBgColor(paneStyle.getBgColor());
        }

        cell.setVerticalAlignment(ViewOnlyComponent.VERTICAL_ALIGN_CENTER);
        cell.setAlignment(ViewOnlyComponent.HORIZONTAL_ALIGN_CENTER);
        cell.setTextPosition(Component.RIGHT);
        // Focus mirrors selection, so the selected tab paints in its focused look.
        cell.setFocus(selected);
        return cell;
    }

    /**
     * Returns the number parsed from the text of the first day label whose bounds contain the
     * point. It returns 0 when the calendar is null, the view is not that calendar's month view,
     * nothing is hit, the hit is not a label, or its text is not a number.
     */
    public final long findDayAt(int x, int y, Calendar calendar, Component monthView) {
        if (calendar != null && CalendarHelper.getMonthView(calendar) == monthView) {
            Container container = (Container) monthView;
            boolean found = false;
            Component day = null;
            for (int i = 0; i < container.getComponentCount(); i++) {
                // Child bounds are tested in the month view's coordinate space; with overlapping
                // cells the lowest index wins.
                if ((day = container.getComponentAt(i)).getBounds().contains(x, y)) {
                    found = true;
                    break;
                }
            }

            // the day cells are labels whose text is the day number
            if (found && day instanceof Label) {
                try {
                    return Long.parseLong(((Label) day).getText().trim());
                } catch (NumberFormatException e) {
                    return 0L;
                }
            }
            return 0L;
        }
        return 0L;
    }

    /**
     * Zero or negative delays are ignored, keeping the previous value.
     */
    public final void setTickerDelay(long delay) {
        if (delay > 0L) {
            tickerDelay = delay;
        }

    }

    /**
     * Affects later paints and focus gains; a ticker already running is not stopped here.
     */
    public final void setTickerAllowed(boolean allowed) {
        tickerAllowed = allowed;
    }

    public final long getTickerDelay() {
        return tickerDelay;
    }

    /**
     * For a bound label with tickers allowed and enabled, recomputes the text box as
     * paintLabelContent would with no reserve. It starts a ticker when the text is wider than the
     * box allows and has more than one character. A ticker already running is left alone.
     */
    public final void focusGained(Component component) {
        if (component instanceof Label) {
            Label label = (Label)component;
            if (this.isBound(component) && this.tickerAllowed && label.isTickerEnabled()) {
                if (label.isTickerRunning()) {
                    return;
                }

                Dimension reserve = new Dimension(0, 0);
                Image icon = label.getIcon();
                Style style = label.getStyle();
                String text = label.getText();
                Image scaledImage = null;
                if (icon != null) {
                    scaledImage = scaleLabelIcon(label, icon, reserve);
                }

                Point origin = getAlternateIconPosition(label, scaledImage, reserve);
                Dimension textDim = getTextSpace(label, scaledImage, reserve);
                Insets t = ScarceResourceHandler.getTotalInsets(label);
                int w = textDim.getWidth();
                int h = textDim.getHeight();
                if (label.isTickerRunning()) {
                    origin.setLocation(t.left, origin.getY());
                    w = label.getWidth() - origin.getX() - t.right;
                }

                Insets padding = new Insets(origin.getY() - label.getY(), origin.getX() - label.getX(), label.getY() + label.getHeight() - origin.getY() - h, label.getX() + label.getWidth() - origin.getX() - w);
                // The width left between the text box's left and right offsets; for example a
                // 100-wide label with offsets of 30 and 10 leaves 60.
                int available = label.getWidth() - padding.right - padding.left;
                int textWidth = style.getFont().stringWidth(text);
                int textLength = text.length();
                if (textWidth > available && textLength > 1) {
                    // Marked automatic so focusLost stops only tickers started here.
                    LabelHelper.setAutomaticTicker(label, true);
                    label.startTicker(this.tickerDelay, true);
                }
            }
        }
    }

    /**
     * A linear scan under the vector's lock; entries whose label has been collected return null
     * and never match a live component.
     */
    private boolean isBound(Component component) {
        boolean found = false;
        synchronized(this.boundLabels) {
            Iterator iter = this.boundLabels.iterator();
            while(iter.hasNext()) {
                if (((WeakReference)iter.next()).get() == component) {
                    found = true;
                    break;
                }
            }

            return found;
        }
    }

    /**
     * Stops the ticker only for a bound label whose ticker was started automatically and is still
     * enabled and running.
     */
    public final void focusLost(Component component) {
        Label label;
        if (component instanceof Label && this.isBound(component) && LabelHelper.getAutomaticTicker(label = (Label)component) && label.isTickerEnabled() && label.isTickerRunning()) {
            label.stopTicker();
        }
    }

    /**
     * Only labels are bound, and an already bound label is skipped. A weak reference lets the
     * label be collected; cleared entries stay in the vector until uninstall.
     */
    public final void bind(Component component) {
        if (component instanceof Label) {
            if (!this.isBound(component)) {
                this.boundLabels.add(new WeakReference(component));
                ((Label)component).addFocusListener(this);
            }
        }
    }

    /**
     * Removes this listener from every label still reachable through the vector, then empties it,
     * so later focus events from those labels are no longer handled.
     */
    public final void uninstall() {
        synchronized(this.boundLabels) {
            Iterator iter = this.boundLabels.iterator();

            while(iter.hasNext()) {
                Object obj;
                if ((obj = ((WeakReference)iter.next()).get()) != null && obj instanceof Label) {
                    ((Label)obj).removeFocusListener(this);
                }
            }

            this.boundLabels.clear();
        }
    }
}
