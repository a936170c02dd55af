/*
 * Adapts a borderless, south-pointing BasicArrowButton into an Icon; its size is the button's
 * current size, so it is zero until the button is sized.
 */
package com.obmelor.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicArrowButton;

class ArrowIcon extends BasicArrowButton implements Icon {
	public ArrowIcon() {
		super(SwingConstants.SOUTH);
		setBorder(new EmptyBorder(0, 0, 0, 0));
	}

	@Override
	public int getIconHeight() {
		return getHeight();
	}

	@Override
	public int getIconWidth() {
		return getWidth();
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Painting goes to a copy, so the translation and hint never reach the caller's Graphics.
		g = g.create();
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.translate(x, y);
		paint(g);
		g.dispose();
	}
}
