package com.obmelor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Test;

public class AboutDialogTest {
	private JFrame parent = new JFrame();

	@After
	public void tearDown() {
		for (Window window : parent.getOwnedWindows())
			window.dispose();
		parent.dispose();
	}

	/**
	 * Compares centre points rather than corners, with a one-pixel tolerance for the rounding when
	 * an odd width or height is halved.
	 */
	private void assertCentred(Window child) {
		assertEquals(parent.getX() + parent.getWidth() / 2, child.getX() + child.getWidth() / 2, 1);
		assertEquals(parent.getY() + parent.getHeight() / 2, child.getY() + child.getHeight() / 2, 1);
	}

	@Test
	public void showsNamesNoticesAndDetailsCentredOnItsParent() {
		parent.setBounds(50, 40, 800, 600);
		parent.setVisible(true);
		String longName = "A Remarkably Long Program Name That Widens The About Dialog Well Past Its First Size";
		AboutDialog dialog = new AboutDialog(parent, false, longName, "RLP", "Parts (c) Other Makers");
		assertCentred(dialog);

		dialog.setVersion("2.5");
		dialog.setCompileTime("2026-12-12");
		dialog.addOtherCopyright("More (c) Third Party");
		AboutDialog.centerOnParent(parent, dialog);
		dialog.setVisible(true);
		assertCentred(dialog);

		List<String> texts = new ArrayList<String>();
		for (JLabel label : Gui.find(dialog.getContentPane(), JLabel.class))
			texts.add(label.getText());
		assertTrue(texts.contains(longName));
		assertTrue(texts.contains("RLP"));
		assertTrue(texts.contains("2.5"));
		assertTrue(texts.contains("<html><br>Compiled: 2026-12-12<br><br><html>"));
		// The notices are expected as the two labels right after the heading label, the
		// constructor's notice first and then the added one, so label order is part of the check.
		int portions = texts.indexOf("<html><br>Portions of this software are copyrighted by:<br></html>");
		assertEquals("Parts (c) Other Makers", texts.get(portions + 1));
		assertEquals("More (c) Third Party", texts.get(portions + 2));
		assertTrue(texts.contains("Java " + System.getProperty("java.version")));
		assertTrue(texts.contains(System.getProperty("os.name") + " version " + System.getProperty("os.version")
				+ " running on " + System.getProperty("os.arch")));
		JTabbedPane tabs = Gui.find(dialog.getContentPane(), JTabbedPane.class).get(0);
		assertEquals("About", tabs.getTitleAt(0));
		assertEquals("Details", tabs.getTitleAt(1));

		JButton ok = Gui.find(dialog.getContentPane(), JButton.class).get(0);
		assertEquals("OK", ok.getText());
		ok.doClick();
		assertFalse(dialog.isDisplayable());
	}
}
