import com.obmelor.swing.SelectionListPanel;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A frame holding a SelectionListPanel filled from the arguments; prints the selection each time it
 * changes.
 */
public class Example {
	public static void main(final String[] args) {
		// Swing components must be created and shown on the event dispatch thread, so all setup
		// runs inside invokeLater.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final SelectionListPanel panel = new SelectionListPanel(args);
				panel.addActionListener(e -> System.out.println(panel.getSelectedDelimited(", ")));
				JFrame frame = new JFrame("SelectionListPanel");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.getContentPane().add(panel);
				// pack sizes the frame to the panel's preferred size before it appears.
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
