package com.obmelor.swing;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the library's display texts in the bundle com.obmelor.swing.messages.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.obmelor.swing.messages"; //$NON-NLS-1$

	/**
	 * Loaded once, at class initialisation; a missing bundle fails that initialisation rather than
	 * each lookup.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * The text for the key; a key the bundle lacks gives "!key!".
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e) {
			// The marked key leaves a missing text visible on screen instead of throwing.
			return '!' + key + '!';
		}
	}
}
