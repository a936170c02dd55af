/*
 * Bean info for JYearChooser: passes that name and false to GenericBeanInfo.
 */
package com.obmelor.swing.calendar;

import com.obmelor.swing.components.GenericBeanInfo;

public class JYearChooserBeanInfo extends GenericBeanInfo {
	public JYearChooserBeanInfo() {
		super ("JYearChooser", false);
	}
}
