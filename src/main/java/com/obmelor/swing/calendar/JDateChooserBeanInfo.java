/*
 * Bean info for JDateChooser: passes that name and true to GenericBeanInfo.
 */
package com.obmelor.swing.calendar;

import com.obmelor.swing.components.GenericBeanInfo;

public class JDateChooserBeanInfo extends GenericBeanInfo {
	public JDateChooserBeanInfo() {
		super ("JDateChooser", true);
	}
}
