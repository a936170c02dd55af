package com.obmelor.swing.calendar;

/**
 * The JDayChooser bean of the served jcalendar library, under this library's package.
 */
public class JDayChooser extends com.toedter.calendar.JDayChooser {
}
