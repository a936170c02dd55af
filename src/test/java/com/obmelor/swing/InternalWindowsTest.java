/*
 * Checks JInternalPopup and JInternalDialog in a 600 by 400 frame whose desktop pane holds one
 * internal frame with an owner button. Each popup made by popup appends its name to closed when it
 * closes, so tests read which popups closed, and in what order, from that list. The dialog tests
 * check return codes and the glass pane swapped in while a dialog is open.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InternalWindowsTest {
	private JFrame window = new JFrame();
	private JDesktopPane desktop = new JDesktopPane();
	private JInternalFrame frame;
	private JButton owner;
	private final List<String> closed = new ArrayList<String>();

	private JInternalFrame internalFrame(JButton button) {
		JInternalFrame f = new JInternalFrame("frame");
		JPanel content = new JPanel(null);
		button.setBounds(20, 30, 100, 20);
		content.add(button);
		f.setContentPane(content);
		f.setBounds(10, 10, 300, 200);
		desktop.add(f);
		f.setVisible(true);
		return f;
	}

	private JInternalPopup popup(JButton button, int policy, final String name) {
		JInternalPopup popup = JInternalPopup.installPopup(button);
		popup.add(new JLabel(name));
		popup.setPolicy(policy);
		popup.addCloseListener(new JInternalPopup.CloseListener() {
			public void popupClosed() {
				closed.add(name);
			}
		});
		return popup;
	}

	@Before
	public void setUp() throws Exception {
		owner = new JButton("owner");
		frame = internalFrame(owner);
		window.setContentPane(desktop);
		window.setSize(600, 400);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window.setVisible(true);
			}
		});
	}

	@After
	public void tearDown() {
		window.dispose();
	}

	@Test
	public void popupSitsAboveItsFrameAndFollowsTheOwner() throws Exception {
		JInternalPopup popup = popup(owner, JInternalPopup.NO_LIMITS, "one");
		popup.setAlignment(SwingConstants.SOUTH, SwingConstants.WEST);
		popup.setVisible(true);
		assertSame(desktop, popup.getParent());
		// The popup is parented to the desktop one layer above its frame. SOUTH, WEST places it at
		// the owner's left edge, just below the owner's 20-pixel height.
		assertEquals(frame.getLayer() + 1, JDesktopPane.getLayer(popup));
		assertEquals(SwingUtilities.convertPoint(owner, 0, 20, desktop), popup.getLocation());
		frame.setLocation(60, 50);
		// Component moves reach listeners through queued events, so the flush lets the popup
		// follow the frame before its location is read.
		Gui.flush();
		assertEquals(SwingUtilities.convertPoint(owner, 0, 20, desktop), popup.getLocation());
		popup.setAlignment(SwingConstants.NORTH, SwingConstants.WEST);
		assertEquals(SwingUtilities.convertPoint(owner, 0, -popup.getHeight(), desktop), popup.getLocation());
		popup.setRelativeLocation(5, -5);
		assertEquals(SwingUtilities.convertPoint(owner, 5, -5, desktop), popup.getLocation());

		frame.setSelected(true);
		frame.setSelected(false);
		// Deselecting the frame takes the popup off the desktop and reselecting puts it back; by
		// the time dispose returns, the listener has recorded the close.
		assertNull(popup.getParent());
		frame.setSelected(true);
		assertSame(desktop, popup.getParent());
		popup.dispose();
		assertEquals("[one]", closed.toString());
	}

	@Test
	public void policiesCloseOlderPopups() throws Exception {
		JInternalPopup first = popup(owner, JInternalPopup.NO_LIMITS, "first");
		first.setVisible(true);
		// ONE_PER_FRAME closes the earlier popup of the same frame; as the next check shows, it
		// does not close popups of other frames.
		popup(owner, JInternalPopup.ONE_PER_FRAME, "second").setVisible(true);
		assertEquals("[first]", closed.toString());

		JButton otherOwner = new JButton("other");
		internalFrame(otherOwner);
		popup(otherOwner, JInternalPopup.ONE_PER_FRAME, "third").setVisible(true);
		assertEquals("[first]", closed.toString());
		// ONE_PER_DESKTOP closes the other popups of every frame, in the order they were opened;
		// policies combine as bit flags.
		popup(otherOwner, JInternalPopup.ONE_PER_DESKTOP | JInternalPopup.KEEP_ON_DEACTIVATE, "fourth").setVisible(true);
		assertEquals("[first, second, third]", closed.toString());

		JInternalPopup moving = popup(owner, JInternalPopup.CLOSE_ON_MOVE, "moving");
		moving.setVisible(true);
		// Moving or hiding the frame closes a CLOSE_ON_MOVE or CLOSE_ON_HIDE popup once the queued
		// component event has run.
		frame.setLocation(30, 30);
		Gui.flush();
		assertEquals("[first, second, third, moving]", closed.toString());

		popup(owner, JInternalPopup.CLOSE_ON_HIDE, "hiding").setVisible(true);
		frame.setVisible(false);
		Gui.flush();
		assertEquals("[first, second, third, moving, hiding]", closed.toString());
	}

	@Test
	public void keepOnDeactivateLeavesThePopupShown() throws Exception {
		JInternalPopup popup = popup(owner, JInternalPopup.KEEP_ON_DEACTIVATE, "kept");
		popup.setVisible(true);
		frame.setSelected(true);
		frame.setSelected(false);
		assertSame(desktop, popup.getParent());
		assertTrue(popup.isVisible());
	}

	@Test(expected = IllegalArgumentException.class)
	public void ownerOutsideAnInternalFrameIsRefused() {
		JInternalPopup.installPopup(new JButton());
	}

	@Test
	public void transientDialogClosesItselfAndReturnsMinusTwo() {
		Component glass = frame.getGlassPane();
		// Without options and with a timeout of 100, the dialog closes itself and show returns -2,
		// leaving the frame's glass pane as it was.
		assertEquals(-2, JInternalDialog.show(frame, "Saved", JOptionPane.INFORMATION_MESSAGE, null, 100));
		assertSame(glass, frame.getGlassPane());
	}

	@Test
	public void dialogBlocksItsFrameUntilAButtonIsChosen() throws Exception {
		Component glass = frame.getGlassPane();
		final int[] result = { Integer.MIN_VALUE };
		Thread shower = new Thread() {
			public void run() {
				result[0] = JInternalDialog.show(frame, "Keep the changes?\nThey cannot be undone.",
						JOptionPane.QUESTION_MESSAGE, new String[] { "Keep", "Discard" });
			}
		};
		shower.start();
		// show blocks until a button is chosen, so it runs on its own thread while the test polls
		// for the swapped glass pane that marks the dialog as up.
		while (frame.getGlassPane() == glass)
			Thread.sleep(10);
		Component blocker = frame.getGlassPane();
		assertNotSame(glass, blocker);
		assertTrue(blocker.isVisible());
		assertTrue(blocker.getMouseListeners().length > 0);
		// While one dialog is open on the frame, a second show returns -1 at once.
		assertEquals(-1, JInternalDialog.show(frame, "Another", JOptionPane.WARNING_MESSAGE, new String[] { "OK" }));

		List<JInternalDialog> dialogs = Gui.find(desktop, JInternalDialog.class);
		assertEquals(1, dialogs.size());
		List<JLabel> labels = Gui.find(dialogs.get(0), JLabel.class);
		// The two message lines become separate labels. Clicking the second button makes show
		// return its index 1 and puts back the original glass pane, hidden.
		assertEquals("They cannot be undone.", labels.get(1).getText());
		Gui.find(dialogs.get(0), JButton.class).get(1).doClick();
		shower.join(5000);
		assertEquals(1, result[0]);
		assertSame(glass, frame.getGlassPane());
		assertFalse(glass.isVisible());
	}
}
