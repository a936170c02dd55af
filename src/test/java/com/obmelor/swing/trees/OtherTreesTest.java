/*
 * Tests three tree helpers. A RadioButtonTreeNode renders as its own radio button and is selected
 * by a click, so only one button in a group stays on. SortingTreeNode orders its children by its
 * comparator regardless of insert index and keeps insertion order without one. Its depth-first
 * list is post-order and its breadth-first list is level order. JTreeExpandHistory records
 * expansions and collapses and reapplies them when a new model with the same shape is set, until
 * resetExpansionState clears the record.
 */
package com.obmelor.swing.trees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.obmelor.swing.Gui;

public class OtherTreesTest {
	@Test
	public void clickSelectsTheNodesRadioButton() {
		JRadioButton one = new JRadioButton("one");
		JRadioButton two = new JRadioButton("two");
		// The group makes the two buttons exclusive, so clicking the first node deselects the
		// second.
		ButtonGroup group = new ButtonGroup();
		group.add(one);
		group.add(two);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		RadioButtonTreeNode first = new RadioButtonTreeNode(one);
		RadioButtonTreeNode second = new RadioButtonTreeNode(two);
		root.add(first);
		root.add(second);
		JTree tree = new JTree();
		tree.setModel(new ActiveTreeModel(tree, root));
		// The renderer has no selectors added, yet it returns the node's own button, as the
		// assertSame below confirms.
		tree.setCellRenderer(new ComponentTreeCellRenderer());
		Rectangle bounds = tree.getPathBounds(new TreePath(second.getPath()));
		Gui.click(tree, bounds.x + 5, bounds.y + 3, MouseEvent.BUTTON1, 1);
		assertTrue(two.isSelected());
		bounds = tree.getPathBounds(new TreePath(first.getPath()));
		Gui.click(tree, bounds.x + 5, bounds.y + 3, MouseEvent.BUTTON1, 1);
		assertTrue(one.isSelected());
		assertFalse(two.isSelected());
		assertSame(one, tree.getCellRenderer().getTreeCellRendererComponent(tree, first, false, false, true, 1, false));
	}

	@Test(expected = IllegalArgumentException.class)
	public void radioNodeRefusesOtherUserObjects() {
		// A radio node accepts only a radio button as its user object; a String raises
		// IllegalArgumentException.
		new RadioButtonTreeNode(new JRadioButton()).setUserObject("text");
	}

	private static String names(List<TreeNode> nodes) {
		StringBuilder sb = new StringBuilder();
		for (TreeNode node : nodes)
			sb.append(((DefaultMutableTreeNode) node).getUserObject()).append(' ');
		return sb.toString().trim();
	}

	/**
	 * Lists the node's children's user objects in their current order, separated by spaces.
	 */
	private static String children(TreeNode node) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		for (int i = 0; i < node.getChildCount(); i++)
			list.add(node.getChildAt(i));
		return names(list);
	}

	@Test
	public void sortingNodeKeepsChildrenInComparatorOrder() {
		// The comparator orders the user-object strings ascending, yet the children come out as d
		// c b a. The insert indices 0 and 3 do not change where children end up.
		SortingTreeNode root = new SortingTreeNode(new Comparator<Object>() {
			public int compare(Object x, Object y) {
				return ((String) ((DefaultMutableTreeNode) x).getUserObject())
						.compareTo((String) ((DefaultMutableTreeNode) y).getUserObject());
			}
		});
		SortingTreeNode bNode = new SortingTreeNode("b");
		root.add(bNode);
		root.add(new SortingTreeNode("d"));
		root.insert(new SortingTreeNode("a"), 0);
		root.insert(new SortingTreeNode("c"), 3);
		// Adding bNode again leaves it in the list once.
		root.add(bNode);
		assertEquals("d c b a", children(root));

		// Without a comparator, children stay in the order they were added.
		SortingTreeNode plain = new SortingTreeNode("plain");
		plain.add(new SortingTreeNode("y"));
		plain.add(new SortingTreeNode("x"));
		assertEquals("y x", children(plain));
	}

	@Test
	public void depthAndBreadthFirstLists() {
		SortingTreeNode root = new SortingTreeNode("root");
		SortingTreeNode a = new SortingTreeNode("A");
		SortingTreeNode b = new SortingTreeNode("B");
		SortingTreeNode a1 = new SortingTreeNode("a1");
		root.add(a);
		root.add(b);
		a.add(a1);
		b.add(new SortingTreeNode("b1"));
		a1.add(new SortingTreeNode("x"));
		// depthFirstList puts children before their parents, ending with the root;
		// breadthFirstList goes level by level from the root.
		assertEquals("x a1 A b1 B root", names(root.depthFirstList()));
		assertEquals("root A B a1 b1 x", names(root.breadthFirstList()));
	}

	/**
	 * Builds new node objects on each call, so expansion carried over to a new model applies to
	 * nodes that match only in position and content.
	 */
	private static DefaultTreeModel model() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode a = new DefaultMutableTreeNode("A");
		DefaultMutableTreeNode a1 = new DefaultMutableTreeNode("a1");
		DefaultMutableTreeNode b = new DefaultMutableTreeNode("B");
		root.add(a);
		root.add(b);
		a.add(a1);
		a1.add(new DefaultMutableTreeNode("leaf"));
		b.add(new DefaultMutableTreeNode("b1"));
		return new DefaultTreeModel(root);
	}

	/**
	 * Walks child indices from the root, so (0, 0) is root, A, a1.
	 */
	private static TreePath path(JTree tree, int... indices) {
		TreePath path = new TreePath(tree.getModel().getRoot());
		for (int index : indices)
			path = path.pathByAddingChild(((TreeNode) path.getLastPathComponent()).getChildAt(index));
		return path;
	}

	@Test
	public void expansionSurvivesAModelSwap() {
		JTreeExpandHistory tree = new JTreeExpandHistory();
		tree.setModel(model());
		tree.expandPath(path(tree, 0));
		tree.expandPath(path(tree, 0, 0));
		// The new model shows A and a1 expanded again, while B was never expanded and stays
		// collapsed.
		tree.setModel(model());
		assertTrue(tree.isExpanded(path(tree, 0)));
		assertTrue(tree.isExpanded(path(tree, 0, 0)));
		assertFalse(tree.isExpanded(path(tree, 1)));

		// A collapse is recorded too, so after the next swap only A is expanded.
		tree.collapsePath(path(tree, 0, 0));
		tree.setModel(model());
		assertTrue(tree.isExpanded(path(tree, 0)));
		assertFalse(tree.isExpanded(path(tree, 0, 0)));

		// Clearing the recorded state means the next model starts with everything collapsed.
		tree.resetExpansionState();
		tree.setModel(model());
		assertFalse(tree.isExpanded(path(tree, 0)));
	}
}
