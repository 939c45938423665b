/*
 * Builds browser URLs for MusicBrainz pages by joining the server address, read from
 * UserProperties on every call, with an entity path and an id or a search query string. The show
 * methods append the id as given, while the search methods URL-encode the user's text first.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.settings.UserProperties;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds URLs of MusicBrainz web pages.
 */
public class MusicBrainzHtmlQuery {
    /**
     * For the id "abc" the result is the configured server followed by "/recording/abc". No
     * separator is added, so a server setting that ends in a slash yields a double slash.
     */
    public static String showTrackUrl(String ufid) {
        return UserProperties.getInst().getMusicbrainzServer()
                + "/recording/" + ufid;
    }

    public static String showArtistUrl(String artistId) {
        return UserProperties.getInst().getMusicbrainzServer()
                + "/artist/" + artistId;
    }
    public static String showAlbumUrl(String albumId) {
        return UserProperties.getInst().getMusicbrainzServer()
                + "/release/" + albumId;
    }

    public static String showReleaseGroupUrl(String id) {
        return UserProperties.getInst().getMusicbrainzServer()
                + "/release-group/" + id;
    }

    public static String textSearchReleaseUrl(String albumName) {
        try {
            // URLEncoder turns spaces into '+' and escapes reserved characters, so "two words"
            // becomes "two+words"; Java accepts "UTF8" as a name of the UTF-8 charset.
            albumName = URLEncoder.encode(albumName, "UTF8");
        } catch(UnsupportedEncodingException e) {
           //do nothing
        }
        // If the encoding name were rejected, the album name would be used unencoded.
        return UserProperties.getInst().getMusicbrainzServer()
                + "/search/textsearch.html?query=" + albumName + "&type=release&limit=10&adv=on&handlearguments=1&tport=8000";
    }

    public static String textSearchTrackUrl(String trackName, String key) {
        try {
            // The track name is encoded the same way, but the key is appended below exactly as
            // given.
            trackName = URLEncoder.encode(trackName, "UTF8");
        } catch(UnsupportedEncodingException e) {
           //do nothing
        }
        return UserProperties.getInst().getMusicbrainzServer()
                + "/search/textsearch.html?query=" + trackName + "&type=track&limit=10&adv=on&handlearguments=1&tport=8000&key=" + key;
    }
    
}
