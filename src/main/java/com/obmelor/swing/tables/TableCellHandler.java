/*
 * Column renderer and editor that delegates to a wrapped renderer and TableCellEditor while
 * listening to that editor. When editing begins on the table's last row, it sends NEW_ROW to its
 * TableEditManager. When an edit it started stops, it sends CELL_CHANGED with the editor's value.
 * One event object is reused, holding the table, row and column recorded when editing began.
 */
package com.obmelor.swing.tables;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class TableCellHandler
	implements
		TableCellRenderer,
		TableCellEditor,
		CellEditorListener {
	private TableEditManager manager = null;

	private TableCellRenderer renderer = new DefaultTableCellRenderer();
	private TableCellEditor editor = null;
	private boolean editing = false;

	private TableCellEvent tableCellEvent = new TableCellEvent();

	/**
	 * The default editor wraps a JTextField, so editor is set from construction on.
	 */
	public TableCellHandler() {
		super();
		tableCellEvent.setSourceHandler(this);
		setTableCellEditor();
	}
	public TableCellHandler (JCheckBox checkBox) {
		this();
		// With no renderer, TableEditManager.configure leaves the column's own renderer in place.
		this.renderer = null;
		setTableCellEditor (checkBox);
	}
	public TableCellHandler (JComboBox comboBox) {
		this();
		setTableCellEditor (comboBox);
	}
	public TableCellHandler (JTextField textField) {
		this();
		setTableCellEditor (textField);
	}

	public void handleTableCellEvent (TableCellEvent event) {
		// subclasses may override
	}

	public void setTableCellRenderer(TableCellRenderer renderer) {
		this.renderer = renderer;
	}

	public void setTableCellEditor() {
		setTableCellEditor (new DefaultCellEditor (new JTextField()));
	}
	public void setTableCellEditor (JCheckBox checkBox) {
		setTableCellEditor (new DefaultCellEditor(checkBox));
	}
	public void setTableCellEditor (JComboBox comboBox) {
		setTableCellEditor (new DefaultCellEditor(comboBox));
	}
	/**
	 * Precondition: the editor must be a DefaultCellEditor built on a JComboBox, or the casts
	 * throw.
	 */
	public JComboBox getEditorCombo() {
		if (editor == null)
			return null;
		return (JComboBox)((DefaultCellEditor)editor).getComponent();
	}
	public void setTableCellEditor (JTextField textField) {
		setTableCellEditor (new DefaultCellEditor(textField));
	}
	/**
	 * Unregisters from the old editor so its stops no longer reach editingStopped; the new editor
	 * must not be null.
	 */
	public void setTableCellEditor (TableCellEditor editor) {
		if (this.editor != null) {
			this.editor.removeCellEditorListener(this);
		}
		this.editor = editor;
		this.editor.addCellEditorListener(this);
	}

	public TableCellEditor getEditor() {
		return editor;
	}

	public TableCellRenderer getRenderer() {
		return renderer;
	}

	public void setManager(TableEditManager manager) {
		this.manager = manager;
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
		return renderer.getTableCellRendererComponent(
			table,
			value,
			isSelected,
			hasFocus,
			row,
			column);
	}

	public Component getTableCellEditorComponent(JTable table,
			Object value,
			boolean isSelected,
			int row,
			int column) {
		tableCellEvent.setTable(table);
		tableCellEvent.setCellRow(row);
		tableCellEvent.setCellColumn(column);
		// With 5 rows, editing row 4 fires NEW_ROW, and the manager, with addRow set, appends row
		// 5 before the editor component is built.
		if (table.getRowCount() - 1 == row) {
			tableCellEvent.setEventType(TableCellEvent.Constants.NEW_ROW);
			if (manager != null)
				manager.fireTableCellEvent(tableCellEvent);
		}
		Component component = editor.getTableCellEditorComponent(table,
				value,
				isSelected,
				row,
				column);
		// Raised only now: a combo editor stops itself while it is given the old value, and that
		// stop must not count as the edit.
		editing = true;
		return component;
	}

	// CellEditor Methods
	public Object getCellEditorValue() {
		return editor.getCellEditorValue();
	}

	public boolean isCellEditable(EventObject anEvent) {
		if (editor == null)
			return false;
		return editor.isCellEditable(anEvent);
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return editor.shouldSelectCell(anEvent);
	}

	public boolean stopCellEditing() {
		return editor.stopCellEditing();
	}

	public void cancelCellEditing() {
		editor.cancelCellEditing();
	}

	/**
	 * Listeners go onto the wrapped editor, so the JTable editing through this handler hears the
	 * same stops and cancels that reach editingStopped here.
	 */
	public void addCellEditorListener(CellEditorListener l) {
		editor.addCellEditorListener(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		editor.removeCellEditorListener(l);
	}

	// CellEditorListener
	public void editingCanceled(ChangeEvent evt) {
	}

	/**
	 * Stops while editing is false, such as the combo's own stop, are ignored; the event reuses
	 * the row and column recorded when editing began.
	 */
	public void editingStopped(ChangeEvent e) {
		if (!editing)
			return;
		editing = false;

		tableCellEvent.setCellValue(editor.getCellEditorValue());
		tableCellEvent.setEventType(TableCellEvent.Constants.CELL_CHANGED);
		if (manager != null)
			manager.fireTableCellEvent(tableCellEvent);
	}
}
