/*
 * Renders tree cells whose user object is a MultiStateCheckBox.ValuePair;
 * ComponentTreeCellRenderer picks it when handlesClass accepts the class.
 */
package com.obmelor.swing.trees;

import com.obmelor.swing.components.MultiStateCheckBox;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.border.EmptyBorder;

/**
 * This generates renderer to display multistate nodes.
 * @see MultiStateTreeNode
 * @see MultiStateCheckBox
 *
 */
public class MultiStateRenderSelector extends RenderComponentSelector 
{

	/**
	 * One check box is shared by every cell, so each call must reset its state, text and
	 * background.
	 */
	MultiStateCheckBox checkBox = new MultiStateCheckBox();
	
	public MultiStateRenderSelector()
	{
		checkBox.setBorder(new EmptyBorder(1, 1, 1, 0));
	}
	
	
	@Override
	public Component getComponent(JTree tree, Component parentRenderer, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) 
	{
		MultiStateCheckBox.ValuePair pair = (MultiStateCheckBox.ValuePair)value;
		checkBox.setBackground(parentRenderer.getBackground());
		checkBox.setState(pair.getState());
		if (pair.getValue()!=null)
		{
			checkBox.setText(pair.getValue().toString());
		}
		else
		{
			// Clears the text left from the previously rendered cell.
			checkBox.setText("");
		}
		return checkBox;
	}

	@Override
	public boolean handlesClass(Class<? extends Object> c) {
		// Subclasses of ValuePair also match.
		return MultiStateCheckBox.ValuePair.class.isAssignableFrom(c);
	}
	
}
