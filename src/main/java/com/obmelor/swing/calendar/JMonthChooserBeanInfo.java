/*
 * Bean info for JMonthChooser: passes that name and true to GenericBeanInfo.
 */
package com.obmelor.swing.calendar;

import com.obmelor.swing.components.GenericBeanInfo;

public class JMonthChooserBeanInfo extends GenericBeanInfo {
	public JMonthChooserBeanInfo() {
		super ("JMonthChooser", true);
	}
}
