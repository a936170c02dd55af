package com.obmelor.swing.calendar;

/**
 * The JYearChooser bean of the served jcalendar library, under this library's package.
 */
public class JYearChooser extends com.toedter.calendar.JYearChooser {
}
