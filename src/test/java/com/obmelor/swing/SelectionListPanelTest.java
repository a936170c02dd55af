/*
 * Tests SelectionListPanel by clicking its buttons, double-clicking its lists and calling its
 * setters, then reading both lists back as comma-joined text. setUp loads four unsorted fruit
 * names, counts the action events the panel fires, and collects the panel's two JLists and its
 * icon buttons. Each test relies on the order in which Gui.find returns them. By the assertions,
 * buttons 0 to 3 move the chosen items, move chosen items back, move everything, and move
 * everything back. The event counter separates the operations that notify listeners from the
 * setters, which do not.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

public class SelectionListPanelTest {
	/**
	 * JUnit 4 builds a new test instance for each test method, so every test starts with a fresh
	 * panel and a zero event count.
	 */
	private SelectionListPanel panel = new SelectionListPanel();
	private List<JButton> buttons;
	private JList<?> available;
	private JList<?> selected;
	/**
	 * Counts ActionEvents from the panel; buttonsMoveItemsAndListsStaySorted expects 4,
	 * doubleClickMovesFromTheClickedList 2 and setSelectedInItsThreeForms 0.
	 */
	private int events;

	@Before
	public void setUp() {
		// The data is passed unsorted, so the sorted order in every assertion shows that the panel
		// sorts both lists itself.
		panel.setData(new String[] { "pear", "apple", "fig", "kiwi" });
		panel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				events++;
			}
		});
		buttons = Gui.find(panel, JButton.class);
		// the four panel buttons carry icons; the scroll bars' arrow buttons do not
		for (int i = buttons.size() - 1; i >= 0; i--)
			if (buttons.get(i).getIcon() == null)
				buttons.remove(i);
		// By the assertions, the first list found is the excluded ("available") list and the
		// second is the selected one.
		List<JList> lists = Gui.find(panel, JList.class);
		available = lists.get(0);
		selected = lists.get(1);
	}

	/**
	 * Checks both sides in one call; an empty side joins to "", as in check("", ...).
	 */
	private void check(String chosen, String left) {
		assertEquals(chosen, panel.getSelectedDelimited(","));
		assertEquals(left, panel.getExcludedDelimited(","));
	}

	@Test
	public void buttonsMoveItemsAndListsStaySorted() {
		assertEquals("apple,fig,kiwi,pear", panel.getExcludedDelimited(","));
		// Indices 1 and 3 of the sorted list apple, fig, kiwi, pear are fig and pear.
		available.setSelectedIndices(new int[] { 1, 3 });
		buttons.get(0).doClick();
		check("fig,pear", "apple,kiwi");
		// The selected list is now fig, pear, so index 1 is pear, which button 1 sends back.
		selected.setSelectedIndex(1);
		buttons.get(1).doClick();
		check("fig", "apple,kiwi,pear");
		buttons.get(2).doClick();
		check("apple,fig,kiwi,pear", "");
		assertArrayEquals(new Object[] { "apple", "fig", "kiwi", "pear" }, panel.getSelected());
		buttons.get(3).doClick();
		check("", "apple,fig,kiwi,pear");
		assertArrayEquals(new String[] { "apple", "fig", "kiwi", "pear" }, panel.getExcludedAsArray());
		// Each of the four button clicks fired exactly one event.
		assertEquals(4, events);
	}

	@Test
	public void doubleClickMovesFromTheClickedList() {
		// setSelected puts apple in the selected list without firing an event.
		panel.setSelected(new Object[] { "apple" });
		available.setSelectedValue("pear", false);
		selected.setSelectedValue("apple", false);
		// A double-click moves only from the list that was clicked: apple leaves the selected
		// list, while pear stays selected in the available list and is not moved.
		Gui.click(selected, 5, 5, MouseEvent.BUTTON1, 2);
		check("", "apple,fig,kiwi,pear");
		available.setSelectedValue("fig", false);
		Gui.click(available, 5, 5, MouseEvent.BUTTON1, 2);
		check("fig", "apple,kiwi,pear");
		// A single click moves nothing and fires nothing, so the count stays at the 2 events from
		// the two double-clicks.
		Gui.click(available, 5, 5, MouseEvent.BUTTON1, 1);
		assertEquals(2, events);
	}

	@Test
	public void setSelectedInItsThreeForms() {
		// The empty string is dropped and the result comes back sorted: kiwi, fig becomes fig,
		// kiwi.
		panel.setSelected(new Object[] { "kiwi", "", "fig" });
		assertArrayEquals(new String[] { "fig", "kiwi" }, panel.getSelectedAsArray());
		// Empty fields between and after the commas are skipped, so only apple and pear are
		// chosen.
		panel.setSelected("pear,,apple,");
		check("apple,pear", "fig,kiwi");
		// The delimiter is a regular expression, so the pipe has to be escaped.
		panel.setSelected("kiwi|fig", "\\|");
		check("fig,kiwi", "apple,pear");
		panel.clear();
		check("", "apple,fig,kiwi,pear");
		panel.selectAll();
		check("apple,fig,kiwi,pear", "");
		assertEquals(0, events);
	}
}
