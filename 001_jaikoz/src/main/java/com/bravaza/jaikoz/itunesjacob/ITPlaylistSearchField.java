package com.bravaza.jaikoz.itunesjacob;

/**
 * The fields that a playlist search looks in, in the order of the COM values
 */
public enum ITPlaylistSearchField {
	ITPlaylistSearchFieldAll, ITPlaylistSearchFieldVisible, ITPlaylistSearchFieldArtists, ITPlaylistSearchFieldAlbums, ITPlaylistSearchFieldComposers, ITPlaylistSearchFieldSongNames
}
