package com.obmelor.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * <p>
 * Simple dialog that shows version and copyright information about the application.
 * 
 */
public class AboutDialog extends javax.swing.JDialog {

  /***
   * Static method to center a window on another window or a screen.
   * 
   * @param parent Parent window; may be the screen itself, or may be another JFrame or JDialog
   * @param child The JFrame or JDialog that will be centered on the parent window or on the screen
   ***/
  public static void centerOnParent(Component parent, Component child) {

    // Offset the parent's location by half the difference between the parent's and the child's size
    Point p = parent.getLocation();
    // Integer division truncates odd sizes; e.g. parent 801 wide, child 300 wide gives x offset
    // 400 - 150 = 250. The child's own size must be set before this call, or a zero-sized child
    // lands with its corner at the parent's center.
    Dimension d = parent.getSize();
    // The result can be negative when the child is larger than the parent, which puts the child up
    // and to the left of the parent's origin.
    p.x += (d.width / 2) - (child.getWidth() / 2);
    p.y += (d.height / 2) - (child.getHeight() / 2);
    child.setLocation(p.x, p.y);
  }

  private JPanel aboutPanel;
  private JPanel centerPanel;
  private JLabel compileTimeLabel;
  private JLabel copyrightNoticeLabel;
  private JPanel copyrightPanel;
  private JPanel eastPanel;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel11;
  private JPanel jPanel12;
  private JPanel jPanel13;
  private JPanel jPanel14;
  private JPanel jPanel15;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JTabbedPane jTabbedPane1;
  private JLabel javaLabel;
  private JPanel northPanel;
  private JButton okButton;
  private JLabel osLabel;
  private JLabel programFullNameLabel;
  private JLabel programNameLabel;
  private JPanel southPanel;
  private JLabel versionLabel;
  private JPanel westPanel;

  /**
   * Package-private and lazily created; stays null until the first call to addOtherCopyright,
   * which uses null to decide whether the separator label is still needed.
   */
  JLabel otherCopyrightLabel;

  /**
   * Constructor for a more generic dialog; be sure to call setProgramName() with the name of your application or module.
   * 
   * @param parent
   * @param modal true = this dialog WILL be modal (other windows locked until you exit this one) false = this dialog will not be modal (parent can still get focus)
   * 
   */
  private AboutDialog(final Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();

    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);

    if (year < 2006) {
      year = 2006;
    }
    // This replaces the text set in initComponents, so the notice shown is always the one built
    // here.
    copyrightNoticeLabel.setText("<html> " + "© 2002-" + year + " EXAMPLE SYSTEMS Corporation<br>" + "&nbsp;&nbsp;&nbsp;&nbsp;100 Sample Street, Springfield, CA 00000<br>" + "&nbsp;&nbsp;&nbsp;&nbsp;Tel: 555.010.0000<br>" + "&nbsp;&nbsp;&nbsp;&nbsp;http://www.company.example/<html>");
  }

  /**
   * Constructor for a more generic dialog.
   * 
   * @param parent
   * @param modal true = this dialog WILL be modal (other windows locked until you exit this one) false = this dialog will not be modal (parent can still get focus)
   * @param longName Full application or module name
   * @param shortName A brief, non-generic name for the application or module (For display just below the name of the program)
   * 
   */
  public AboutDialog(final Frame parent, boolean modal, String longName, String shortName) {
    this(parent, modal);

    programFullNameLabel.setText(longName);
    programNameLabel.setText(shortName);
    // Packing again after the names change keeps the labels from being clipped; the dialog is
    // centred (parent must be non-null) with its final size.
    pack();
    centerOnParent(parent, this);
  }

  /**
   * Constructor for a more generic dialog.
   * 
   * @param parent
   * @param title
   * @param modal true = this dialog WILL be modal (other windows locked until you exit this one) false = this dialog will not be modal (parent can still get focus)
   * @param longName Full application or module name
   * @param shortName A brief, non-generic name for the application or module (For display just below the name of the program)
   * 
   */
  public AboutDialog(final Frame parent, String title, boolean modal, String longName, String shortName) {
    // The title set here replaces the fixed title set in initComponents.
    this(parent, modal, longName, shortName);
    setTitle(title);
  }

  /**
   * Constructor for a more generic dialog.
   * 
   * @param parent
   * @param modal true = this dialog WILL be modal (other windows locked until you exit this one) false = this dialog will not be modal (parent can still get focus)
   * @param longName Full application or module name
   * @param shortName A brief, non-generic name for the application or module (For display just below the name of the program)
   * @param otherCopyrightNotice Copyright notice for other libraries or third-party code to display to the user. If this is non-null and non-blank, it is added below the
   *          main copyright notice. Word wrapping is not performed.
   * 
   */
  public AboutDialog(Frame parent, boolean modal, String longName, String shortName, String otherCopyrightNotice) {
    this(parent, modal);

    programFullNameLabel.setText(longName);
    programNameLabel.setText(shortName);
    // Only a non-empty notice is added. A string of spaces still counts as non-empty, so it adds
    // the separator and a blank label.
    if ((otherCopyrightNotice != null) && (otherCopyrightNotice.length() > 0)) {
      addOtherCopyright(otherCopyrightNotice);
    }
    pack();
    centerOnParent(parent, this);
  }

  /** This method is called from within the constructor to * initialize the form. */
  private void initComponents() {// GEN-BEGIN:initComponents

    aboutPanel = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    jPanel11 = new JPanel();
    westPanel = new JPanel();
    jLabel4 = new JLabel();
    eastPanel = new JPanel();
    jLabel3 = new JLabel();
    southPanel = new JPanel();
    okButton = new JButton();
    centerPanel = new JPanel();
    copyrightPanel = new JPanel();
    compileTimeLabel = new JLabel();
    copyrightNoticeLabel = new JLabel();
    northPanel = new JPanel();
    jPanel5 = new JPanel();
    jLabel5 = new JLabel();
    jPanel6 = new JPanel();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jLabel2 = new JLabel();
    jPanel3 = new JPanel();
    versionLabel = new JLabel();
    jPanel7 = new JPanel();
    programFullNameLabel = new JLabel();
    jPanel8 = new JPanel();
    programNameLabel = new JLabel();
    jPanel4 = new JPanel();
    jPanel9 = new JPanel();
    jLabel1 = new JLabel();
    jPanel10 = new JPanel();
    jPanel12 = new JPanel();
    jPanel13 = new JPanel();
    jPanel14 = new JPanel();
    jPanel15 = new JPanel();
    osLabel = new JLabel();
    javaLabel = new JLabel();

    // Closing through the window frame disposes the dialog, the same as the OK button.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("About Web Enabled JTLS WHIP");
    aboutPanel.setLayout(new BoxLayout(aboutPanel, BoxLayout.X_AXIS));

    jPanel11.setLayout(new BorderLayout());

    westPanel.setLayout(new BorderLayout());

    westPanel.setBackground(Color.WHITE);
    // The panel is not opaque, so its white background is never painted; the white edge comes from
    // the opaque spacer label inside it.
    westPanel.setOpaque(false);
    jLabel4.setBackground(Color.WHITE);
    // Five spaces give the opaque white strip its width, since the label has no size of its own.
    jLabel4.setText("     ");
    jLabel4.setOpaque(true);
    westPanel.add(jLabel4, BorderLayout.CENTER);

    jPanel11.add(westPanel, BorderLayout.WEST);

    eastPanel.setLayout(new BorderLayout());

    eastPanel.setBackground(Color.WHITE);
    eastPanel.setOpaque(false);
    jLabel3.setText("     ");
    jLabel3.setBackground(Color.WHITE);
    jLabel3.setOpaque(true);
    eastPanel.add(jLabel3, BorderLayout.CENTER);

    jPanel11.add(eastPanel, BorderLayout.EAST);

    southPanel.setBackground(Color.WHITE);
    // Messages is assumed to resolve each key to display text; the same holds for the other
    // Messages lookups.
    okButton.setText(Messages.getString("Ok"));
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    southPanel.add(okButton);

    jPanel11.add(southPanel, BorderLayout.SOUTH);

    centerPanel.setBackground(Color.WHITE);

    copyrightPanel.setLayout(new BoxLayout(copyrightPanel, BoxLayout.Y_AXIS));

    copyrightPanel.setBackground(Color.WHITE);
    compileTimeLabel.setHorizontalAlignment(SwingConstants.LEFT);
    copyrightPanel.add(compileTimeLabel);

    copyrightNoticeLabel.setBackground(Color.WHITE);
    copyrightNoticeLabel.setFont(new Font("Arial", Font.BOLD, 14));
    copyrightNoticeLabel.setHorizontalAlignment(SwingConstants.LEFT);
    // This placeholder notice only sizes the first pack(); the private constructor overwrites it.
    copyrightNoticeLabel.setText("<html> © 2002-2006 EXAMPLE SYSTEMS Corporation<br> 200 Sample Avenue, Springfield, CA 00000<br> Tel: 555.010.0000<br> http://www.company.example/ <html>");
    copyrightPanel.add(copyrightNoticeLabel);

    centerPanel.add(copyrightPanel);

    jPanel11.add(centerPanel, BorderLayout.CENTER);

    northPanel.setLayout(new BorderLayout());

    northPanel.setBackground(Color.WHITE);
    jPanel5.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

    jPanel5.setOpaque(false);
    jLabel5.setBackground(Color.WHITE);
    // getResource returns null when the image is missing from the classpath, and ImageIcon then
    // throws, so the dialog cannot be built without both gif resources.
    jLabel5.setIcon(new ImageIcon(getClass().getResource("/com/obmelor/swing/web-enabled-jtls-small.gif")));
    jPanel5.add(jLabel5);

    northPanel.add(jPanel5, BorderLayout.WEST);

    jPanel6.setLayout(new BoxLayout(jPanel6, BoxLayout.X_AXIS));

    jPanel6.setOpaque(false);
    jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

    jPanel1.setBackground(Color.WHITE);
    jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

    jPanel2.setBackground(Color.WHITE);
    jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/obmelor/swing/jtlslogo.gif")));
    jLabel2.setBackground(Color.WHITE);
    jPanel2.add(jLabel2);

    jPanel1.add(jPanel2);

    jPanel3.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

    jPanel3.setBackground(Color.WHITE);
    versionLabel.setBackground(Color.WHITE);
    versionLabel.setFont(new Font("Times New Roman", Font.BOLD, 24));
    versionLabel.setText("JTLS 3.2");
    jPanel3.add(versionLabel);

    jPanel1.add(jPanel3);

    jPanel7.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

    jPanel7.setBackground(Color.WHITE);
    programFullNameLabel.setBackground(Color.WHITE);
    programFullNameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
    programFullNameLabel.setText("Web Hosted Interface Program");
    jPanel7.add(programFullNameLabel);

    jPanel1.add(jPanel7);

    jPanel8.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

    jPanel8.setBackground(Color.WHITE);
    programNameLabel.setBackground(Color.WHITE);
    programNameLabel.setFont(new Font("Dialog", Font.BOLD, 18));
    programNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
    programNameLabel.setText("WHIP");
    jPanel8.add(programNameLabel);

    jPanel1.add(jPanel8);

    jPanel6.add(jPanel1);

    northPanel.add(jPanel6, BorderLayout.CENTER);

    jPanel11.add(northPanel, BorderLayout.NORTH);

    // The tab title is looked up at build time, so a locale change afterwards does not relabel an
    // open dialog.
    jTabbedPane1.addTab(Messages.getString("AboutDialog.AboutTabText"), jPanel11);

    jPanel4.setLayout(new BorderLayout());

    jPanel9.setLayout(new FlowLayout(FlowLayout.LEFT));
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 24));
    jLabel1.setText(Messages.getString("AboutDialog.RuntimeDetails"));
    jPanel9.add(jLabel1);

    jPanel4.add(jPanel9, BorderLayout.NORTH);

    jPanel4.add(jPanel10, BorderLayout.SOUTH);

    jPanel4.add(jPanel12, BorderLayout.EAST);

    jPanel4.add(jPanel13, BorderLayout.WEST);

    jPanel15.setLayout(new GridLayout(2, 2));

    osLabel.setText("jLabel7");
    // The placeholder text set just above is replaced at once by the host's OS name, version and
    // architecture.
    osLabel.setText(System.getProperty("os.name") + " version " + System.getProperty("os.version") + " running on " + System.getProperty("os.arch"));
    jPanel15.add(osLabel);

    javaLabel.setText("jLabel9");
    javaLabel.setText("Java " + System.getProperty("java.version"));
    jPanel15.add(javaLabel);

    jPanel14.add(jPanel15);

    jPanel4.add(jPanel14, BorderLayout.CENTER);

    jTabbedPane1.addTab(Messages.getString("AboutDialog.DetailsTabText"), jPanel4);

    aboutPanel.add(jTabbedPane1);

    getContentPane().add(aboutPanel, BorderLayout.CENTER);

    // This first pack() gives the dialog a real size before the constructors change its labels.
    pack();
  }// GEN-END:initComponents

  /**
   * The OK button was pressed; closes the dialog.
   * 
   * @param evt
   * 
   */
  private void okButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
    dispose();
  }// GEN-LAST:event_okButtonActionPerformed

  /**
   * Allows you to set the version text displayed below the logo
   * 
   * @param version
   * 
   */
  public void setVersion(String version) {
    versionLabel.setText(version);
    pack();
  }

  /**
   * Set the compile-time string; the value displayed is prepended with the localized "compiled" label text
   * 
   * @param compileTime
   * 
   */
  public void setCompileTime(String compileTime) {
    if (compileTime != null) {
      // A null value leaves the label empty and skips the repack. Any other value, an empty one
      // included, is shown with blank lines around it.
      compileTimeLabel.setText("<html><br>" + Messages.getString("AboutDialog.CompiledLabelText") + " " + compileTime + "<br><br><html>");
      pack();
    }
  }

  /**
   * Allows you to set the name of the program in the center top of the visual
   * 
   * @param programName
   */
  public void setProgramName(String programName) {
    programNameLabel.setText(programName);
    pack();
  }

  /**
   * Allows you to set the full name of the program
   * 
   * @param programFullName
   * 
   */
  public void setProgramFullName(String programFullName) {
    programFullNameLabel.setText(programFullName);
    pack();
  }

  /**
   * Add a non-JTLS copyright; this will add itself to the default JTLS copyright notice. May be called multiple times for multiple copyrights.
   * 
   * @param otherCopyright
   * 
   */
  public void addOtherCopyright(String otherCopyright) {
    // If this is the first "other copyright" added, put a separator
    if (otherCopyrightLabel == null) {
      // The separator is created only once, no matter how many notices are added; each call then
      // appends one more label under it.
      otherCopyrightLabel = new JLabel();
      otherCopyrightLabel.setOpaque(false);
      otherCopyrightLabel.setText("<html><br>" + Messages.getString("AboutDialog.PortionsCopyrightedMessage") + "<br></html>");
      copyrightPanel.add(otherCopyrightLabel);
    }
    JLabel copyrightLabel = new JLabel();
    copyrightLabel.setOpaque(false);
    // The notice is plain label text; long notices are not wrapped unless the caller supplies
    // HTML.
    copyrightLabel.setText(otherCopyright);
    copyrightPanel.add(copyrightLabel);
    pack();
  }
}
