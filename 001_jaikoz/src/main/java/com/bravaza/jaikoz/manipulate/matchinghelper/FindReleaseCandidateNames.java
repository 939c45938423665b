/*
 * Builds ordered sets of lowercase candidate release and artist names for a batch of tagged songs,
 * drawing on the album and artist fields and on the names of the folders the songs sit in.
 * Subclasses decide what variants each raw name expands to through addReleaseVariations and
 * addArtistVariations, which the query methods call for each usable value. Callers are expected to
 * run queryForFolderSizes over the songs first and pass its map into queryForCandidateReleases,
 * which uses the counts to drop the names of crowded folders. It also recognises the iTunes
 * Unknown Artist/Unknown Album folder pair, which FolderGrouper checks before re-splitting such a
 * folder.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFileFilter;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.CompilationHelper;
import com.bravaza.jaikoz.settings.Platform;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Find Candidate names for the album, artist fields based on a chosen field (which is not empty)
 */
public abstract class FindReleaseCandidateNames
{
    // Common values copied from iTunes
    private static final String UNKNOWN_ARTIST = "Unknown Artist";
    private static final String UNKNOWN_ALBUM = "Unknown Album";

    /**
     * The returned name is always compared case-insensitively in this file, so a folder called
     * "unknown artist" on disk also matches.
     */
    public static String getITunesUnknownArtistFolderName() {
        return UNKNOWN_ARTIST;
    }

    public static String getITunesUnknownAlbumFolderName() {
        return UNKNOWN_ALBUM;
    }

    /**
     * Inclusive upper bound on audio files in a song's parent folder for that folder's name to
     * count as a release candidate; a folder holding 51 tracks is only logged and its name is not
     * used.
     */
    private static int MAX_FILES_IN_DIR = 50;

    /**
     * Find all possible values for the specified files
     */
    public HashSet<String> queryForCandidateReleases(MetadataChangedWrapper tag, HashMap<String, Integer> fileParentCount)
    {
        // Wraps the single song in a list so that one-song and many-song queries share the same
        // rules and the same ordering.
        List<MetadataChangedWrapper> tags = new ArrayList<>();
        tags.add(tag);
        return queryForCandidateReleases(tags, fileParentCount);
    }

    /**
     * Adds variants of the release name to names
     */
    protected abstract void addReleaseVariations(HashSet names, String releaseName) ;

    /**
     * The boolean result is used only for ARTIST values in queryForCandidateArtists, where each
     * true adds one to the count that decides whether "various artists" is offered first.
     */
    protected abstract boolean addArtistVariations(HashSet names, String artistName) ;


    /**
     * Maps each distinct parent folder's absolute path to the number of files in it that
     * AudioFileFilter accepts. A folder already in the map is not listed again, so 12 songs from
     * one album cost one directory listing. The result is the map queryForCandidateReleases
     * expects.
     */
    public HashMap<String, Integer> queryForFolderSizes(List<MetadataChangedWrapper> tags)

    {
        HashMap<String, Integer> fileParentCount = new HashMap<String, Integer>();

        for (MetadataChangedWrapper tag : tags)
        {

            //Get folder Name
            File f = tag.getFile().getParentFile();
            if (f.isDirectory()&&!fileParentCount.containsKey(f.getAbsolutePath()))
            {
                File files[] = f.listFiles(new AudioFileFilter()); //only count audio files not other stuff
                // listFiles gives null when the folder can't be listed; recording 0 keeps the key
                // present so that later lookups find a value, and 0 passes the 50-file test.
                if (files != null)
                {
                    fileParentCount.put(f.getAbsolutePath(), files.length);
                }
                else
                {
                    MainWindow.logger.warning("Unable to count files in:" + f.getAbsolutePath());
                    fileParentCount.put(f.getAbsolutePath(), 0);
                }
            }
        }
        return fileParentCount;

    }

    /**
     * Create Map of all possible candidate Releases
     *
     * @param fileParentCount number of files in folder
     */
    public HashSet<String> queryForCandidateReleases(List<MetadataChangedWrapper> tags, HashMap<String, Integer> fileParentCount)

    {

        // A LinkedHashSet keeps first-seen order, so each song's album value and its variants come
        // before its folder name, and a name seen twice keeps its first position.
        HashSet<String> releaseNames = new LinkedHashSet<String>();
        for (MetadataChangedWrapper tag : tags)
        {
            //Get Album
            String releaseName = tag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal()).toLowerCase();
            // The album text has already been lowercased, so "Abbey Road" and "abbey road" expand
            // to the same candidates.
            if (releaseName.length() > 0)
            {
                addReleaseVariations(releaseNames, releaseName);
            }

            //Get Folder Name
            String subFolderPath = tag.getFieldValueOrEmptyString(JaikozFieldName.SUB_FOLDER.ordinal());
            if (subFolderPath.length() > 0)
            {
                // The separator must match how SUB_FOLDER is written on this platform: on Windows
                // "Beatles\Abbey Road" gives "abbey road", and elsewhere "Beatles/Abbey Road"
                // does.
                char regexsep;
                if (Platform.isWindows())
                {
                    regexsep = '\\';
                }
                else
                {
                    regexsep = '/';
                }
                File f = tag.getFile().getParentFile();
                // Requires fileParentCount to already hold the parent folder's absolute path, as
                // queryForFolderSizes provides. A folder with 50 audio files passes, and one with
                // 51 goes to the log branch.
                if (f != null && f.isDirectory() && fileParentCount.get(f.getAbsolutePath()) <= MAX_FILES_IN_DIR)
                {
                    // Only the last segment of the sub-folder path is used, because it names the
                    // song's own folder; a path ending in the separator leaves an empty segment,
                    // which the length check skips.
                    if (subFolderPath.lastIndexOf(regexsep) > (-1))
                    {
                        String release = subFolderPath.substring(subFolderPath.lastIndexOf(regexsep) + 1).toLowerCase();

                        if (release.length() > 0)
                        {
                            // Names matched by IgnoredFilenames (the multi-disc, non-metadata and
                            // recycle-bin folder name lists) are not offered as releases.
                            if(!IgnoredFilenames.isMatch(release))
                            {
                                addReleaseVariations(releaseNames, release);
                            }
                        }

                    }
                    else
                    {
                        // With no separator the song sits one level below the base folder, so the
                        // whole sub-folder path is the folder name.
                        String release = subFolderPath.toLowerCase();
                        if (release.length() > 0)
                        {
                            if(!IgnoredFilenames.isMatch(release))
                            {
                                addReleaseVariations(releaseNames, release);
                            }
                        }
                    }
                }
                else
                {
                    MainWindow.logger.info("Disregarding " + f.getName() + " as a release name because contains too many files");
                }
            }
        }

        return releaseNames;
    }



    /**
     * Create Map of all possible candidate artists
     */
    public HashSet<String> queryForCandidateArtists(List<MetadataChangedWrapper> tags)

    {
        // Ordered set, so for each song the artist field comes first, then album artist, artist
        // sort and the name taken from the folder.
        LinkedHashSet<String> artistNames = new LinkedHashSet<String>();

        // Counts ARTIST values for which addArtistVariations returned true; album artist, sort and
        // folder values never change it.
        int artistCount=0;
        for (MetadataChangedWrapper tag :tags)
        {
            //Get Artist
            String artist = tag.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal()).toLowerCase();
            if (artist.length() > 0)
            {
                if(addArtistVariations(artistNames, artist))
                {
                    artistCount++;
                }
            }

            //Get AlbumArtist
            artist = tag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal()).toLowerCase();
            if (artist.length() > 0)
            {
                addArtistVariations(artistNames, artist);
            }

            //Get ArtistSort
            artist = tag.getFieldValueOrEmptyString(JaikozFieldName.ARTIST_SORT.ordinal()).toLowerCase();
            if (artist.length() > 0)
            {
                addArtistVariations(artistNames, artist);
            }

            //Get Folder Name , if a match all the hierarchy works, since we want to stay in bounds of music folder use sub folder in preference
            String subFolderPath=tag.getFieldValueOrEmptyString(JaikozFieldName.SUB_FOLDER.ordinal());
            // splitPath of an empty SUB_FOLDER returns an empty array, which falls through to the
            // base-folder branch.
            String paths[] = splitPath(subFolderPath);
            if (paths.length >= 2)
            {
                //-2 heirarchy gets artist
                String artistFolder = paths[paths.length - 2];

                // The second-to-last segment is the folder above the song's own folder, so for
                // "Beatles/Abbey Road" it is "Beatles". The Unknown Artist placeholder and the
                // compilations folder name are skipped, ignoring case, because they name no real
                // artist.
                if(!artistFolder.equalsIgnoreCase(getITunesUnknownArtistFolderName()))
                {
                    if(!artistFolder.equalsIgnoreCase(CompilationHelper.ITUNES_COMPILATIONS_FOLDER))   //Very Hacky avoids getting artist Compilations
                    {
                        addArtistVariations(artistNames, artistFolder.toLowerCase());
                    }
                }
            }
            else //Toplevel folder
            {
                // With fewer than two sub-folder segments the song's folder is at or directly
                // under the base folder, so the last segment of the base folder is taken as the
                // artist.
                String baseFolderPath=tag.getFieldValueOrEmptyString(JaikozFieldName.BASE_FOLDER.ordinal());
                paths = splitPath(baseFolderPath);
                if (paths.length >=  2)
                {
                    // For example, a base folder "/music/Beatles" split on "/" gives ["", "music",
                    // "Beatles"], which has 3 segments and passes on "beatles".
                    String artistFolder = paths[paths.length - 1];

                    if(!artistFolder.equalsIgnoreCase(getITunesUnknownArtistFolderName()))
                    {
                        if(!artistFolder.equalsIgnoreCase(CompilationHelper.ITUNES_COMPILATIONS_FOLDER))  //Very Hacky avoids getting artist Compilations
                        {
                            addArtistVariations(artistNames, artistFolder.toLowerCase());
                        }
                    }
                }
            }
        }

        // With two or more true results from ARTIST values the songs probably span artists, so the
        // "various artists" variants go into a fresh set first and the collected names follow in
        // their original order. With 0 or 1 the set is returned unchanged.
        if(artistCount>1)
        {
            //There are multiple artists
            LinkedHashSet<String> artistNewNames = new LinkedHashSet<String>();
            addArtistVariations(artistNewNames,"Various Artists".toLowerCase());
            artistNewNames.addAll(artistNames);
            return artistNewNames;
        }
        return artistNames;
    }

    /**
     * Split path by os separator
     */
    protected static String[] splitPath(String path)
    {
        // Empty input returns a zero-length array instead of the one-element array [""] that
        // String.split gives for "".
        String[] paths = new String[0];

        if (path.length() > 0)
        {
            String regexsep;
            if (Platform.isWindows())
            {
                // split takes a regex, so the Windows backslash must be escaped: this Java literal
                // holds two backslashes, which the regex reads as one literal backslash.
                regexsep = "\\\\";
            }
            else
            {
                regexsep = "/";
            }
            // split drops trailing empty segments, but a leading separator gives an empty first
            // element, so "/a/b" becomes ["", "a", "b"].
            paths = path.split(regexsep);
        }
        return paths;
    }


    /**
     * True when the key's path ends in "Unknown Album" directly inside "Unknown Artist", ignoring
     * case, as in ".../Unknown Artist/Unknown Album". A path with no file name returns false.
     */
    public static boolean isITunesUnknownArtistUnknownAlbumFolder(MatchKey matchKey)
    {
        Path path = matchKey.getPath();
        if(path.getFileName()!=null && path.getFileName().toString().equalsIgnoreCase(getITunesUnknownAlbumFolderName()))
        {
            if(path.getParent().getFileName()!=null && path.getParent().getFileName().toString().equalsIgnoreCase(getITunesUnknownArtistFolderName()))
            {
                MainWindow.logger.severe("true:"+ path);
                return true;
            }
        }
        return false;
    }

}
