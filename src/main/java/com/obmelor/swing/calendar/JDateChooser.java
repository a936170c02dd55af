package com.obmelor.swing.calendar;

/**
 * The JDateChooser bean of the served jcalendar library, under this library's package.
 */
public class JDateChooser extends com.toedter.calendar.JDateChooser {
}
