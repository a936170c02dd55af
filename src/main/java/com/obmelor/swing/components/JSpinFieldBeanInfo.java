/*
 * Bean info for JSpinField: passes that name and false to GenericBeanInfo.
 */
package com.obmelor.swing.components;

public class JSpinFieldBeanInfo extends GenericBeanInfo {
	public JSpinFieldBeanInfo() {
		super ("JSpinField", false);
	}
}
