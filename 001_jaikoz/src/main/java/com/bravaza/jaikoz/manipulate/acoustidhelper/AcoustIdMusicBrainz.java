/*
 * Turns AcoustId lookup results into MusicBrainz-schema recordings.
 * lookupListOfRecordingsForAcoustIds sends all ids in one query and walks the fingerprints in the
 * response. It hands each recording of a fingerprint's first result to
 * convertAcoustIdTrackToMusicBrainzTrack, which builds artist credits through
 * getNameCreditsFromAcoustIdArtist. Results are keyed by the AcoustId they were found for, and one
 * id can map to several recordings.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.bravaza.acoustid.acoustidschema.Artist;
import com.bravaza.acoustid.acoustidschema.Fingerprint;
import com.bravaza.acoustid.acoustidschema.Recordings;
import com.bravaza.acoustid.acoustidschema.Response;
import com.bravaza.acoustid.exception.AcoustidException;
import com.bravaza.acoustid.query.AcoustIdQuery;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.ObjectFactory;
import com.bravaza.musicschema.Recording;

import java.util.List;
import java.util.logging.Level;

public class AcoustIdMusicBrainz
{
    /**
     * Id and title are copied directly, and length is set only when the AcoustId duration is
     * present. An artist credit is attached only when the artists container exists; if the
     * container exists but its artist list is null, the recording gets an empty credit.
     */
    public static Recording convertAcoustIdTrackToMusicBrainzTrack(com.bravaza.acoustid.acoustidschema.Recording acoustIdRecording)
    {
        Recording recording = new ObjectFactory().createRecording();
        recording.setId(acoustIdRecording.getId());
        recording.setTitle(acoustIdRecording.getTitle());
        if(acoustIdRecording.getDuration() != null)
        {
            recording.setLength(acoustIdRecording.getDuration());
        }
        ArtistCredit ac = new ObjectFactory().createArtistCredit();
        if(acoustIdRecording.getArtists()!=null)
        {
            if(acoustIdRecording.getArtists().getArtist() != null)
            {
                getNameCreditsFromAcoustIdArtist(ac,acoustIdRecording.getArtists().getArtist());
            }
            recording.setArtistCredit(ac);
        }
        return recording;
    }

    /**
     * Lookup a list of AcoustIds in one query and return the list of recordings available for each AcoustId
     *
     * @param acoustIds
     * @return
     */
    public static ListMultimap<String, Recording> lookupListOfRecordingsForAcoustIds(List<String> acoustIds)
    {
        ListMultimap<String, Recording> maps = ArrayListMultimap.create();
        try
        {
            Response response = AcoustIdQuery.getInstance(null).lookupRecordingsForAcoustIds(acoustIds);

            if (response != null && response.getFingerprints() != null && response.getFingerprints().getFingerprint() != null)
            {
                // The fingerprint at position i is taken to belong to acoustIds.get(i), so the
                // response must list fingerprints in request order and hold at least as many as
                // were requested. An id with no results adds no entries to the map.
                for (int i = 0; i < acoustIds.size(); i++)
                {
                    //Only do first result
                    Fingerprint fp = response.getFingerprints().getFingerprint().get(i);
                    // An empty result list gives null here, so this id is skipped.
                    Recordings recordings = fp.getResults().getResult().isEmpty() ? null : fp.getResults().getResult().get(0).getRecordings();
                    if(recordings!=null)
                    {
                        for (com.bravaza.acoustid.acoustidschema.Recording recording : recordings.getRecording())
                        {
                            Recording mbrecording = convertAcoustIdTrackToMusicBrainzTrack(recording);
                            maps.put(acoustIds.get(i), mbrecording);
                        }
                    }
                }
            }

        }
        catch (AcoustidException aie)
        {
            // The exception is only logged, and the map built so far is returned, so callers get
            // an empty or partial map instead of an exception.
            MainWindow.logger.log(Level.SEVERE,aie.getMessage(),aie);
        }
        return maps;

    }

    /**
     *Extract artist name credit(s)
     */
    private static void getNameCreditsFromAcoustIdArtist(ArtistCredit ac,List<Artist> acoustidArtists)
    {
        ObjectFactory of = new ObjectFactory();
        // Credits are appended in list order. For artists A, B and C the credits read A with "&",
        // B with "&", and C with no join phrase.
        for(int i=0;i<acoustidArtists.size();i++)
        {
            com.bravaza.musicschema.Artist artist = of.createArtist();
            NameCredit nc = of.createNameCredit();
            Artist acoustidArtist = acoustidArtists.get(i);
            artist.setId(acoustidArtist.getId());
            artist.setName(acoustidArtist.getName());
            nc.setName(acoustidArtist.getName());
            nc.setArtist(artist);

            //Every artist except the last is joined to the next one with an ampersand
            if(i<(acoustidArtists.size()-1))
            {
                nc.setJoinphrase("&");
            }
            ac.getNameCredit().add(nc);
        }
    }
}
