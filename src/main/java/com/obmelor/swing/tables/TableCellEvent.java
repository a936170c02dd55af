/*
 * Mutable record of one table cell event: its type, table, row, column, value and the handler that
 * raised it, with -1 and INVALID_EVENT marking fields not yet set. TableCellHandler reuses one
 * instance, so a field keeps its last value until it is set again, such as cellValue during a
 * later NEW_ROW event.
 */
package com.obmelor.swing.tables;

import javax.swing.JTable;

public class TableCellEvent {
	public interface Constants {
		final int INVALID_EVENT =-1;
		final int CELL_CHANGED = 0;
		// editing has started on the last row
		final int NEW_ROW = 1;
	}
	private int eventType = Constants.INVALID_EVENT;
	private int cellColumn = -1;
	private int cellRow = -1;
	private JTable table;
	private Object cellValue = null;
	private TableCellHandler sourceHandler = null;

	public int getCellColumn() {
		return cellColumn;
	}
	public void setCellColumn(int cellColumn) {
		this.cellColumn = cellColumn;
	}
	public int getCellRow() {
		return cellRow;
	}
	public void setCellRow(int cellRow) {
		this.cellRow = cellRow;
	}
	public Object getCellValue() {
		return cellValue;
	}
	public void setCellValue(Object cellValue) {
		this.cellValue = cellValue;
	}
	public int getEventType() {
		return eventType;
	}
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
	public TableCellHandler getSourceHandler() {
		return sourceHandler;
	}
	public void setSourceHandler(TableCellHandler sourceHandler) {
		this.sourceHandler = sourceHandler;
	}
	public JTable getTable() {
		return table;
	}
	public void setTable(JTable table) {
		this.table = table;

	}
}
