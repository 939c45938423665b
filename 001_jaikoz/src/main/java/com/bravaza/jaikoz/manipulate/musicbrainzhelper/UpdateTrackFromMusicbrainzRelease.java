/*
 * Applies a chosen release to a set of songs. It caches the release, optionally finds artwork,
 * then turns each song's track position into the matching track object of the release. The
 * resulting song-to-track map is handed to MusicBrainzUpdateSong, which does the field updates.
 * Nothing is kept between calls.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UpdateTrackFromMusicbrainzRelease
{

    public UpdateTrackFromMusicbrainzRelease()
    {
    }

    public void updateSongsFromRelease(MatchKey matchKey, Map<MetadataChangedWrapper, Integer> songTrackPosMap, Score releaseScore)
    {
        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + releaseScore.getRelease().getId() + ":" + songTrackPosMap.keySet().size());

        Release release = releaseScore.getRelease();

        //Cache
        ReleaseCache.add(release);

        //Artwork
        ImageData imageData = null;
        // The embed-artwork user setting is stored as an ordinal into
        // MusicBrainzOverwriteFieldOptions. Every option except OVERWRITE_NEVER triggers the
        // artwork search; with OVERWRITE_NEVER, imageData stays null and is passed on as null.
        MusicBrainzOverwriteFieldOptions option = MusicBrainzOverwriteFieldOptions.values()[UserProperties.getInst().getEmbedArtwork()];
        if (option != MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER)
        {
            imageData = MusicBrainzUpdateSong.findBestArtwork(songTrackPosMap.keySet(), release);
        }

        //Create TrackList
        List<Medium.TrackList.Track> tracksInRelease = ReleaseHelper.createListOfTracksInRelease(release);


        //Relates Song to Track On Release
        LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songToTrackMap = new LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track>();

        // Each Integer value is used as a zero-based index into the list built by
        // ReleaseHelper.createListOfTracksInRelease, so position 0 means the first entry of that
        // list. A position outside the list makes List.get throw. The LinkedHashMap keeps the
        // iteration order of songTrackPosMap.
        for (Map.Entry<MetadataChangedWrapper, Integer> next : songTrackPosMap.entrySet())
        {
            MetadataChangedWrapper song = next.getKey();
            Medium.TrackList.Track currTrack = tracksInRelease.get(next.getValue());
            songToTrackMap.put(song, currTrack);
        }

        // The updater gets the paired map together with the release and the artwork, which is null
        // when artwork embedding is set to never.
        MusicBrainzUpdateSong updateSong = new MusicBrainzUpdateSong();
        updateSong.updateSongsFromMusicBrainz(songToTrackMap, release, imageData);
    }

}
