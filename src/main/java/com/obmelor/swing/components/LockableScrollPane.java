/*
 * Scroll pane whose viewport position can be frozen: lock records the current position, and while
 * it is held the viewport ignores every setViewPosition call. unlock clears the hold later, on the
 * event thread.
 */
package com.obmelor.swing.components;

import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class LockableScrollPane extends JScrollPane {
	LockableViewport viewport = new LockableViewport();

	private static class LockableViewport extends JViewport {
		Point lockedPosition = null;
		public Point lock() {
			lockedPosition = this.getViewPosition();
			return lockedPosition;
		}

		public void unlock() {
			// Deferred with invokeLater, so position changes already queued before unlock are
			// still ignored.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					lockedPosition = null;
				}
			});
		}

		public void setViewPosition(Point p) {
			if (lockedPosition == null)
				super.setViewPosition(p);
		}

	}

	public LockableScrollPane() {
		// The superclass constructor installed a viewport through the overridden setViewport, and
		// the field initializer then replaced the field, so this makes field and shown viewport
		// match again.
		setViewport(viewport);
	}

	/**
	 * Any other viewport is replaced by a lockable one that shows the same view; the lock and
	 * position calls then act on the viewport shown.
	 */
	public void setViewport(JViewport viewport) {
		if (!(viewport instanceof LockableViewport)) {
			LockableViewport lViewport = new LockableViewport();
			lViewport.setView(viewport.getView());
			super.setViewport(lViewport);
		} else {
			super.setViewport(viewport);
		}
		this.viewport = (LockableViewport) getViewport();
	}

	public void lock() {
		viewport.lock();
	}

	public void unlock() {
		viewport.unlock();
	}

	public void setViewPosition(Point p) {
		viewport.setViewPosition(p);
	}

	public Point getViewPosition() {
		return viewport.getViewPosition();
	}

	protected JViewport createViewport() {
		return new LockableViewport();
	}

}
