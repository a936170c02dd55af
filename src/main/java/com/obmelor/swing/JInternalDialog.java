/*
 * Shows a message, with an optional row of option buttons, inside a JInternalFrame's content pane,
 * and blocks the caller until it closes. Every show overload ends in the six-argument one. That
 * one builds the dialog in constructDialog, gives -1 when the parent's glass pane is already a
 * blocker, and otherwise shows it and waits in waitForSelection. While the dialog is shown, the
 * parent's glass pane is swapped for a blocker that swallows mouse events, and it is restored on
 * hide. A click yields the button's index; dispose, including the one the timer of a transient
 * dialog calls, yields -2.
 */
package com.obmelor.swing;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

public class JInternalDialog extends JInternalPopup {
    
    /**
     * A positive delay overwrites this, so 2000 only applies to a dialog with no options that was
     * given a delay of zero or less.
     */
    private long transientDelay = 2000;
    private Timer delayTimer;
    private Icon icon = null;
    private JLabel messageLabel = new JLabel("");
    private String[] options = null;
    /**
     * Volatile because waitForSelection may poll it on a thread other than the one that writes it;
     * CLOSED_OPTION (-1) means still open.
     */
    private volatile int selectedOption = JOptionPane.CLOSED_OPTION;
    private boolean isTransient = false;
    /**
     * The parent's glass pane from before the blocker went in, restored when the dialog hides.
     */
    private Component oldGlassPane = null;
    
    JInternalDialog() {
        super();
        super.setPolicy(ONE_PER_FRAME);
    }
    
    /**
     * shows a transient dialog with the INFO icon.
     */
    public static void show(JInternalFrame parent, String message) {
        show(parent, message, JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * shows a transient dialog.
     */
    public static void show(JInternalFrame parent, String message, int messageType) {
        show(parent, message, messageType, 2500);
    }
    
    /**
     * shows a transient dialog that will disappear after delay milliseconds.
     */
    public static void show(JInternalFrame parent, String message, int messageType, int delay) {
        show(parent, message, messageType, delay, true);
    }
    
    /**
     * shows a transient dialog that will either appear on the top or bottom
     * of the parent frame.
     */
    public static void show(JInternalFrame parent, String message, int messageType, int delay, boolean top) {
        // Passes null options, so the dialog is timed and this call still blocks until the timer
        // disposes it, discarding the -2.
        show(parent, message, messageType, null, delay, top);
    }
    
    /**
     * shows a non-transient dialog that accepts input and returns the
     * result.
     */
    public static int show(JInternalFrame parent, String message, int messageType, String[] options) {
        // A delay of 0 keeps the dialog open until a button is clicked or it is disposed; with
        // null or empty options it becomes the timed, button-less form.
        return show(parent, message, messageType, options, 0);
    }
    
    /**
     * shows a transient/non transient dialog that will either accept input and return
     * the result or disappear after the given delay in milliseconds.
     */
    public static int show(JInternalFrame parent, String message, int messageType, String[] options, long delay) {
        return show(parent, message, messageType, options, delay, true);
    }
    
    /**
     * shows a transient/non transient that will either appear on the top or bottom
     * of the parent frame, either accept input and return
     * the result or disappear after the given delay in milliseconds.
     */
    public static int show(JInternalFrame parent, String message, int messageType, String[] options, long delay, boolean top) {
        JInternalDialog dialog = constructDialog(parent, message, messageType, options, delay, top);
        // On an already blocked frame this returns -1 at once and the new dialog is never shown.
        if (dialog.parentAlreadyBlocked()) {
            return -1;
        }
        dialog.setVisible(true);
        return dialog.waitForSelection();
    }
    
    private static JInternalDialog constructDialog(JInternalFrame parent, String message, int messageType, String[] options, long delay, boolean top) {
        JInternalDialog dialog = new JInternalDialog();
        dialog.setOwner((JComponent) parent.getContentPane());
        
        dialog.icon = getIconForType(messageType);
        // The first line goes on the icon label, centered, and each further line gets its own
        // left-aligned row, so "Saved\nfile.txt" makes two rows; split drops trailing empty lines.
        String[] lines = message.split("\n");
        dialog.messageLabel.setIcon(dialog.icon);
        dialog.messageLabel.setText(lines[0]);
        dialog.addMessageLabel(dialog.messageLabel);
        for (int line = 1; line < lines.length; line++) {
            dialog.addMessageLabel(new JLabel(lines[line]), FlowLayout.LEFT);
        }
        dialog.options = options;
        // A positive delay makes even a dialog with buttons timed, so a user who does not click in
        // time gets -2.
        if (delay > 0) {
            dialog.transientDelay = delay;
            dialog.isTransient = true;
        }
        
        dialog.add(dialog.getDialogPanel(options));
        // Centered horizontally in the content pane; y is 0 for top and the content pane height
        // otherwise.
        int xPos = parent.getContentPane().getWidth() / 2 - dialog.getWidth() / 2;
        if (top) {
            dialog.setRelativeLocation(xPos, 0);
        } else {
            dialog.setRelativeLocation(xPos, parent.getContentPane().getHeight());
        }
        return dialog;
    }
    
    /**
     * Returns -1 at once when the dialog did not become visible. On the dispatch thread it pushes
     * its own queue and pumps events itself, so buttons, repaints and the countdown timer still
     * run while this thread loops. Elsewhere it polls every 10 ms.
     */
    private int waitForSelection() {
        if (!isVisible()) {
            return selectedOption;
        }
        if (EventQueue.isDispatchThread()) {
            WorkableEventQueue queue = new WorkableEventQueue();
            queue.install();
            while (selectedOption == JOptionPane.CLOSED_OPTION) {
                queue.service();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            queue.remove();
        } else {
            while (selectedOption == JOptionPane.CLOSED_OPTION) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return selectedOption;
    }
    
    /**
     * Detected by type, so a blocker from any dialog counts, not only this one's.
     */
    private boolean parentAlreadyBlocked() {
        return (getParentFrame().getGlassPane() instanceof InternalFrameBlocker);
    }
    
    InternalFrameBlocker blocker = new InternalFrameBlocker();
    
    public void setVisible(boolean flag) {
        if (flag && this.parentAlreadyBlocked()) {
            super.setVisible(false);
            return;
        }
        // Recorded only once, so a repeated setVisible(true) does not save this dialog's own
        // blocker as the pane to restore.
        if (oldGlassPane == null) {
            oldGlassPane = getParentFrame().getGlassPane();
        }
        super.setVisible(flag);
        if (flag) {
            getParentFrame().setGlassPane(blocker);
            if (isTransient())
                startCountdown();
        } else {
            getParentFrame().setGlassPane(oldGlassPane);
            oldGlassPane = null;
        }
        // The blocker is made visible when showing so it receives the mouse events; when closing,
        // the restored pane is hidden.
        getParentFrame().getGlassPane().setVisible(flag);
    }
    
    public boolean isTransient() {
        // With null or empty options there is no button to close it, so it is always timed;
        // otherwise only a positive delay makes it timed.
        return isTransient || options == null || options.length == 0;
    }
    
    /**
     * Types without a case, such as PLAIN_MESSAGE, give null, and the label then shows no icon.
     */
    public static Icon getIconForType(int iconType) {
        switch (iconType) {
            case JOptionPane.ERROR_MESSAGE :
                return UIManager.getIcon("OptionPane.errorIcon");
            case JOptionPane.INFORMATION_MESSAGE :
                return UIManager.getIcon("OptionPane.informationIcon");
            case JOptionPane.WARNING_MESSAGE :
                return UIManager.getIcon("OptionPane.warningIcon");
            case JOptionPane.QUESTION_MESSAGE :
                return UIManager.getIcon("OptionPane.questionIcon");
            default :
                return null;
        }
    }
    
    private JPanel messagePanel = null;
    
    /**
     * Created once and kept, so the labels added in constructDialog land in the same panel that
     * getDialogPanel later puts in the center.
     */
    private JPanel getMessagePanel() {
        if (messagePanel == null) {
            messagePanel = new JPanel();
            messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        }
        return messagePanel;
    }
    
    private void addMessageLabel(JLabel jLabel) {
        addMessageLabel(jLabel, FlowLayout.CENTER);
    }
    
    private void addMessageLabel(JLabel jLabel, int alignment) {
        JPanel jPanel = new JPanel(new FlowLayout(alignment));
        jPanel.add(jLabel);
        this.getMessagePanel().add(jPanel);
    }
    
    private JPanel getDialogPanel(String[] options) {
        JPanel dialogPanel = new JPanel();
        
        dialogPanel.setLayout(new BorderLayout());
        dialogPanel.add(getMessagePanel(), BorderLayout.CENTER);
        
        if (options != null && options.length > 0) {
            JPanel optionsPanel = new JPanel();
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setHgap(15);
            optionsPanel.setLayout(flowLayout);
            JButton b;
            for (int option = 0; option < options.length; option++) {
                // Each listener captures its own copy of the loop index, so a click reports that
                // button's position in options.
                final int index = option;
                b = new JButton(options[index]);
                b.addActionListener(new ActionListener() {
                    
                    public void actionPerformed(ActionEvent e) {
                        fireOptionClick(index);
                    }
                });
                optionsPanel.add(b);
            }
            dialogPanel.add(optionsPanel, BorderLayout.SOUTH);
        }
        return dialogPanel;
    }
    
    /**
     * Disposes without passing through -2, and writes the index only once the dialog is gone, so a
     * caller waiting on another thread receives the clicked option with the frame unblocked.
     */
    private void fireOptionClick(int option) {
        super.dispose();
        selectedOption = option;
    }
    
    private void startCountdown() {
        // The long delay is cast to int for the timer; its single run calls dispose on the
        // dispatch thread, ending the wait with -2.
        delayTimer = new Timer((int) transientDelay, new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        delayTimer.setRepeats(false);
        delayTimer.start();
    }
    
    
    /**
     * this class is used as "blocker" against mouse events - used when dialog
     * diplayed to don't allow actions in other parts of the internal frame
     */
    private static class InternalFrameBlocker extends JComponent implements MouseInputListener {
        
        /**
         * Registering its own listeners is what makes the visible glass pane take mouse events in
         * place of the components under it.
         */
        InternalFrameBlocker() {
            super();
            
            addMouseListener(this);
            addMouseMotionListener(this);
        }
        
        public void mouseClicked(MouseEvent e) {
            e.consume();
        }
        
        public void mousePressed(MouseEvent e) {
            e.consume();
        }
        
        public void mouseReleased(MouseEvent e) {
            e.consume();
        }
        
        public void mouseEntered(MouseEvent e) {
            e.consume();
        }
        
        public void mouseExited(MouseEvent e) {
            e.consume();
        }
        
        public void mouseDragged(MouseEvent e) {
            e.consume();
        }
        
        public void mouseMoved(MouseEvent e) {
            e.consume();
        }
    }
    
    private static class WorkableEventQueue extends EventQueue {
        
        public WorkableEventQueue() {
            super();
        }
        
        public void install() {
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(this);
        }
        
        /**
         * Off the dispatch thread it only yields. On it, getNextEvent blocks until an event is
         * queued, and exceptions from dispatching are printed and swallowed so one failing handler
         * does not end the wait loop.
         */
        public void service() {
            if (!EventQueue.isDispatchThread()) {
                Thread.yield();
                return;
            }
            
            try {
                AWTEvent event = getNextEvent();
                if (event != null) {
                    dispatchEvent(event);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        public void remove() {
            // pop hands any events still pending here back to the queue this one replaced.
            pop();
        }
    }
    
    /**
     * Marks the dialog as dismissed so that a waiting caller stops blocking.
     **/

    public void dispose() {
        // -2 differs from -1 (CLOSED_OPTION), so waitForSelection stops waiting. A dispose without
        // a click therefore returns -2; it is written last, once the frame is unblocked.
        super.dispose();
        selectedOption = -2;
    }
}
