/*
 * Splits a list of songs into match groups keyed by MatchKey, in two passes. The first pass picks
 * a folder for each song. This is usually its parent folder, but it climbs one level when the
 * folder above matches the album, when the song's folder is a multi-disc folder beside at least
 * one other subfolder, or when the folder above is named after the artist. The second pass runs
 * MetadataGatherer over each folder group and re-splits three kinds of group into per-album or
 * per-song keys: iTunes unknown folders, random-looking folders, and single-artist folders holding
 * several albums. The new keys carry flags that tell matching how the group was formed, and other
 * folders pass through under their first-pass key.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class FolderGrouper
{

    /**
     * A folder group must have more than 90 songs before the second pass tests it as a possible
     * random collection; at exactly 90 it takes the smaller-folder path.
     */
    public static final int MIN_SONGS_IN_FOLDER_TO_POSSIBLY_BE_CONSIDERED_RANDOM_FOLDER = 90;
    /**
     * The artist count must exceed 10, so 11 distinct artists is the smallest number that can mark
     * a folder as random.
     */
    public static final int MIN_ARTISTS_TO_POSSIBLY_BE_CONSIDERED_RANDOM_FOLDER = 10;
    /**
     * Likewise more than 10 simplified album names are needed; a folder with 10 albums is kept
     * whole.
     */
    public static final int MIN_ALBUMS_TO_POSSIBLY_BE_CONSIDERED_RANDOM_FOLDER = 10;

    /**
     * An Unknown Artist/Unknown Album folder is broken up only when it holds more than 20 songs;
     * smaller ones are handled like any other folder.
     */
    public static final int MIN_SONGS_IN_FOLDER_TO_IGNORE_ITUNES_UNKNOWN_ARTIST_ALBUM_FOLDER = 20;
    /**
     * Strict upper bound for keeping a metadata group under one key: 89 songs stay together, and
     * 90 or more are split into one key per song.
     */
    public static final int MAX_SONGS_WE_ALLOW_TO_GROUP_TOGETHER_WHEN_PARSING_ITUNES_FOLDER = 90;


    /**
     * The list handed in at construction; only group reads it.
     */
    private List<MetadataChangedWrapper> songs;

    public FolderGrouper(List<MetadataChangedWrapper> songs)
    {
        this.songs = songs;
    }

    /**
     * Group songs by the best Keys possible, for both folders and songs within folders do a first pass on whole set and then break into smaller
     * groups, this is because sometimes we need to consider the folder size first, and sometimes we need to consider the songs first and we dont
     * always know before hand which ones we will need.
     */
    public ListMultimap<MatchKey, MetadataChangedWrapper> group()
    {
        //Break into Groups based on folder
        ListMultimap<MatchKey, MetadataChangedWrapper> multimap = LinkedListMultimap.create();
        for (MetadataChangedWrapper song : songs)
        {
            // Each song's parent folder, not the file, decides its first-pass key, so every song's
            // file must have a parent.
            Path parentFolderPath = song.getFile().getParentFile().toPath();

            //Get Folder Name for song being added, if this is simply the toplevel path then use the root
            String parentName;
            // A root-only path has no names, so its root string, such as "/", becomes the name
            // compared with the album.
            if (parentFolderPath.getNameCount() > 0)
            {
                parentName = parentFolderPath.getName(parentFolderPath.getNameCount() - 1).toString();
            }
            else
            {
                parentName = parentFolderPath.getRoot().toString();
            }

            //Get Current Artist
            String artist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);

            //Get Current Album
            String album = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM);

            // With an album tag the folder is chosen by comparing names; without one, only the
            // folder layout is used (the else branch below).
            if (!album.isEmpty())
            {
                // Exact case-insensitive match, so "/music/Beatles/Abbey Road" with album "Abbey
                // Road" keys on that folder.
                if (album.toLowerCase().equals(parentName.toLowerCase()))
                {
                    //Parent Directory Name matches Album Name so can add to current folder
                    MainWindow.logger.config("Adding 1");
                    multimap.put(new MatchKey(parentFolderPath.toString(), parentFolderPath), song);
                }
                else
                {
                    // More than two path names are needed to look one level up;
                    // "/music/Beatles/Abbey Road" has three, and a song with two or fewer keeps
                    // its own folder.
                    if (parentFolderPath.getNameCount() > 2)
                    {
                        //The directory /abc/def/efg/mno if efg matches the album name or eg /abc/def/efg/multi-cd where multi-cd is then
                        // lets group with efg
                        String parentsParentName = parentFolderPath.getName(parentFolderPath.getNameCount() - 2).toString();

                        //Parent folder could be a weak match but grandparent a very good match, if so favour the grandparent
                        // folder as the MatchKey
                        if (Scorer.compareValues(JaikozFieldName.ALBUM.ordinal(), album.toLowerCase(), parentsParentName.toLowerCase()) > 0.5)
                        {
                            // This is a fuzzy score, unlike the exact test above. When the folder
                            // above scores over 0.5 against the album, the song is keyed on that
                            // folder, so disc subfolders of one album can share a key.
                            MainWindow.logger.config("Adding 2");
                            multimap.put(new MatchKey(parentFolderPath.getParent().toString(), parentFolderPath.getParent()), song);
                        }
                        else
                        {
                            // A disc-style folder name alone isn't enough: the folder above must
                            // hold at least two subfolders, counted on disk, before songs are
                            // lifted to it.
                            if (MultiDiscFolderNames.isMatch(parentName))
                            {
                                if (countFoldersDirectlyWithinPath(parentFolderPath.getParent()) >= 2)
                                {
                                    //Parent matches multidisc naming convention and there are at least two folders, so grandparent is very
                                    // likely to be the main root
                                    MainWindow.logger.config("Adding 3");
                                    multimap.put(new MatchKey(parentFolderPath.getParent().toString(), parentFolderPath.getParent()), song);
                                }
                                else
                                {
                                    //Grandparent Folder Name matches artist so group with grandparent
                                    if (artist.toLowerCase().equals(parentsParentName.toLowerCase()))
                                    {
                                        // A disc-style folder without enough siblings is still
                                        // lifted when the folder above equals the artist name,
                                        // ignoring case.
                                        MainWindow.logger.config("Adding 4");
                                        multimap.put(new MatchKey(parentFolderPath.getParent().toString(), parentFolderPath.getParent()), song);
                                    }
                                    else
                                    {
                                        MainWindow.logger.config("Adding 6");
                                        multimap.put(new MatchKey(parentFolderPath.toString(), parentFolderPath), song);
                                    }
                                }
                            }
                            else
                            {
                                //Grandparent Folder Name matches artist so group with grandparent
                                if (artist.toLowerCase().equals(parentsParentName.toLowerCase()))
                                {
                                    // For a non-disc folder the song is still lifted when the
                                    // folder above is named after the artist;
                                    // "/music/Beatles/misc" with artist "Beatles" keys on
                                    // "/music/Beatles".
                                    MainWindow.logger.config("Adding 4");
                                    multimap.put(new MatchKey(parentFolderPath.getParent().toString(), parentFolderPath.getParent()), song);
                                }
                                else
                                {
                                    MainWindow.logger.config("Adding 6");
                                    multimap.put(new MatchKey(parentFolderPath.toString(), parentFolderPath), song);
                                }
                            }
                        }
                    }
                    else
                    {
                        //Not enough to go up
                        MainWindow.logger.config("Adding 6");
                        multimap.put(new MatchKey(parentFolderPath.toString(), parentFolderPath), song);
                    }
                }
            }

            //No metadata to work from so just use hierarchy
            //But if parent is a multi-disc dir, and there is 2 folders above, group with the folder above, e.g.
            //  21st Century Blues/Disc 1/01.mp3 or
            //  Compilations/Disc 1/01.mp3 (will return compilations directory)
            //  MyFavourites/Disc 1/01.mp3 (will return myfavourite directory)
            else
            {
                // Untagged songs use only layout. A disc-style folder whose parent holds at least
                // two subfolders (for example "Compilations/Disc 1" beside "Disc 2") keys on that
                // parent, and anything else keys on its own folder.
                if (parentFolderPath.getNameCount() > 2)
                {
                    if (MultiDiscFolderNames.isMatch(parentName))
                    {
                        if (countFoldersDirectlyWithinPath(parentFolderPath.getParent()) >= 2)
                        {
                            //Parent matches multidisc naming convention and there are at least two folders, so grandparent is very likely
                            // to be the main root
                            MainWindow.logger.config("Adding 5");
                            multimap.put(new MatchKey(parentFolderPath.getParent().toString(), parentFolderPath.getParent()), song);
                        }
                        else
                        {
                            MainWindow.logger.config("Adding 6");
                            multimap.put(new MatchKey(parentFolderPath.toString(), parentFolderPath), song);
                        }
                    }
                    else
                    {
                        MainWindow.logger.config("Adding 6");
                        multimap.put(new MatchKey(parentFolderPath.toString(), parentFolderPath), song);
                    }
                }
                else
                {
                    MainWindow.logger.config("Adding 6");
                    multimap.put(new MatchKey(parentFolderPath.toString(), parentFolderPath), song);
                }

            }
        }

        //Now get the metadata for each group these will be our candidates keys for next stage we might subdivide them later
        ListMultimap<MatchKey, MetadataChangedWrapper> multimap2 = LinkedListMultimap.create();
        // LinkedListMultimap keeps key insertion order, so groups come out in the order in which
        // their first song was met.
        for (MatchKey matchKey : multimap.keySet())
        {
            //Group all the songs by Metadata
            List<MetadataChangedWrapper> songs = multimap.get(matchKey);

            //Group songs in this newly catagorised folder
            MetadataGatherer metadataGatherer = new MetadataGatherer(songs);

            //DEBUG
            MainWindow.logger.severe("MetadataGatherer:" + matchKey + ":songs:" + songs.size() + ":artists:" + metadataGatherer.getArtists()
                .keySet().size() + ":releases:" + metadataGatherer.getAlbums().keySet().size() + ":simplereleases:" + metadataGatherer
                .getSimplifiedAlbums().keySet().size() + ":songswithoutrelease: " + metadataGatherer.getSongsWithNoRelease().size());

            //Factor Out iTunes Folders
            if(FindReleaseCandidateNames.isITunesUnknownArtistUnknownAlbumFolder(matchKey) &&
                songs.size()> MIN_SONGS_IN_FOLDER_TO_IGNORE_ITUNES_UNKNOWN_ARTIST_ALBUM_FOLDER)
            {
                // The name of an iTunes Unknown Artist/Unknown Album folder over 20 songs says
                // nothing about the songs. Each song without a release therefore gets its own key
                // (the folder key, ":" and the file name), flagged as a no-metadata random-folder
                // song.
                MetadataGatherer mg = MetadataGatherer.processFolderSuspectedToBeRandomSongs(matchKey, songs);
                MainWindow.logger.severe("--Adding iTunes No Metadata:" + mg.getSongsWithNoRelease().size());

                for (MetadataChangedWrapper song : mg.getSongsWithNoRelease())
                {
                    MainWindow.logger.severe("Adding 7");
                    multimap2.put(new MatchKey(matchKey.getMatchKey() + ":" + song.getFile().getName(),
                        matchKey.getPath(), false, false, true, true), song);
                }

                // Songs sharing a simplified album become one metadata-matched key of path, ":"
                // and album. A group of 90 or more is split per song instead, like the songs with
                // no release.
                for (String metadataKey : mg.getSimplifiedAlbums().keySet())
                {
                    List<MetadataChangedWrapper> songsInGrouping = mg.getSimplifiedAlbums().get(metadataKey);
                    if (songsInGrouping.size() < MAX_SONGS_WE_ALLOW_TO_GROUP_TOGETHER_WHEN_PARSING_ITUNES_FOLDER)
                    {
                        MainWindow.logger.severe("++Adding iTunes Derived Metadata:" + metadataKey);
                        MainWindow.logger.severe("Adding 8");
                        multimap2.putAll(new MatchKey(matchKey.getPath() + ":" + metadataKey, matchKey.getPath(), true, true, false, true),
                            songsInGrouping);
                    }
                    else
                    {
                        for (MetadataChangedWrapper song : songsInGrouping)
                        {
                            MainWindow.logger.severe("Adding 8.1");
                            multimap2.put(new MatchKey(matchKey.getMatchKey() + ":" + song.getFile().getName(),
                                matchKey.getPath(), false, false, true, true), song);
                        }
                    }
                }
            }
            //Many songs, may be a folder of random songs
            else if (songs.size() > MIN_SONGS_IN_FOLDER_TO_POSSIBLY_BE_CONSIDERED_RANDOM_FOLDER)
            {
                // With over 90 songs, a path matching RandomFolderNames skips metadata analysis
                // and gives each song its own key.
                if(RandomFolderNames.isMatch(matchKey.getPath().toString()))
                {
                    for (MetadataChangedWrapper song : songs)
                    {
                        MainWindow.logger.severe("Adding 8.5:Billboard:1");
                        multimap2.put(new MatchKey(matchKey.getMatchKey() + ":" + song.getFile().getName(),
                            matchKey.getPath(), false, false, true, true), song);
                    }
                }
                else
                {
                    // Replaces the plain gatherer with the random-folder analysis before the
                    // counts are tested.
                    metadataGatherer = MetadataGatherer.processFolderSuspectedToBeRandomSongs(matchKey, songs);
                    // The folder is treated as random when it has over 10 simplified albums and
                    // either over 10 artists or no artists at all. For example, 120 songs over 30
                    // albums by 25 artists are split, while 120 songs over 30 albums by 5 artists
                    // are kept whole.
                    if (metadataGatherer.getSimplifiedAlbums().keySet().size() > MIN_ALBUMS_TO_POSSIBLY_BE_CONSIDERED_RANDOM_FOLDER &&
                        (metadataGatherer.getArtists().keySet().size() > MIN_ARTISTS_TO_POSSIBLY_BE_CONSIDERED_RANDOM_FOLDER || metadataGatherer
                            .getArtists().keySet().size() == 0))
                    {
                        for (MetadataChangedWrapper song : metadataGatherer.getSongsWithNoRelease())
                        {
                            MainWindow.logger.severe("Adding 9:NoOfSongs:1");
                            multimap2.put(new MatchKey(matchKey.getMatchKey() + ":" + song.getFile().getName(),
                                matchKey.getPath(), false, false, true, true), song);
                        }

                        for (String metadataKey : metadataGatherer.getSimplifiedAlbums().keySet())
                        {
                            List<MetadataChangedWrapper> songsInGrouping = metadataGatherer.getSimplifiedAlbums().get(metadataKey);
                            if (songsInGrouping.size() < MAX_SONGS_WE_ALLOW_TO_GROUP_TOGETHER_WHEN_PARSING_ITUNES_FOLDER)
                            {
                                MainWindow.logger.severe("Adding 10:NoOfSongs:" + songsInGrouping.size());
                                multimap2.putAll(new MatchKey(matchKey.getPath() + ":" + metadataKey, matchKey.getPath(), true, true,
                                    false, true), songsInGrouping);
                            }
                            else
                            {
                                for (MetadataChangedWrapper song : songsInGrouping)
                                {
                                    MainWindow.logger.severe("Adding 10.1");
                                    multimap2.put(new MatchKey(matchKey.getMatchKey() + ":" + song.getFile().getName(),
                                        matchKey.getPath(), false, false, true, true), song);
                                }
                            }
                        }
                    }
                    else if (metadataGatherer.getArtists().keySet().size() == 1 && metadataGatherer.getSimplifiedAlbums().keySet().size() > 1)
                    {
                        //Only one Artist, songs without a release are grouped separately
                        if (metadataGatherer.getSongsWithNoRelease().size() > 0)
                        {
                            // With exactly one artist and several albums, songs with no release
                            // share a ":noreleases" key flagged as no-metadata but not random.
                            MainWindow.logger.severe("Adding 11:NoOfSongs:" + metadataGatherer.getSongsWithNoRelease().size());
                            multimap2.putAll(new MatchKey(matchKey.getPath() + ":noreleases", matchKey.getPath(), false, false, true, false),
                                metadataGatherer.getSongsWithNoRelease());
                        }

                        // Each album then gets its own metadata key without the random-folder
                        // flag; the size check skips albums with no songs, so no empty key is
                        // made.
                        for (String nextAlbum : metadataGatherer.getSimplifiedAlbums().keySet())
                        {
                            List<MetadataChangedWrapper> songGrouping = metadataGatherer.getSimplifiedAlbums().get(nextAlbum);
                            if (songGrouping.size() > 0)
                            {
                                MainWindow.logger.severe("Adding 12:NoOfSongs:" + songGrouping.size());
                                multimap2.putAll(new MatchKey(matchKey.getPath() + ":" + nextAlbum, matchKey.getPath(), true, true, false,
                                    false), songGrouping);
                            }
                        }
                    }
                    else
                    {
                        //Many to choose we just leave alone
                        MainWindow.logger.severe("Adding 13:NoOfSongs:" + songs.size());
                        // The folder is kept as one group under its first-pass key and flags.
                        multimap2.putAll(matchKey, songs);
                    }
                }
            }
            else
            {
                // For 90 songs or fewer the single-artist split is tried first, using the plain
                // gatherer built above.
                if (metadataGatherer.getArtists().keySet().size() == 1 && metadataGatherer.getSimplifiedAlbums().keySet().size() > 1)
                {
                    if (metadataGatherer.getSongsWithNoRelease().size() > 0)
                    {
                        MainWindow.logger.severe("Adding 14:NoOfSongs:" + metadataGatherer.getSongsWithNoRelease().size());
                        multimap2.putAll(new MatchKey(matchKey.getPath() + ":noreleases", matchKey.getPath(), false, false, true, false),
                            metadataGatherer.getSongsWithNoRelease());
                    }

                    for (String nextAlbum : metadataGatherer.getSimplifiedAlbums().keySet())
                    {
                        List<MetadataChangedWrapper> songGrouping = metadataGatherer.getSimplifiedAlbums().get(nextAlbum);
                        if (songGrouping.size() > 0)
                        {
                            MainWindow.logger.severe("Adding 15:NoOfSongs:" + songGrouping.size());
                            multimap2.putAll(new MatchKey(matchKey.getPath() + ":" + nextAlbum, matchKey.getPath(), true, true, false, false),
                                songGrouping);
                        }
                    }
                }
                else
                {
                    // Folders matching RandomFolderNames are split per song even when they hold 90
                    // songs or fewer.
                    if(RandomFolderNames.isMatch(matchKey.getPath().toString()))
                    {
                        for (MetadataChangedWrapper song : songs)
                        {
                            MainWindow.logger.severe("Adding 16:Billboard:1");
                            multimap2.put(new MatchKey(matchKey.getMatchKey() + ":" + song.getFile().getName(),
                                matchKey.getPath(), false, false, true, true), song);
                        }
                    }
                    else
                    {

                        // Unlike the test for larger folders, this one needs over 10 artists, so a
                        // folder with no artist tags never counts as random here.
                        if (metadataGatherer.getSimplifiedAlbums().keySet().size() > MIN_ALBUMS_TO_POSSIBLY_BE_CONSIDERED_RANDOM_FOLDER &&
                                metadataGatherer.getArtists().keySet().size() > MIN_ARTISTS_TO_POSSIBLY_BE_CONSIDERED_RANDOM_FOLDER)
                        {
                            for (MetadataChangedWrapper song : metadataGatherer.getSongsWithNoRelease())
                            {
                                MainWindow.logger.severe("Adding 17:NoOfSongs:1");
                                multimap2.put(new MatchKey(matchKey.getMatchKey() + ":" + song.getFile().getName(),
                                        matchKey.getPath(), false, false, true, true), song);
                            }

                            for (String metadataKey : metadataGatherer.getSimplifiedAlbums().keySet())
                            {
                                List<MetadataChangedWrapper> songsInGrouping = metadataGatherer.getSimplifiedAlbums().get(metadataKey);
                                if (songsInGrouping.size() < MAX_SONGS_WE_ALLOW_TO_GROUP_TOGETHER_WHEN_PARSING_ITUNES_FOLDER)
                                {
                                    MainWindow.logger.severe("Adding 18:NoOfSongs:" + songsInGrouping.size());
                                    multimap2.putAll(new MatchKey(matchKey.getPath() + ":" + metadataKey, matchKey.getPath(), true, true,
                                            false, true), songsInGrouping);
                                }
                                else
                                {
                                    for (MetadataChangedWrapper song : songsInGrouping)
                                    {
                                        MainWindow.logger.severe("Adding 19");
                                        multimap2.put(new MatchKey(matchKey.getMatchKey() + ":" + song.getFile().getName(),
                                                matchKey.getPath(), false, false, true, true), song);
                                    }
                                }
                            }
                        }
                        else
                        {
                            //Many to choose we just leave alone
                            MainWindow.logger.severe("Adding 20:NoOfSongs:" + songs.size());
                            multimap2.putAll(matchKey, songs);
                        }
                    }
                }
            }
        }
        return multimap2;
    }

    /**
     * Count number of folders directly within path rather than actually walking the tree
     */
    public int countFoldersDirectlyWithinPath(Path path)
    {
        // Counts only immediate subdirectories; files and deeper levels are ignored.
        int count = 0;
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(path))
        {
            for (Path next : stream)
            {
                // Files.isDirectory follows symbolic links by default, so a link to a folder
                // counts as a folder.
                if (Files.isDirectory(next))
                {
                    count++;
                }
            }
        }
        catch (IOException ioe)
        {
            // On a read error the count so far is returned, often 0, which makes the multi-disc
            // tests in group fail and leaves the song keyed on its own folder.
            MainWindow.logger.severe("Count files in Folder:" + path);
        }
        return count;
    }

}
