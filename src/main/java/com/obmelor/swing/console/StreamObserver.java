/*
 * Callback interface whose single method, streamChanged, takes no arguments and returns nothing.
 */
package com.obmelor.swing.console;

public interface StreamObserver {
	public void streamChanged();
}
