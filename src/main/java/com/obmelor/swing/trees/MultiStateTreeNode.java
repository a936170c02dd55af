package com.obmelor.swing.trees;

import com.obmelor.swing.components.MultiStateCheckBox;

import java.util.Collection;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree node designed to handle the notion of a Multi state checkbox node. This
 * class can manage the states of all its children: 
 * 		
 * 		- On -> all children on
 * 		
 * 		- Off -> all children off
 * 		
 * 		- In-between state indicates that some children are on and some off.
 * 
 * When a node is checked all its children will be checked or unchecked.
 * When a node is unchecked all its children will become unchecked.
 * 
 * If all children of a node are checked, the node will be shown as checked.
 * If some but not all children are checked, the node will be shown
 * in the in-between state.
 * 
 * The user Object must be an instance of MultiStateCheckBox.ValuePair to work.
 *
 * States used: UNCHECKED = off, CHECKED = on, PARTIAL_CHECK = in-between.
 */
public class MultiStateTreeNode extends ActiveTreeNode implements MultiStateCheckBox.State
{
	/**
	 * Pushed to descendants to force a state onto them.
	 */
	protected static class NewStateEvent
	{
		public int newState;

		public NewStateEvent(int newState) {
			super();
			this.newState = newState;
		}
	}
	
	/**
	 * Sent to ancestors so each recomputes its state from its direct children.
	 */
	private static class RefreshStateEvent
	{
		public RefreshStateEvent()
		{
		}
	}
	
	public MultiStateTreeNode() {
		super();
	}

	public MultiStateTreeNode(Object userObject) {
		super();
		setUserObject(userObject);
	}

	public MultiStateTreeNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
		setUserObject(userObject);
	}
	
	public int getState()
	{
		MultiStateCheckBox.ValuePair pair = (MultiStateCheckBox.ValuePair)getUserObject();
		return pair.getState();
	}
	
	/**
	 * Sets the state of this node to the correct state. The state is determined based on the rules provided above.
	 */
	@Override
	public void handleNodeEvent(ActiveTreeNode source, Object event)
	{
		MultiStateCheckBox.ValuePair pair = (MultiStateCheckBox.ValuePair)getUserObject();
		if (event instanceof NewStateEvent)
		{
			pair.setState(((NewStateEvent)event).newState);
		}
		else if (event instanceof RefreshStateEvent)
		{
			refresh(false);
		}
	}
	
	public void modelChanged()
	{
		refresh(true);
	}
	
	private void refresh(boolean all)
	{
		MultiStateCheckBox.ValuePair pair = (MultiStateCheckBox.ValuePair)getUserObject();
		if (pair==null)
		{
			throw new RuntimeException("pair is null. How is this possible.");
		}
		if (getChildCount()==0)
		{
			// A leaf keeps its own state; the call's result is unused.
			getState();
		}
		else
		{
			// Check all children to detemine the correct state.
			boolean allChecked = true;
			
			// Starts at off; any child that is not off lifts it to in-between, and all children on
			// lifts it to on.
			pair.setStateNoEvent(UNCHECKED);
			// Non-multistate children are skipped and do not count against all-checked; with no
			// multistate children the node ends up on.
			for (Object okid : children)
			{
				TreeNode kid = (TreeNode)okid;
				if (kid instanceof MultiStateTreeNode)
				{
					MultiStateTreeNode node = (MultiStateTreeNode)kid;
					if (all)
					{
						// With all set, children are recomputed first so this node reads their
						// fresh states.
						node.refresh(all);
					}
					
					MultiStateCheckBox.ValuePair nodePair = (MultiStateCheckBox.ValuePair)node.getUserObject();
					int childState = nodePair.getState();
					if (childState != UNCHECKED)
					{
						pair.setStateNoEvent(PARTIAL_CHECK);
					}
					
					if (childState != CHECKED)
					{
						allChecked = false;
					}
				}
			}
			if (allChecked)
			{
				pair.setStateNoEvent(CHECKED);
			}
		}
	}

	@Override
	public void nodeSelected()
	{
		if (!multstateActive) return;
		
		MultiStateCheckBox.ValuePair pair = (MultiStateCheckBox.ValuePair)getUserObject();
		// Toggle changes this node, then the new state is forced down and ancestors recompute
		// bottom-up.
		handleNewState(pair.toggle());
	}
	
	public void handleNewState(int state)
	{
		if (!multstateActive) return;
		
		NewStateEvent event = new NewStateEvent(state);
		
		informChildren(event);
		// Parents are refreshed after children change, since informParents visits the nearest
		// first.
		informParents(new RefreshStateEvent());
	}
	
	@Override
	public void add(MutableTreeNode newChild) 
	{
		super.add(newChild);
		if (newChild instanceof MultiStateTreeNode)
		{
			((MultiStateTreeNode)newChild).informParents(new RefreshStateEvent());
		}
	}

	@Override
	public void insert(MutableTreeNode newChild, int childIndex) 
	{
		super.insert(newChild, childIndex);
		if (newChild instanceof MultiStateTreeNode)
		{
			((MultiStateTreeNode)newChild).informParents(new RefreshStateEvent());
		}
	}

	@Override
	public void remove(int childIndex) 
	{
		super.remove(childIndex);
		// This node and then its ancestors are refreshed, as add and insert do; remove(MutableTreeNode)
		// also comes through here.
		handleNodeEvent(null, new RefreshStateEvent());
		informParents(new RefreshStateEvent());
	}

	@Override
	public void remove(MutableTreeNode aChild) 
	{
		super.remove(aChild);
		handleNodeEvent(null, new RefreshStateEvent());
	}

	@Override
	public void removeAllChildren() 
	{
		super.removeAllChildren();
		MultiStateCheckBox.ValuePair pair = (MultiStateCheckBox.ValuePair)getUserObject();
		// With no children left the node is forced off.
		pair.setState(UNCHECKED);
	}
	
	/** Wraps the user object in a ValuePair if needed and links the pair to this node. */
	@Override
	public void setUserObject(Object userObject) 
	{
		MultiStateCheckBox.ValuePair pair;
		if (userObject instanceof MultiStateCheckBox.ValuePair)
		{
			pair = (MultiStateCheckBox.ValuePair)userObject;
			super.setUserObject(userObject);
		}
		else
		{
			pair = new MultiStateCheckBox.ValuePair(userObject);
			super.setUserObject(pair);
		}
		pair.setNode(this);
	}

	/** Gets all selected values below and including this node. 
	 * 
	 * Also removes items that area already in the list but not in the selected set. 
	 * */
	public void getSelectedValues(Collection<Object> collection)
	{
		// The collection is cleared first, so earlier contents are always discarded.
		collection.clear();
		fillSelectedValues(collection, false);
	}

	/** Gets all selected values below and including this node. 
	 * 
	 * Also removes items that area already in the list but not in the selected set. 
	 * */
	public void getAllSelectedValues(Collection<Object> collection)
	{
		collection.clear();
		fillSelectedValues(collection, true);
	}

	private void fillSelectedValues(Collection<Object> collection, boolean all)
	{
		MultiStateCheckBox.ValuePair pair = (MultiStateCheckBox.ValuePair)getUserObject();
		// Off nodes contribute nothing and their subtree is skipped.
		if (pair.getState()==UNCHECKED) return;
		
		if (pair.getState()==CHECKED)
		{
			collection.add(pair.getValue());
			
			// Without all, a checked node stands for its whole subtree; in-between nodes are
			// always descended into.
			if (!all) return;
		}
		
		if (children!=null)
		{
			for (Object okid : children)
			{
				TreeNode kid = (TreeNode)okid;
				if (kid instanceof MultiStateTreeNode)
				{
					MultiStateTreeNode node = (MultiStateTreeNode)kid;
					node.fillSelectedValues(collection, all);
				}
			}
		}
	}
	
	/**
	 * Multistate cannot always be used. In some cases it may be required to simply transform
	 * the nodes to normal nodes. This varaible denotes the currently acceptable situation.
	 */
	private boolean multstateActive = true;	
	
	public boolean isMultstateActive() {
		return multstateActive;
	}

	public void setMultstateActive(boolean multstateActive) {
		this.multstateActive = multstateActive;
	}
	
	
}
