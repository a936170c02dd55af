/*
 * Tests JYearChooserAlternate, which wraps years outside its range and follows its combo box, and
 * checks that the calendar beans each resolve a BeanInfo through Introspector with all four icon
 * kinds.
 */
package com.obmelor.swing.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.beans.BeanInfo;
import java.beans.Introspector;

import javax.swing.JComboBox;

import org.junit.Test;

import com.obmelor.swing.Gui;
import com.obmelor.swing.components.JLocaleChooser;
import com.obmelor.swing.components.JSpinField;

public class CalendarBeansTest {
	@Test
	public void yearChooserWrapsAndFollowsItsCombo() {
		// The range 2003 to 2005 is inclusive, which is why the combo holds 3 items.
		JYearChooserAlternate chooser = new JYearChooserAlternate(2003, 2005);
		// A year past the maximum wraps to the minimum (2006 gives 2003), and one below the
		// minimum wraps to the maximum (2002 gives 2005).
		chooser.setYear(2006);
		assertEquals(2003, chooser.getYear());
		chooser.setYear(2002);
		assertEquals(2005, chooser.getYear());
		JComboBox<?> combo = Gui.find(chooser, JComboBox.class).get(0);
		assertEquals(3, combo.getItemCount());
		// Picking an item in the combo changes the year, and getValue reports the same year.
		combo.setSelectedItem(2004);
		assertEquals(2004, chooser.getYear());
		assertEquals(2004, chooser.getValue());
	}

	@Test
	public void eachBeanFindsItsBeanInfoAndIcons() throws Exception {
		Class<?>[] beans = { JCalendar.class, JDateChooser.class, JDayChooser.class, JMonthChooser.class,
				JYearChooser.class, JSpinField.class, JLocaleChooser.class };
		int[] kinds = { BeanInfo.ICON_COLOR_16x16, BeanInfo.ICON_COLOR_32x32, BeanInfo.ICON_MONO_16x16,
				BeanInfo.ICON_MONO_32x32 };
		// The assertion message names the bean and the icon constant, so a failure shows which
		// icon was missing.
		for (Class<?> bean : beans) {
			BeanInfo info = Introspector.getBeanInfo(bean);
			for (int kind : kinds)
				assertNotNull(bean.getSimpleName() + " icon " + kind, info.getIcon(kind));
		}
	}
}
