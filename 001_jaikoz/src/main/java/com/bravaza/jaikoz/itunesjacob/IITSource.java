package com.bravaza.jaikoz.itunesjacob;

import com.jacob.com.Dispatch;

/**
 * A source; facade over a COM object, dispatching by member name through Jacob.
 */
public class IITSource extends Dispatch {

	public static final String componentName = "iTunesLib.IITSource";

	public IITSource() {
		super(componentName);
	}

	/**
	 * Wraps an existing IDispatch, taking over its ownership.
	 */
	public IITSource(Dispatch d) {
		m_pDispatch = d.m_pDispatch;
		d.m_pDispatch = 0;
	}

	public IITSource(String compName) {
		super(compName);
	}
}
