package com.obmelor.swing;

import java.awt.Component;

import javax.swing.JMenu;

/** 
 * <p>
 * Classes that implement this interface can be audited
 * </p>
 */
public interface AuditableJMenu {
	/**
	 * An Auditor is an implementation of a method that audits a menu being traversed
	 */
	public static interface Auditor {
		/** Called each time a JMenuItem is guaranteed to be added to a JMenu of interest */
		void auditEntry(JMenu menu, Component entry, Object userData);
	}

	/** Registers the Auditor that will be called for entries added to a JMenu of interest; null to clear */
	void setAuditor(Auditor auditor);

	/** Return the Auditor for the JMenu that is being watched; may return null */	
	Auditor getAuditor();
}
