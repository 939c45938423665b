package com.bravaza.jaikoz.itunesjacob;

/**
 * How a playlist is printed, in the order of the COM values
 */
public enum ITPlaylistPrintKind {
	ITPlaylistPrintKindPlaylist, ITPlaylistPrintKindAlbumlist, ITPlaylistPrintKindInsert
}
