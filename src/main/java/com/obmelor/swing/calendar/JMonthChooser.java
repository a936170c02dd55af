package com.obmelor.swing.calendar;

/**
 * The JMonthChooser bean of the served jcalendar library, under this library's package.
 */
public class JMonthChooser extends com.toedter.calendar.JMonthChooser {
}
