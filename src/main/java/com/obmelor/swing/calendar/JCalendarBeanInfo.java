/*
 * Bean info for JCalendar: passes that name and true to GenericBeanInfo.
 */
package com.obmelor.swing.calendar;

import com.obmelor.swing.components.GenericBeanInfo;

public class JCalendarBeanInfo extends GenericBeanInfo {
	public JCalendarBeanInfo() {
		super ("JCalendar", true);
	}
}
