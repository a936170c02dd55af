/*
 * Checks that DOMViewerDialog and DOMViewerPanel turn a parsed DOM into a JTree whose preorder
 * node labels match LABELS, whether built from the Document or from its root element. The dialog
 * test also checks the title format and that the tree starts with two visible rows. It then checks
 * that the Tree menu's Expand All and Collapse All change the row count to seven and one.
 */
package com.obmelor.swing;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class DOMViewerTest {
	private static final String XML = "<people>\n  <item id=\"1\" kind=\"x\">\n    <name>Alice</name>\n  </item>\n</people>\n";
	/**
	 * Expected preorder labels: an element shows its attributes inline and each attribute also
	 * becomes a child node. A text-only element shows its text after a colon and gets that text as
	 * a child. The whitespace-only text between elements yields no node.
	 */
	private static final String LABELS = "[root, <people>, <item  id = \"1\"  kind = \"x\">, Attr: id = \"1\", Attr: kind = \"x\", "
			+ "<name>: Alice, Alice]";

	private static Document parse() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(XML.getBytes("UTF-8")));
	}

	/**
	 * Walks the model in preorder from the root and collects each node's user object, so the
	 * string covers every node whether or not it is expanded.
	 */
	private static String labels(JTree tree) {
		List<Object> labels = new ArrayList<Object>();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (java.util.Enumeration<?> e = root.preorderEnumeration(); e.hasMoreElements();)
			labels.add(((DefaultMutableTreeNode) e.nextElement()).getUserObject());
		return labels.toString();
	}

	@Test
	public void dialogShowsTheDocumentAndItsMenuExpandsTheTreeOnScreen() throws Exception {
		DOMViewerDialog dialog = new DOMViewerDialog(parse());
		try {
			dialog.setDialogTitle("people.xml");
			assertEquals("DOMviewer [people.xml]", dialog.getTitle());
			dialog.setVisible(true);
			List<JTree> trees = Gui.find(dialog.getContentPane(), JTree.class);
			assertEquals(1, trees.size());
			JTree tree = trees.get(0);
			assertEquals(LABELS, labels(tree));
			assertEquals(2, tree.getRowCount());

			JMenu menu = dialog.getJMenuBar().getMenu(0);
			assertEquals("Tree", menu.getText());
			assertEquals("Expand All", menu.getItem(0).getText());
			assertEquals("Collapse All", menu.getItem(1).getText());
			menu.getItem(0).doClick();
			assertEquals(7, tree.getRowCount());
			menu.getItem(1).doClick();
			assertEquals(1, tree.getRowCount());
		} finally {
			dialog.dispose();
		}
	}

	@Test
	public void elementConstructorsBuildTheSameTree() throws Exception {
		Document doc = parse();
		JPanel panel = new DOMViewerPanel(doc.getDocumentElement());
		assertEquals(LABELS, labels(Gui.find(panel, JTree.class).get(0)));
		DOMViewerDialog dialog = new DOMViewerDialog(doc.getDocumentElement());
		try {
			// A dialog built from an element is expected at 400 by 600.
			assertEquals(new java.awt.Dimension(400, 600), dialog.getSize());
			JTree tree = Gui.find(dialog.getContentPane(), JTree.class).get(0);
			dialog.getJMenuBar().getMenu(0).getItem(0).doClick();
			assertEquals(7, tree.getRowCount());
		} finally {
			dialog.dispose();
		}
	}
}
