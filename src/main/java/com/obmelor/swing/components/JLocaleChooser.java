package com.obmelor.swing.components;

/**
 * The JLocaleChooser bean of the served jcalendar library, under this library's package.
 */
public class JLocaleChooser extends com.toedter.components.JLocaleChooser {
}
