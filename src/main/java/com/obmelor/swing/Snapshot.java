package com.obmelor.swing;

import com.obmelor.util.JFile;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * The Snapshot class provides useful features for any swing java gui components. Simply use the addActionListener() to
 * capture a snapshot of a component.
 * <p>
 * The static addActionListener(JButton,Component) attaches a small menu to a button's actionlistener which saves the
 * snapshot to the clipboard or to a file. You choose what component to send to the actionlistener.
 * <p>
 * The {@link #saveSnapshotToClipboard} and {@link #saveSnapshotToFile} static methods are provided to allow more
 * versatility than using the action-listeners. <code>saveSnapshotToClipboard()</code> captures the given component's
 * scene (the component as it is rendered on screen) to the system clipboard.
 * <p>
 * This class also plays a sound whenever a snapshot is taken, if the file camera.wav is found on the class path.
 * Simply replace the wav file in the jar file to use a different sound.
 * 
 */
public class Snapshot {
	
	/**
	 * Loaded once. It stays null when camera.wav is not on the class path, and every play() call
	 * checks for that.
	 */
	private static AudioClip snapShotSoundClip;

	static {
		URL url = Snapshot.class.getClassLoader().getResource("com/obmelor/swing/camera.wav");
		if ( url != null ) {
			snapShotSoundClip = Applet.newAudioClip(url);			
		}
	}

	private Snapshot() {
	}

	public static class SnapshotActionListener implements ActionListener {
		Component source;

		public SnapshotActionListener(Component image_source) {
			source = image_source;
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			JPopupMenu popup = new JPopupMenu();
			// A new popup is built on every click. Its item texts come from Messages keys.
			JMenuItem mi = popup.add(Messages.getString("Snapshot.ToClipboard"));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					saveSnapshotToClipboard(source);
				}
			});
			mi = popup.add(Messages.getString("Snapshot.ToFile"));
			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Here evt.getSource() is the menu item, which becomes the parent of the save
					// dialog.
					saveSnapshotToFile((Component) evt.getSource(), source);
				}
			});
			// show the popup at the current mouse position
			Component c = (Component) evt.getSource();
			// MouseInfo gives screen coordinates, but show() expects coordinates relative to c. A
			// pointer at screen (500,300) over c located at (450,280) shows the popup at (50,20).
			Point pt = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(pt, c); 
			popup.show(c, pt.x, pt.y);
		}
	}

	/**
	 * Add an actionlistener to the button to to make it show a popup menu with two sub-actions: (1) save to the
	 * clipboard and (2) save to a file.
	 * <p>
	 * The <code><b>source_component</b></code> will be sent to the system clipboard or else be used for the save to file
	 * method for the image capture. Usually you issue a call such as: <br>
	 * <code>Snapshot.addActionListener(button,this)</code> where <b>this</b> is your gui Form.
	 * 
	 * @param button
	 *        Any Swing button
	 * @param source_component
	 *        A Swing component, preferably your JPanel or Frame.
	 */
	public static void addActionListener(JButton button, Component source_component) {
		button.addActionListener(new SnapshotActionListener(source_component));
	}

	/**
	 * If you want to add the popup menu inside your own menu action listener, use this method to create the menu.
	 * 
	 * @param source_component
	 *        the component to capture
	 * @return menu that can be added to another menu
	 */
	public static JMenu getJMenu(final Component source_component) {
		// The menu is created without text.
		JMenu menu = new JMenu();
		JMenuItem mi = menu.add(Messages.getString("Snapshot.ToClipboard"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				saveSnapshotToClipboard(source_component);
			}
		});
		mi = menu.add(Messages.getString("Snapshot.ToFile"));
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				saveSnapshotToFile((Component) evt.getSource(), source_component);
			}
		});
		return menu;
	}

	/**
	 * Image Selection helper class for saving an image snapshot to the clipboard.
	 * 
	 */
	public static class ImageSelection implements Transferable {

		private static DataFlavor[] flavors = { DataFlavor.imageFlavor };
		private Image image;

		public ImageSelection(Image image) {
			this.image = image;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return flavors;
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.imageFlavor.equals(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			if (DataFlavor.imageFlavor.equals(flavor)) {
				return image;
			}
			else
				throw new UnsupportedFlavorException(flavor);
		}
	}

	/**
	 * The saveSnapshotToClipboard() function captures the given component as it is rendered on the screen and saves the
	 * snapshot to the clipboard (with a sound for fun). You may use this function directly in your code to do snapshots
	 * on the fly and without forcing the user to use an action listener.
	 * <p>
	 * This method is used internally by the popup menu of the action listener. Calling this method directly is simple,
	 * just pass the component you want to capture. For example, <br>
	 * <code>saveSnapshotToClipboard(jPanel);</code><br>
	 * You can imagine using this code as the action listener of a Java swing Timer using something like the following:
	 * <br>
	 * <code>int delay = 30000; // milliseconds<br>
	 * new Timer(delay, new ActionListener() {<br>
	 *     public void actionPerformed(ActionEvent evt) {<br>
	 *         saveSnapshotToClipboard(jPanel) ;<br>
	 *     }<br>
	 * }).start();</code><br>
	 * 
	 * @param source
	 *        capture the screen of this component
	 */
	public static void saveSnapshotToClipboard(Component source) {
		// The component must already be laid out. A width or height of 0 makes the BufferedImage
		// constructor throw IllegalArgumentException.
		BufferedImage graph = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g2d = graph.createGraphics();
		source.paint(g2d);
		ImageSelection imgSel = new ImageSelection(graph);
		// A null owner means no callback when another program replaces the clipboard contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imgSel, null);
		if ( snapShotSoundClip != null ) {
			snapShotSoundClip.play();
		}
	}

	static class ImageFilter extends FileFilter {
		String extensions[];
		String description;

		public ImageFilter(String... extensions) {
			this.extensions = extensions;
			// This check runs before extensions[0] is read. ("png","jpg") gives the description
			// "*.png, *.jpg".
			if (extensions.length == 0)
				throw new IllegalArgumentException("An extension is required!");
			description = "*." + extensions[0];
			for (int i = 1; i < extensions.length; i++)
				description += ", *." + extensions[i];
		}

		@Override
		public boolean accept(File f) {
			// Directories pass the filter so the chooser can still navigate into them.
			if (f.isDirectory()) {
				return true;
			}
			// Matching ignores case, so "Shot.PNG" matches "png".
			for (String ext : extensions)
				if (f.toString().toLowerCase().endsWith("." + ext.toLowerCase()))
					return true;
			return false;
		}

		@Override
		public String getDescription() {
			return description;
		} // text displayed in file open/save dialog box
	}

	/**
	 * Allows the user to save to the system clipboard or to an image file.
	 * 
	 * @param event_source
	 *        the component whose action event was fired, usually a button; used as the parent of the file chooser
	 * @param image_source
	 *        the component to capture.
	 */
	public static void saveSnapshotToFile(Component event_source, Component image_source) {

		// take the snapshot and save to clipboard
		BufferedImage graph = new BufferedImage(image_source.getWidth(), image_source.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		// The image is captured and put on the clipboard before the dialog opens, so the clipboard
		// holds it even if the user cancels.
		Graphics g2d = graph.createGraphics();
		image_source.paint(g2d);
		ImageSelection imgSel = new ImageSelection(graph);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imgSel, null);
		// Copy to a file if selected
		JFileChooser chooser = new JFileChooser(lastSnapshotFile);
		ImageFilter allImageTypes = new ImageFilter(ImageIO.getWriterFileSuffixes());
		// The "*.png, *.jpg" list built by the constructor becomes the argument of the localized
		// message.
		allImageTypes.description = MessageFormat.format(Messages.getString("Snapshot.AllTypesMessage"), allImageTypes.description); //$NON-NLS-1$
		chooser.addChoosableFileFilter(allImageTypes);
		for (String extension : ImageIO.getWriterFileSuffixes())
			chooser.addChoosableFileFilter(new ImageFilter(extension));
		// Without the accept-all filter, only ImageIO writer types are offered.
		chooser.setAcceptAllFileFilterUsed(false);
		// lastSnapshotFile is null until a save succeeds.
		chooser.setSelectedFile(lastSnapshotFile);
		chooser.setFileFilter(allImageTypes);
		int returnVal = chooser.showSaveDialog(event_source);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			JFile snapshot = new JFile(chooser.getSelectedFile());
			String imagetype = null;
			// find the writer suffix matching the chosen file's extension
			for (String extension : ImageIO.getWriterFileSuffixes()) {
				if (snapshot.toString().toLowerCase().endsWith("." + extension.toLowerCase())) {
					imagetype = extension;
					break;
				}
			}
			// A name without any writer suffix is written in jpg format.
			if (imagetype == null) {
				// force .jpg
				imagetype = "jpg";
				snapshot = snapshot.changeExtension("jpg");
			}
			try {
				// The sound plays before the write, so it is heard even when writing then fails.
				if ( snapShotSoundClip != null ) {
					snapShotSoundClip.play();
				}
				ImageIO.write(graph, imagetype, snapshot);
				// The file is remembered only when the write did not throw, and the next dialog
				// starts from it.
				lastSnapshotFile = snapshot;
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(event_source, Messages.getString("Snapshot.ErrorMessage")); //$NON-NLS-1$
			}
		}
	}

	/**
	 * @see #saveSnapshotToFile(Component, Component)
	 */
	public static void saveSnapshotToFile(Component image_source) {
		// With a null parent the dialogs have no owner component.
		saveSnapshotToFile(null, image_source);
	}
	
	// last file a snapshot was saved to, used as the chooser's starting point
	static File lastSnapshotFile;

}
