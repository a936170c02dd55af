/*
 * Tests Snapshot: copying a component's image to the system clipboard, saving it through a file
 * chooser, the error dialog on a failed write, and the menu and popup that offer both actions.
 * Each test gets a 120×80 panel in a packed, unshown frame and a temporary folder that tearDown
 * deletes. Saving runs on a separate thread because the chooser dialog blocks its caller.
 * waitForDialog polls for the shown dialog, and the file is then chosen and approved on the event
 * dispatch thread.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SnapshotTest {
	private JFrame window = new JFrame();
	private JPanel panel = new JPanel();
	/**
	 * The machine-wide clipboard; tests read the image back from it after each copy.
	 */
	private Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	private File folder;

	@Before
	public void setUp() throws Exception {
		// The preferred size, applied by pack, gives the snapshot its expected 120×80 size.
		panel.setPreferredSize(new Dimension(120, 80));
		window.getContentPane().add(panel);
		window.pack();
		// A new folder for each test; tearDown deletes its files first because File.delete fails
		// on a non-empty directory.
		folder = Files.createTempDirectory("snapshot").toFile();
	}

	@After
	public void tearDown() {
		window.dispose();
		for (File file : folder.listFiles())
			file.delete();
		folder.delete();
	}

	/**
	 * getData throws UnsupportedFlavorException when the clipboard holds no image.
	 */
	private Image clipboardImage() throws Exception {
		return (Image) clipboard.getData(DataFlavor.imageFlavor);
	}

	/** Waits for a shown dialog holding the given kind of component, and returns that component. */
	private <T> T waitForDialog(Class<T> type) throws Exception {
		// 500 tries of 10 ms each give up after about five seconds.
		for (int tries = 0; tries < 500; tries++) {
			// isShowing skips dialogs that have been created but are hidden or already closed.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !Gui.find((JDialog) w, type).isEmpty())
					return Gui.find((JDialog) w, type).get(0);
			Thread.sleep(10);
		}
		throw new AssertionError("no dialog with a " + type.getSimpleName());
	}

	/** Saves through the chooser, choosing the given file; with a parent the two-argument form is used. */
	private void saveChoosing(final JButton parent, final File chosen) throws Exception {
		// The save call opens a modal chooser and does not return until it closes, so it cannot
		// run on the test thread that must answer the chooser.
		Thread saver = new Thread() {
			public void run() {
				if (parent == null)
					Snapshot.saveSnapshotToFile(panel);
				else
					Snapshot.saveSnapshotToFile(parent, panel);
			}
		};
		saver.start();
		final JFileChooser chooser = waitForDialog(JFileChooser.class);
		// The chooser is a Swing component, so it is changed on the event dispatch thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				chooser.setSelectedFile(chosen);
				chooser.approveSelection();
			}
		});
		// When the chosen folder is missing, the saver thread is not joined;
		// failedWriteShowsTheErrorMessage then finds its error dialog and closes it.
		if (chosen.getParentFile().exists())
			saver.join(10000);
	}

	/**
	 * Throws if the file is shorter than two bytes, because arraycopy reads past the end.
	 */
	private static byte[] head(File file) throws Exception {
		byte[] head = new byte[2];
		System.arraycopy(Files.readAllBytes(file.toPath()), 0, head, 0, 2);
		return head;
	}

	@Test
	public void clipboardGetsTheComponentsImage() throws Exception {
		Snapshot.saveSnapshotToClipboard(panel);
		Image image = clipboardImage();
		assertEquals(120, image.getWidth(null));
		assertEquals(80, image.getHeight(null));
	}

	@Test
	public void fileIsWrittenAsTheChosenTypeOrJpg() throws Exception {
		saveChoosing(new JButton(), new File(folder, "shot.png"));
		// 0x89 is the first byte of the PNG signature, so the .png extension chose the format.
		assertEquals((byte) 0x89, head(new File(folder, "shot.png"))[0]);
		// With no extension the file is not written as "shot" but as "shot.jpg"; FF D8 is the JPEG
		// start-of-image marker.
		saveChoosing(null, new File(folder, "shot"));
		assertFalse(new File(folder, "shot").exists());
		assertEquals((byte) 0xFF, head(new File(folder, "shot.jpg"))[0]);
		assertEquals((byte) 0xD8, head(new File(folder, "shot.jpg"))[1]);
	}

	@Test
	public void failedWriteShowsTheErrorMessage() throws Exception {
		// The subfolder "missing" is never created, so the write fails.
		saveChoosing(new JButton(), new File(folder, "missing/shot.png"));
		final JOptionPane pane = waitForDialog(JOptionPane.class);
		assertEquals("The snapshot could not be saved.", pane.getMessage());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Closing the modal error dialog lets the blocked saver thread finish.
				SwingUtilities.getWindowAncestor(pane).dispose();
			}
		});
	}

	@Test
	public void menuAndButtonOfferBothActions() throws Exception {
		JMenu menu = Snapshot.getJMenu(panel);
		assertEquals("Snapshot to Clipboard", menu.getItem(0).getText());
		assertEquals("Snapshot to File...", menu.getItem(1).getText());
		// Text is put on the clipboard first, so the image read afterwards can only have come from
		// the menu item.
		clipboard.setContents(new StringSelection("before"), null);
		menu.getItem(0).doClick();
		assertEquals(120, clipboardImage().getWidth(null));

		final JButton button = new JButton("Snapshot");
		window.getContentPane().add(button, java.awt.BorderLayout.SOUTH);
		window.pack();
		// The frame is shown so that the button the popup opens from is on screen.
		window.setVisible(true);
		Snapshot.addActionListener(button, panel);
		// The click runs on the event dispatch thread, and the popup it opens is read from the
		// menu selection path afterwards.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		JPopupMenu popup = (JPopupMenu) path[0];
		assertTrue(popup.isVisible());
		assertEquals(2, popup.getComponentCount());
		assertEquals("Snapshot to File...", ((javax.swing.JMenuItem) popup.getComponent(1)).getText());
		// Clearing the path closes the popup so that it does not remain open after this test.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}
}
