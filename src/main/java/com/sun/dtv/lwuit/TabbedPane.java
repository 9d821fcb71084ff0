package com.sun.dtv.lwuit;

import com.sun.dtv.lwuit.layouts.BorderLayout;
import com.sun.dtv.lwuit.plaf.UIManager;

import java.util.Vector;

/**
 * Tabs: a strip of titles (a list) along one side and, beside it, the content of the selected
 * tab. The arrows along the strip change the tab; the arrow toward the content, or OK, moves
 * focus into it.
 */
public class TabbedPane extends Container {
    private TabKeyList tabList = new TabKeyList(this);
    TabContentPane contentPane = new TabContentPane(this);
    private Vector tabEntries = new Vector();
    private int tabPlacement;
    private int selectedIndex = -1;
    private String placeholderText;
    private int tabbedPaneBorderWidth = 1;

    public TabbedPane() {
        this(TOP);
    }

    /**
     * @param tabPlacement TOP, LEFT, BOTTOM or RIGHT (0..3)
     */
    public TabbedPane(int tabPlacement) {
        super(new BorderLayout());
        contentPane.setLayout(new BorderLayout());
        tabList.setListCellRenderer(new TabCellRenderer(this));
        tabList.addSelectionListener(new TabSelectionListener(this));
        tabList.addActionListener(new TabActionListener(this));
        // The strip is added before the content, so a form shown focuses the strip first.
        setTabPlacement(tabPlacement);
        addComponent(BorderLayout.CENTER, contentPane);
    }

    public String getUIID() {
        return "TabbedPane";
    }

    public void setTabPlacement(int tabPlacement) {
        if (tabPlacement < TOP || tabPlacement > RIGHT) {
            throw new IllegalArgumentException("Illegal tab placement: " + tabPlacement);
        }
        this.tabPlacement = tabPlacement;
        removeComponent(tabList);
        tabList.setOrientation(tabPlacement == TOP || tabPlacement == BOTTOM ? List.HORIZONTAL : List.VERTICAL);
        String[] sides = { BorderLayout.NORTH, BorderLayout.WEST, BorderLayout.SOUTH, BorderLayout.EAST };
        addComponent(sides[tabPlacement], tabList);
        revalidate();
    }

    public int getTabPlacement() {
        return tabPlacement;
    }

    public void addTab(String title, Component content) {
        addTab(title, null, content);
    }

    /**
     * The first tab added becomes the selected one.
     */
    public void addTab(String title, Image icon, Component content) {
        TabEntry entry = new TabEntry(this, title, icon, content);
        tabEntries.addElement(entry);
        tabList.addItem(entry);
        if (selectedIndex < 0) {
            setSelectedIndex(0);
        }
    }

    public int indexOfComponent(Component c) {
        for (int i = 0; i < tabEntries.size(); i++) {
            if (((TabEntry) tabEntries.elementAt(i)).component == c) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Shows the content of tab index; the strip follows.
     */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= tabEntries.size()) {
            throw new IllegalArgumentException("Tab index out of bounds: " + index);
        }
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (tabList.getSelectedIndex() != index) {
            tabList.setSelectedIndex(index);
        }
        contentPane.removeAll();
        contentPane.addComponent(BorderLayout.CENTER, ((TabEntry) tabEntries.elementAt(index)).component);
        revalidate();
        repaint();
    }

    public int getTabbedPaneBorderWidth() {
        return tabbedPaneBorderWidth;
    }

    public void paint(Graphics g) {
        UIManager.getInstance().getLookAndFeel().drawTabbedPane(g, this);
    }

    final void paintTabs(Graphics g) {
        super.paint(g);
    }

    static void focusTabContent(TabbedPane pane) {
        if (pane.selectedIndex >= 0) {
            ((TabEntry) pane.tabEntries.elementAt(pane.selectedIndex)).focusFirst();
        }
    }

    static String getPlaceholderText(TabbedPane pane) {
        return pane.placeholderText;
    }

    static List getTabList(TabbedPane pane) {
        return pane.tabList;
    }

    static Vector getTabEntries(TabbedPane pane) {
        return pane.tabEntries;
    }
}
