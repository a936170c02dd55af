/*
 * Tests TableEditManager on a two-row, three-column table with a text, a check box and a combo
 * handler. Each handler is a Recorder that logs the CELL_CHANGED events it receives into the
 * shared heard list. The test checks which column gets which editor and renderer, that starting an
 * edit on the last row appends a row, and that a value changed by one handler is reported to the
 * others in the order they were added. An edit that is not on the last row adds no row.
 */
package com.obmelor.swing.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableEditManagerTest {
	/**
	 * Shared by all recorders, so the order of its entries is the order in which the handlers were
	 * notified.
	 */
	private final List<String> heard = new ArrayList<String>();

	/** A handler that records the CELL_CHANGED events it hears, by name. */
	private class Recorder extends TableCellHandler {
		private final String name;

		Recorder(String name, JTextField field) {
			super(field);
			this.name = name;
		}

		Recorder(String name, JCheckBox box) {
			super(box);
			this.name = name;
		}

		Recorder(String name, JComboBox<String> combo) {
			super(combo);
			this.name = name;
		}

		/**
		 * Events other than CELL_CHANGED are ignored, so heard stays empty until a value actually
		 * changes.
		 */
		public void handleTableCellEvent(TableCellEvent event) {
			if (event.getEventType() == TableCellEvent.Constants.CELL_CHANGED)
				heard.add(name + ":" + event.getCellRow() + "," + event.getCellColumn() + "=" + event.getCellValue());
		}
	}

	@Test
	public void handlersEditTheirColumnsAndHearEachOthersChanges() {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "x", false, "a" }, { "y", true, "b" } },
				new Object[] { "Text", "Flag", "Choice" });
		JTable table = new JTable(model);
		TableEditManager manager = new TableEditManager();
		Recorder text = new Recorder("text", new JTextField());
		Recorder flag = new Recorder("flag", new JCheckBox());
		Recorder choice = new Recorder("choice", new JComboBox<String>(new String[] { "a", "b", "c" }));
		// Added handlers take columns in order, so text gets column 0 and flag column 1; choice is
		// placed explicitly at column 2.
		manager.addCellHandler(text);
		manager.addCellHandler(flag);
		manager.setCellHandler(2, choice);
		manager.configure(table);

		assertSame(text, table.getColumnModel().getColumn(0).getCellEditor());
		assertSame(text, table.getColumnModel().getColumn(0).getCellRenderer());
		assertSame(choice, table.getColumnModel().getColumn(2).getCellEditor());
		// the check box handler has no renderer, so the column keeps the table's
		assertEquals(null, table.getColumnModel().getColumn(1).getCellRenderer());

		// Row 1 is the last row, so starting an edit there appends a third row, while no value has
		// changed yet.
		table.editCellAt(1, 2);
		assertEquals(3, model.getRowCount());
		assertEquals(new ArrayList<String>(), heard);

		// Choosing "c" writes the value into the model at (1, 2). The text and flag handlers are
		// told, in the order they were added, and the choice handler that made the change is not
		// told.
		choice.getEditorCombo().setSelectedItem("c");
		assertEquals("c", model.getValueAt(1, 2));
		List<String> expected = new ArrayList<String>();
		expected.add("text:1,2=c");
		expected.add("flag:1,2=c");
		assertEquals(expected, heard);

		// an edit that is not on the last row adds no row
		table.editCellAt(0, 0);
		// Committing an edit on row 0 leaves the row count at 3.
		table.getCellEditor().stopCellEditing();
		assertEquals(3, model.getRowCount());
	}
}
