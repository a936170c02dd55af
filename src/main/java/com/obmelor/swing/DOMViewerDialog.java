package com.obmelor.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DOMViewerDialog extends javax.swing.JDialog {
  private JMenuItem collapseAllMenuItem;
  private JTree domTree;
  private JMenuItem expandAllMenuItem;
  private JMenu jMenu1;
  private JMenuBar menuBar;
  private JPanel treePanel;
  private JScrollPane treeScrollPane;

  /**
   * 
   * @param parent
   * @param modal
   * 
   */
  public DOMViewerDialog(final java.awt.Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
  }

  /**
   * 
   * @param doc
   * 
   */
  public DOMViewerDialog(Document doc) {
    // This constructor has no owner frame and is not modal.
    initComponents();
    setDocument(doc);
    // An explicit size, because the tree swapped in after pack() has no packed size.
    this.setSize(400, 600);
  }

  /**
   * 
   * @param e
   * 
   */
  public DOMViewerDialog(Element e) {
    initComponents();
    // The empty placeholder tree from initComponents is swapped for a panel built from the
    // element, with the same explicit size as the Document constructor.
    showPanel(new DOMViewerPanel(e));
    this.setSize(400, 600);
  }

  /**
   * Sets the title of the dialog to "DOMviewer [<i>param</i>]"
   * 
   * @param title
   * 
   */
  public void setDialogTitle(String title) {
    this.setTitle("DOMviewer [" + title + "]");
  }

  /**
   * 
   * @param parent
   * @param modal
   * @param doc
   * 
   */
  public DOMViewerDialog(final java.awt.Frame parent, boolean modal, Document doc) {
    this(parent, modal);
    setDocument(doc);
  }

  void setDocument(Document doc) {
    // Each call replaces the current tree panel, so calling it again shows the new document
    // instead of stacking trees. domTree follows the swap, so the menu items act on the tree on
    // screen.
    showPanel(new DOMViewerPanel(doc));
  }

  /** Puts the panel in place of the current tree panel; domTree becomes the panel's tree. */
  private void showPanel(DOMViewerPanel panel) {
    this.remove(this.treePanel);
    treePanel = panel;
    domTree = panel.getDomTree();
    this.getContentPane().add(treePanel, BorderLayout.CENTER);
  }

  /**
   * 
   * @param tree
   * @param expand
   * 
   */
  public void expandAll(JTree tree, boolean expand) {
    final TreeNode root = (TreeNode) tree.getModel().getRoot();
    expandAll(tree, new TreePath(root), expand);
  }

  /**
   * 
   * @param tree
   * @param parent
   * @param expand
   * 
   */
  private void expandAll(JTree tree, TreePath parent, boolean expand) {
    // Traverse children
    final TreeNode node = (TreeNode) parent.getLastPathComponent();

    // The check is always true, because a child count is never negative; leaf nodes simply give an
    // empty enumeration.
    if (node.getChildCount() >= 0) {
      for (final Enumeration<?> e = node.children(); e.hasMoreElements();) {
        final TreeNode n = (TreeNode) e.nextElement();
        final TreePath path = parent.pathByAddingChild(n);
        // Depth-first recursion, so very deep trees use stack frames in proportion to their depth.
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

  /** This method is called from within the constructor to * initialize the form. */
  private void initComponents() {// GEN-BEGIN:initComponents

    treePanel = new JPanel();
    treeScrollPane = new JScrollPane();
    domTree = new JTree();
    menuBar = new JMenuBar();
    jMenu1 = new JMenu();
    expandAllMenuItem = new JMenuItem();
    collapseAllMenuItem = new JMenuItem();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("DOM Viewer");
    // Always on top, so the viewer stays visible over the window it inspects.
    setAlwaysOnTop(true);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        closeDialog(evt);
      }
    });

    treePanel.setLayout(new BorderLayout());

    treeScrollPane.setViewportView(domTree);

    treePanel.add(treeScrollPane, BorderLayout.CENTER);

    getContentPane().add(treePanel, BorderLayout.CENTER);

    jMenu1.setText("Tree");
    expandAllMenuItem.setText("Expand All");
    expandAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        expandAllMenuItemActionPerformed(evt);
      }
    });

    jMenu1.add(expandAllMenuItem);

    collapseAllMenuItem.setText("Collapse All");
    collapseAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        collapseAllMenuItemActionPerformed(evt);
      }
    });

    jMenu1.add(collapseAllMenuItem);

    menuBar.add(jMenu1);

    setJMenuBar(menuBar);

    pack();
  }// GEN-END:initComponents

  /**
   * 
   * @param evt
   * 
   */
  private void collapseAllMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_collapseAllMenuItemActionPerformed
    expandAll(this.domTree, false);
  }// GEN-LAST:event_collapseAllMenuItemActionPerformed

  /**
   * 
   * @param evt
   * 
   */
  private void expandAllMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_expandAllMenuItemActionPerformed
    expandAll(this.domTree, true);
  }// GEN-LAST:event_expandAllMenuItemActionPerformed

  /**
   * 
   * @param evt
   * 
   */
  private void closeDialog(WindowEvent evt) {// GEN-FIRST:event_closeDialog
    // Also disposes on close, in addition to the DISPOSE_ON_CLOSE default.
    setVisible(false);
    dispose();
  }// GEN-LAST:event_closeDialog
}
