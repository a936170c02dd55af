/*
 * Text area that appends the text of a file, stream or reader, and can wrap itself in a scroll
 * pane whose preferred size is clamped between bounds.
 */
package com.obmelor.swing.components;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OutputTextArea extends JTextArea {
	public void append (File file) throws FileNotFoundException, IOException {
		FileReader reader = new FileReader (file);
		try {
			append(reader);
		} finally {
			reader.close();
		}
	}
	public void append (InputStream stream) throws IOException {
		append (new InputStreamReader (stream));
	}
	/**
	 * Reads line by line, so every line ending becomes \n, and a last line without one still gets
	 * it. The reader is left open; only the File variant closes what it opened.
	 */
	public void append (Reader reader) throws IOException {
		BufferedReader br = new BufferedReader (reader);
		String line;
		while (null != (line = br.readLine())) {
			append (line);
			append ("\n");
		}
	}

	public JScrollPane getScrollPane() {
		// Bounds come from the usable screen area: on 1920 by 1040 the limits are 384 to 960 wide
		// and 346 to 520 high.
		Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		return getScrollPane (
			bounds.width/5, bounds.height/3, bounds.width/2, bounds.height/2);
	}

	public JScrollPane getScrollPane(int minWidth, int minHeight, int maxWidth, int maxHeight) {
		JScrollPane scrollPane = new JScrollPane(this);
		Dimension prefSize = getPreferredScrollableViewportSize();
		if (prefSize.width < minWidth)
			prefSize.width = minWidth;
		else if (prefSize.width > maxWidth)
			prefSize.width = maxWidth;
		if (prefSize.height < minHeight)
			prefSize.height = minHeight;
		else if (prefSize.height > maxHeight)
			prefSize.height = maxHeight;
		scrollPane.setPreferredSize(prefSize);
		scrollPane.setMaximumSize(prefSize);
		return scrollPane;
	}
}
