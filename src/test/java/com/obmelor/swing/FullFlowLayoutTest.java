/*
 * Checks that FullFlowLayout's preferred height covers every row its components wrap into at the
 * container's current width, where plain FlowLayout reports a single row.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.Test;

public class FullFlowLayoutTest {
	private static JLabel box(int width, int height) {
		JLabel label = new JLabel();
		label.setPreferredSize(new Dimension(width, height));
		return label;
	}

	@Test
	public void preferredHeightCoversEveryWrappedRow() {
		JPanel panel = new JPanel(new FullFlowLayout(FlowLayout.LEFT, 5, 5));
		panel.setBorder(new EmptyBorder(2, 0, 3, 0));
		JLabel last = box(40, 20);
		panel.add(box(40, 10));
		panel.add(box(40, 10));
		panel.add(last);
		// At width 100 only two 40-pixel boxes with 5-pixel gaps fit in a row (5+40+5+40+5=95), so
		// the third box wraps onto a second row.
		panel.setSize(100, 10);
		// rows of 10 and 20 pixels, three vertical gaps and the border's 5
		assertEquals(new Dimension(100, 50), panel.getPreferredSize());
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		assertEquals(panel.getHeight() - 5 - 3, last.getY() + last.getHeight());
	}
}
