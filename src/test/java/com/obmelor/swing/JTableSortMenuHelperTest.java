/*
 * Checks JTableSortMenuHelper over a JTable that shows a TableSorter wrapping a four-row model,
 * reading the row order from the first column. Header clicks are synthetic mouse events at an x
 * position, so the column hit depends on the default column widths.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

public class JTableSortMenuHelperTest {
	private DefaultTableModel data;
	private TableSorter sorter;
	private JTable table;

	@Before
	public void setUp() {
		// Two Qty values tie at 2 and one is null, so sorting by Qty shows both tie-breaking and
		// where nulls go.
		data = new DefaultTableModel(new Object[][] { { "pear", 2 }, { "fig", 1 }, { "apple", 2 }, { "kiwi", null } },
				new Object[] { "Name", "Qty" });
		sorter = new TableSorter(data);
		table = new JTable(sorter);
	}

	private String rows() {
		StringBuilder sb = new StringBuilder();
		for (int row = 0; row < table.getRowCount(); row++)
			sb.append(table.getValueAt(row, 0)).append(' ');
		return sb.toString().trim();
	}

	/** Column 0 spans x 0-74, column 1 spans 75-149. */
	private void clickHeader(int x, int button) {
		Gui.click(table.getTableHeader(), x, 5, button, 1);
	}

	@Test
	public void headerClickSortsWithEarlierColumnsBreakingTies() {
		JTableSortMenuHelper.addSortClickToHeader(table, JTableSortMenuHelper.LEFT_CLICK);
		clickHeader(10, MouseEvent.BUTTON1);
		assertEquals("apple fig kiwi pear", rows());
		clickHeader(100, MouseEvent.BUTTON1);
		// Sorting by Qty puts the null kiwi first, then fig at 1, then the two 2s in the Name
		// order of the earlier sort, apple before pear.
		assertEquals("kiwi fig apple pear", rows());
		// the sorted view follows changes to the wrapped model and writes through to it
		data.addRow(new Object[] { "banana", 1 });
		// The new row with Qty 1 sorts before fig because Name still breaks the tie. The write to
		// view row 0 lands in model row 3, kiwi's row.
		assertEquals("kiwi banana fig apple pear", rows());
		table.setValueAt("zucchini", 0, 0);
		assertEquals("zucchini", data.getValueAt(3, 0));
	}

	@Test
	public void clicksPastTheColumnsOrWithAnotherButtonChangeNothing() {
		JTableSortMenuHelper.addSortClickToHeader(table, JTableSortMenuHelper.LEFT_CLICK);
		clickHeader(400, MouseEvent.BUTTON1);
		clickHeader(10, MouseEvent.BUTTON3);
		// Neither click sorts, so the model's original order remains.
		assertEquals("pear fig apple kiwi", rows());
	}

	@Test
	public void menuItemAndPopupActOnTheirColumn() {
		JMenuItem item = JTableSortMenuHelper.createSortMenuItem("Sort by name", table, 0);
		item.doClick();
		assertEquals("apple fig kiwi pear", rows());

		final int[] shown = new int[2];
		JPopupMenu first = new JPopupMenu() {
			public void show(java.awt.Component invoker, int x, int y) {
				shown[0]++;
			}
		};
		JPopupMenu second = new JPopupMenu() {
			public void show(java.awt.Component invoker, int x, int y) {
				shown[1]++;
			}
		};
		JTableSortMenuHelper.addPopupMenusToHeader(table, Arrays.asList(first, second), JTableSortMenuHelper.RIGHT_CLICK);
		clickHeader(100, MouseEvent.BUTTON3);
		// The popup list is indexed by column: a right click on column 1 shows the second menu,
		// and a click past the last column shows none.
		clickHeader(400, MouseEvent.BUTTON3);
		assertEquals(0, shown[0]);
		assertEquals(1, shown[1]);
	}
}
