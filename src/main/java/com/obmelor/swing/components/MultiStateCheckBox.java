/*
 * Check box with an extra partial state, kept in an int beside the button model. The model keeps
 * that int in step with ordinary selection. Partial is shown by leaving the model deselected while
 * the icon getters return the partial images. ValuePair carries the same states with a value and
 * reports changes to a tree node.
 */
package com.obmelor.swing.components;

import com.obmelor.swing.trees.MultiStateTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;

/**
 * Check box that shows 3 states -- check, non-check, partial
 *
 */
public class MultiStateCheckBox extends JCheckBox {
	/**
	 * Every setSelected, including one from a click, rewrites state, so a partial box leaves
	 * partial on its next toggle; setPartial bypasses that rewrite.
	 */
	private class MultiButtonModel extends JToggleButton.ToggleButtonModel {
		public void setSelected (boolean b) {
			if (b)
				state = State.CHECKED;
			else
				state = State.UNCHECKED;
			super.setSelected (b);
		}
		public void setPartial() {
			super.setSelected (false);
		}
	}
	public MultiStateCheckBox() {
		super();
		this.setModel (new MultiButtonModel());
	}
	private int state = State.UNCHECKED;
	public interface State {
		final int UNCHECKED = 0;
		final int CHECKED = 1;
		final int PARTIAL_CHECK = 2;
	}
	/**
	 * state is stored first; checked and unchecked are then written again through the model. Other
	 * values are stored, but the model is left as it is.
	 */
	public void setState (int state) {
		this.state = state;
		if (state == State.CHECKED) {
			setSelected (true);
		} else if (state == State.UNCHECKED) {
			setSelected (false);
		} else if (state == State.PARTIAL_CHECK) {
			((MultiButtonModel)this.getModel()).setPartial();
			// Needed because a model that is already deselected fires no change, so nothing else
			// would redraw the partial icon.
			this.repaint();
		}
	}
	public int getState() {
		return state;
	}

	/**
	 * Loaded once for the class, from images in MultiStateCheckBox's package.
	 */
	private static Icon pcheckIcon
			= new ImageIcon (MultiStateCheckBox.class.getResource ("pcheck.png"));
	private static Icon pcheckDisabledIcon
			= new ImageIcon (MultiStateCheckBox.class.getResource ("pcheck_disabled.png"));
	private static Icon pcheckHoverIcon
			= new ImageIcon (MultiStateCheckBox.class.getResource ("pcheck_hover.png"));
	private static Icon pcheckPressedIcon
			= new ImageIcon (MultiStateCheckBox.class.getResource ("pcheck_pressed.png"));

	public Icon getDisabledIcon() {
		if (state != State.PARTIAL_CHECK)
			return super.getDisabledIcon();
		return pcheckDisabledIcon;
	}

	public Icon getIcon() {
		if (state != State.PARTIAL_CHECK)
			return super.getIcon();
		return pcheckIcon;
	}
	public Icon getPressedIcon() {
		if (state != State.PARTIAL_CHECK)
			return super.getPressedIcon();
		return pcheckPressedIcon;
	}

	public Icon getRolloverIcon() {
		if (state != State.PARTIAL_CHECK)
			return super.getRolloverIcon();
		return pcheckHoverIcon;
	}

	/**
	 * setState calls the node's handleNewState only on a real change; setStateNoEvent never does.
	 */
	public static class ValuePair implements State {
		MultiStateTreeNode node = null;
		private int state = State.UNCHECKED;
		private Object value = null;
		public ValuePair(Object value) {
			setValue(value);
		}
		public ValuePair(int state, Object value) {
			this.state = state;
			setValue(value);
		}
		public void setNode(MultiStateTreeNode node) {
			this.node = node;
		}
		public int getState() { return state; }
		/** @return true if there was a change **/
		public boolean setState(int state) {
			if (this.state != state) {
				this.state = state;
				if (node != null)
					node.handleNewState(state);
				return true;
			}
			return false;
		}
		public void setStateNoEvent(int state) {
			this.state = state;
		}
		public Object getValue() { return value; }
		public void setValue(Object value) { this.value = value; }
		/**
		 * Partial goes to checked, checked to unchecked and unchecked to checked; any other value
		 * stays, so setState changes nothing.
		 */
		public int toggle() {
			int newState = state;
			switch (state) {
			case State.PARTIAL_CHECK:
				newState = State.CHECKED;
				break;
			case State.CHECKED:
				newState = State.UNCHECKED;
				break;
			case State.UNCHECKED:
				newState = State.CHECKED;
				break;
			}
			setState (newState);
			return newState;
		}
		public String toString() {
			if (value != null)
				return value.toString();
			return super.toString();
		}
	}
}
