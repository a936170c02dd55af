/*
 * Checks what JTableTransferHandler puts on the clipboard when a table with rows 0 and 1 selected
 * is copied. The output is a header line plus the selected rows, in tab, CSV and plain-text
 * styles. It follows the on-screen column order and the view row order under a RowSorter.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertEquals;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

public class JTableTransferHandlerTest {
	private JTable table;
	private JTableTransferHandler handler = new JTableTransferHandler();

	@Before
	public void setUp() {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "pear", 7 }, { "say \"hi\"", 12 }, { "fig", 3 } },
				new Object[] { "Name", "Qty" }) {
			public Class<?> getColumnClass(int column) {
				return column == 1 ? Integer.class : String.class;
			}
		};
		table = new JTable(model);
		table.setTransferHandler(handler);
		table.setRowSelectionInterval(0, 1);
	}

	private String copy(int style) throws Exception {
		handler.setPasteStyle(style);
		// A private Clipboard keeps the test off the system clipboard.
		Clipboard clipboard = new Clipboard("test");
		table.getTransferHandler().exportToClipboard(table, clipboard, TransferHandler.COPY);
		return (String) clipboard.getData(DataFlavor.stringFlavor);
	}

	@Test
	public void copiesHeaderAndSelectedRowsInEachStyle() throws Exception {
		assertEquals("Name\tQty\npear\t7\nsay \"hi\"\t12", copy(JTableTransferHandler.PASTE_STYLE_TAB));
		// CSV quotes every field and doubles inner quotes. Plain text pads each column to its
		// widest value and right-aligns the numeric column here.
		assertEquals("\"Name\",\"Qty\"\n\"pear\",\"7\"\n\"say \"\"hi\"\"\",\"12\"", copy(JTableTransferHandler.PASTE_STYLE_CSV));
		assertEquals("Name     | Qty\npear     |   7\nsay \"hi\" |  12", copy(JTableTransferHandler.PASTE_STYLE_PLAIN_TEXT));
	}

	@Test
	public void followsTheOnScreenColumnOrder() throws Exception {
		table.moveColumn(0, 1);
		assertEquals("Qty\tName\n7\tpear\n12\tsay \"hi\"", copy(JTableTransferHandler.PASTE_STYLE_TAB));
	}

	@Test
	public void copiesTheSortedRowsAndCheckBoxValues() throws Exception {
		table = new JTable(new DefaultTableModel(new Object[][] { { "pear", true }, { "fig", false } }, new Object[] { "Name", "Done" }) {
			public Class<?> getColumnClass(int column) {
				return column == 1 ? Boolean.class : String.class;
			}
		});
		table.setTransferHandler(handler);
		table.setAutoCreateRowSorter(true);
		table.getRowSorter().toggleSortOrder(0);
		table.setRowSelectionInterval(0, 0);
		// After sorting by Name, view row 0 is fig, so the copy follows view order, and the
		// Boolean is written as false.
		assertEquals("Name\tDone\nfig\tfalse", copy(JTableTransferHandler.PASTE_STYLE_TAB));
	}
}
