package com.obmelor.swing;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Helper class for mimicking some JOptionPane functions, falling back to the
 * console when no display is available
 */
public class HeadlessHelper {

    /**
     * singleton global instance.  Feel free to use it, or reconfigure it, or 
     * create your own distinct versions is you need them
     */
    private static final HeadlessHelper singleton = new HeadlessHelper();
    public static HeadlessHelper get() {
        return singleton;
    }

    private boolean preferCommandLine = false;
    private String errorPrefix   = "";
    private String warningPrefix = "";

    public void setPreferCommandLine(boolean value) {
        preferCommandLine = value;
    }
    public boolean getPreferCommandLine() {
        return preferCommandLine;
    }


    /**
     * Present a confirmation dialog, used in a similar fashion as JOptionPane.showConfirmDialog
     */
    public boolean confirm(String query) {
        return confirm(query, "Confirm");
    }

    /**
     * Returns true only for an explicit Yes; closing the dialog or choosing No gives false.
     */
    public boolean confirm(String query, String title) {
        if (preferCommandLine) {
            return headlessConfirm(query);
        }
        try {
            int answer = JOptionPane.showConfirmDialog(null, query, title, JOptionPane.YES_NO_OPTION);
            if (answer != JOptionPane.YES_OPTION) {
                return false;
            }
            return true;

        } catch (HeadlessException headless) {
            // Without a display, the same question is asked on the console instead.
            return headlessConfirm(query);
        } catch (NoClassDefFoundError ncdfe) {
            return headlessConfirm(query);
        }
    }

    /** The one reader over System.in, and the stream it reads; a new System.in gets a new reader. */
    private BufferedReader in;
    private InputStream inSource;

    /**
     * Returns "" on end of input or an I/O error, never null. Every answer is read through the
     * same reader, so input it buffers past the line is kept for later reads.
     */
    private String readAnswer() {
        String answer = "";
        try {
            if (in == null || inSource != System.in) {
                inSource = System.in;
                in = new BufferedReader(new InputStreamReader(System.in));
            }
            String line = in.readLine();
            if (line != null) {
                answer = line;
            }
        } catch (IOException ioe) { /* ignore */ }
        return answer;
    }

    private boolean headlessConfirm(String query) {
        System.out.print(query + " [Y/N] ");
        String answer = readAnswer();
        // Only "y" or "yes", in any case, count as yes; an empty or unknown answer is no.
        if (!answer.equalsIgnoreCase("Y") && !answer.equalsIgnoreCase("YES")) {
            return false;
        }
        return true;
    }

    /**
     * display an error message. Uses JOptionPane when avaialbe, but fails over
     * to System.err otherwise
     **/
    public void displayError(String errorMessage) {
        displayError(errorMessage, "Error");
    }

    public void displayError(String errorMessage, String title) {
        if (preferCommandLine) {
            headlessDisplayError(errorMessage);
            return;
        }
        try {
            JOptionPane.showMessageDialog(null, errorMessage, title, JOptionPane.ERROR_MESSAGE);
        } catch (HeadlessException headless) {
            headlessDisplayError(errorMessage);
        } catch (NoClassDefFoundError ncdfe) {
            headlessDisplayError(errorMessage);
        }
    }

    private void headlessDisplayError(String errorMessage) {
        System.err.println(errorPrefix + errorMessage);
    }

    /**
     * display a warning message. Uses JOptionPane when avaialbe, but fails over
     * to System.err otherwise
     **/
    public void displayWarning(String message) {
        displayWarning(message, "Warning");
    }

    public void displayWarning(String message, String title) {
        // With preferCommandLine set, warnings use the error path and get errorPrefix, not
        // warningPrefix.
        if (preferCommandLine) {
            headlessDisplayError(message);
            return;
        }
        try {
            JOptionPane.showMessageDialog(null, message, title, JOptionPane.WARNING_MESSAGE);
        } catch (HeadlessException headless) {
            headlessDisplayWarning(message);
        } catch (NoClassDefFoundError ncdfe) {
            headlessDisplayWarning(message);
        }
    }

    private void headlessDisplayWarning(String message) {
        System.err.println(warningPrefix + message);
    }

    /**
     * Present a simple command-line selection, allowing the user to choose one
     * of the options in the list. The given query is displayed to the user.
     *
     * @param options an array of the option strings that will define the valid
     *  responses.
     * @param query The string containing a question to ask the user, or a
     *  prompt to display to the user, or null (a default prompt is used).
     * @param title An optional title string, printed as a heading above the
     *  list of options.
     * 
     * @return the option string selected (as present in the 'options' field);
     *  the prompt repeats until a valid option is entered.
     **/
    public String selectToken(String[] options) {
        return selectToken(options, null);
    }

    public String selectToken(String[] options, String title) {
        return selectToken(options, null, title);
    }
    public String selectToken(String[] options, String query,
            String title) {
        return selectToken(options, query, title, 3);
    }
    /**
     * Prints options in columns within 80 characters, then asks until an exact, case-sensitive
     * match is typed. End of input returns "", so unless "" is an option, this loops forever.
     */
    public String selectToken(String[] options, String query,
            String title, int margin) {
        int columnWidth = 0;

        HashSet<String> optionSet = new HashSet<String>();
        for (String option : options) {
            if (option.length() > columnWidth) {
                columnWidth = option.length();
            }
            optionSet.add(option);
        }
        // One space of padding keeps the longest option apart from its neighbour.
        columnWidth += 1; /* padding */

        if (query == null) {
            query = "Select an option: ";
        }

        if (title != null) {
            System.out.println(title);
        }

        /* lay the options out in columns across an 80 character line, at least one per line */
        int columns = Math.max(1, (80 - (margin * 2)) / columnWidth);
        int column = 0;

        for (String option : options) {
            if (column == 0) { /* new line */
                System.out.print("\n");
                for (int pad = 0; pad < margin; pad++) {
                    System.out.print(" ");
                }
            }
            System.out.print(option);
            /* pad to columnWidth */
            for (int pad = 0; pad < (columnWidth - option.length()); pad++) {
                System.out.print(" ");
            }
            column = (column + 1) % columns;
        }

        System.out.print("\n\n");
        String answer;
        while (true) {
            System.out.print(query);
            answer = readAnswer();
            if (optionSet.contains(answer)) {
                return answer;
            }
        }
    }
}
