/*
 * Bean info for JDayChooser: passes that name and true to GenericBeanInfo.
 */
package com.obmelor.swing.calendar;

import com.obmelor.swing.components.GenericBeanInfo;

public class JDayChooserBeanInfo extends GenericBeanInfo {
	public JDayChooserBeanInfo() {
		super ("JDayChooser", true);
	}
}
