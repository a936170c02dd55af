/*
 * Keeps a handler per column index, installs them into a JTable's columns, and relays their
 * events. Each event is handled here first, where NEW_ROW appends an empty row to the table's
 * DefaultTableModel. It is then passed to each other non-null handler, in column order.
 */
package com.obmelor.swing.tables;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableEditManager implements TableCellEvent.Constants {
	private ArrayList<TableCellHandler> cellHandlers = new ArrayList<TableCellHandler>();
	private boolean addRow = true;

	public void configure (JTable jTable) {
		int columnCount = jTable.getColumnCount();
		TableColumnModel model = jTable.getColumnModel();
		// add editors and renderers
		for (int column = 0; column < columnCount; column++) {
			TableColumn tableColumn = model.getColumn(column);
			TableCellHandler handler = getCellHandler (column);
			if (handler != null) {
				if (handler.getEditor() != null) {
					tableColumn.setCellEditor(handler);
				}
				if (handler.getRenderer() != null) {
					tableColumn.setCellRenderer(handler);
				}
			}
		}
	}

	/**
	 * Pads the list with null up to the column, so reads never go out of range: column 3 on an
	 * empty list adds four nulls and returns null.
	 */
	public TableCellHandler getCellHandler (int column) {
		while (cellHandlers.size() < column + 1) {
			cellHandlers.add (null);
		}
		return cellHandlers.get(column);
	}

	/**
	 * Appends at the next free index, which is the intended column only if every earlier slot is
	 * filled; after getCellHandler(3), the next added handler lands at column 4.
	 */
	public void addCellHandler (TableCellHandler handler) {
		handler.setManager(this);
		cellHandlers.add(handler);
	}

	public void setCellHandler (int column, TableCellHandler handler) {
		while (cellHandlers.size() < column + 1) {
			cellHandlers.add(null);
		}
		cellHandlers.set(column, handler);
		handler.setManager(this);
	}

	/**
	 * The table's model must be a DefaultTableModel; other event types need nothing here.
	 */
	public void handleTableCellEvent (TableCellEvent event) {
		switch (event.getEventType()) {
		case NEW_ROW:
			if (addRow) {
				addNewRow ((DefaultTableModel) event.getTable().getModel());
				// The appended row sits at the old row count, which is the editing row plus one
				// because that row was last.
				initNewRow (
					(DefaultTableModel) event.getTable().getModel(),
					event.getCellRow() + 1);
			}
			break;
		}
	}

	public void addNewRow (DefaultTableModel model) {
		model.addRow(new Object[model.getColumnCount()]);
	}

	public void initNewRow (DefaultTableModel model, int row) {
		for (int column = 0; column < model.getColumnCount(); column++) {
			model.setValueAt(null, row, column);
		}
	}

	public void fireTableCellEvent (TableCellEvent event) {
		// Handle it here first, then pass it to the other handlers
		this.handleTableCellEvent (event);
		for (Iterator<TableCellHandler> it = cellHandlers.iterator(); it.hasNext(); ) {
			TableCellHandler handler = it.next();
			if (handler == null)
				continue;
			if (event.getSourceHandler() == handler)
				// skip the handler that raised it
				continue;
			handler.handleTableCellEvent (event);
		}
	}
}
