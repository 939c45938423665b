package com.bravaza.jaikoz.itunesjacob;

/**
 * The repeat mode of a playlist, in the order of the COM values
 */
public enum ITPlaylistRepeatMode {
	ITPlaylistRepeatModeOff, ITPlaylistRepeatModeOne, ITPlaylistRepeatModeAll
}
