/*
 * Collects messages and exceptions in one shared window that pages through them one at a time.
 * Callers on any thread use the static showMessageDialog overloads. These queue the
 * add-and-display work on the event dispatch thread and echo the trace to standard error straight
 * away. fillTextArea renders the entry at currentEntry, and fillBuffer formats each throwable,
 * folding runs of platform frames while collapse_trace is set. The navigation, clear and fold
 * buttons change currentEntry, the list or the flag, then re-render through fillTextArea.
 */
package com.obmelor.swing;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ExceptionDisplayFrame extends JFrame {
    
    public ExceptionDisplayFrame() {
        initComponents();
    }
    
    /**
     * Either part may be null; fillTextArea skips whichever is missing.
     */
    class ExceptionEntry {
        String message;
        Exception e;
        
        public ExceptionEntry(String message, Exception e) {
            this.message = message;
            this.e = e;
        }
    }
    
    ArrayList<ExceptionEntry> exceptionList = new ArrayList<ExceptionEntry>();
    
    /**
     * Only these three prefixes count, so a frame in javax.swing.JFrame folds while one from a
     * class in a jdk. package or in this package prints in full.
     */
    boolean isFoldable(StackTraceElement element) {
        if (element.getClassName().startsWith("java.")) {
            return true;
        }
        if (element.getClassName().startsWith("javax.")) {
            return true;
        }
        if (element.getClassName().startsWith("sun.")) {
            return true;
        }
        return false;
    }
    
    /**
     * Appends the class name, the message when non-null, and each frame one tab deep, with folded
     * markers two tabs deep; a null throwable adds nothing. With folding on, frames app.A, java.x,
     * java.y, app.B print as app.A, "[folded 2 stack frames]", app.B.
     */
    private void fillBuffer(StringBuilder sb, Throwable e) {
        if (e != null) {
            sb.append("\n" + e.getClass().getName());
            if (e.getMessage() != null) {
                sb.append("\n" + e.getMessage());
            }
            StackTraceElement[] elements = e.getStackTrace();
            int count = 0;
            // Runs of consecutive java., javax. or sun. frames are counted rather than printed, each
            // run leaving a "folded" marker, even a run of one frame.
            for (StackTraceElement element : elements) {
                if (collapse_trace && isFoldable(element)) {
                    count++;
                }
                else {
                    if (collapse_trace && count > 0) {
                        sb.append("\n\t\t[folded " + count + " stack frames]");
                    }
                    sb.append("\n\t" + element.toString());
                    count = 0;
                }
            }
            // A run at the bottom of the trace has no later frame to flush it, so it is reported
            // here.
            if (collapse_trace && count > 0) {
                sb.append("\n\t\t[folded " + count + " stack frames]");
            }
            sb.append("\n");
        }
    }
    
    /**
     * Starts on, so the label "Fold Trace" set in initComponents is replaced by "Unfold Trace" on
     * the first render.
     */
    boolean collapse_trace = true;
    
    private void fillTextArea() {
        if (exceptionList.size() == 0) {
            this.setTitle("Exception Display [no exception to display]");
            messageTextArea.setText("No traces available.");
            return;
        }
        // Clear All leaves currentEntry at its old value, so when fewer entries come back it is
        // pulled in to the last one here.
        if (currentEntry > exceptionList.size() - 1) {
            currentEntry = exceptionList.size() - 1;
        }
        this.setTitle("Exception Display [displaying " + (currentEntry + 1) + " of " + exceptionList.size() + "]");
        foldTraceButton.setText(collapse_trace ? "Unfold Trace" : "Fold Trace");
        
        ExceptionEntry entry = exceptionList.get(currentEntry);
        String message = entry.message;
        Exception e = entry.e;
        StringBuilder sb = new StringBuilder();
        if (message != null) {
            sb.append(message);
        }
        fillBuffer(sb, e);
        // Only the direct cause is printed; causes further down the chain are not shown.
        if (e != null && e.getCause() != null) {
            sb.append("Caused by:");
            fillBuffer(sb, e.getCause());
        }
        messageTextArea.setText(sb.toString());
        messageTextArea.setCaretPosition(0);
    }
    
    /**
     * The one window behind every showMessageDialog call; Close only hides and disposes it, so the
     * next call reshows this frame with its entries kept.
     */
    static ExceptionDisplayFrame frame = new ExceptionDisplayFrame();
    
    int currentEntry;
    
    /**
     * While the window is hidden the newest entry becomes current; while it is shown, the entry on
     * screen stays and only the count in the title grows.
     */
    void addEntry(String message, Exception e) {
        exceptionList.add(new ExceptionEntry(message, e));
        if (!isVisible()) {
            currentEntry = exceptionList.size() - 1;
        }
    }
    
    void centerOnScreen() {
        Dimension d = getToolkit().getScreenSize();
        Point p = new Point();
        // Point starts at 0,0, so this is the screen center minus half the frame; a 1920 by 1080
        // screen and an 800 by 400 frame give 560, 340.
        p.x += d.width / 2 - getWidth() / 2;
        p.y += d.height / 2 - getHeight() / 2;
        setLocation(p.x, p.y);
    }
    
    public static void showMessageDialog(final String message, final Exception e) {
        // The window work runs later on the dispatch thread; the standard error copy below is
        // written on the calling thread without waiting for it.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.addEntry(message, e);
                frame.fillTextArea();
                // Centering happens only when the window was hidden, so a window the user moved
                // stays put while more entries arrive.
                if (!frame.isVisible()) {
                    frame.centerOnScreen();
                }
                frame.setVisible(true);
            }
            
        });
        // A message without an exception goes only to the window; with one, the message is printed
        // without a line break, directly ahead of the trace.
        if (e != null) {
            if (message != null) {
                System.err.print(message);
            }
            e.printStackTrace();
        }
    }
    
    public static void showMessageDialog(Exception e) {
        showMessageDialog(null, e);
    }
    
    public static void showMessageDialog(String message) {
        showMessageDialog(message, (Exception) null);
    }
    
    private javax.swing.JPanel buttonPanel;
    
    private javax.swing.JButton clearButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton foldTraceButton;
    private javax.swing.JPanel messagePanel;
    private javax.swing.JScrollPane messageScrollPane;
    private javax.swing.JTextArea messageTextArea;
    private javax.swing.JButton nextButton;
    private javax.swing.JButton previousButton;
    
    private void initComponents() {
        
        buttonPanel = new javax.swing.JPanel();
        previousButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();
        foldTraceButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        messagePanel = new javax.swing.JPanel();
        messageScrollPane = new javax.swing.JScrollPane();
        messageTextArea = new javax.swing.JTextArea();
        
        setAlwaysOnTop(true);
        
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        previousButton.setText("Previous Trace");
        previousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(previousButton);
        
        nextButton.setText("Next Trace");
        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(nextButton);
        
        clearButton.setText("Clear All");
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(clearButton);
        
        foldTraceButton.setText("Fold Trace");
        foldTraceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                foldTraceButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(foldTraceButton);
        
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(closeButton);
        
        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
        
        messagePanel.setLayout(new javax.swing.BoxLayout(messagePanel, javax.swing.BoxLayout.X_AXIS));
        // pack below sizes the frame from this and the button row, and centerOnScreen relies on
        // that size.
        messagePanel.setPreferredSize(new Dimension(600, 300));
        messageScrollPane.setViewportView(messageTextArea);
        
        messagePanel.add(messageScrollPane);
        
        getContentPane().add(messagePanel, java.awt.BorderLayout.CENTER);
        
        pack();
    }
    
    private void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Navigation clamps at both ends instead of wrapping; on an empty list both bounds checks
        // leave currentEntry as it is and fillTextArea shows the empty state.
        if (currentEntry > 0) {
            currentEntry--;
        }
        fillTextArea();
    }
    
    private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (currentEntry < exceptionList.size() - 1) {
            currentEntry++;
        }
        fillTextArea();
    }
    
    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The window stays open; fillTextArea then shows the empty title and text.
        exceptionList.clear();
        fillTextArea();
    }
    
    private void foldTraceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        collapse_trace = !collapse_trace;
        fillTextArea();
    }
    
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }
    /**
     * Opens a separate new frame, not the shared one, and never calls fillTextArea, so it appears
     * with an empty text area and no title.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                new ExceptionDisplayFrame().setVisible(true);
            }
        });
    }
}
