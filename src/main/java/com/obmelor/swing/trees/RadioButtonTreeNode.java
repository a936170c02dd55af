package com.obmelor.swing.trees;

import javax.swing.JRadioButton;

/** Tree node holding a JRadioButton which is selected when the node is clicked. */
public class RadioButtonTreeNode extends ActiveTreeNode 
{
	public RadioButtonTreeNode(JRadioButton button)
	{
		super();
		// Needed because the default constructor sets no user object; rejects anything that is not
		// a JRadioButton.
		setUserObject(button);
	}

	public RadioButtonTreeNode(JRadioButton button, boolean allowsChildren) {
		super(button, allowsChildren);
		setUserObject(button);
	}
	
	@Override
	public void nodeSelected()
	{
		JRadioButton radioButton = (JRadioButton)getUserObject();
		radioButton.setSelected(true);
	}

	/** Only JRadioButton user objects are accepted. */
	@Override
	public void setUserObject(Object userObject) 
	{
		if (userObject instanceof JRadioButton)
		{
			super.setUserObject(userObject);
		}
		else
		{
			// Also rejects null, so a node can never be left without a button.
			throw new IllegalArgumentException("User object must be a JRadioButton.");
		}
	}
	
}
