package com.obmelor.swing.trees;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 
 * This replaces the default tree cell renderer. It allows for the cell to change the
 * renderer for a given node based on the type of the user object. This allows for 
 * MultiState or RadioButton nodes.
 *
 */
public class ComponentTreeCellRenderer extends DefaultTreeCellRenderer 
{
	/**
	 * A list of rules used to choose the correct renderer folr a node.
	 */
	protected List<RenderComponentSelector> selectorList = new ArrayList<>();
	private RenderComponentSelector defaultSelector = new RenderComponentSelector();
	
	
	public void addSelector(RenderComponentSelector selector)
	{
		selectorList.add(selector);
	}
	
	/**
	 * Man method used to switch the component renderers of the tree cells.
	 * @param value
	 */
	public RenderComponentSelector getSelector(Object value)
	{
		// Value must be non-null; selectors are tried in insertion order and the first match wins,
		// so register narrower selectors before broader ones.
		Class<? extends Object> c = value.getClass();
		for (RenderComponentSelector selector : selectorList)
		{
			if (selector.handlesClass(c))
			{
				return selector;
			}
		}
		// The default selector accepts every class and renders a label or the component itself.
		return defaultSelector;
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, 
										          Object value, 
										          boolean sel, 
										          boolean expanded, 
										          boolean leaf, 
										          int row, 
										          boolean hasFocus) 
	{
		if (value instanceof DefaultMutableTreeNode)
		{
			Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
			// Nodes with no user object fall back to the standard label rendering.
			if (userObject==null)
			{
				return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			}
		
			RenderComponentSelector selector = getSelector(userObject);
			
			return selector.getComponent(tree, this, userObject, sel, expanded, leaf, row, hasFocus);
		}
		// Values that are not DefaultMutableTreeNode use the standard renderer.
		return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	}
	
	
}
