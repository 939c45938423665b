package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.google.common.collect.TreeMultiset;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.CancelableTask;
import com.bravaza.jaikoz.manipulate.CorrectFromMusicBrainzStats;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.ReplaceRecordGUI;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.CompilationHelper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzUpdateSong;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tries to guess best match by finding highest matching Recording, Release pair in this set
 *
 */
public class SongOnlyMatcher
{
    /**
     * In seconds. A candidate is kept only when its duration differs from the song's by less than
     * this, so 19 seconds passes and 20 fails.
     */
    public static final int DURATION_LIMIT=20;

    private CancelableTask analyser;
    private AnalysisStats stats;

    /**
     * stats must be a CorrectFromMusicBrainzStats, because it is cast to that type whenever a song
     * is updated.
     */
    public SongOnlyMatcher(CancelableTask analyser,AnalysisStats stats)
    {
        this.analyser			= analyser;
        this.stats              = stats;
    }

    /**
     * @param songGroup
     * @param songs
     */
    public void match(MatchKey songGroup, List<MetadataChangedWrapper> songs)
    {
        //todo debug
        MainWindow.logger.severe(songGroup.getMatchKey()+":"+songs.size());
        // Collects songs that no acoustid release could match, for the second pass that uses
        // user-submitted metadata.
        List<MetadataChangedWrapper> songsUserMeta = new ArrayList<MetadataChangedWrapper>();

        List<MetadataChangedWrapper> songOnlyMatches=new ArrayList<MetadataChangedWrapper>();

        for(MetadataChangedWrapper song:songs)
        {
            // Only songs with an acoustid id but no recording id decide whether matching runs at
            // all.
            if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID))&& !Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID)))
            {
                songOnlyMatches.add(song);
            }
        }

        // The whole group is passed on, not only the songs selected above, so every song's
        // releases go into the same tally.
        if(songOnlyMatches.size() > 0)
        {
            matchSongsToAcoustIdRecordingPairs(songs, songsUserMeta);            
            // User-submitted data is only fetched when the first pass left some songs unmatched.
            if(songsUserMeta.size() > 0)
            {
                updateSongsFromUserSubmittedData(songGroup, songsUserMeta);
            }
        }

    }

    /**
     * Assumption here is that songs only have a matching acoustid to a recordingid only
     *
     * @param songs
     * @param songsUserMeta
     */
    private void matchSongsToAcoustIdRecordingPairs(List<MetadataChangedWrapper> songs, List<MetadataChangedWrapper> songsUserMeta)
    {
        Map<MetadataChangedWrapper, List<AcoustIdPair>> songAcoustidRecordings = AcoustId.getListOfRecordingPairsForSongs(songs);
        Multiset<String> releaseIds       = TreeMultiset.create();
        Multiset<String> compReleaseIds   = TreeMultiset.create();


        //For every song calculate the Set of releaseIds
        for(Collection<AcoustIdPair> next : songAcoustidRecordings.values())
        {
            // Per-song sets count a release at most once per song, even if several of its
            // candidate recordings appear on it. The total is then the number of songs that could
            // come from that release, e.g. release A on two of three songs gives 2.
            Set<String> releaseIdsInSong = new LinkedHashSet<String>();
            Set<String> compReleaseIdsInSong = new LinkedHashSet<String>();

            for(AcoustIdPair nextArp:next)
            {
                for(ReleaseIdType releaseIdType : nextArp.getReleases() )
                {
                    // Compilations are tallied separately so a song only falls back to them after
                    // every ordinary release fails.
                    if(releaseIdType.isCompilation())
                    {
                         compReleaseIdsInSong.add(releaseIdType.getReleaseId());
                    }
                    else
                    {
                        releaseIdsInSong.add(releaseIdType.getReleaseId());
                    }
                }
            }

            //And then add these to overall set for all songs
            releaseIds.addAll(releaseIdsInSong);
            compReleaseIds.addAll(compReleaseIdsInSong);
        }


        // Iteration goes from highest count down; ties keep the TreeMultiset order, so equal
        // counts are tried in ascending release id order.
        Multiset<String> releaseIds2 = Multisets.copyHighestCountFirst(releaseIds);
        Multiset<String> compReleaseIds2 = Multisets.copyHighestCountFirst(compReleaseIds);

        //For each song we find the the releaseId with the highest count matches otherwise use the first one
        for(MetadataChangedWrapper song:songAcoustidRecordings.keySet())
        {
            // Each song takes the most widely shared release it appears on, so songs in one group
            // tend to land on the same release.
            updateSongsFromAcousticPairs(song,songAcoustidRecordings.get(song), releaseIds2,compReleaseIds2,songsUserMeta);
        }
    }

    private void updateSongsFromAcousticPairs(MetadataChangedWrapper song, List<AcoustIdPair> songRecordings,Multiset<String> releaseIds,Multiset<String> compReleaseIds, List<MetadataChangedWrapper> songsUserMeta)
    {
        // If filtering removes every candidate, the song goes straight to the user-metadata list.
        List<AcoustIdPair> arps = filterOutBadArps(song,songRecordings);
        if(arps.size()>0)
        {
            //Are any of these releaseIds in the set of arps ?
            for(String releaseId:releaseIds.elementSet())
            {
                for(AcoustIdPair arp:arps)
                {
                    for(ReleaseIdType releaseIdInArp : arp.getReleases() )
                    {
                        if(releaseIdInArp.getReleaseId().equals(releaseId))
                        {
                            Release release = ReleaseCache.getOrAdd(releaseId);
                            // A release that cannot be fetched is skipped and the search carries
                            // on with the remaining pairs and releases.
                            if(release!=null)
                            {
                                MusicBrainzUpdateSong mbUpdate = new MusicBrainzUpdateSong();
                                mbUpdate.updateSongOnly((CorrectFromMusicBrainzStats) stats,song,arp.getRecordingId(),release);
                                analyser.getUpdatedRecordNos().add(song.getRecNo());
                                ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null, false));
                                // Returning here keeps an updated song out of songsUserMeta.
                                return;
                            }
                        }
                    }
                }
            }

            //No match, so try same for compilation release ids.
            for(String releaseId:compReleaseIds.elementSet())
            {
                for(AcoustIdPair arp:arps)
                {
                    for(ReleaseIdType releaseIdInArp : arp.getReleases() )
                    {
                        if(releaseIdInArp.getReleaseId().equals(releaseId))
                        {
                            Release release = ReleaseCache.getOrAdd(releaseId);
                            if(release!=null)
                            {
                                MusicBrainzUpdateSong mbUpdate = new MusicBrainzUpdateSong();
                                mbUpdate.updateSongOnly((CorrectFromMusicBrainzStats) stats,song,arp.getRecordingId(),release);
                                analyser.getUpdatedRecordNos().add(song.getRecNo());
                                ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null, false));
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached when no candidate survived filtering or none of their releases could be fetched.
        songsUserMeta.add(song);
    }

    /**
     * Filter out low quality acoustid matches based on data from acoustid
     *
     * @param song
     * @param origArps
     * @return
     */
    private List<AcoustIdPair>  filterOutBadArps(MetadataChangedWrapper song, List<AcoustIdPair> origArps)
    {
        // The minimum number of sources grows with the number of candidates: up to 5 needs at
        // least 1 source, 6 to 30 needs 2, 31 to 100 needs 3, and over 100 needs 4.
        int noOfSources=0;
        
        if(origArps.size()>100)
        {
            noOfSources=3;
        }
        else if(origArps.size()>30)
        {
            noOfSources=2;
        }
        else if(origArps.size()>5)
        {
            noOfSources=1;
        }

        // Read only for pairs that carry a duration; the cell must be a TrackDurationCell.
        TrackDurationCell cell = (TrackDurationCell) song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());

        List<AcoustIdPair> arps=new ArrayList<AcoustIdPair>();
        for(AcoustIdPair next:origArps)
        {
            // Pairs without a duration are judged on their source count alone.
            if(next.getDuration()==null)
            {
                //Ignore argps with low sources
                if(next.getSources()> noOfSources)
                {
                    arps.add(next);
                }
            }
            else
            {
                if(
                //Duration does not vary by more than DURATION_LIMIT
                (Math.abs(cell.getValueInSeconds().intValue() - next.getDuration().intValue())<DURATION_LIMIT)
                //and ignore argps with low sources
                && (next.getSources() > noOfSources)
                )
                {
                    arps.add(next);
                }
            }
        }
        return arps;
    }

    /**
     * Lookup for each song we use AcoustIdData (Downloaded or Cached) to extract playcount/accuracy values
     * and choose best match then get the musicbrainz data that corresponds to the acoustid
     * and write information to song
     *
     * @param songGroup
     * @param songs
     */
    private void updateSongsFromUserSubmittedData(MatchKey songGroup, List<MetadataChangedWrapper> songs)
    {
        List<UserSubmittedAcoustidData> usads = AcoustId.getInstance(JaikozThreadFactory.getCurrentThreadNo()).getReleasesUsermetaThatMatchSongs(songGroup, songs,false);

        //Count number of occurrences of each album
        Multiset<String> albums = HashMultiset.create();

         //Count number of occurrences of each Acoustid mapped to each album
         ArrayListMultimap<String,ArtistTitleAlbum> acoustidAta = ArrayListMultimap.create();

        for(UserSubmittedAcoustidData usad:usads)
        {
            ArtistTitleAlbum ata = populateArtistAlbumTitle(usad);
            // A null result (invalid names or CJK text) adds nothing to either tally.
            if(ata!=null)
            {
                acoustidAta.put(usad.getAcoustId(),ata);
                // Albums are counted once per submission, so a song with many submissions weighs
                // more in the ranking.
                albums.add(ata.getAlbum());
            }
        }
        // Highest count first; ties come from a HashMultiset, so their order is not defined.
        albums = Multisets.copyHighestCountFirst(albums);


        for(MetadataChangedWrapper song : songs)
        {
            updateSongsFromUserSubmittedData(song, albums, acoustidAta);
        }
    }


    /**
     * @param song
     * @param albums in order highest count first
     * @param acoustidAta
     */
    private void updateSongsFromUserSubmittedData(MetadataChangedWrapper song, Multiset<String> albums, ArrayListMultimap<String, ArtistTitleAlbum> acoustidAta)
    {
        // ArrayListMultimap.get never returns null; an id with no entries gives an empty list,
        // which leads to the log branch.
        List<ArtistTitleAlbum> atas = acoustidAta.get(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID));

        Multiset<ArtistTitleAlbum> orderedAtas = HashMultiset.create();
        orderedAtas.addAll(atas);
        // Repeated submissions are merged and ranked by how often they occur.
        orderedAtas = Multisets.copyHighestCountFirst(orderedAtas);

        if(orderedAtas.size()>0)
        {
            // Album order comes first, so the chosen entry is the one whose album is most common
            // across the group, not the song's most frequent entry. Every entry in acoustidAta
            // also added its album to albums, so a non-empty list always finds a match.
            for(String album : albums.elementSet())
            {
                for(ArtistTitleAlbum ata : orderedAtas.elementSet())
                {
                    if(ata.getAlbum().equals(album))
                    {
                        updateSongFromUserSubmittedArtistAlbumTitle(song, ata);
                        ((CorrectFromMusicBrainzStats) stats).addSuccessfulAcoustIdSongOnlyMatch(song, ata.getTitle(), ata.getArtist());
                         analyser.getUpdatedRecordNos().add(song.getRecNo());
                        return;
                    }
                }
            }
        }
        else
        {
            MainWindow.userInfoLogger.info("No Acoustid Metadata For Song:" + song.getRecNo() + ":" + song.getFile().getName() + ":" + song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID));
        }
    }

    //todo this needs revising to cope more generally with whitelisting.
    public static boolean containsSouthEastAsian(String s) {
       for (int i = 0; i < s.length(); i++) {
          if (Character.isIdeographic(s.codePointAt(i))) {
             return true;
          }
          if (java.lang.Character.UnicodeScript.of(s.codePointAt(i)) == Character.UnicodeScript.KATAKANA)
          {
              return true;
          }
          if (java.lang.Character.UnicodeScript.of(s.codePointAt(i)) == Character.UnicodeScript.HAN)
          {
              return true;
          }
       }
       return false;
    }



    /**
     * Populate ArtistTitleAlbum with data for each track User has submitted to the acoustid website
     *
     */
    private ArtistTitleAlbum populateArtistAlbumTitle(UserSubmittedAcoustidData usad)
    {
        ArtistTitleAlbum ata = new ArtistTitleAlbum();

        boolean isArtist  = ArtistNameHandler.isArtistNameValid(usad.getArtist());
        boolean isTrack   = TrackNameHandler.isTrackNameValid(usad.getRecording());
        boolean isRelease = ReleaseNameHandler.isReleaseNameValid(usad.getRelease());

        // All three names must pass validation; otherwise the entry is logged and null is
        // returned.
        if(isArtist && isTrack && isRelease)
        {
            //todo need to deal with west asian scripts later
            if (containsSouthEastAsian(Strings.nullToEmpty(usad.getArtist()))
            || (containsSouthEastAsian(Strings.nullToEmpty(usad.getRecording())))
            || (containsSouthEastAsian(Strings.nullToEmpty(usad.getRelease()))))
            {
                return null;
            }

            // Stored values are trimmed, so album comparisons against the tally use trimmed names.
            if (!Strings.isNullOrEmpty(usad.getArtist()))
            {
                ata.setArtist(usad.getArtist().trim());
            }

            if (!Strings.isNullOrEmpty(usad.getRecording()))
            {
                ata.setTitle(usad.getRecording().trim());
            }

            if (!Strings.isNullOrEmpty(usad.getRelease()))
            {
                ata.setAlbum(usad.getRelease().trim());
            }

            return ata;
        }
        else
        {
            MainWindow.logger.severe("BadUsdMetadata:"+isArtist+":"+isTrack+":"+isRelease+":"+usad.getArtist()+":"+usad.getRecording()+":"+usad.getRelease());
        }
        return null;
    }
            
    
    /**
     * Update Song from user acoustid data
     *
     * @param song
     * @param bestRecording
     */
    private void updateSongFromUserSubmittedArtistAlbumTitle(MetadataChangedWrapper song, ArtistTitleAlbum bestRecording)
    {

        // Only an empty or placeholder artist is replaced; a real existing value is kept. DoUpdate
        // decides for each field whether writing is allowed.
        if ((Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST))||(!ArtistNameHandler.isArtistNameValid(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)))))
        {
            //Check not empty as we potentially might not have matching artist by name
            if (!Strings.isNullOrEmpty(bestRecording.getArtist()))
            {

                //Update and inform user
                if (DoUpdate.doUpdateField(song,JaikozFieldName.ARTIST))
                {
                    song.setField(JaikozFieldName.ARTIST,bestRecording.getArtist());

                }
                if (DoUpdate.doUpdateField(song,JaikozFieldName.ARTISTS))
                {
                    song.setField(JaikozFieldName.ARTISTS,bestRecording.getArtist());
                }
            }
        }

        
        if((Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE))||(!TrackNameHandler.isTrackNameValid(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE)))))
        {
            //Check not empty as we potentially might not have matching title
            if (!Strings.isNullOrEmpty(bestRecording.getTitle()))
            {
                //Update and inform user
                if (DoUpdate.doUpdateField(song,JaikozFieldName.TITLE))
                {
                    song.setField(JaikozFieldName.TITLE,bestRecording.getTitle());
                }
            }
        }

        //TODO Doesn't seem to be writing album back if in default group or after acoustidchanged empty album
        if((Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM))||(!(ReleaseNameHandler.isReleaseNameValid(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM))))))
        {
             //Check not empty as we potentially might not have matching album
            if (!Strings.isNullOrEmpty(bestRecording.getAlbum()))
            {
                //Update and inform user
                if (DoUpdate.doUpdateField(song,JaikozFieldName.ALBUM))
                {
                    song.setField(JaikozFieldName.ALBUM,bestRecording.getAlbum());
                }
            }

            //We only treat an album as a non-compilation if this matches exactly an album name
            //in which case we also set albumartist in order to avoid having compilation set to true
            if(!CompilationHelper.isCompilationBasedOnNameOnly(bestRecording.getAlbum()))
            {
                if (DoUpdate.doUpdateField(song,JaikozFieldName.ALBUM_ARTIST))
                {
                    song.setField(JaikozFieldName.ALBUM_ARTIST,bestRecording.getArtist());
                }

                if (DoUpdate.doUpdateField(song,JaikozFieldName.ALBUM_ARTISTS))
                {
                    song.setField(JaikozFieldName.ALBUM_ARTISTS,bestRecording.getArtist());
                }

                if (DoUpdate.doUpdateField(song,JaikozFieldName.ALBUM_ARTIST_SORT))
                {
                    song.setField(JaikozFieldName.ALBUM_ARTIST_SORT,bestRecording.getArtist());
                }

                if (DoUpdate.doUpdateField(song,JaikozFieldName.ALBUM_ARTISTS_SORT))
                {
                    song.setField(JaikozFieldName.ALBUM_ARTISTS_SORT,bestRecording.getArtist());
                }
            }
        }
        // The GUI row is refreshed even when no field was changed.
        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null, false));
    }
}
