package com.obmelor.swing.trees;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This is a tree node that will keep its children sorted at all times. 
 * This means you can add or insert them into any location and they will be sorted to fit. 
 * 
 *
 */
public class SortingTreeNode extends DefaultMutableTreeNode 
{

	private Comparator<Object> comparator;

	public SortingTreeNode() {
		super();
	}

	public SortingTreeNode(Object userData) {
		super(userData);
	}

	public SortingTreeNode(Comparator<Object> comparator) {
		super();
		this.comparator = comparator;
	}
    
    
    
    private void sortedAdd(MutableTreeNode newChild)
    {
	  // Detaches the child from any previous parent first, this one included, so a re-add counts
	  // the child once.
	  if (newChild.getParent() != null)
	  {
	      ((MutableTreeNode)newChild.getParent()).remove(newChild);
	  }
	  
	  boolean not_added = true;
	  int child_count = this.getChildCount();
	  if (this.comparator != null)
	  {
	      // Children are kept in descending order: insert before the first child not greater than the new one
	      if ((child_count <= 0) || (comparator.compare(getChildAt(child_count-1), newChild) <= 0))
	      {
	          for (int i = 0; i < child_count; i++)
	          {
	              // For children kept in descending order, e.g. 5,3,1 with 2 inserted: 3 is
	              // greater, 1 is not, so 2 goes at index 2.
	              if (comparator.compare(getChildAt(i), newChild) <= 0)
	              {
	                  super.insert(newChild, i);
	                  not_added = false;
	                  break;
	              }
	          }
	      }
	      else
	      {
	          super.insert(newChild, child_count);
	          not_added = false;
	      }
	  }
	  // Without a comparator children are appended in arrival order.
	  if (not_added)
	  {
	      super.insert(newChild, child_count);
	  }
    }

    
    // Adds the child at its sorted position
    @Override
    public void add(MutableTreeNode newChild) 
    {
    	sortedAdd(newChild);
    }
    
    @Override
    public void insert(MutableTreeNode newChild, int childIndex) 
    {
      // The requested index is ignored when a comparator is set.
      if (comparator != null)
      {
    	  sortedAdd(newChild);
      }
      else
      {
    	  super.insert(newChild, childIndex);
      }
    }
    
    

    /**
	 * @return the comparator
	 */
	public Comparator<Object> getComparator() 
	{
	    return comparator;
	}

	/**
	 * @param nameComparator the comparator to set
	 */
	public void setComparator(Comparator<Object> nameComparator) {
		this.comparator = nameComparator;
	}

	public List<TreeNode> depthFirstList() 
    {
        List<TreeNode> list = new LinkedList<TreeNode>();
        buildDepthFirstList(this, list);
        return list;
    }

    /**
     * Post-order: each node appears after all its descendants, with the root last.
     */
    private void buildDepthFirstList(TreeNode node, List<TreeNode> list) 
    {
        for (int i = 0; i < node.getChildCount(); i++) 
        {
            buildDepthFirstList(node.getChildAt(i), list);
        }
        list.add(node);
    }

    /**
     * Lists the nodes below node level by level: each node's children queue up behind the nodes
     * already waiting.
     */
    private void buildBreadthFirstList(TreeNode node, List<TreeNode> list) 
    {
        LinkedList<TreeNode> queue = new LinkedList<TreeNode>();
        queue.add(node);
        while (!queue.isEmpty())
        {
            TreeNode next = queue.removeFirst();
            for (int i = 0; i < next.getChildCount(); i++) 
            {
                list.add(next.getChildAt(i));
                queue.add(next.getChildAt(i));
            }
        }
    }

    public List<TreeNode> breadthFirstList() 
    {
        List<TreeNode> list = new LinkedList<TreeNode>();
        list.add(this);
        buildBreadthFirstList(this, list);
        return list;
    }
}
