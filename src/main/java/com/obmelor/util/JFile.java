package com.obmelor.util;

import java.io.File;

/**
 * A File that can change its extension.
 */
public class JFile extends File {
	public JFile(File file) {
		super(file.getPath());
	}

	/**
	 * The same file with its extension replaced by the given one, or with it added when the name
	 * has none: "shot" and "shot.bmp" both give "shot.jpg".
	 */
	public JFile changeExtension(String extension) {
		String name = getName();
		// Only the last extension is replaced: "a.tar.gz" with "zip" gives "a.tar.zip". The
		// extension is given without its dot.
		int dot = name.lastIndexOf('.');
		if (dot >= 0)
			name = name.substring(0, dot);
		return new JFile(new File(getParentFile(), name + "." + extension));
	}
}
