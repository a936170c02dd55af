/*
 * Drives the shared ExceptionDisplayFrame through its static showMessageDialog methods and its
 * buttons. Three reports become three pages: a message alone, an exception with a cause, and a
 * message with an exception. Paging, stack-frame folding, clearing and closing are checked by
 * reading the title and the text area.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.Test;

public class ExceptionDisplayFrameTest {
	private JButton button(String text) {
		for (JButton b : Gui.find(ExceptionDisplayFrame.frame.getContentPane(), JButton.class))
			if (b.getText().equals(text))
				return b;
		throw new AssertionError("no button " + text);
	}

	@Test
	public void collectsEntriesAndPagesFoldsAndClearsThem() throws Exception {
		Exception withCause = new Exception("outer", new RuntimeException("inner"));
		// A hand-made trace of five frames: the middle three, from java., javax. and sun. classes,
		// are expected to fold into one line while the two application frames stay.
		withCause.setStackTrace(new StackTraceElement[] { new StackTraceElement("com.example.App", "run", "App.java", 1),
				new StackTraceElement("java.util.ArrayList", "get", "ArrayList.java", 2),
				new StackTraceElement("javax.swing.JButton", "doClick", "JButton.java", 3),
				new StackTraceElement("sun.misc.Unsafe", "park", "Unsafe.java", 4),
				new StackTraceElement("com.example.App", "main", "App.java", 5) });
		PrintStream err = System.err;
		// Standard error goes to a discarded stream while reporting and is restored in finally,
		// even if a report throws.
		System.setErr(new PrintStream(new java.io.ByteArrayOutputStream()));
		try {
			ExceptionDisplayFrame.showMessageDialog("first message");
			ExceptionDisplayFrame.showMessageDialog(withCause);
			ExceptionDisplayFrame.showMessageDialog("both", new IllegalStateException("state"));
			// Waits for queued event-dispatch work, so any display work the reports queued has run
			// before the frame is read.
			Gui.flush();
		} finally {
			System.setErr(err);
		}
		ExceptionDisplayFrame frame = ExceptionDisplayFrame.frame;
		JTextArea text = Gui.find(frame.getContentPane(), JTextArea.class).get(0);
		try {
			assertTrue(frame.isVisible());
			assertEquals("Exception Display [displaying 1 of 3]", frame.getTitle());
			assertEquals("first message", text.getText());
			// Previous on the first page stays on page one rather than wrapping round.
			button("Previous Trace").doClick();
			assertEquals("Exception Display [displaying 1 of 3]", frame.getTitle());

			button("Next Trace").doClick();
			assertEquals("Exception Display [displaying 2 of 3]", frame.getTitle());
			assertTrue(text.getText(), text.getText().startsWith("\njava.lang.Exception\nouter\n\tcom.example.App.run(App.java:1)"
					+ "\n\t\t[folded 3 stack frames]\n\tcom.example.App.main(App.java:5)\nCaused by:\njava.lang.RuntimeException\ninner"));
			button("Unfold Trace").doClick();
			assertTrue(text.getText().contains("\n\tjava.util.ArrayList.get(ArrayList.java:2)\n\tjavax.swing.JButton.doClick"));
			assertFalse(text.getText().contains("folded"));
			button("Fold Trace").doClick();

			button("Next Trace").doClick();
			button("Next Trace").doClick();
			assertEquals("Exception Display [displaying 3 of 3]", frame.getTitle());
			assertTrue(text.getText().startsWith("both\njava.lang.IllegalStateException\nstate"));

			button("Clear All").doClick();
			assertEquals("Exception Display [no exception to display]", frame.getTitle());
			assertEquals("No traces available.", text.getText());
			button("Close").doClick();
			assertFalse(frame.isVisible());
		} finally {
			frame.dispose();
		}
	}
}
