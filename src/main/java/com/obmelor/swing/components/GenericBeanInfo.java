package com.obmelor.swing.components;

/**
 * The served jcalendar GenericBeanInfo; it loads the bean's icons from images/ beside the bean info.
 */
public class GenericBeanInfo extends com.toedter.components.GenericBeanInfo {
	public GenericBeanInfo(String bean, boolean registerPropertyEditors) {
		// Both arguments pass straight to the superclass constructor.
		super(bean, registerPropertyEditors);
	}
}
