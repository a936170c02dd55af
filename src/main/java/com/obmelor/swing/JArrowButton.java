package com.obmelor.swing;

import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Arrow button whose drawing ArrowIcon reuses.
 */
class JArrowButton extends BasicArrowButton {
	public JArrowButton(int direction) {
		super(direction);
	}
}
