package com.obmelor.swing;

import javax.swing.DefaultListModel;

/**
 * List model that keeps its items sorted: addElement inserts each item at its sorted place. Items
 * that are Comparable with each other keep their natural order; others are ordered by toString().
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class SortedListModel extends DefaultListModel<Object> {

	public SortedListModel() {
	}

	public SortedListModel(Object[] items) {
		for (Object o : items)
			addElement(o);
	}

	@Override
	public void addElement(Object o) {
		int index = 0;
		// Using <= 0 walks past equal items, so an equal item goes after them: adding "b" to [a,
		// b, c] inserts at index 2.
		while (index < size() && compare(getElementAt(index), o) <= 0)
			index++;
		insertElementAt(o, index);
	}

	// Neither argument may be null. TableSorter screens nulls out before calling.
	static int compare(Object a, Object b) {
		if (a instanceof Comparable) {
			try {
				return ((Comparable) a).compareTo(b);
			}
			catch (ClassCastException e) {
				// not comparable with each other: fall back to the text
			}
		}
		return a.toString().compareTo(b.toString());
	}
}
