package com.obmelor.swing.components;

/**
 * The JSpinField bean of the served jcalendar library, under this library's package.
 */
public class JSpinField extends com.toedter.components.JSpinField {
}
