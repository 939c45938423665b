/*
 * Builds lookup indexes from song tags, so that matching code can group songs that share an
 * artist, album or title. Each index maps simplified text to the songs that carry it. The
 * constructor reads the tags once. deriveArtistAndAlbumFromPath then fills an album or artist
 * index that is still empty, using filenames and folder names.
 * processFolderSuspectedToBeRandomSongs builds a gatherer and moves songs out of the no-release
 * and no-artist sets when their filename or folder supplies a value. The getters return the live
 * collections, so both static methods and any caller change the same instance state.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.google.common.base.Strings;
import com.google.common.collect.LinkedListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.simmetrics.SpecialReplacementsSimplifier;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Cache of Metadata that we could potentially match against
 */
public class MetadataGatherer
{
    /**
     * Keyed by the simplified album artist, or by the plain artist when the album artist is empty.
     * A LinkedListMultimap keeps insertion order and lets many songs share one key.
     */
    private LinkedListMultimap<String, MetadataChangedWrapper> artists  = LinkedListMultimap.create();
    private LinkedListMultimap<String, MetadataChangedWrapper> albums   = LinkedListMultimap.create();
    private LinkedListMultimap<String, MetadataChangedWrapper> tracks   = LinkedListMultimap.create();
    /**
     * Holds the same songs as albums, but each key is cut at the first " (". For example, "abbey
     * road (disc 1)" and "abbey road (disc 2)" both land under "abbey road".
     */
    private LinkedListMultimap<String, MetadataChangedWrapper> simpleAlbums   = LinkedListMultimap.create();
    /**
     * Songs whose album artist and artist both simplify to empty. Being a HashSet, adding a song
     * twice leaves one entry.
     */
    private Set<MetadataChangedWrapper>    songsWithNoArtist = new HashSet<MetadataChangedWrapper>();
    private Set<MetadataChangedWrapper>    songsWithNoRelease = new HashSet<MetadataChangedWrapper>();

    /**
     * Create Metadata Cache from files contents, with values simplified before being stored
     */
    public MetadataGatherer(List<MetadataChangedWrapper>songs)
    {
        // One simplifier is reused for every field of every song.
        SpecialReplacementsSimplifier simplifier = new SpecialReplacementsSimplifier();
        for(MetadataChangedWrapper next  : songs)
        {
            // An empty title is simply not indexed. Unlike album and artist, no set records songs
            // that lack a title.
            String track = simplifier.simplify(next.getFieldValueOrEmptyString(JaikozFieldName.TITLE));
            if(!Strings.isNullOrEmpty(track))
            {
                this.tracks.put(track, next);
            }

            String album = simplifier.simplify(next.getFieldValueOrEmptyString(JaikozFieldName.ALBUM));
            if(!Strings.isNullOrEmpty(album))
            {
                //Create a simple album without for example (disc 2)
                if(album.contains(" (") && album.length() >1 )
                {
                    this.albums.put(album, next);
                    // The cut is at the first " (" only. "x (live) (disc 2)" is stored whole in
                    // albums and as "x" here.
                    this.simpleAlbums.put(album.substring(0, album.indexOf(" (")), next);
                }
                else
                {
                    this.albums.put(album, next);
                    this.simpleAlbums.put(album, next);
                }
            }
            else
            {
                // A song counts as release-less only when its simplified album is empty.
                // processFolderSuspectedToBeRandomSongs later drains this set.
                this.songsWithNoRelease.add(next);
            }

            // The album artist wins. The plain artist is read only when the album artist is empty,
            // so the constructor puts each song under at most one artist key.
            String albumArtist = simplifier.simplify(next.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST));
            if(!Strings.isNullOrEmpty(albumArtist))
            {
                this.artists.put(albumArtist, next);
            }
            else
            {
                String artist = simplifier.simplify(next.getFieldValueOrEmptyString(JaikozFieldName.ARTIST));
                if(!Strings.isNullOrEmpty(artist))
                {
                    this.artists.put(artist, next);
                }
                else
                {
                    this.songsWithNoArtist.add(next);
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy. The static methods below add entries through these
     * getters.
     */
    public LinkedListMultimap<String, MetadataChangedWrapper> getArtists()
    {
        return artists;
    }

    public LinkedListMultimap<String, MetadataChangedWrapper> getAlbums()
    {
        return albums;
    }

    public LinkedListMultimap<String, MetadataChangedWrapper> getSimplifiedAlbums()
    {
        return simpleAlbums;
    }

    public LinkedListMultimap<String, MetadataChangedWrapper> getTracks()
    {
        return tracks;
    }

    /**
     * Live set: processFolderSuspectedToBeRandomSongs removes entries from it through its
     * iterator.
     */
    public Set<MetadataChangedWrapper> getSongsWithNoRelease()
    {
        return songsWithNoRelease;
    }

    public Set<MetadataChangedWrapper> getSongsWithNoArtist()
    {
        return songsWithNoArtist;
    }
    
    /**
     * Here we analyse the pathnames of the music files to extract an Artist and Album name and add their values
     * to the MetadataGatherer.
     *
     * <p>We do nothing if the metadatagatherer already has all it needs (albums and artists).
     *
     * @param mg
     * @param songs
     * 
     */
    public static void deriveArtistAndAlbumFromPath(
            MetadataGatherer mg,
            List<MetadataChangedWrapper> songs
            )
    {
        // The flags are fixed before the loop. Entries the loop adds therefore do not stop later
        // songs from also being added.
        boolean isHaveArtistMetadata = false;
        boolean isHaveAlbumMetadata = false;

        // Nothing happens when both indexes already hold entries. If only one is empty, only that
        // kind is filled from paths.
        if (mg.getAlbums().size() == 0 || mg.getArtists().size() == 0)
        {
            if (mg.getAlbums().size() != 0)
            {
                isHaveAlbumMetadata = true;
            }
            if (mg.getArtists().size() != 0)
            {
                isHaveArtistMetadata = true;
            }

            //Add folders as possible albums/artist information.
            //Search files for location and extract info from path 
            SpecialReplacementsSimplifier simplifier = new SpecialReplacementsSimplifier();
            for (MetadataChangedWrapper song : songs)
            {
                File file = song.getFile();
                // Turning the file into a Path lets parent folders be read by index. For
                // /music/artist/album/song.mp3, getNameCount is 4.
                Path path = Paths.get(file.toURI());
                
                //Extract Artist and album info from filename
                String artistFromFilename = Strings.nullToEmpty(simplifier.simplify(ParseMetadataFromFilename.parseForArtist(file.getName())));                
                // The filename parsers may return null. nullToEmpty turns that into "" so the
                // length checks and equals calls below work.
                String albumFromFilename = Strings.nullToEmpty(simplifier.simplify(ParseMetadataFromFilename.parseForRelease(file.getName())));

                //Extract existing Artist/album info from path
                String albumFromPath = "";
                String albumFromPath2 = "";
                String artistFromPath = "";
                String artistFromPath2 = "";
                // Element count-2 is the folder that holds the file, and count-3 is that folder's
                // parent. Each is taken as both an artist and an album candidate, so for
                // /music/artist/album/song.mp3 both FromPath values are "album" and both FromPath2
                // values are "artist", after simplification.
                if (path.getNameCount() >= 2)
                {
                    artistFromPath = simplifier.simplify(path.getName(path.getNameCount() - 2).toString());
                    albumFromPath = simplifier.simplify(path.getName(path.getNameCount() - 2).toString());
                }
                if (path.getNameCount() >= 3)
                {
                    artistFromPath2 = simplifier.simplify(path.getName(path.getNameCount() - 3).toString());
                    albumFromPath2 = simplifier.simplify(path.getName(path.getNameCount() - 3).toString());
                }

                // In the log, af, ap and ap2 are the artist from the filename, the folder and the
                // grandparent folder; alf, alp and alp2 are the same three for the album.
                MainWindow.logger.config("af:" + artistFromFilename
                        + ":ap:" + artistFromPath
                        + ":ap2:" + artistFromPath2
                        + ":alf:" + albumFromFilename
                        + ":alp:" + albumFromPath
                        + ":alp2:" + albumFromPath2);

                //If Artist have not yet been set then maybe can be set from path
                if (!isHaveArtistMetadata && artistFromFilename.length() > 0)
                {
                    // A filename artist is used only when it equals the simplified parent or
                    // grandparent folder name. Otherwise the song gets no artist entry in this
                    // loop.
                    if (artistFromFilename.equals(artistFromPath))
                    {
                        mg.getArtists().put(artistFromFilename, song);
                    }
                    else if (artistFromFilename.equals(artistFromPath2))
                    {
                        mg.getArtists().put(artistFromFilename, song);
                    }
                }


                //If Albums have not yet been set them maybe can be set from path
                if (!isHaveAlbumMetadata && albumFromFilename.length() > 0)
                {
                    // A match with the parent folder is tried first, then the grandparent. Unlike
                    // the artist case, the final else stores the filename album even when no
                    // folder agrees, so any non-empty filename album is indexed.
                    if (albumFromFilename.equals(albumFromPath))
                    {
                        MainWindow.logger.fine("Added file mapping from path91):" + albumFromPath);
                        // Split the same way as in the constructor: the whole name goes into
                        // albums, and the text before the first " (" goes into the simplified
                        // albums.
                        if (albumFromPath.contains(" (") && albumFromPath.length() > 1)
                        {
                            mg.getAlbums().put(albumFromPath, song);
                            mg.getSimplifiedAlbums().put(albumFromPath.substring(0, albumFromPath.indexOf(" (")), song);
                        }
                        else
                        {
                            mg.getAlbums().put(albumFromPath, song);
                            mg.getSimplifiedAlbums().put(albumFromPath, song);
                        }
                    }
                    else if (albumFromFilename.equals(albumFromPath2))
                    {
                        MainWindow.logger.fine("Added file mapping from path(2):" + albumFromPath2);
                        if (albumFromPath2.contains(" (") && albumFromPath2.length() > 1)
                        {
                            mg.getAlbums().put(albumFromPath2, song);
                            mg.getSimplifiedAlbums().put(albumFromPath2.substring(0, albumFromPath2.indexOf(" (")), song);
                        }
                        else
                        {
                            mg.getAlbums().put(albumFromPath2, song);
                            mg.getSimplifiedAlbums().put(albumFromPath2, song);
                        }
                    }                    //Use Album as set from file
                    else
                    {
                        // Fallback: the filename album is stored even though neither folder name
                        // matched it.
                        MainWindow.logger.fine("Added file mapping from path(3):" + albumFromFilename);
                        if (albumFromFilename.contains(" (") && albumFromFilename.length() > 1)
                        {
                            mg.getAlbums().put(albumFromFilename, song);
                            mg.getSimplifiedAlbums().put(albumFromFilename.substring(0, albumFromFilename.indexOf(" (")), song);
                        }
                        else
                        {
                            mg.getAlbums().put(albumFromFilename, song);
                            mg.getSimplifiedAlbums().put(albumFromFilename, song);
                        }
                    }
                }
            }
            
            //If no albums or no artists at all then use folder directly as candidates but not for other paths
            if (mg.getAlbums().size() == 0 && mg.getArtists().size() == 0)
            {
                //Use parent Foldername as possible album
                for(MetadataChangedWrapper song:songs)
                {
                    // Reached only when both indexes are still empty after the filename pass. The
                    // raw, unsimplified parent folder name becomes an album key and the
                    // grandparent name becomes an artist key.
                    File parentFile = song.getFile().getParentFile();
                    mg.getAlbums().put(parentFile.getName(), song);

                    //Use Grandparent Foldername as possible artist
                    if (parentFile.getParentFile() != null)
                    {
                        // Skipped when the parent folder has no parent of its own, as with a file
                        // at a root.
                        mg.getArtists().put(parentFile.getParentFile().getName(), song);
                    }
                }
            }
            else if (mg.getAlbums().size() == 0)
            {
                //Use parent Foldername as possible album
                for (MetadataChangedWrapper song : songs)
                {
                    // Only albums are empty, so only parent folder names are added.
                    File parentFile = song.getFile().getParentFile();
                    mg.getAlbums().put(parentFile.getName(), song);
                }
            }
            else if (mg.getArtists().size() == 0)
            {
                //Use Grandparent Foldername as possible artist
                for (MetadataChangedWrapper song : songs)
                {
                    // Only artists are empty, so grandparent folder names supply them. A parent at
                    // a root adds nothing.
                    File parentFile = song.getFile().getParentFile();
                    if (parentFile.getParentFile() != null)
                    {
                        mg.getArtists().put(parentFile.getParentFile().getName(), song);
                    }
                }
            }
        }

    }

    /**
     * Used differently to the standard MetadataGatherer setup for folders suspected to contain random songs.
     *
     * Instead we try and use filename information to organise files into albums, and to find artists for
     * songs that have none.
     */
    public static MetadataGatherer processFolderSuspectedToBeRandomSongs(MatchKey matchKey, List<MetadataChangedWrapper>songs)
    {
        // Starts from the tag-based indexes. Filenames then place release-less songs under an
        // album and artist-less songs under an artist, and each placed song is removed from its
        // missing set.
        SpecialReplacementsSimplifier simplifier = new SpecialReplacementsSimplifier();
        //Set as much data as we can
        MetadataGatherer mg = new MetadataGatherer(songs);

        //Songs with no release, try and use filename
        Iterator<MetadataChangedWrapper> i = mg.getSongsWithNoRelease().iterator();
        while(i.hasNext())
        {
            MetadataChangedWrapper song = i.next();
            // There is no nullToEmpty here. A null result leaves the song in songsWithNoRelease,
            // while an empty string that is not null is still stored as an album key and the song
            // is removed.
            String album = simplifier.simplify(ParseMetadataFromFilename.parseForRelease(song.getFile().getName()));

            if(album != null )
            {
                //Create a simple album without for example (disc 2)
                if(album.contains(" (") && album.length() >1 )
                {
                    mg.getAlbums().put(album, song);
                    mg.getSimplifiedAlbums().put(album.substring(0, album.indexOf(" (")), song);
                }
                else
                {
                    mg.getAlbums().put(album, song);
                    mg.getSimplifiedAlbums().put(album, song);
                }

                // Removal goes through the iterator because the loop walks the live set. Removing
                // from the set directly would break the iteration.
                i.remove();
            }
        }

        //Songs with no artist, try and use filename if matches artist from filename or path
        Iterator<MetadataChangedWrapper> i1 = mg.getSongsWithNoArtist().iterator();
        while(i1.hasNext())
        {
            MetadataChangedWrapper song = i1.next();
            
            Path path = Paths.get(song.getFile().toURI());
            String artistFromFilename = Strings.nullToEmpty(simplifier.simplify(ParseMetadataFromFilename.parseForArtist(song.getFile().getName()))).trim();
            String artistFromPath = "";
            // The folder name is read only when the path has more than two elements. Otherwise
            // artistFromPath stays "", and the first and second tests below cannot pass.
            if(path.getNameCount()>2)
            {
                artistFromPath = Strings.nullToEmpty(simplifier.simplify(path.getName(path.getNameCount() - 2).toString())).trim();
            }

            // Three tests, tried in order. First, the filename artist equals the folder name,
            // ignoring case: "Beatles" with folder "beatles" adds key "Beatles". Second, the
            // folder name is already an artist key. Third, the filename artist is already an
            // artist key. The last two use exact matches.
            if (artistFromFilename.length()>0 && artistFromFilename.toLowerCase().equals(artistFromPath.toLowerCase()))
            {
                mg.getArtists().put(artistFromFilename, song);
                i1.remove();
            }
            else if(artistFromPath.length()>0 && mg.getArtists().keySet().contains(artistFromPath))
            {
                mg.getArtists().put(artistFromPath, song);
                i1.remove();
            }
            else if(artistFromFilename.length()>0 && mg.getArtists().keySet().contains(artistFromFilename))
            {
                mg.getArtists().put(artistFromFilename, song);
                i1.remove();
            }
        }

        // Logged at severe level. The keySet sizes count distinct keys, not songs.
        MainWindow.logger.severe("TooManyFilesInFolder:"+matchKey+":songs:"+songs.size()+":artists:"+mg.getArtists().keySet().size()+":releases:"+mg.getAlbums().keySet().size()+":simplereleases:"+mg.getSimplifiedAlbums().keySet().size()+":songswithoutartists: "+mg.getSongsWithNoArtist().size()+":songswithoutrelease: "+mg.getSongsWithNoRelease().size());

        return mg;
    }

}
