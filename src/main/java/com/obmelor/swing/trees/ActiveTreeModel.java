package com.obmelor.swing.trees;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This model extends the default treemodel. It adds to that
 * class the ability to change the state of the node on clicking
 */
public class ActiveTreeModel extends DefaultTreeModel 
{
	/**
	 * One handler per model instance; setParent moves it from the old tree to the new one.
	 */
	private MouseHandler mouseHandler = new MouseHandler(this);
	private JTree parent;
	
	/** Handles the mouse clicks on the nodes. */
	private static class MouseHandler implements MouseListener
	{
		private ActiveTreeModel model;
		
		public MouseHandler(ActiveTreeModel model)
		{
			this.model = model;
		}
		
		@Override
		public void mouseClicked(MouseEvent e) 
		{
			JTree parent = (JTree)e.getSource();
			TreePath path = parent.getPathForLocation(e.getX(), e.getY());
			if (path!=null)
			{
				Object node = path.getLastPathComponent();
				// Clicks on nodes of other types are ignored and fire no event.
				if (node instanceof ActiveTreeNode)
				{
					((ActiveTreeNode)node).nodeSelected();
					// Passing null child indices and children signals a change to the node itself,
					// so the tree repaints it with its new state.
					model.fireTreeNodesChanged(node, path.getPath(), null, null);
				}
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) {}

		@Override
		public void mouseExited(MouseEvent e) {}

		@Override
		public void mousePressed(MouseEvent e) {}

		@Override
		public void mouseReleased(MouseEvent e) {}
		
	}
	
	public ActiveTreeModel(JTree parent, TreeNode root) 
	{
		super(root);
		setParent(parent);
	}

	public ActiveTreeModel(JTree parent, TreeNode root, boolean asksAllowsChildren) 
	{
		super(root, asksAllowsChildren);
		setParent(parent);
	}

	/**
	 * Replaces the tree whose clicks drive this model; null detaches without attaching anything.
	 */
	public void setParent(JTree parent)
	{
		if (this.parent!=null)
		{
			this.parent.removeMouseListener(mouseHandler);
		}
		this.parent = parent;
		if (this.parent!=null)
		{
			this.parent.addMouseListener(mouseHandler);
		}
	}
	
	public JTree getParent() {
		return parent;
	}

	
}
