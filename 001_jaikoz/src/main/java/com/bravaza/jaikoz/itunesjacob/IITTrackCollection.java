package com.bravaza.jaikoz.itunesjacob;

import com.jacob.com.Dispatch;

/**
 * A list of tracks; facade over a COM object, dispatching by member name through Jacob.
 */
public class IITTrackCollection extends Dispatch {

	public static final String componentName = "iTunesLib.IITTrackCollection";

	public IITTrackCollection() {
		super(componentName);
	}

	/**
	 * Wraps an existing IDispatch, taking over its ownership.
	 */
	public IITTrackCollection(Dispatch d) {
		m_pDispatch = d.m_pDispatch;
		d.m_pDispatch = 0;
	}

	public IITTrackCollection(String compName) {
		super(compName);
	}
}
