package com.obmelor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

/**
 * A dual list swing component that filters items from a list of available
 * choices and shows the resulting selections.
 * 
 * <ol>
 * <li>setData(Object[]) or setData(List<?>) to set the available choices.
 * <li>setSelected(Object[]), setSelected(String) or setSelected(String,String) to set the selections (optional).
 * <li>getSelected() or getSelectedAsArray() to get the selections.
 * </ol>
 * 
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class SelectionListPanel extends JPanel implements MouseListener {

	// Listeners are notified only by the four buttons and by double clicks. setData, setSelected,
	// clear, selectAll and drag-and-drop all change the lists without firing an event.
	List<ActionListener> actionListeners = new ArrayList<ActionListener>();
	// setData replaces both models, so a reference kept to an older model no longer reflects what
	// the lists show.
	SortedListModel availableListModel;
	SortedListModel selectedListModel;

	// initComponents must run before setData, because setData installs the models on the JLists
	// that initComponents creates.
	public SelectionListPanel() {
		initComponents();
		setData(new String[] {});
	}

	public SelectionListPanel(String[] list) {
		initComponents();
		setData(list);
	}

	/**
	 * Adds an ActionListener to this panel. When a selection changed is made the action event is fired.
	 * 
	 * @param listener
	 */
	public void addActionListener(ActionListener listener) {
		actionListeners.add(listener);
	}

	public void removeActionListener(ActionListener listener) {
		actionListeners.remove(listener);
	}

	// One event object is reused for every notification. Its id is 0 and its command is null, so
	// listeners cannot tell which action caused it.
	private ActionEvent actionEvent = new ActionEvent(this, 0, null);
	private void fireActionEvent() {
		for (ActionListener listener : actionListeners)
			listener.actionPerformed(actionEvent);
	}

	/**
	 * The selected items. Note that this is always an Object array of size 0 or more (and not null).
	 * 
	 */
	public Object[] getSelected() {
		Object[] o = new Object[selectedListModel.size()];
		selectedListModel.copyInto(o);
		return o;
	}

	/**
	 * Get the selected items into a delimited string
	 * 
	 * @param delimiter
	 * @return string of selected items. Single quote and other delimiter containing items might be misinterpreted.
	 */
	public String getSelectedDelimited(String delimiter) {
		if (selectedListModel.size() <= 0)
			return "";
		Object[] o = new Object[selectedListModel.size()];
		selectedListModel.copyInto(o);
		// For example, selections "a" and "b" with delimiter ", " give "a, b".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < o.length; i++) {
			if (i > 0)
				sb.append(delimiter);
			sb.append(o[i].toString());
		}
		return sb.toString();
	}

	/**
	 * The selected items as an array. The delimiter for getSelectedAsArray() is the <b>single quote</b> char.
	 * <p>
	 * This is a convenience method for getSelectedDelimited("'") with a returned array as the result.
	 * If pipe "|" is used as the delimiter it may be easier to just use JFile.split() or String.split() instead.
	 * 
	 * @return an array of strings
	 */
	public String[] getSelectedAsArray() {
		// With no selections this returns a one-element array holding "", because "".split("'")
		// returns {""}, not an empty array.
		return getSelectedDelimited("'").split("'");
	}

	/**
	 * The available items or those items available for selection. Note that this is always an Object array of size 0 or
	 * more (and not null).
	 * 
	 */
	public Object[] getExcluded() {
		Object[] o = new Object[availableListModel.size()];
		availableListModel.copyInto(o);
		return o;
	}

	/**
	 * The available items or those items available for selection, joined into a string of the given delimiter.
	 * 
	 * @param delimiter
	 * @return
	 */
	public String getExcludedDelimited(String delimiter) {
		if (availableListModel.size() <= 0)
			return "";
		Object[] o = new Object[availableListModel.size()];
		availableListModel.copyInto(o);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < o.length; i++) {
			if (i > 0)
				sb.append(delimiter);
			sb.append(o[i].toString());
		}
		return sb.toString();
	}

	/**
	 * The available items or those items available for selection. The delimiter for getExcludedAsArray() is <b>single
	 * quote</b> char.
	 * <p>
	 * This is a convenience method for getExcludedDelimited("'") with a returned array as the result. If pipe "|" is
	 * using the delimiter it may be easier to just use JFile.split() or String.split() instead.
	 * 
	 * @return an array of the strings or filenames as Strings.
	 */
	public String[] getExcludedAsArray() {
		// With nothing available this returns {""}, the same as getSelectedAsArray.
		return getExcludedDelimited("'").split("'");
	}

	/**
	 * Set the selections using an Object array
	 * 
	 */
	public void setSelected(Object[] content) {
		// clear() first returns all earlier selections to Available, so this call replaces the
		// selection rather than adding to it. Non-empty items are added to Selected even when they
		// were not in Available.
		clear();
		for (Object o : content) {
			// if string, move only if not blank
			if (o instanceof String && ((String)o).length()==0)
				continue;
			availableListModel.removeElement(o);
			selectedListModel.addElement(o);
		}
	}

	/**
	 * Set the selection to the given string. A comma is used as item delimiter.
	 * 
	 */
	public void setSelected(String content) {
		clear();
		// split drops trailing empty fields and the length check skips inner ones, so "a,,b,"
		// selects only "a" and "b".
		String[] clist = content.split(",");
		for (String o : clist) {
			if (o.length()==0)
				continue;
			availableListModel.removeElement(o);
			selectedListModel.addElement(o);
		}
	}

	/**
	 * Set the selection to the given string using a given delimiter.
	 */
	public void setSelected(String content, String delimiter) {
		clear();
		if (content==null)
			return;
		// The delimiter is a regular expression, as with String.split, so "|" or "." must be
		// passed escaped (e.g. "\\|") to split on the literal character. Null content leaves the
		// selection empty after clear().
		String[] clist = content.split(delimiter);
		for (String o : clist) {
			if (o.length()==0)
				continue;
			availableListModel.removeElement(o);
			selectedListModel.addElement(o);
		}
	}

	public void clear() {
		// Always reading index 0 means a removal never shifts an index still to be read. The loop
		// ends when Selected is empty.
		while (selectedListModel.size() > 0) {
			Object o = selectedListModel.getElementAt(0);
			selectedListModel.removeElementAt(0);
			availableListModel.addElement(o);
		}
	}

	public void selectAll() {
		// Same index-0 pattern as clear(), in the other direction.
		while (availableListModel.size() > 0) {
			Object o = availableListModel.getElementAt(0);
			availableListModel.removeElementAt(0);
			selectedListModel.addElement(o);
		}
	}

	/**
	 * Move the given selection object from 'Selected' to 'Available'.
	 * 
	 * @param o
	 */
	public void removeSelection(Object o) {
		// Does nothing when the object is not currently selected, so it never adds an item to
		// Available on its own.
		if (selectedListModel.contains(o)) {
			selectedListModel.removeElement(o);
			availableListModel.addElement(o);
		}
	}

	/**
	 * Move the given object from 'Available' to 'Selected'.
	 * 
	 * @param o
	 */
	public void selectObject(Object o) {
		// Does nothing when the object is not in Available.
		if (availableListModel.contains(o)) {
			availableListModel.removeElement(o);
			selectedListModel.addElement(o);
		}
	}

	/**
	 * Set the available items
	 * 
	 * @param content
	 */
	public void setData(List<?> content) {
		setData(content.toArray());
	}

	/**
	 * Set the available items
	 * 
	 * @param content
	 */
	public void setData(Object[] content) {
		// Both models are rebuilt, so any selection is discarded. Call setSelected after setData,
		// not before.
		availableListModel = new SortedListModel(content);
		selectedListModel = new SortedListModel();
		availableList.setModel(availableListModel);
		selectedList.setModel(selectedListModel);
		int maxWidth = 0;
		// setPrototypeCellValue makes the JList measure the value with its renderer and store the
		// result as the fixed cell width, so each pass reads one item's width. The last item stays
		// the prototype, and its height becomes the fixed cell height.
		for (Object o : content) {
			availableList.setPrototypeCellValue(o);
			int width = availableList.getFixedCellWidth();
			if (width > maxWidth)
				maxWidth = width;
		}
		// Both lists get the same width: the widest item plus 3 pixels. For example, items
		// measuring 40 and 62 give 65. With no items the width is 3.
		availableList.setFixedCellWidth(maxWidth + 3);
		selectedList.setFixedCellWidth(maxWidth + 3);
	}

	/**
	 * Set the text of the available label above the Available List
	 * 
	 * @param title
	 *        text to be placed in the label
	 */
	public void setAvailableLabel(String title) {
		availableLabel.setText(title);
	}

	/**
	 * Set the text of the selected label above the Selected List
	 * 
	 * @param title
	 *        text to be placed in the label
	 */
	public void setSelectedLabel(String title) {
		selectedLabel.setText(title);
	}

	// Drag and Drop support
	// --------------------------------------------------------------------------------------------

	/**
	 * Custom data flavor for drag/drop.
	 */
	final static DataFlavor SELECTION_LIST_FLAVOR = new DataFlavor(
			JList.class, "Selection List");
	static DataFlavor[] flavors = { SELECTION_LIST_FLAVOR };

	/**
	 * Interface used to capture drag and drop events
	 */
	protected class SelectionListTransferable implements Transferable {
		JList source;

		public SelectionListTransferable(JList source) {
			this.source = source;
		}

		@Override
		public Object getTransferData(DataFlavor df)
				throws UnsupportedFlavorException, IOException {
			// The transfer data is the source JList itself, not its items. importData never reads
			// it.
			if (df.equals(SELECTION_LIST_FLAVOR))
				return source;
			else
				throw new UnsupportedFlavorException(df);
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return flavors;
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor df) {
			return df.equals(SELECTION_LIST_FLAVOR);
		}
	}

	/**
	 * Transfer the selected items in the source list to the destination.
	 * 
	 * @see SortedListModel removeElement() and addElement()
	 */
	protected class SelectionListTransferHandler extends TransferHandler {
		JList source;
		JList destination;
		/** True while a drag that started in the destination list is under way. */
		boolean exporting;

		public SelectionListTransferHandler(JList source, JList destination) {
			this.source = source;
			this.destination = destination;
		}

		@Override
		public boolean canImport(TransferSupport info) {
			info.setShowDropLocation(true);

			if (!info.isDataFlavorSupported(SELECTION_LIST_FLAVOR))
				return false;

			// Each list's handler names that same list as its destination, so a drop is accepted
			// only on the list that owns the handler, and not from a drag that started there.
			return (info.getComponent() == destination && !exporting);
		}

		@Override
		public boolean importData(TransferSupport info) {
			// Moves whatever is selected in the paired source list at drop time; the transferred
			// data is ignored. The whole move happens here; exportDone only ends the drag.
			Object[] selected = source.getSelectedValues();

			for (Object o : selected) {
				((SortedListModel) source.getModel()).removeElement(o);
				((SortedListModel) destination.getModel()).addElement(o);
			}

			return true;
		}

		@Override
		public int getSourceActions(JComponent c) {
			return COPY_OR_MOVE;
		}

		@Override
		protected Transferable createTransferable(JComponent c) {
			// c is the list the drag started in.
			exporting = true;
			return new SelectionListTransferable((JList) c);
		}

		@Override
		protected void exportDone(JComponent c, Transferable data, int action) {
			exporting = false;
		}
	}

	// GUI Components
	// --------------------------------------------------------------------------------------------

	/**
	 * Manually code the gui components.
	 * 
	 */
	private void initComponents() {
		jPanel12 = new JPanel();
		leftPanel = new JPanel();
		jPanel8 = new JPanel();
		availableLabel = new JLabel();
		jScrollPane1 = new JScrollPane();
		availableList = new JList();
		centerPanel = new JPanel();
		jPanel5 = new JPanel();
		jPanel6 = new JPanel();
		jPanel2 = new JPanel();
		addButton = new JButton();
		removeButton = new JButton();
		addAllButton = new JButton();
		removeAllButton = new JButton();
		rightPanel = new JPanel();
		jPanel10 = new JPanel();
		selectedLabel = new JLabel();
		jScrollPane2 = new JScrollPane();
		selectedList = new JList();

		BoxLayout thisLayout = new BoxLayout(this, BoxLayout.X_AXIS);
		this.setLayout(thisLayout);
		this.setPreferredSize(new java.awt.Dimension(426, 216));

		// Column weights share spare width 1 : 0.1 : 1, so 210 spare pixels go 100, 10 and 100.
		// The button column uses fill NONE, so its share stays empty space around the buttons.
		GridBagLayout jPanel12Layout = new GridBagLayout();
		jPanel12Layout.rowWeights = new double[] { 0.1 };
		jPanel12Layout.rowHeights = new int[] { 7 };
		jPanel12Layout.columnWeights = new double[] { 1.0, 0.1, 1.0 };
		jPanel12Layout.columnWidths = new int[] { 7, 7, 7 };
		jPanel12.setLayout(jPanel12Layout);

		leftPanel.setLayout(new BorderLayout());

		availableLabel.setText("Available");
		jPanel8.add(availableLabel);
		leftPanel.add(jPanel8, BorderLayout.NORTH);
		
		availableList.setForeground(Color.lightGray);
		// This is only a placeholder width. Both constructors call setData right afterwards, and
		// setData replaces it with measured widths.
		availableList.setPrototypeCellValue("            "); // make it wide
		availableList.addMouseListener(this);
		availableList.setDragEnabled(true);
		availableList.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The handler takes (source, destination), so drops on Available pull the current
		// selection out of Selected. selectedList was already created above; create components
		// before wiring them here.
		availableList.setTransferHandler(new SelectionListTransferHandler(selectedList, availableList));
		availableList.setDropMode(DropMode.INSERT);
		jScrollPane1.setViewportView(availableList);
		leftPanel.add(jScrollPane1, BorderLayout.CENTER);

		jPanel12.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

		// Spacer that pushes the buttons 25 pixels down from the top of the center column.
		jPanel5.setPreferredSize(new java.awt.Dimension(10, 25));
		centerPanel.add(jPanel5);

		// Four rows, one per button, with 5 pixels between them. The order of the add calls below
		// sets the top-to-bottom order.
		jPanel2.setLayout(new GridLayout(4,0,0,5));

		addButton.setIcon(new ImageIcon(getClass().getResource("/com/obmelor/swing/add.gif")));
		addButton.setMargin(new Insets(2, 5, 2, 5));
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addButtonActionPerformed();
			}
		});
		jPanel2.add(addButton);

		removeButton.setIcon(new ImageIcon(getClass().getResource("/com/obmelor/swing/rm.gif")));
		removeButton.setMargin(new Insets(2, 5, 2, 5));
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				removeButtonActionPerformed();
			}
		});
		jPanel2.add(removeButton);

		addAllButton.setIcon(new ImageIcon(getClass().getResource("/com/obmelor/swing/add_all.gif")));
		addAllButton.setMargin(new Insets(2, 5, 2, 5));
		addAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addAllButtonActionPerformed();
			}
		});
		jPanel2.add(addAllButton);

		removeAllButton.setIcon(new ImageIcon(getClass().getResource("/com/obmelor/swing/rm_all.gif")));
		removeAllButton.setMargin(new Insets(2, 5, 2, 5));
		removeAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				removeAllButtonActionPerformed();
			}
		});
		jPanel2.add(removeAllButton);

		jPanel6.add(jPanel2);

		centerPanel.add(jPanel6);
		jPanel12.add(centerPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		rightPanel.setLayout(new BorderLayout());

		selectedLabel.setText("Selected");
		jPanel10.add(selectedLabel);
		rightPanel.add(jPanel10, BorderLayout.NORTH);

		selectedList.setPreferredSize(null);
		selectedList.setPrototypeCellValue("            "); // make it wide
		selectedList.addMouseListener(this);
		selectedList.setDragEnabled(true);
		selectedList.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Drops on Selected pull the current selection out of Available.
		selectedList.setTransferHandler(new SelectionListTransferHandler(availableList, selectedList));
		selectedList.setDropMode(DropMode.INSERT);
		jScrollPane2.setViewportView(selectedList);
		rightPanel.add(jScrollPane2, BorderLayout.CENTER);
		jPanel12.add(rightPanel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		this.add(jPanel12);

	}

	private void removeAllButtonActionPerformed() {
		clear();
		fireActionEvent();
	}

	private void addAllButtonActionPerformed() {
		selectAll();
		fireActionEvent();
	}

	private void removeButtonActionPerformed() {
		// The selection is read once before the loop, so removing items from the model cannot
		// change which items get moved.
		Object[] selected = selectedList.getSelectedValues();
		for (Object o : selected) {
			selectedListModel.removeElement(o);
			availableListModel.addElement(o);
		}
		fireActionEvent();
	}

	private void addButtonActionPerformed() {
		// Same snapshot of the selection as in removeButtonActionPerformed.
		Object[] selected = availableList.getSelectedValues();
		for (Object o : selected) {
			availableListModel.removeElement(o);
			selectedListModel.addElement(o);
		}
		fireActionEvent();
	}

	/**
	 * Gets the number of rows displayed by the two JLists that make up this component.
	 * 
	 * @return The displayed row count
	 */
	public int getVisibleRowCount() {
		// setVisibleRowCount always sets both lists to the same value, so Available's count stands
		// for both.
		return availableList.getVisibleRowCount();
	}

	/**
	 * Sets the number of rows displayed by the two JLists that make up this component. Manually change the size of this
	 * component to include other embedded components, like labels, etc.
	 * 
	 * @param visibleRowCount
	 */
	public void setVisibleRowCount(int visibleRowCount) {
		availableList.setVisibleRowCount(visibleRowCount);
		selectedList.setVisibleRowCount(visibleRowCount);
	}

	/**
	 * Defines _EXCLUSIVE_ select action. When you double-click on an item it will move the item to the other list.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// e.getSource() is either availableList or selected list

		if (e.getClickCount() > 1) {
			// The double-clicked list decides: a double click on Available adds, one on Selected
			// removes.
			if (e.getSource() == availableList && availableList.getSelectedValue() != null)
				addButtonActionPerformed();
			else if (e.getSource() == selectedList && selectedList.getSelectedValue() != null)
				removeButtonActionPerformed();
		}
	}

	/**
	 * Ignored.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * Ignored.
	 */
	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Ignored.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Ignored.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
	}

	private JButton addAllButton;
	private JButton addButton;
	private JLabel availableLabel;
	private JList availableList;
	private JPanel leftPanel;
	private JPanel jPanel10;
	private JPanel jPanel12;
	private JPanel jPanel2;
	private JPanel rightPanel;
	private JPanel centerPanel;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel8;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JButton removeAllButton;
	private JButton removeButton;
	private JLabel selectedLabel;
	private JList selectedList;

}
