/*
 * Tests check box trees built from MultiStateTreeNode under an ActiveTreeModel with a
 * ComponentTreeCellRenderer that uses a MultiStateRenderSelector. The tree is root, A with a1 and
 * a2, and B. Clicks on a node set its whole subtree and update its ancestors, which turn
 * PARTIAL_CHECK when their children differ. getSelectedValues reports the topmost fully checked
 * nodes, while getAllSelectedValues reports every checked node. Other tests cover recomputing from
 * the leaves, inactive nodes, and the refresh of ancestors after removals.
 */
package com.obmelor.swing.trees;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;

import org.junit.Before;
import org.junit.Test;

import com.obmelor.swing.Gui;
import com.obmelor.swing.components.MultiStateCheckBox;
import com.obmelor.swing.components.MultiStateCheckBox.State;

public class CheckBoxTreeTest {
	private JTree tree = new JTree();
	private MultiStateTreeNode root = node("root");
	private MultiStateTreeNode a = node("A");
	private MultiStateTreeNode a1 = node("a1");
	private MultiStateTreeNode a2 = node("a2");
	private MultiStateTreeNode b = node("B");

	private static MultiStateTreeNode node(String value) {
		return new MultiStateTreeNode(new MultiStateCheckBox.ValuePair(value));
	}

	@Before
	public void setUp() {
		root.add(a);
		a.add(a1);
		a.add(a2);
		root.add(b);
		tree.setModel(new ActiveTreeModel(tree, root));
		ComponentTreeCellRenderer renderer = new ComponentTreeCellRenderer();
		renderer.addSelector(new MultiStateRenderSelector());
		tree.setCellRenderer(renderer);
		// getRowCount grows as rows expand, so this loop also reaches the rows revealed by earlier
		// expansions.
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
	}

	private void click(MultiStateTreeNode node) {
		// Clicks 5 px right and 3 px down from the node's top-left corner, on the check box part
		// of the row.
		Rectangle bounds = tree.getPathBounds(new javax.swing.tree.TreePath(node.getPath()));
		Gui.click(tree, bounds.x + 5, bounds.y + 3, MouseEvent.BUTTON1, 1);
	}

	/**
	 * Asks the tree's renderer for this node's component and reads the state the check box shows,
	 * so the checks cover rendering as well as the node.
	 */
	private int rendered(MultiStateTreeNode node) {
		return ((MultiStateCheckBox) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true,
				node.isLeaf(), 0, false)).getState();
	}

	private List<Object> selected(boolean all) {
		List<Object> values = new ArrayList<Object>();
		if (all)
			root.getAllSelectedValues(values);
		else
			root.getSelectedValues(values);
		return values;
	}

	@Test
	public void clicksToggleNodesTheirSubtreesAndAncestors() {
		// With only a1 checked, both A and the root are mixed, so both are partial.
		click(a1);
		assertEquals(State.PARTIAL_CHECK, rendered(a));
		assertEquals(State.PARTIAL_CHECK, root.getState());
		click(a2);
		// With a1 and a2 checked, A is checked; the short list reports just A, and the full list
		// reports A, a1 and a2 in tree order.
		assertEquals(State.CHECKED, rendered(a));
		assertEquals(Arrays.asList("A"), selected(false));
		assertEquals(Arrays.asList("A", "a1", "a2"), selected(true));
		// With every leaf checked, the root is checked and the short list collapses to "root".
		click(b);
		assertEquals(State.CHECKED, rendered(root));
		assertEquals(Arrays.asList("root"), selected(false));
		// Unchecking A also unchecks a1 and a2, and the root falls back to partial because B is
		// still checked.
		click(a);
		assertEquals(State.UNCHECKED, rendered(a2));
		assertEquals(State.PARTIAL_CHECK, root.getState());
		assertEquals(Arrays.asList("B"), selected(true));
	}

	@Test
	public void modelChangedRecomputesFromTheLeaves() {
		((MultiStateCheckBox.ValuePair) a1.getUserObject()).setStateNoEvent(State.CHECKED);
		((MultiStateCheckBox.ValuePair) a2.getUserObject()).setStateNoEvent(State.CHECKED);
		root.modelChanged();
		assertEquals(State.CHECKED, a.getState());
		assertEquals(State.PARTIAL_CHECK, root.getState());
	}

	@Test
	public void inactiveNodesIgnoreClicks() {
		// An inactive node ignores the click, and nothing reaches its ancestors.
		a1.setMultstateActive(false);
		click(a1);
		assertEquals(State.UNCHECKED, a1.getState());
		assertEquals(State.UNCHECKED, root.getState());
	}

	@Test
	public void removalsRefreshTheAncestors() {
		click(a1);
		click(b);
		assertEquals(State.PARTIAL_CHECK, root.getState());
		// Removing the unchecked a2 leaves a1 as A's only child, so A becomes checked, and with B
		// checked so does the root.
		a.remove(a2);
		assertEquals(State.CHECKED, a.getState());
		assertEquals(State.CHECKED, root.getState());
		// With no children left, A reports UNCHECKED, so the root becomes partial.
		a.removeAllChildren();
		assertEquals(State.UNCHECKED, a.getState());
		assertEquals(State.PARTIAL_CHECK, root.getState());
	}
}
