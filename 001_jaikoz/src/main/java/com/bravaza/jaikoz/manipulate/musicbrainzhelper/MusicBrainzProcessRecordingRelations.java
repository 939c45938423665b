/*
 * Feeds a track's recording relations into a shared ArtistRelationshipsAndCredits: each relation
 * list whose target type is artist is handed to MusicBrainzProcessArtistRelations, and lists of
 * other target types are passed over.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jthinksearch.client.schema.RelationListType;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.RelationList;

import java.util.List;

public class MusicBrainzProcessRecordingRelations
{
    public static void processRecordingRelations(MetadataChangedWrapper song, Medium.TrackList.Track track,ArtistRelationshipsAndCredits cars)
    {
        // Recordings with no relation lists, or a null one, leave cars untouched.
        if (track.getRecording().getRelationList() != null && !track.getRecording().getRelationList().isEmpty())
        {
            List<RelationList> relationListList = track.getRecording().getRelationList();
            for (RelationList relationList : relationListList)
            {
                if (relationList.getTargetType().equals(RelationListType.ARTIST.getValue()))
                {
                    // A new processor is made for each list, but all of them write into the same
                    // cars, so entries from several artist lists add up.
                    new MusicBrainzProcessArtistRelations(cars).processArtistRelationList(relationList);
                }
            }
        }
    }
}
