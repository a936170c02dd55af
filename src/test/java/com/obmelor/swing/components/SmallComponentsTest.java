/*
 * Tests four small components. A LockableScrollPane ignores view moves while locked, even after
 * its viewport is replaced. An OutputTextArea appends a file, a byte stream and a reader line by
 * line and clamps its scroll pane's size. A MultiStateCheckBox shows its partial icons only in the
 * partial state, and ValuePair.toggle never returns to partial.
 */
package com.obmelor.swing.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import org.junit.Test;

import com.obmelor.swing.Gui;

public class SmallComponentsTest {
	@Test
	public void lockedScrollPaneKeepsItsViewPosition() throws Exception {
		LockableScrollPane pane = new LockableScrollPane();
		JPanel view = new JPanel();
		view.setPreferredSize(new Dimension(1000, 1000));
		pane.setViewportView(view);
		// Giving the pane a size and laying it out gives the viewport a real extent, so (50, 60)
		// is a reachable position inside the 1000×1000 view.
		pane.setSize(100, 100);
		pane.doLayout();
		// While locked, setViewPosition has no effect and the view stays at (0, 0).
		pane.lock();
		pane.setViewPosition(new Point(50, 60));
		assertEquals(new Point(0, 0), pane.getViewPosition());
		pane.unlock();
		Gui.flush();
		// After unlocking and Gui.flush, a move request takes effect.
		pane.setViewPosition(new Point(50, 60));
		assertEquals(new Point(50, 60), pane.getViewPosition());
		// After a new viewport is swapped in and the pane is locked again, a move asked of the
		// viewport itself is refused and the position stays at (50, 60).
		pane.setViewport(new JViewport());
		pane.getViewport().setView(view);
		pane.lock();
		pane.getViewport().setViewPosition(new Point(10, 20));
		assertEquals(new Point(50, 60), pane.getViewport().getViewPosition());
	}

	@Test
	public void outputTextAreaAppendsLineByLineAndClampsItsScrollPane() throws Exception {
		OutputTextArea area = new OutputTextArea();
		File file = File.createTempFile("output", ".txt");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("a\nb");
		writer.close();
		// The file lacks a final newline, the stream has none, and the reader uses CRLF; in the
		// text each line still ends with a single "\n".
		area.append(file);
		area.append(new ByteArrayInputStream("c".getBytes()));
		area.append(new StringReader("d\r\ne\n"));
		assertEquals("a\nb\nc\nd\ne\n", area.getText());
		// By these two cases, a short text gets the first width and height pair (200×300) as its
		// preferred size.
		assertEquals(new Dimension(200, 300), area.getScrollPane(200, 300, 400, 500).getPreferredSize());
		StringBuilder wide = new StringBuilder();
		for (int line = 0; line < 100; line++)
			wide.append("a long line of output text that is wider than the bounds\n");
		area.setText(wide.toString());
		// 100 wide lines exceed the bounds, so both the preferred and the maximum size are capped
		// at the second pair, 40×50.
		JScrollPane pane = area.getScrollPane(20, 30, 40, 50);
		assertEquals(new Dimension(40, 50), pane.getPreferredSize());
		assertEquals(new Dimension(40, 50), pane.getMaximumSize());
	}

	@Test
	public void checkBoxShowsPartialIconsOnlyWhenPartial() {
		MultiStateCheckBox box = new MultiStateCheckBox();
		// The partial state is not "selected", yet it sets all four icons.
		box.setState(MultiStateCheckBox.State.PARTIAL_CHECK);
		assertFalse(box.isSelected());
		assertEquals(MultiStateCheckBox.State.PARTIAL_CHECK, box.getState());
		assertNotNull(box.getIcon());
		assertNotNull(box.getPressedIcon());
		assertNotNull(box.getRolloverIcon());
		assertNotNull(box.getDisabledIcon());
		// CHECKED clears the partial icons back to null and makes the box selected.
		box.setState(MultiStateCheckBox.State.CHECKED);
		assertTrue(box.isSelected());
		assertNull(box.getIcon());
		// Deselecting through the plain JCheckBox API maps back to UNCHECKED and also clears the
		// rollover icon.
		box.setSelected(false);
		assertEquals(MultiStateCheckBox.State.UNCHECKED, box.getState());
		assertNull(box.getRolloverIcon());
	}

	@Test
	public void valuePairToggleCyclesPartialCheckedUnchecked() {
		MultiStateCheckBox.ValuePair pair = new MultiStateCheckBox.ValuePair(MultiStateCheckBox.State.PARTIAL_CHECK, "x");
		// From PARTIAL_CHECK, toggle goes to CHECKED and then alternates between CHECKED and
		// UNCHECKED.
		assertEquals(MultiStateCheckBox.State.CHECKED, pair.toggle());
		assertEquals(MultiStateCheckBox.State.UNCHECKED, pair.toggle());
		assertEquals(MultiStateCheckBox.State.CHECKED, pair.toggle());
	}
}
