package com.obmelor.swing.calendar;

/**
 * The JCalendar bean of the served jcalendar library, under this library's package.
 */
public class JCalendar extends com.toedter.calendar.JCalendar {
}
