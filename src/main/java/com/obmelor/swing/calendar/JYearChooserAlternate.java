/*
 * Year chooser that swaps the inherited spinner's text editor for a combo box listing each year
 * from the start year to the end year. Picking an item pushes it into the spinner. stateChanged
 * sends the spinner's number through setYear, which wraps out-of-range years and keeps the combo
 * selection in step. getYear reads the combo, not the spinner.
 */
package com.obmelor.swing.calendar;

import java.awt.Font;
import java.awt.MenuComponent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

public class JYearChooserAlternate extends JYearChooser
{
	private JComboBox yearComboBox = new JComboBox();
	public JYearChooserAlternate(final int beginYear, final int endYear) {
		for (int i = beginYear; i <= endYear; i++)
			yearComboBox.addItem (new Integer (i));
		yearComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// Only the SELECTED half of a change is acted on; the DESELECTED event for the
				// previous year is ignored.
				if (evt.getStateChange() == ItemEvent.SELECTED)
					spinner.setValue(evt.getItem());
			}
		});

		// replace spinner editor with combo
		JSpinner spinner = (JSpinner) textField.getParent();
		spinner.setEditor(yearComboBox);

		super.setStartYear(beginYear);
		super.setEndYear(endYear);
		setValue(Calendar.getInstance().get(Calendar.YEAR));
	}

	/**
	 * Wraps instead of clamping: with years 2003 to 2005, 2006 becomes 2003 and 2002 becomes 2005.
	 */
	public void setYear(int y) {
		if (y > getEndYear()) {
			y = getStartYear();
		} else
			if (y < getStartYear()) {
				y = getEndYear();
			}
		super.setYear(y);
		// If this runs during the superclass constructor, yearComboBox is still null, because this
		// class's field initializers run only after that constructor.
		if (yearComboBox != null) {
			yearComboBox.setSelectedItem(new Integer(y));
		}
	}
	public void setValue(int value) {
		setYear(value);
	}

	public int getYear() {
		return ((Integer) yearComboBox.getSelectedItem()).intValue();
	}

	public void setDayChooser(JDayChooser dayChooser) {
		this.dayChooser = dayChooser;
	}

	public String getName() {
		return "JYearChooserAlternate";
	}

	public void stateChanged(ChangeEvent e) {
		SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
		final Number value = model.getNumber();
		setValue(value.intValue());
	}

	// TEST MAIN
	public static void main(String[] args) {
		JFrame frame = new JFrame("JYearChooser");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new JYearChooserAlternate(2003, 2005));
		frame.pack();
		frame.setVisible(true);
	}

	public synchronized void remove(MenuComponent comp) {
	}
	public Font getFont() {
		return super.getFont();
	}
}
