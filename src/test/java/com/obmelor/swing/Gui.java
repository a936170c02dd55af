package com.obmelor.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/** Test helper: synthetic mouse clicks, component lookup and event-queue flushing. */
public final class Gui {
	private Gui() {
	}

	public static void click(Component c, int x, int y, int button, int clicks) {
		// dispatchEvent delivers to the component's listeners at once, bypassing the event queue,
		// so handlers have run when this returns.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, clicks, false, button));
	}

	/** Every component of the type below root, in tree order. */
	public static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Recurses into every container, including one that itself matched.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	/** Waits until the events queued so far have run. */
	public static void flush() throws Exception {
		// Must not be called on the event thread, where invokeAndWait throws.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}
}
