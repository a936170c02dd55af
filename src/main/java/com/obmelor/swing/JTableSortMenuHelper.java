package com.obmelor.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * This class will help to add sorting actions and popup menus to the headers
 * of a table whose model is a TableSorter.
 */
public class JTableSortMenuHelper {

    // Mouse Buttons
    public static final int LEFT_CLICK   = 1;
    /**
     * These constants are translated to MouseEvent.BUTTON1..3 by setMouseButton.
     */
    public static final int MIDDLE_CLICK = 2;
    public static final int RIGHT_CLICK  = 3;

    // Sort Styles

    public static final int MAKE_PRIMARY = 1; // make the column the primary sorting column

    // Sorting Utilities

    public static JMenuItem createSortMenuItem(String name, JTable jTable, int column) {
        JMenuItem menuItem = new JMenuItem(name);
        // The listener casts the table model to TableSorter when the item is created, so this
        // throws ClassCastException for other models.
        menuItem.addActionListener(new SortActionListener(jTable, column));
        return menuItem;
    }

    /**
     * This method adds the given popup menus to the given header columns.
     *
     * The popup is shown when the given mouse button is clicked in the header.
     */
    public static void addPopupMenusToHeader(JTable jTable, List<JPopupMenu> popupMenus, int mouseButton) {
        ColumnPopupMenuListener popupListener = new ColumnPopupMenuListener(jTable);
        JTableSortMenuHelper.setMouseButton(popupListener, mouseButton);
        // Menus are indexed by model column in list order, so a null entry leaves that column
        // without a menu.
        int column = 0;
        for(JPopupMenu popupMenu : popupMenus)
            popupListener.setPopupMenu(popupMenu, column++);
        // attach listener to all selections
		jTable.getTableHeader().addMouseListener(popupListener);
    }

    /**
     * This adds code to perform the desired sort style when the user clicks
     * on a column header to sort.
     */
	public static void addSortClickToHeader(JTable jTable, int mouseButton) {
        SortMouseListener sortListener = new SortMouseListener(jTable);
        JTableSortMenuHelper.setMouseButton(sortListener, mouseButton);
        // attach listener to all selections
		jTable.getTableHeader().addMouseListener(sortListener);
	}

    /**
     * Maps the click constants to the mouse button the listener reacts to.
     * Unknown values leave the listener unchanged.
     */
    private static void setMouseButton(MouseButtonListener buttonListener, int mouseButton) {
        // Any other value leaves the listener's default, which is the right button (BUTTON3).
        switch(mouseButton) {
            case LEFT_CLICK:
                buttonListener.setActionButton(MouseEvent.BUTTON1);
                break;
            case MIDDLE_CLICK:
                buttonListener.setActionButton(MouseEvent.BUTTON2);
                break;
            case RIGHT_CLICK:
                buttonListener.setActionButton(MouseEvent.BUTTON3);
                break;
        }
    }

    // Inner Classes

    /**
     * General handler for Sorting Action.
     */
	private static class SortActionListener implements ActionListener {

		private JTable jTable = null;
        private int sortStyle = MAKE_PRIMARY;
        private int column = 0;
        private TableSorter tableSorter = null;

		public SortActionListener(JTable jTable, int column) {
            this.column = column;
            this.tableSorter = (TableSorter)jTable.getModel();
			this.jTable = jTable;
		}

        public void setSortStyle(int sortStyle) {
            this.sortStyle = sortStyle;
        }

		public void actionPerformed(ActionEvent evt) {
            // Aim at the model column.
            switch(sortStyle) {
                case MAKE_PRIMARY:
					// The column passed in is used as a model index, with no translation from view
					// order.
					tableSorter.setPrimarySortingColumn(column);
                    // Repaint the column headers to show the new sort order.
					jTable.getTableHeader().repaint();
                    break;
                default:
                    System.err.println("Invalid sort style " + sortStyle);
            }
		}
	}

    /**
     * Forwards clicks of a single configurable mouse button.
     */
    private abstract static class MouseButtonListener extends MouseAdapter {
        private int actionButton = MouseEvent.BUTTON3;

        public void setActionButton(int actionButton) {
            // Values other than the three buttons are ignored, so a bad value never disables the
            // listener.
            switch(actionButton) {
                case MouseEvent.BUTTON1:
                case MouseEvent.BUTTON2:
                case MouseEvent.BUTTON3:
                    this.actionButton = actionButton;
                    break;
            }
        }

		public void mouseClicked(MouseEvent aEvent) {
			if(aEvent.getButton() == actionButton)
                mouseButtonClicked(aEvent);
		}

        public abstract void mouseButtonClicked(MouseEvent aEvent);
    }

    /**
     * Handler for the different sort actions we can fire off.
     */
    private static class SortMouseListener extends MouseButtonListener {
        private int sortStyle = MAKE_PRIMARY;
        private JTable jTable = null;

        public SortMouseListener(JTable jTable) {
            super();
            this.jTable = jTable;
        }

        public void mouseButtonClicked(MouseEvent aEvent) {
            // getColumnIndexAtX returns -1 past the last column, and that is passed on as the
            // column.
            int viewColumn = jTable.getColumnModel().getColumnIndexAtX(aEvent.getX());
            int column     = jTable.convertColumnIndexToModel(viewColumn);
            if(jTable.getModel() instanceof TableSorter) {
                TableSorter tableSorter = (TableSorter)jTable.getModel();

                switch(sortStyle) {
                    case JTableSortMenuHelper.MAKE_PRIMARY:
                        tableSorter.setPrimarySortingColumn(column);
                        // Repaint the column headers to show the new sort order.
                        jTable.getTableHeader().repaint();
                        break;
                    default:
                        System.err.println("Invalid sort style " + sortStyle);
                }
            } else
                System.err.println("This JTable is not sortable!");
        }
    }

    private static class ColumnPopupMenuListener extends MouseButtonListener {

		private JTable jTable = null;
		private Vector<JPopupMenu> menuVector = null;

		public ColumnPopupMenuListener (JTable jTable) {
            super();
			this.jTable = jTable;
			this.menuVector = new Vector<JPopupMenu>(jTable.getColumnCount());
		}

        public void setPopupMenu(JPopupMenu popupMenu, int column) {
            // Pads with nulls so any column index can be set in any order. For example, setting
            // column 3 on an empty vector gives [null, null, null, menu].
            while(menuVector.size() < column + 1)
                menuVector.add(null);
            menuVector.setElementAt(popupMenu, column);
        }

        public void mouseButtonClicked(MouseEvent aEvent) {
            // find out which column was clicked
            int viewColumn = jTable.getColumnModel().getColumnIndexAtX(aEvent.getX());
            int column     = jTable.convertColumnIndexToModel(viewColumn);

            // Ignore clicks outside the columns or on columns without a menu.
            if(column < 0 || column >= menuVector.size()) return;
            JPopupMenu popupMenu = menuVector.get(column);
            if(popupMenu == null) return;

            // Offset mouse coordinates to make sure that we pop the menu
            // close enough to click on it.
            popupMenu.show(aEvent.getComponent(), aEvent.getX()-5,aEvent.getY()-5);
        }
    }
}
