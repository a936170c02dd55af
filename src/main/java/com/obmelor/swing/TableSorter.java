package com.obmelor.swing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model sorted. The primary sorting column orders the
 * rows ascending; the columns made primary before it break ties, the most recent first.
 */
@SuppressWarnings("serial")
public class TableSorter extends AbstractTableModel implements TableModelListener {
	private TableModel model;
	/**
	 * rows[i] is the model row shown at view row i; it is rebuilt on every sort.
	 */
	private Integer[] rows = new Integer[0];
	/**
	 * Most recent primary column first; each column appears at most once.
	 */
	private List<Integer> sortingColumns = new ArrayList<Integer>();

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		sort();
	}

	/**
	 * Sorts by the given model column, keeping the earlier sorting columns as tie-breakers. A
	 * column outside the model changes nothing.
	 */
	public void setPrimarySortingColumn(int column) {
		if (column < 0 || column >= getColumnCount())
			return;
		// Integer.valueOf makes this remove the element, not the index. Removing first keeps each
		// column once: choosing 1, then 0, then 1 gives [1, 0].
		sortingColumns.remove(Integer.valueOf(column));
		sortingColumns.add(0, column);
		sort();
		// Any view row may have moved, so listeners get a full data change.
		fireTableDataChanged();
	}

	private void sort() {
		// Starts from model order. Arrays.sort on objects is stable, so rows equal in every
		// sorting column keep model order, as does the whole table before any column is chosen.
		rows = new Integer[model.getRowCount()];
		for (int row = 0; row < rows.length; row++)
			rows[row] = row;
		Arrays.sort(rows, new Comparator<Integer>() {
			public int compare(Integer row1, Integer row2) {
				for (int column : sortingColumns) {
					int result = compareValues(model.getValueAt(row1, column), model.getValueAt(row2, column));
					if (result != 0)
						return result;
				}
				return 0;
			}
		});
	}

	/** Nulls come first; other values compare as in SortedListModel. */
	private static int compareValues(Object a, Object b) {
		// Null sorts first: (null, x) gives -1, (x, null) gives 1 and two nulls give 0.
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		return SortedListModel.compare(a, b);
	}

	public void tableChanged(TableModelEvent e) {
		// Re-sorts on every change of the wrapped model, whatever rows it names, because an insert
		// or edit can move any row.
		sort();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableDataChanged();
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		// View rows reach the model through rows; setValueAt and isCellEditable use the same
		// mapping.
		return model.getValueAt(rows[row], column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, rows[row], column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(rows[row], column);
	}
}
