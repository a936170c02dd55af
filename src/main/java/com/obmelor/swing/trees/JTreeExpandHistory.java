package com.obmelor.swing.trees;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A JTree which stores the nodes which are expanded in a JTree as strings.
 * 
 * This allows the expanded state to be refreshed when this state is lost as a result of performing
 * other operations on the tree.
 * 
 *
 */
public class JTreeExpandHistory extends JTree
{
	/** Stores a list of the paths formatted as strings to allow expansion to seamlessly transfer between model instances. */
	private final HashSet<String> expandedTreeObjects = new HashSet<>();

	/**
	 * Set while restoring so the programmatic expansions are not recorded again.
	 */
	private boolean supressExpansionEvent;
		
	public JTreeExpandHistory() 
	{
		super();
		addTreeExpansionListener(new TreeExpansionListener() 
		{
			@Override
			public void treeExpanded(TreeExpansionEvent event) 
			{
				processTreeExpansion(event);
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent event) 
			{
				processTreeCollapse(event);
			}
		});
	}
	

	/**
	 * Helper method for the functionality of recursively restoring expanded nodes.
	 * @param tree
	 * @param parent
	 * @param treeNode
	 */
	private void restoreTreeNode(JTree tree, TreePath parent, DefaultMutableTreeNode treeNode) 
    {
		if (expandedTreeObjects==null) return;
		
		TreeNode node = (TreeNode) parent.getLastPathComponent();
        // Always true, since a child count is never negative; leaves just yield an empty
        // enumeration.
        if (node.getChildCount() >= 0)
        {
            Enumeration en = node.children();
            while (en.hasMoreElements())
            {
            	// Assumes every child is a DefaultMutableTreeNode; any other node type throws
            	// ClassCastException here.
            	DefaultMutableTreeNode dmTreeNode = (DefaultMutableTreeNode) en.nextElement();
                TreePath path = parent.pathByAddingChild(dmTreeNode);
                // Children are restored before their parent is expanded, so deeper expansions are
                // in place first.
                restoreTreeNode(tree, path, dmTreeNode);
            }
        }
        if (treeNode!=null)
        {
        	// Paths are keyed by TreePath.toString, which joins each node's toString; two nodes
        	// with equal text on equal ancestors share one entry, and nodes whose text changes
        	// lose their entry.
        	String myString = new TreePath(treeNode.getPath()).toString();
        	if (expandedTreeObjects.contains(myString))
        	{
        		// The root call passes null, so the root itself is never expanded here.
        		tree.expandPath(parent);
        	}
        }
    }

	private void processTreeExpansion(TreeExpansionEvent e)
	{
		if (supressExpansionEvent) return;
		
		TreePath p = e.getPath();
    	expandedTreeObjects.add(p.toString());
	}
	
	private void processTreeCollapse(TreeExpansionEvent e)
	{
		TreePath p = e.getPath();
		// Collapses are recorded even during a restore, since only expansion is suppressed.
		expandedTreeObjects.remove(p.toString());
	}
	
	/**
	 * Method that is used to restore the expansion state of the tree.
	 */
	public void restoreExpansionState()
	{
		supressExpansionEvent = true;
    	restoreTreeNode(this, new TreePath(getModel().getRoot()), null);
    	supressExpansionEvent = false;
	}
	
	/**
	 * Method that completely resets the stored expansion state of the tree.
	 */
	public void resetExpansionState()
	{
		expandedTreeObjects.clear();
	}

	@Override
	public void setModel(TreeModel newModel) 
	{
		// The visible area is captured before the model swap and scrolled back to after expansion
		// is restored.
		Rectangle r = getVisibleRect();
		super.setModel(newModel);
		if (newModel!=null)
		{
			restoreExpansionState();
			scrollRectToVisible(r);
		}
	}
	
	
}
