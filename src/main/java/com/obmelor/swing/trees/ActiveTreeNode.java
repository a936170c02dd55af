package com.obmelor.swing.trees;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This is an extension to the Default Mutable tree node which allows the events or messages to propagate
 * through the trees hierarchy. 
 * 
 * MultiState nodes use this to propagate signals down the hierarchy and information about state up the hierarchy.
 * 
 * @see MultiStateTreeNode
 * @see RadioButtonTreeNode
 *
 */
public class ActiveTreeNode extends DefaultMutableTreeNode 
{
	public ActiveTreeNode() {
		super();
	}

	public ActiveTreeNode(Object userObject) {
		super(userObject);
	}

	public ActiveTreeNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}

	/** Override this method to handle node selection. */
	public void nodeSelected()
	{
		
	}
		
	public void handleNodeEvent(ActiveTreeNode source, Object event)
	{
		
	}
	
	@Override
	public void setUserObject(Object userObject) 
	{
		super.setUserObject(userObject);
	}
	
	/**
	 * Method that informs all the parents that there is a new event.
	 * They can then handle it as required.
	 * 
	 * @param event
	 */
	public final void informParents(Object event)
	{
		// Starts at the direct parent, so this node never handles its own event; every ancestor up
		// to the root is told, nearest first.
		TreeNode p = parent;
		while (p != null)
		{
			if (p instanceof ActiveTreeNode)
			{
				((ActiveTreeNode)p).handleNodeEvent(this, event);
			}
			p = p.getParent();
		}
	}

	/**
	 * Method that informs all the children that there is a new event.
	 * They can then handle it as required.
	 * 
	 * @param event
	 */
	public final void informChildren(Object event)
	{
		// Skips building an enumeration for leaves.
		if (getChildCount()>0)
		{
			informChildren(this, this.children(), event);
		}
	}
	
	/**
	 * Depth-first over all descendants, not just direct children; the original source is passed
	 * down so each handler sees the node that raised the event.
	 */
	private void informChildren(ActiveTreeNode source, Enumeration<?> kids, Object event)
	{
		while (kids.hasMoreElements())
		{
			TreeNode kid = (TreeNode)kids.nextElement();
			if (kid instanceof ActiveTreeNode)
			{
				((ActiveTreeNode)kid).handleNodeEvent(source, event);
			}
			// Non-active nodes are still descended into, so active grandchildren under a plain
			// node are reached.
			if (kid.getChildCount()>0)
			{
				informChildren(source, kid.children(), event);
			}
		}
	}
	
	
}
