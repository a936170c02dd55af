/*
 * Turns a DOM element into a Swing tree inside a scroll pane. The Element constructor first runs
 * initComponents through this(), then createNodes walks the DOM recursively under a synthetic
 * "root" node, and the result becomes the tree's model. Elements appear as "<name attrs>" nodes
 * with one "Attr:" child per attribute, and non-blank text becomes a leaf whose text is also
 * appended to its parent's label. expandAll walks the finished model and expands or collapses
 * every path.
 */
package com.obmelor.swing;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DOMViewerPanel extends javax.swing.JPanel {
  private JTree domTree;
  private JScrollPane jScrollPane1;
  private JPanel treePanel;

  public DOMViewerPanel() {
    initComponents();
  }

  /**
   * 
   * @param doc
   * 
   */
  public DOMViewerPanel(Document doc) {
    this(doc.getDocumentElement());
  }

  /**
   * 
   * @param root
   * 
   */
  public DOMViewerPanel(Element root) {
    this();
    // The DOM element hangs below this label-only node, which expandRow(0) opens so the element's
    // node is visible at once.
    DefaultMutableTreeNode top = new DefaultMutableTreeNode("root");

    createNodes(top, root);
    this.domTree.setModel(new DefaultTreeModel(top));
    this.domTree.setRootVisible(true);

    this.setSize(400, 600);

    this.domTree.expandRow(0);
  }

  /** This method is called from within the constructor to * initialize the form. */
  private void initComponents() {// GEN-BEGIN:initComponents

    treePanel = new JPanel();
    jScrollPane1 = new JScrollPane();
    domTree = new JTree();

    setLayout(new BorderLayout());

    treePanel.setLayout(new BorderLayout());

    jScrollPane1.setViewportView(domTree);

    treePanel.add(jScrollPane1, BorderLayout.CENTER);

    add(treePanel, BorderLayout.CENTER);

  }// GEN-END:initComponents

  /**
   * Lets DOMViewerDialog point its Expand All and Collapse All items at this tree after swapping
   * the panel in.
   */
  JTree getDomTree() {
    return domTree;
  }

  /**
   * Starts from the model's root, so the result covers the whole tree whatever rows are showing.
   */
  public void expandAll(JTree tree, boolean expand) {
    final TreeNode root = (TreeNode) tree.getModel().getRoot();
    expandAll(tree, new TreePath(root), expand);
  }

  /**
   * 
   * @param tree
   * @param parent
   * 
   */
  private void expandAll(JTree tree, TreePath parent, boolean expand) {
    // Traverse children
    final TreeNode node = (TreeNode) parent.getLastPathComponent();

    if (node.getChildCount() >= 0) {
      final Enumeration<?> e = node.children();

      while (e.hasMoreElements()) {
        final TreeNode n = (TreeNode) e.nextElement();
        final TreePath path = parent.pathByAddingChild(n);
        expandAll(tree, path, expand);
      }
    }

    // Expansion or collapse must be done bottom-up
    if (expand) {
      tree.expandPath(parent);
    } else {
      tree.collapsePath(parent);
    }
  }

  /**
   * 
   * @param parent
   * @param e
   * 
   */
  private void createNodes(DefaultMutableTreeNode parent, Node e) {

    if (e == null) {
      return;
    }

    DefaultMutableTreeNode node = null;

    // Text nodes that are empty after trimming, such as indentation between tags, add nothing to
    // the tree.
    if (e instanceof Text) {
      String t = e.getNodeValue();
      t = t.trim();

      if (t == null) {
        return;
      }

      if (t.length() == 0) {
        return;
      }

      node = new DefaultMutableTreeNode(t);

      if (parent.getUserObject() != null) {
        // The text is also appended to the parent's label, e.g. "<name>: Alice".
        parent.setUserObject(parent.getUserObject() + ": " + t);
      }
    } else {
      node = new DefaultMutableTreeNode("<" + e.getNodeName() + ">");
    }

    parent.add(node);

    final NamedNodeMap attrs = e.getAttributes();

    if (attrs != null) {
      int count = attrs.getLength();
      String text = "";

      if (count > 0) {

        for (int i = 0; i < count; i++) {
          final Node item = attrs.item(i);
          node.add(new DefaultMutableTreeNode("Attr: " + item.getNodeName() + " = \"" + item.getNodeValue() + "\""));
        }
      }

      if (count > 0) {

        // Every attribute gets its own child node above, but the label shows at most the first
        // four, e.g. a="1" b="2" becomes "<x  a = "1"  b = "2">".
        for (int i = 0; (i < count) && (i < 4); i++) {
          final Node item = attrs.item(i);

          if (i > 0) {
            text += "  ";
          }

          text += item.getNodeName() + " = \"" + item.getNodeValue() + "\"";
        }

        text = "  " + text;
      }

      // Set before the children are visited, since a text child later appends ": text" to this
      // label and would otherwise be overwritten; Text nodes have null attributes, so their labels
      // are left alone.
      node.setUserObject("<" + e.getNodeName() + text + ">");
    }

    final NodeList nodes = e.getChildNodes();
    int count = nodes.getLength();

    if (count > 0) {

      for (int i = 0; i < count; i++) {
        final Node item = nodes.item(i);
        createNodes(node, item);
      }
    }
  }
}
