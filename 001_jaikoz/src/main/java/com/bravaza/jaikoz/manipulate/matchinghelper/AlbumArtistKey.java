package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsFindReleaseCandidateNames;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsPotentialMatches;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzPotentialMatches;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicbrainzFindReleaseCandidateNames;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

/**
 * Represents an album + artist key
 */
public class AlbumArtistKey
{
    private final static int HASH_TOTAL = 17;
    private final static int HASH_CONSTANT = 37;

    /**
     * equals and hashCode call methods on both fields, so a null album or artist throws
     * NullPointerException. Matching is exact and case-sensitive, which is why callers lower-case
     * artist names with Locale.UK before building keys.
     */
    private String album;
    private String artist;

    /**
     * A group needs this many distinct non-empty artist tag values to be treated as a compilation.
     */
    private static final int MINIMUM_ARTISTS_TO_INDICATE_COMPILATION_RELEASE = 3;

    /**
     * Constructor
     *
     * @param album
     * @param artist
     */
    private AlbumArtistKey(String album, String artist)
    {
        // Private constructor, so keys are only built by the static grouping methods in this
        // class.
        setAlbum(album);
        setArtist(artist);
        return;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj instanceof AlbumArtistKey)
        {
            if (    (((AlbumArtistKey) obj).getArtist().equals(getArtist())) &&
                    (((AlbumArtistKey) obj).getAlbum().equals(getAlbum())))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Worked example for artist "a" (hash 97) and album "b" (hash 98): 17*37+97 = 726, then
        // 726 + 37*726 + 98 = 27686. The second step multiplies by 38, not 37.
        int hashcode = HASH_TOTAL * HASH_CONSTANT + getArtist().hashCode();
        hashcode = hashcode + HASH_CONSTANT * hashcode + getAlbum().hashCode();
        return (hashcode);
    }

    @Override
    public String toString()
    {
        // Artist then album, joined by '/', as shown in the grouping and removal log lines.
        return getArtist() + '/' + getAlbum();
    }


    /**
     * Build a map indexed by artist/album with possible track matches from Discogs
     *
     * @param wrappers
     * @return
     */
    public static Map<AlbumArtistKey, DiscogsPotentialMatches> discogsMapAlbumsToTracks(List<MetadataChangedWrapper> wrappers)
    {
        //Gets the names from file/folder/tags
        FindReleaseCandidateNames findNames = DiscogsFindReleaseCandidateNames.getInstance();

        //Used to contain the main result, a map of group to recs, recs can occur in more than one group
        Map<AlbumArtistKey, DiscogsPotentialMatches> albumNameToWrapperMap = Collections.synchronizedMap(new LinkedHashMap<AlbumArtistKey, DiscogsPotentialMatches>());

        //Used to contain every candidate release grouped under various artists, before counting artists
        Map<AlbumArtistKey, DiscogsPotentialMatches> albumWrapperMap = Collections.synchronizedMap(new LinkedHashMap<AlbumArtistKey, DiscogsPotentialMatches>());

        //Used to contain groups representing various artists albums
        Map<AlbumArtistKey, DiscogsPotentialMatches> variousArtistAlbumsMap = Collections.synchronizedMap(new LinkedHashMap<AlbumArtistKey, DiscogsPotentialMatches>());

        //Used to contain groups where there is a main artist, maybe with a few featuring artists
        Map<AlbumArtistKey, DiscogsPotentialMatches> mainArtistAlbumsMap = Collections.synchronizedMap(new LinkedHashMap<AlbumArtistKey, DiscogsPotentialMatches>());

        //Used to find the number of songs in each folder, we use this to remove songs that end up
        // in the same group, because we assume that if grouping by folder that is what we want
        HashMap<String, Integer> folderCount = findNames.queryForFolderSizes(wrappers);

        //If song is in a compilation, we only if there is at least a match on 3 artists
        for (MetadataChangedWrapper wrapper : wrappers)
        {
            // The second pass asks for candidates again with the same folder counts. Both passes
            // must yield the same album names, or the keys built there will not find the groups
            // made here.
            HashSet<String> releases = findNames.queryForCandidateReleases(wrapper, folderCount);

            //May be more than one derived key suggested for this wrapper
            for (String album : releases)
            {
                //Put in compilation group
                AlbumArtistKey albumArtistKey = new AlbumArtistKey(album,
                        "Various Artists".toLowerCase(Locale.UK));
                // Every song is first filed under (candidate album, "various artists") whatever
                // its own artist. All songs sharing a candidate album name therefore end up in one
                // group for counting.
                addDiscogsKeyAndTagsToMap(wrapper, albumWrapperMap, albumArtistKey);
            }
        }

        //Count how many artist there are for this album, if 3 or more set to compilation artist
        for (Map.Entry<AlbumArtistKey, DiscogsPotentialMatches> entry : albumWrapperMap.entrySet())
        {
            HashMap<String, Integer> artistName = new HashMap<String, Integer>();
            DiscogsPotentialMatches pm = entry.getValue();
            for (MetadataChangedWrapper song : pm.getSongs())
            {
                // Counting uses the raw artist tag, so values differing only by case or by "&"
                // versus "and" count as separate artists. Empty artists are not counted at all.
                String artist = song.getCellStringValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
                if (artist.length() > 0)
                {
                    if (artistName.containsKey(artist))
                    {
                        artistName.put(artist, artistName.get(artist) + 1);
                    }
                    else
                    {
                        artistName.put(artist, 1);
                    }
                }
            }

            //Found a compilation
            if (artistName.size() >= MINIMUM_ARTISTS_TO_INDICATE_COMPILATION_RELEASE)
            {
                //TODO could be sync issue here ?
                List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
                // The compilation group gets its own copy of the song list as it stands now. Songs
                // added later to the pooled group do not appear in it.
                songs.addAll(entry.getValue().getSongs());
                variousArtistAlbumsMap.put(entry.getKey(), new DiscogsPotentialMatches(songs));
            }

            //Might be a get a lead performer
            if (artistName.size() >= 2)
            {
                //Find which artist has the most tracks in the album
                String artistWithMostSongs = "";
                // Strict greater-than keeps the first artist reached among equal counts. HashMap
                // iteration order is not defined, so a tie picks any one of the tied artists.
                int artistCount = 0;
                for (Map.Entry<String, Integer> artistEntry : artistName.entrySet())
                {
                    if (artistEntry.getValue() > artistCount)
                    {
                        artistWithMostSongs = artistEntry.getKey();
                        artistCount = artistEntry.getValue();
                    }
                }

                //If this is at least half the songs then we consider this the lead artist
                if (artistCount * 2 >= pm.getSongs().size())
                {
                    AlbumArtistKey albumArtistKey = new AlbumArtistKey(entry.getKey().getAlbum(),
                            artistWithMostSongs.toLowerCase(Locale.UK).replace(" & ", " and "));
                    // Stores the same matches object as the pooled group, not a copy. Songs later
                    // added under this key therefore also land in the pooled group's list.
                    mainArtistAlbumsMap.put(albumArtistKey, entry.getValue());
                }
            }
        }

        //Now Look and see if we already have a candidate key for the permutations of the main artist
        //and various artists, in which case dont bother using the other candidates
        for (MetadataChangedWrapper wrapper : wrappers)
        {
            HashSet<String> releases = findNames.queryForCandidateReleases(wrapper, folderCount);

            //May be more than one derived key suggested for this wrapper
            for (String album : releases)
            {
                // Artist values are lower-cased and " & " becomes " and ", so differently written
                // tags give the same key. Lead-artist keys above get the same replacement.
                String artist = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ARTIST.ordinal()).toLowerCase(Locale.UK);
                artist = artist.replace(" & ", " and ");

                String albumartist = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal()).toLowerCase(Locale.UK);
                albumartist = albumartist.replace(" & ", " and ");

                String sortartist = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ARTIST_SORT.ordinal()).toLowerCase(Locale.UK);
                sortartist = sortartist.replace(" & ", " and ");

                //We increase the chances of match by using the main artist derived from the lead artist
                //Since user is less likely to create derived groups without seeing them first
                AlbumArtistKey mainArtist = new AlbumArtistKey(album, artist.toLowerCase(Locale.UK));
                if (mainArtistAlbumsMap.containsKey(mainArtist))
                {
                    // Re-putting the same value for each matching song leaves the key where it
                    // first went in, because a LinkedHashMap keeps first-insertion order. Groups
                    // found earlier come first in the result.
                    albumNameToWrapperMap.put(mainArtist, mainArtistAlbumsMap.get(mainArtist));
                }

                //See if this song exists in our calculated compilation group
                AlbumArtistKey albumCompKey = new AlbumArtistKey(album,
                        "Various Artists".toLowerCase(Locale.UK));
                if (variousArtistAlbumsMap.containsKey(albumCompKey))
                {
                    albumNameToWrapperMap.put(albumCompKey, variousArtistAlbumsMap.get(albumCompKey));
                }

                //Create the groups we would like based on the various artist fields, note all songs
                //will found in the group via the artist field but not neccessarily via the others
                //Prefer albumartist if it exists and differs from artist
                if(albumartist.length()!=0 && !albumartist.equals(artist))
                {
                    AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, albumartist);
                    addDiscogsKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                }
                else
                {
                    //Only if sortartist is different to artist
                    if(sortartist.length()!=0 && !artist.equals(sortartist))
                    {
                        // contains() matches "the" anywhere in the name, for example inside
                        // "other", not only as a leading word. Only the insertion order changes;
                        // both keys are added either way.
                        if(sortartist.contains("the"))
                        {
                            //We add in sortartist first
                            //User is likely to manually edit this key, if they do then this first group is likely
                            //to be the killed off when the recs are purge from this group, but rec will make it into
                            //next group where sortartist is include instead of artist
                            AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, sortartist);
                            addDiscogsKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                            albumArtistKey = new AlbumArtistKey(album, artist);
                            addDiscogsKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                        }
                        else
                        {
                            //We add in artist first
                            //User is likely to manually edit this key, if they do then this first group is likely
                            //to be the killed off when the recs are purge from this group, but rec will make it into
                            //next group where sortartist is include instead of artist
                            AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, artist);
                            addDiscogsKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                            albumArtistKey = new AlbumArtistKey(album, sortartist);
                            addDiscogsKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                        }
                    }
                    //Otherwise group by artist alone
                    else if (artist.length()!=0)
                    {
                        AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, artist);
                        addDiscogsKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);

                    }
                    else
                    {
                        // Songs with no artist tag are still grouped, under an empty artist.
                        AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, "");
                        addDiscogsKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                    }
                }
            }
        }

        //Remove any groups that contain fewer songs than their folder if user wants us to only group
        //by folder only
        if(UserPreferences.getPrefs().getMatch().getIsOnlyGroupByFolder().isValue())
        {
            // Runs after all groups are built, so the final group sizes are compared with the
            // folder counts.
            stripDiscogsSongsFromDifferentFolders(albumNameToWrapperMap, folderCount);
        }


        for (Map.Entry<AlbumArtistKey, DiscogsPotentialMatches> entry : albumNameToWrapperMap.entrySet())
        {
            MainWindow.logger.log(Level.SEVERE,"Grouping:" + entry.getKey().toString() + ":"+ entry.getValue().getSongs().size()+" songs");
        }

        return albumNameToWrapperMap;
    }

    /**
     * Discogs: strip songs from overall discogs potential matches if found in groups from different folders
     *
     * @param albumNameToWrapperMap
     * @param folderCount
     */
    private static void stripDiscogsSongsFromDifferentFolders(Map<AlbumArtistKey, DiscogsPotentialMatches> albumNameToWrapperMap, HashMap<String, Integer> folderCount)
    {
        // Removal goes through the iterator; removing from the map directly during this loop would
        // throw ConcurrentModificationException.
        Iterator <Map.Entry<AlbumArtistKey, DiscogsPotentialMatches>> i = albumNameToWrapperMap.entrySet().iterator();
        while(i.hasNext())
        {
            Map.Entry<AlbumArtistKey, DiscogsPotentialMatches> entry = i.next();
            try
            {
                File parent;
                // The first song's folder stands for the whole group, so a group spanning folders
                // is judged by that one folder. A file with no parent uses its own path. Every
                // group is created with one song, so get(0) has an element.
                if(entry.getValue().getSongs().get(0).getFile().getParentFile() != null)
                {
                    parent = entry.getValue().getSongs().get(0).getFile().getParentFile();
                }
                else
                {
                    parent = entry.getValue().getSongs().get(0).getFile();
                }

                // A folder of 12 songs keeps a group of 12 or more and drops a group of 10. If the
                // path is not in folderCount, unboxing the missing count throws
                // NullPointerException and the group is kept.
                if(entry.getValue().getSongs().size()<folderCount.get(parent.getAbsolutePath()))
                {
                    // This log line reads the parent folder again without the null check. For a
                    // file with no parent it throws before remove, so the group is kept.
                    MainWindow.logger.severe("Remove:" + entry.getKey().toString() + ":" + entry.getValue().getSongs().size() +":" + folderCount.get(entry.getValue().getSongs().get(0).getFile().getParentFile().getAbsolutePath()));
                    i.remove();
                }
            }
            catch(NullPointerException npe)
            {
                // A NullPointerException only logs a warning and leaves that group in place; the
                // loop goes on with the next group.
                MainWindow.logger.log(Level.WARNING, "Problem stripping songs", npe);
            }
        }
    }



    /**
     * Build a map indexed by artist/album with possible track matches from musicbrainz
     *
     * @param wrappers
     * @return
     */
    public static Map<AlbumArtistKey, MusicBrainzPotentialMatches> musicbrainzMapAlbumsToTracks(List<MetadataChangedWrapper> wrappers)
    {
        //Gets the names from file/folder/tags
        FindReleaseCandidateNames findNames = MusicbrainzFindReleaseCandidateNames.getInstance();

        //Used to contain the main result, a map of group to recs, recs can occur in more than one group
        Map<AlbumArtistKey, MusicBrainzPotentialMatches> albumNameToWrapperMap = Collections.synchronizedMap(new LinkedHashMap<AlbumArtistKey, MusicBrainzPotentialMatches>());

        //Used to contain every candidate release grouped under various artists, before counting artists
        Map<AlbumArtistKey, MusicBrainzPotentialMatches> albumWrapperMap = Collections.synchronizedMap(new LinkedHashMap<AlbumArtistKey, MusicBrainzPotentialMatches>());

        //Used to contain groups representing various artists albums
        Map<AlbumArtistKey, MusicBrainzPotentialMatches> variousArtistAlbumsMap = Collections.synchronizedMap(new LinkedHashMap<AlbumArtistKey, MusicBrainzPotentialMatches>());

        //Used to contain groups where there is a main artist, maybe with a few featuring artists
        Map<AlbumArtistKey, MusicBrainzPotentialMatches> mainArtistAlbumsMap = Collections.synchronizedMap(new LinkedHashMap<AlbumArtistKey, MusicBrainzPotentialMatches>());

        //Used to find the number of songs in each folder, we use this to remove songs that end up
        // in the same group, because we assume that if grouping by folder that is what we want
        HashMap<String, Integer> folderCount = findNames.queryForFolderSizes(wrappers);

        //If song is in a compilation, we only if there is at least a match on 3 artists
        for (MetadataChangedWrapper wrapper : wrappers)
        {
            HashSet<String> releases = findNames.queryForCandidateReleases(wrapper, folderCount);

            //May be more than one derived key suggested for this wrapper
            for (String album : releases)
            {
                //Put in compilation group
                AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, "Various Artists".toLowerCase(Locale.UK));
                addMusicBrainzKeyAndTagsToMap(wrapper, albumWrapperMap, albumArtistKey);
            }
        }

        //Count how many artist there are for this album, if 3 or more set to compilation artist
        for (Map.Entry<AlbumArtistKey, MusicBrainzPotentialMatches> entry : albumWrapperMap.entrySet())
        {
            HashMap<String, Integer> artistName = new HashMap<String, Integer>();
            MusicBrainzPotentialMatches pm = entry.getValue();
            for (MetadataChangedWrapper song : pm.getSongs())
            {
                String artist = song.getCellStringValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
                if (artist.length() > 0)
                {
                    if (artistName.containsKey(artist))
                    {
                        artistName.put(artist, artistName.get(artist) + 1);
                    }
                    else
                    {
                        artistName.put(artist, 1);
                    }
                }
            }

            //Found a compilation
            if (artistName.size() >= MINIMUM_ARTISTS_TO_INDICATE_COMPILATION_RELEASE)
            {
                //TODO could be sync issue here ?
                List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
                // Copied list, as in the Discogs path; later additions to the pooled group are not
                // seen here.
                songs.addAll(entry.getValue().getSongs());
                MusicBrainzPotentialMatches mpm = new MusicBrainzPotentialMatches(songs);
                // Unlike the Discogs path, the compilation copy here is given the album as a
                // release name.
                mpm.addReleaseNames(entry.getKey().getAlbum());
                variousArtistAlbumsMap.put(entry.getKey(), mpm);
            }

            //Might be a get a lead performer
            if (artistName.size() >= 2)
            {
                //Find which artist has the most tracks in the album
                String artistWithMostSongs = "";
                int artistCount = 0;
                for (Map.Entry<String, Integer> artistEntry : artistName.entrySet())
                {
                    if (artistEntry.getValue() > artistCount)
                    {
                        artistWithMostSongs = artistEntry.getKey();
                        artistCount = artistEntry.getValue();
                    }
                }

                //If this is at least half the songs then we consider this the lead artist
                if (artistCount * 2 >= pm.getSongs().size())
                {
                    AlbumArtistKey albumArtistKey = new AlbumArtistKey(entry.getKey().getAlbum(),
                            artistWithMostSongs.toLowerCase(Locale.UK).replace(" & ", " and "));
                    // Same matches object as the pooled group, so the two keys share one song
                    // list.
                    mainArtistAlbumsMap.put(albumArtistKey, entry.getValue());
                }
            }
        }

        //Look and see if we already have a candidate key for the permutations of the main artist, various artists in which
        //case dont bother using the other permutations
        for (MetadataChangedWrapper wrapper : wrappers)
        {
            HashSet<String> releases = findNames.queryForCandidateReleases(wrapper, folderCount);

            //May be more than one derived key suggested for this wrapper
            for (String album : releases)
            {
                String artist = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ARTIST.ordinal()).toLowerCase(Locale.UK);
                artist = artist.replace(" & ", " and ");

                String albumartist = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal()).toLowerCase(Locale.UK);
                albumartist = albumartist.replace(" & ", " and ");

                String sortartist = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ARTIST_SORT.ordinal()).toLowerCase(Locale.UK);
                sortartist = sortartist.replace(" & ", " and ");

                //We increase the chances of match by using the main artist derived from the lead artist
                //Since user is less likely to create derived groups without seeing them first
                AlbumArtistKey mainArtist = new AlbumArtistKey(album, artist.toLowerCase(Locale.UK));
                if (mainArtistAlbumsMap.containsKey(mainArtist))
                {
                    albumNameToWrapperMap.put(mainArtist, mainArtistAlbumsMap.get(mainArtist));
                }

                //See if this song exists in our calculated compilation group
                AlbumArtistKey albumCompKey = new AlbumArtistKey(album,
                        "Various Artists".toLowerCase(Locale.UK));
                if (variousArtistAlbumsMap.containsKey(albumCompKey))
                {
                    albumNameToWrapperMap.put(albumCompKey, variousArtistAlbumsMap.get(albumCompKey));
                }

                //Create the groups we would like based on the various artist fields, note all songs
                //will found in the group via the artist field but not neccessarily via the others
                if(albumartist.length()!=0 && !albumartist.equals(artist) && !albumartist.equalsIgnoreCase("Various Artists"))
                {
                    AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, albumartist);
                    addMusicBrainzKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                }
                
                //Only create albumnartist if it doesnt already exist, we dont want two keys with the
                //same Artist and different capitalisation
                else if(albumartist.length()!=0 && !albumartist.equals(artist) && albumNameToWrapperMap.get(new AlbumArtistKey(album, albumartist)) ==null)
                {
                    AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, albumartist);
                    addMusicBrainzKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                }
                else
                {
                    //Only if sortartist is different to artist
                    if(sortartist.length()!=0 && !artist.equals(sortartist))
                    {
                        // The artist key is always inserted before the sort-artist key here; there
                        // is no "the" test as in the Discogs path.
                        AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, artist);
                        addMusicBrainzKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                        albumArtistKey = new AlbumArtistKey(album, sortartist);
                        addMusicBrainzKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                    }
                    //Otherwise group by artist alone
                    else if (artist.length()!=0)
                    {
                        AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, artist);
                        addMusicBrainzKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                    }
                    else
                        {
                        AlbumArtistKey albumArtistKey = new AlbumArtistKey(album, "");
                        addMusicBrainzKeyAndTagsToMap(wrapper, albumNameToWrapperMap, albumArtistKey);
                    }
                }
            }
        }

        //Remove any groups that contain fewer songs than their folder if user wants us to only group
        //by folder only
        if(UserPreferences.getPrefs().getMatch().getIsOnlyGroupByFolder().isValue())
        {
            stripSongsFromDifferentFolders(albumNameToWrapperMap, folderCount);
        }


        for (Map.Entry<AlbumArtistKey, MusicBrainzPotentialMatches> entry : albumNameToWrapperMap.entrySet())
        {
            // The identity hash of each song list shows which keys share one list, as lead-artist
            // groups share the pooled group's list.
            MainWindow.logger.log(Level.SEVERE,"Grouping:" + System.identityHashCode(entry.getValue().getSongs()) + ":" + entry.getKey().toString() + ":"+ entry.getValue().getSongs().size()+" songs");
        }

        return albumNameToWrapperMap;
    }

    /**
     * Musicbrainz: strip songs from overall musicbrainz potential matches if found in groups from different folders
     *
     * @param albumNameToWrapperMap
     * @param folderCount
     */
    private static void stripSongsFromDifferentFolders(Map<AlbumArtistKey, MusicBrainzPotentialMatches> albumNameToWrapperMap, HashMap<String, Integer> folderCount)
    {
       Iterator <Map.Entry<AlbumArtistKey, MusicBrainzPotentialMatches>> i = albumNameToWrapperMap.entrySet().iterator();
       while(i.hasNext())
       {
            Map.Entry<AlbumArtistKey, MusicBrainzPotentialMatches> entry = i.next();
            try
            {
                File parent;
                if(entry.getValue().getSongs().get(0).getFile().getParentFile() != null)
                {
                    parent = entry.getValue().getSongs().get(0).getFile().getParentFile();
                }
                else
                {
                    parent = entry.getValue().getSongs().get(0).getFile();

                }

                // Same rule as the Discogs path: 10 songs in a 12-song folder is removed, and a
                // path missing from folderCount throws and keeps the group.
                if(entry.getValue().getSongs().size()<folderCount.get(parent.getAbsolutePath()))
                {
                    // Reads the parent folder without the null check; a file with no parent throws
                    // here before remove, and the group stays.
                    MainWindow.logger.severe("Remove:" + entry.getKey().toString() + ":" + entry.getValue().getSongs().size() +":" + folderCount.get(entry.getValue().getSongs().get(0).getFile().getParentFile().getAbsolutePath()));
                    i.remove();
                }
            }
            catch(NullPointerException npe)
            {
                // Warning only; the group stays and the loop continues.
                MainWindow.logger.log(Level.WARNING, "Problem stripping songs", npe);
            }
        }
    }


    /**
     * Add song and keys to musicbrainz storage
     *
     * @param wrapper
     * @param albumNameToWrapperMap
     * @param albumArtistKey
     */
    private static void addMusicBrainzKeyAndTagsToMap(MetadataChangedWrapper wrapper,
                                                      Map<AlbumArtistKey, MusicBrainzPotentialMatches> albumNameToWrapperMap, AlbumArtistKey albumArtistKey)
    {
        // A song is added to a key at most once, matched by record number. On a new key the album
        // becomes the group's first release name.
        if (albumNameToWrapperMap.containsKey(albumArtistKey))
        {
            MusicBrainzPotentialMatches mpm = albumNameToWrapperMap.get(albumArtistKey);
            for (MetadataChangedWrapper song : mpm.getSongs())
            {
                if (song.getRecNo() == wrapper.getRecNo())
                {
                    return;
                }
            }
            List<MetadataChangedWrapper> songs = mpm.getSongs();
            // Appends to the list held by the matches object, so any other key sharing that object
            // sees the song too.
            songs.add(wrapper);
        }
        else
        {
            List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
            songs.add(wrapper);
            MusicBrainzPotentialMatches mpm = new MusicBrainzPotentialMatches(songs);
            mpm.addReleaseNames(albumArtistKey.getAlbum());
            albumNameToWrapperMap.put(albumArtistKey, mpm);
        }
    }

    /**
     * Add song and keys to discogs storage
     *
     * @param wrapper
     * @param albumNameToWrapperMap
     * @param albumArtistKey
     */
    private static void addDiscogsKeyAndTagsToMap(MetadataChangedWrapper wrapper,
                                                      Map<AlbumArtistKey, DiscogsPotentialMatches> albumNameToWrapperMap, AlbumArtistKey albumArtistKey)
    {
        // Same rule as the MusicBrainz helper: one entry per record number per key, and a new key
        // starts with the album as its release name.
        if (albumNameToWrapperMap.containsKey(albumArtistKey))
        {
            DiscogsPotentialMatches mpm = albumNameToWrapperMap.get(albumArtistKey);
            List<MetadataChangedWrapper> songs = mpm.getSongs();
            for (MetadataChangedWrapper song : songs)
            {
                if (song.getRecNo() == wrapper.getRecNo())
                {
                    return;
                }
            }
            // Appends in place to the shared list, so every key holding this matches object sees
            // the song.
            songs.add(wrapper);
        }
        else
        {
            List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
            songs.add(wrapper);
            DiscogsPotentialMatches mpm = new DiscogsPotentialMatches(songs);
            mpm.addReleaseNames(albumArtistKey.getAlbum());
            albumNameToWrapperMap.put(albumArtistKey, mpm);
        }
    }


    public String getAlbum()
    {
        return album;
    }

    /**
     * These setters change the fields hashCode uses. Changing a key while it sits in a map makes
     * lookups miss it.
     */
    void setAlbum(String album)
    {
        this.album = album;
    }

    public String getArtist()
    {
        return artist;
    }

    void setArtist(String artist)
    {
        this.artist = artist;
    }
}
