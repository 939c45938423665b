/*
 * Copies a matched artist credit onto a song's artist fields. Each of the five fields is written
 * only when DoUpdate.doUpdateField allows it, so each field is decided independently. The
 * single-value fields receive the combined credit name and sort name. The multi-value fields get
 * one entry per name credit, in credit order.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.text.Apostrophier;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.NameCredit;

/**
 * Update the Artist Fields from a Match
 */
public class MusicBrainzArtistUpdater
{
    public static void updateTrackArtistsFieldsFromArtistCredit(MetadataChangedWrapper song, ArtistCredit artistCredit)
    {
        if (DoUpdate.doUpdateField(song, JaikozFieldName.MUSICBRAINZ_ARTISTID))
        {
            // Clearing first stops old ids from staying beside the new ones; a credit with two
            // names leaves exactly two ids.
            song.deleteField(JaikozFieldName.MUSICBRAINZ_ARTISTID);
            for (NameCredit nc : artistCredit.getNameCredit())
            {
                song.addField(JaikozFieldName.MUSICBRAINZ_ARTISTID, nc.getArtist().getId());
            }
        }

        if (DoUpdate.doUpdateField(song, JaikozFieldName.ARTIST))
        {
            String artist = ArtistCreditHelper.getArtistNameFromArtistCredit(artistCredit);
            // The combined name goes through Apostrophier.replace and then replaces the previous
            // value.
            song.setField(JaikozFieldName.ARTIST, Apostrophier.replace(artist));

        }

        if (DoUpdate.doUpdateField(song, JaikozFieldName.ARTIST_SORT))
        {
            String artistSort = ArtistCreditHelper.getSortArtistNameFromArtistCredit(artistCredit);
            song.setField(JaikozFieldName.ARTIST_SORT, Apostrophier.replace(artistSort));
        }

        if (DoUpdate.doUpdateField(song, JaikozFieldName.ARTISTS))
        {
            // As with the ids, old values are removed and each name credit adds one; these
            // per-credit names are stored without Apostrophier.replace.
            song.deleteField(JaikozFieldName.ARTISTS);
            for (NameCredit nc : artistCredit.getNameCredit())
            {
                String artist = ArtistCreditHelper.getArtistNameFromNameCredit(nc);
                song.addField(JaikozFieldName.ARTISTS, artist);

            }
        }

        if (DoUpdate.doUpdateField(song, JaikozFieldName.ARTISTS_SORT))
        {
            song.deleteField(JaikozFieldName.ARTISTS_SORT);
            for (NameCredit nc : artistCredit.getNameCredit())
            {
                String artist = ArtistCreditHelper.getSortArtistNameFromNameCredit(nc);
                song.addField(JaikozFieldName.ARTISTS_SORT, artist);
            }
        }
    }

}
