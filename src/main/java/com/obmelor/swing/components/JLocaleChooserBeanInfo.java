/*
 * Bean info for JLocaleChooser: passes that name and true to GenericBeanInfo.
 */
package com.obmelor.swing.components;

public class JLocaleChooserBeanInfo extends GenericBeanInfo {
	public JLocaleChooserBeanInfo() {
		super ("JLocaleChooser", true);
	}
}
