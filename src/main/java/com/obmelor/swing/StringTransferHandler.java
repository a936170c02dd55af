/*
 * Moves plain strings through Swing's transfer machinery. createTransferable wraps the subclass's
 * exportString result in a StringSelection, and importData hands the received string to
 * importString. exportDone calls cleanup with true only when the action was MOVE, so a subclass
 * removes exported data only after a move.
 */
package com.obmelor.swing;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * TransferHandler that moves plain strings: subclasses say what a component exports and how it
 * takes an imported string.
 */
@SuppressWarnings("serial")
public abstract class StringTransferHandler extends TransferHandler {

	protected abstract String exportString(JComponent c);

	protected abstract void importString(JComponent c, String str);

	protected abstract void cleanup(JComponent c, boolean remove);

	@Override
	protected Transferable createTransferable(JComponent c) {
		return new StringSelection(exportString(c));
	}

	@Override
	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	@Override
	public boolean importData(JComponent c, Transferable t) {
		// canImport runs first, so a transfer without the string flavor is refused before
		// getTransferData is read; any read or cast failure then gives false instead of an
		// exception.
		if (canImport(c, t.getTransferDataFlavors())) {
			try {
				importString(c, (String) t.getTransferData(DataFlavor.stringFlavor));
				return true;
			}
			catch (Exception e) {
				// unreadable transfer: nothing imported
			}
		}
		return false;
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		// A COPY, or a drop that failed and so reports NONE, gives false, and nothing is removed.
		cleanup(c, action == MOVE);
	}

	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		for (DataFlavor flavor : flavors)
			if (DataFlavor.stringFlavor.equals(flavor))
				return true;
		return false;
	}
}
