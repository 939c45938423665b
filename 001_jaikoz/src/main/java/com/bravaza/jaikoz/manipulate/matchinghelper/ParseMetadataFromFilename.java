/*
 * Derives artist, album, title, disc number and track number for a music file from its folder
 * names and its hyphen- or underscore-separated file name. parseSongArtistAlbumTitle lays the
 * folder names and the file-name parts out as rows of two Guava ArrayTables. Their cells hold
 * "true" or "false" for each field. Rows already equal to the song's stored values are marked
 * first. Empty fields of the MetadataWrapper are then filled in a fixed order: numbers, title,
 * artist, then album. Whenever a value is taken, every row with the same text in the other table
 * is claimed too, so a later step cannot reuse it as a different field. The other public methods
 * take a path string and return one guessed value or null without touching a song, and main runs
 * sample inputs through all of them.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayTable;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has only static members and no per-instance state; the two tables built in
 * parseSongArtistAlbumTitle are local to each call and are passed explicitly to the helpers.
 */
public class ParseMetadataFromFilename
{
    /**
     * Column keys shared by the folder table and the file-name table. ColValue holds the raw
     * folder name or file-name part. Each field column holds "true" when the row matched or was
     * claimed as that field, "false" when it was checked and did not match, and stays null when it
     * was never tested. ColAny becomes "true" once any field claims the row.
     */
    private static final String COL_VALUE = "ColValue";
    private static final String COL_ARTIST = "ColArtist";
    private static final String COL_ALBUM = "ColAlbum";
    private static final String COL_TITLE = "ColTitle";
    private static final String COL_DISCNO = "ColDiscNo";
    private static final String COL_TRACKNO = "ColTrackNo";
    private static final String COL_ANY = "ColAny";

    /**
     * Potential CD No if integer equals or less that this
     */
    private static int MAX_VALUE_TO_BE_DISCNO=10;
    /**
     * Potential Track No if integer equals or less than this
     */
    private static int MAX_VALUE_TO_BE_TRACKNO=100;

    /**
     * If filename has the Artist and album as folders, and album matches etc,
     * then this method helps to derive the title. It is not intelligent enough to work on its own.
     *
     * @param artist value should only set if filename folder matches this
     * @param album value should only set if filename folder matches this
     * @return the title if exactly one candidate part was found, otherwise null
     */
    public static String parseForSongTitle(String filename, String artist, String album)
    {
        // Maps the keys "ARTIST" and "ALBUM" to the text that file-name parts are compared
        // against. A key is present only if a folder equalled the given value, or if it was
        // assumed from the folder's position.
        Map<String, String> folderLeaves = new HashMap<String, String>();
        // A set, so a title that repeats in several parts still counts as a single candidate.
        Set<String> possibleTitles = new HashSet<String>();

        //Get all folder leaves
        Path filePath = Paths.get(filename);

        //Check these folders to see if they could match one of fields; then we are more likely to find the song
        if( ((!Strings.isNullOrEmpty(artist)) && (!Strings.isNullOrEmpty(album))))
        {
            // Iterating a Path yields each name element, root excluded, as a one-name Path, so
            // getName(0) is the name itself; the file name is visited as well. If neither given
            // value equals a folder, nothing is recorded and no part is removed later.
            for (Path leaf : filePath)
            {
                if((!Strings.isNullOrEmpty(artist)) && leaf.getName(0).toString().equalsIgnoreCase(artist))
                {
                    folderLeaves.put("ARTIST", artist);
                }
                else if((!Strings.isNullOrEmpty(album)) && leaf.getName(0).toString().equalsIgnoreCase(album))
                {
                    folderLeaves.put("ALBUM", album);
                }
            }
        }
        else if(!Strings.isNullOrEmpty(artist))
        {
            for (Path leaf : filePath)
            {
                if((!Strings.isNullOrEmpty(artist)) && leaf.getName(0).toString().equalsIgnoreCase(artist))
                {
                    folderLeaves.put("ARTIST", artist);
                }
            }
            // The last index is the file name, so index count-2 is the parent folder. Example:
            // names MusicMatched, Blur, Leisure, file give count 4 and album "Leisure".
            if(filePath.getNameCount()>2)
            {
                folderLeaves.put("ALBUM", filePath.getName(filePath.getNameCount()-2).toString());
            }
        }
        else if(!Strings.isNullOrEmpty(album))
        {
            for (Path leaf : filePath)
            {
                if((!Strings.isNullOrEmpty(album)) && leaf.getName(0).toString().equalsIgnoreCase(album))
                {
                    folderLeaves.put("ALBUM", album);
                }
            }
            // With only an album, the grandparent folder at index count-3 is assumed to be the
            // artist, and only when there are more than three names.
            if(filePath.getNameCount()>3)
            {
            folderLeaves.put("ARTIST", filePath.getName(filePath.getNameCount()-3).toString());
            }
        }
        else
        {
            // With neither value, both are assumed by position: grandparent as artist, parent as
            // album. Example: names MusicMatched, Blur, Leisure, file give ARTIST=Blur and
            // ALBUM=Leisure.
            if(filePath.getNameCount()>3)
            {
            folderLeaves.put("ARTIST", filePath.getName(filePath.getNameCount() - 3).toString());
            }
            if(filePath.getNameCount()>2)
            {
                folderLeaves.put("ALBUM", filePath.getName(filePath.getNameCount() - 2).toString());
            }
        }


        // The last name element, i.e. the file name including its extension.
        String actualFilename = filePath.getFileName().getName(0).toString();

        //Remove extension
        if(actualFilename.lastIndexOf('.') >= 0)
        {
            // Cuts only at the last dot, so "a.b.mp3" keeps "a.b"; a name without a dot is used
            // whole.
            actualFilename = actualFilename.substring(0,actualFilename.lastIndexOf('.'));
        }
        //Now split into parts
        Splitter splitter = Splitter.on('-').trimResults();
        // Splits at every hyphen and trims spaces, so "Blur   - Leisure" gives "Blur" and
        // "Leisure". A hyphen inside a title splits the title as well.
        Iterable<String> parts = splitter.split(actualFilename);
        for (String part : parts)
        {
            // Parts equal to the recorded artist or album, ignoring case, are dropped.
            if(folderLeaves.containsKey("ARTIST") && part.equalsIgnoreCase(folderLeaves.get("ARTIST")))
            {
                continue;
            }
            else if(folderLeaves.containsKey("ALBUM") && part.equalsIgnoreCase(folderLeaves.get("ALBUM")))
            {
                continue;
            }
            else
            {
                //Numbers are not titles
                try
                {
                    // If parseInt succeeds the part is a whole number such as "07" and is skipped.
                    // Only a NumberFormatException lets the part reach the candidate set.
                    Integer.parseInt(part);
                    continue;
                }
                catch(NumberFormatException nfe)
                {

                }
                possibleTitles.add(part);
            }
        }
        // Worked example: parts Blur, Leisure, 07 and There's No Other Way, with ARTIST=blur and
        // ALBUM=Leisure recorded, leave one candidate, which is returned. Had only ALBUM been
        // recorded, "Blur" would remain too, giving two candidates and null.
        if(possibleTitles.size()==1)
        {
            String title = possibleTitles.iterator().next();
            return title;
        }
        return null;
    }

    /**
     * Indicate whether there is a row to indicate to children that given value has already been found at higher level.,
     * We use this so we don't accidentally over extract data from filenames, ie if we derive an Artist from folder
     * and then extract Album from filename that also contains that Artist when we couldn't derive the Album from anywhere else
     * then we're not extracting album but actually what we thought was the Artist.
     */
    private static boolean valueAlreadyFoundInMetadata(ArrayTable matrix, int i, String next, String colName, String fieldValue)
    {
        //Value already found in metadata so take as confirmed that this level actually contains this field
        if((!Strings.isNullOrEmpty(fieldValue)) && next.equalsIgnoreCase(fieldValue))
        {
            // A non-empty stored value equal to the text, ignoring case, confirms the row as that
            // field. The caller then sets ColAny.
            matrix.put(i,colName,Boolean.TRUE.toString());
            return true;
        }
        //Only take as value if not already populated in metadata
        else
        {
            // Writes "false" here as well, including when fieldValue is empty or null. This keeps
            // "checked and unequal" apart from a null "never checked", and an unknown field never
            // claims a row.
            matrix.put(i,colName,Boolean.FALSE.toString());
            return false;
        }
    }


    /**
     * Try and parse and extract a release value from filename.
     */
    public static String parseForRelease(String filename)
    {
        Path filePath = Paths.get(filename);

        String actualFilename = filePath.getFileName().getName(0).toString();
        //Remove extension
        if(actualFilename.lastIndexOf('.') >= 0)
        {
            actualFilename = actualFilename.substring(0,actualFilename.lastIndexOf('.'));
        }
        // String.split drops trailing empty strings, so "A-B-" gives two parts, while a name
        // without hyphens gives one.
        String[] parts = actualFilename.split("-");
        // With 3 to 5 parts the second part is taken, as in "Artist - Release - 07 - Title"; with
        // exactly 2 parts the first is taken, as in "Release - Title". Any other count gives null.
        // Example: "Blur - Leisure - 07 - There's No Other Way" has 4 parts and returns "Leisure".
        if((parts.length==3) || (parts.length==4) || (parts.length==5))
        {
            return parts[1].trim();
        }
        else if(parts.length==2)
        {
            return parts[0].trim();
        }
        return null;
    }

    /**
     * Try and parse and extract an artist value from the filename.
     */
    public static String parseForArtist(String filename)
    {
        Path filePath = Paths.get(filename);

        String actualFilename = filePath.getFileName().getName(0).toString();
        //Remove extension
        if(actualFilename.lastIndexOf('.') >= 0)
        {
            actualFilename = actualFilename.substring(0,actualFilename.lastIndexOf('.'));
        }
        String[] parts = actualFilename.split("-");
            // For 2 to 5 parts the first part is returned, so "Leisure - 07 - Title" returns
            // "Leisure" because position alone cannot tell an artist from a release. One part, or
            // more than five, gives null.
            if((parts.length==3) || (parts.length==4) || (parts.length==5))
            {
                return parts[0].trim();
            }
            else if(parts.length==2)
            {
                return parts[0].trim();
            }

        return null;
    }

    /**
     * Parse Path, to see whether we can derive metadata
     */
    public static void parseSongArtistAlbumTitle(MetadataWrapper song)
    {
        //Get all directory leaves
        Path path = Paths.get(song.getFile().getPath());
        // Snapshot of the stored fields, with empty strings meaning unknown; it is used only to
        // pre-mark rows. Later steps re-read the song, so they see values set by earlier steps.
        String artist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
        String album = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM);
        String title = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
        String discno =  song.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO);
        String trackno =  song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO);

        List<String> colHeadings = new ArrayList<String>();
        colHeadings.add(COL_VALUE);
        colHeadings.add(COL_ARTIST);
        colHeadings.add(COL_ALBUM);
        colHeadings.add(COL_TITLE);
        colHeadings.add(COL_DISCNO);
        colHeadings.add(COL_TRACKNO);
        colHeadings.add(COL_ANY);
        List<Integer> pathRowHeadings = new ArrayList<Integer>();
        // One row per name element except the last one, which is the file name. Rows are numbered
        // from 0 at the topmost folder downward, and later steps treat the last row as the file's
        // parent folder.
        for(int i=0;i<path.getNameCount()-1;i++)
        {
            pathRowHeadings.add(i);
        }
        // An ArrayTable has a fixed set of keys and every cell starts as null; put only fills
        // existing cells.
        ArrayTable<Integer, String, String> dirPathTable =  ArrayTable.create(pathRowHeadings,colHeadings);

        for(int i=0;i<path.getNameCount()-1;i++)
        {
            Path next = path.getName(i);
            dirPathTable.put(i,COL_VALUE,next.toString());

            // The || chain stops at the first field that matches. A folder equal to both the
            // artist and the album therefore gets only ColArtist "true", and its ColAlbum stays
            // null. ColAny is set for every row, and the helpers rely on that.
            if(valueAlreadyFoundInMetadata(dirPathTable,i, next.getName(0).toString(), COL_ARTIST, artist) ||
               valueAlreadyFoundInMetadata(dirPathTable, i, next.getName(0).toString(), COL_ALBUM, album) ||
               valueAlreadyFoundInMetadata(dirPathTable, i, next.getName(0).toString(), COL_TITLE, title) ||
               valueAlreadyFoundInMetadata(dirPathTable, i, next.getName(0).toString(), COL_TRACKNO, trackno) ||
               valueAlreadyFoundInMetadata(dirPathTable, i, next.getName(0).toString(), COL_DISCNO, discno)
                    )
            {
                dirPathTable.put(i,COL_ANY,Boolean.TRUE.toString());
            }
            else
            {
                  dirPathTable.put(i,COL_ANY,Boolean.FALSE.toString());
            }
        }


        String actualFilename = path.getFileName().getName(0).toString();

        //Remove extension
        if(actualFilename.lastIndexOf('.') >= 0)
        {
            actualFilename = actualFilename.substring(0,actualFilename.lastIndexOf('.'));
        }
        //Now split into parts, on underscore if there are no hyphens
        Splitter splitter = Splitter.on('-').trimResults();
        // Guava's Splitter always returns at least one element, even for an empty name, so the
        // file-name table always has at least one row.
        List<String> fileParts = splitter.splitToList(actualFilename);

        // No hyphen was found, so the name is split on underscores instead: "Blur_Leisure_07_
        // There's No Other Way" gives Blur, Leisure, 07 and There's No Other Way. A name
        // containing hyphens is never split on underscores.
        if(fileParts.size()==1)
        {
            splitter = Splitter.on('_').trimResults();
            fileParts = splitter.splitToList(actualFilename);
        }

        colHeadings = new ArrayList<String>();
        colHeadings.add(COL_VALUE);
        colHeadings.add(COL_ARTIST);
        colHeadings.add(COL_ALBUM);
        colHeadings.add(COL_TITLE);
        colHeadings.add(COL_DISCNO);
        colHeadings.add(COL_TRACKNO);
        colHeadings.add(COL_ANY);
        List<Integer> fileRowHeadings = new ArrayList<Integer>();
        for(int i=0;i<fileParts.size();i++)
        {
            fileRowHeadings.add(i);
        }

        ArrayTable<Integer, String, String> fileNameTable  =  ArrayTable.create(fileRowHeadings,colHeadings);

        // Row keys equal list positions, so index is also the part's row key.
        int index = 0;
        for (String filePart : fileParts)
        {
            fileNameTable.put(index,COL_VALUE,filePart.toString());

            // Comparison is by text, so a part "7" is claimed by a stored track number "7", but
            // "07" is not.
            if(valueAlreadyFoundInMetadata(fileNameTable,index, filePart, COL_ARTIST, artist) ||
               valueAlreadyFoundInMetadata(fileNameTable, index, filePart, COL_ALBUM, album) ||
               valueAlreadyFoundInMetadata(fileNameTable, index, filePart, COL_TITLE, title) ||
               valueAlreadyFoundInMetadata(fileNameTable, index, filePart, COL_TRACKNO, trackno) ||
               valueAlreadyFoundInMetadata(fileNameTable, index, filePart, COL_DISCNO, discno)
                    )
            {
                fileNameTable.put(index,COL_ANY,Boolean.TRUE.toString());
            }
            else
            {
                fileNameTable.put(index,COL_ANY,Boolean.FALSE.toString());
            }
            index++;
        }

        //Get just the values that are Integers
        Map<Integer, Integer> intVals = new LinkedHashMap<Integer, Integer>();
        // ArrayTable keeps its row keys in the order given, so parts are visited left to right.
        // The LinkedHashMap keeps that order for the first-number and second-number logic below.
        Map<Integer, String> filenameCol = fileNameTable.column(COL_VALUE);
        for (Integer rowNo : filenameCol.keySet())
        {
            Map<String, String> filenameRow= fileNameTable.row(rowNo);
            // Only unclaimed parts count, so a number that already equals a stored field is not
            // taken again.
            if(filenameRow.get(COL_ANY).equals(Boolean.FALSE.toString()))
            {
                try
                {
                    int val = Integer.parseInt(filenameRow.get(COL_VALUE));
                    intVals.put(rowNo, val);
                }
                catch(NumberFormatException nfe)
                {

                }
            }
        }

        int trackOrCdNo;
        // Exactly one number: it becomes the track number if no track number is stored and the
        // value is at most 100. Example: "Blur - Leisure - 07 - Title" yields 7, so TRACK_NO
        // becomes "7" without the leading zero, and that row is claimed.
        if(intVals.size()==1)
        {
            if((!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO))))
            {
                //Track No already set so leave it
            }
            else
            {
                Iterator<Integer> it = intVals.keySet().iterator();
                int rowNo = it.next();
                trackOrCdNo = intVals.get(rowNo);
                //Is a plausible TrackNo;still restrictive ?
                if(trackOrCdNo<=MAX_VALUE_TO_BE_TRACKNO)
                {
                    song.setCellValue(JaikozFieldName.TRACK_NO, String.valueOf(trackOrCdNo));
                    updateTable(fileNameTable, rowNo, COL_TRACKNO);
                }
            }
        }
        else if(intVals.size()>=2)
        {
            // Two or more numbers: the first is tried as the disc number, up to 10, and the second
            // as the track number, up to 100. Any further numbers are ignored. Example: "1 - 07 -
            // Title" gives disc 1 and track 7, while "12 - 07 - Title" leaves the disc unset but
            // still takes 7 as the track.
            Iterator<Integer> it = intVals.keySet().iterator();
            //Set first value as Cd No
            int rowNo = it.next();

            if((!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO))))
            {
                //Disc No already set so leave it
            }
            else
            {
                trackOrCdNo = intVals.get(rowNo);
                //Is a plausible CDNo;still restrictive ?
                if(trackOrCdNo<=MAX_VALUE_TO_BE_DISCNO)
                {
                    song.setCellValue(JaikozFieldName.DISC_NO, String.valueOf(trackOrCdNo));
                    updateTable(fileNameTable, rowNo, COL_DISCNO);

                }
            }

            //Set second value as Track No
            if((!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO))))
            {
                //Track No already set so leave it
            }
            else
            {
                // Moves on to the second number. The first was already consumed whether or not it
                // became the disc number.
                rowNo = it.next();
                trackOrCdNo = intVals.get(rowNo);
                //Is a plausible TrackNo;still restrictive ?
                if(trackOrCdNo<=MAX_VALUE_TO_BE_TRACKNO)
                {
                    song.setCellValue(JaikozFieldName.TRACK_NO,String.valueOf(trackOrCdNo));
                    updateTable(fileNameTable, rowNo, COL_TRACKNO);
                }
            }
        }


        // Example: "There's No Other Way_08" splits on the underscore, and 08 was just claimed as
        // track 8. The last row is therefore rejected by isTitleRow, and the part before it
        // becomes the title.
        if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE)))
        {
            //Set Title
            Integer rowNo = fileRowHeadings.get(fileRowHeadings.size() - 1);
            // If the last part was claimed by something other than a track number, for example the
            // album, the condition below fails and no title is derived.
            Map<String, String> firstRow = fileNameTable.row(rowNo);
            // The earlier part is only tried when the last part is claimed as track number, or is
            // unclaimed but isTitleRow rejects it, i.e. it is empty or an integer.
            if(firstRow.get(COL_ANY).equals(Boolean.FALSE.toString())
                    || Boolean.TRUE.toString().equals(firstRow.get(COL_TRACKNO)))
            {
                if(!isTitleRow(song, firstRow, fileNameTable, dirPathTable, rowNo))
                {
                    //If we cant derive Title from last filename part then try the part before it
                    if(fileRowHeadings.size()>1)
                    {
                        rowNo = fileRowHeadings.get(fileRowHeadings.size() - 2);
                        firstRow = fileNameTable.row(rowNo);
                        // The result is ignored; if this part is unusable too, the title stays
                        // empty.
                        isTitleRow(song, firstRow, fileNameTable, dirPathTable, rowNo);
                    }
                }
            }
        }


        if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)))
        {
            //If we have the the Album we can try and use the path to find the artist
            if((!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM))))
            {
                // Album known: each folder equal to it, at row 2 or deeper, has its parent folder
                // tried as the artist. Success also claims file-name parts with the same text.
                Map<Integer, String> dirPathCol = dirPathTable.column(COL_VALUE);
                for (Integer rowNo : dirPathCol.keySet())
                {
                    if(dirPathCol.get(rowNo).equalsIgnoreCase(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
                    {
                        //If we have found the album, then check the parent directory to see if it is Artist
                        if(rowNo> 1)
                        {
                            Map<String, String> parentPath = dirPathTable.row(rowNo -1);
                            isArtistRow(song, parentPath, dirPathTable, fileNameTable, rowNo - 1);
                        }
                    }
                }
            }


            //Still not found lets try the filename itself
            if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)))
            {
                //Set Artist
                Integer rowNo = fileRowHeadings.get(fileRowHeadings.get(0));
                // Row keys equal positions, so the nested get resolves to row 0. The first
                // file-name part is tried as the artist, as in "Blur - Leisure - 07 - Title".
                Map<String, String> firstRow = fileNameTable.row(rowNo);
                // On success, folder rows with the same text are claimed as well, so the album
                // step below cannot pick a folder named after the artist.
                if(!isArtistRow(song, firstRow, fileNameTable, dirPathTable, rowNo))
                {

                }
            }
        }


        // Example: folders MusicMatched, Blur, Leisure, file "Blur - Leisure - 07 - Title",
        // nothing stored, and assuming IgnoredFilenames matches neither name. The artist step took
        // "Blur" and claimed folder row 1, so here row 2 "Leisure" becomes the album. Because the
        // artist is already set, its parent folder is not used.
        if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
        {
            //Set Album
            Integer rowNo = pathRowHeadings.get(pathRowHeadings.size() -1);
            // Starts from the last folder row, the file's parent.
            Map<String, String> firstRow = dirPathTable.row(rowNo);
            if(!isAlbumRow(song, firstRow, dirPathTable, fileNameTable, rowNo))
            {
                //If we cant derive Album from leaf path leaf then try next leaf to se if it is album
                if(pathRowHeadings.size()>2)
                {
                    // With more than two folder rows, the next folder up is tried as the album.
                    rowNo = pathRowHeadings.get(pathRowHeadings.size() -2);
                    firstRow = dirPathTable.row(rowNo);
                    //This is False is for example Album is Artist instead, and we take the artist as the album
                    if(isAlbumRow(song, firstRow, dirPathTable, fileNameTable, rowNo))
                    {
                        if(pathRowHeadings.size()>3)
                        {
                            //Since Album is not in next leaf we see whether parent is Artist (temporary used for Album) and if
                            //is then we take grandparent as true artist
                            rowNo = pathRowHeadings.get(pathRowHeadings.size() -3);
                            firstRow = dirPathTable.row(rowNo);
                            if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)))
                            {
                                isArtistRow(song, firstRow, dirPathTable, fileNameTable, rowNo);
                            }
                        }
                    }
                }
            }
            else
            {
                if(pathRowHeadings.size()>2)
                {
                    //We found Album in the last folder so check its parent as this may be the Artist
                    rowNo = pathRowHeadings.get(pathRowHeadings.size() -2);
                    firstRow = dirPathTable.row(rowNo);
                    if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)))
                    {
                        isArtistRow(song, firstRow, dirPathTable, fileNameTable, rowNo);
                    }
                }
            }
        }

        // Still no album: with more than two file-name parts, part 1 is tried first, then part 0.
        // Example: folders MusicMatched, Blur, Blur and file "Blur - 07 - Title". The artist
        // "Blur" claimed both Blur folders and part 0, and 07 was claimed as the track, so the
        // album stays empty.
        if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
        {
            //Set Album
            if(fileRowHeadings.size() > 2)
            {
                Integer rowNo = fileRowHeadings.get(fileRowHeadings.get(1));
                Map<String, String> firstRow = fileNameTable.row(rowNo);
                if(!isAlbumRow(song, firstRow, fileNameTable, dirPathTable, rowNo))
                {
                    rowNo = fileRowHeadings.get(fileRowHeadings.get(0));
                    firstRow = fileNameTable.row(rowNo);
                    isAlbumRow(song, firstRow, fileNameTable, dirPathTable, rowNo);
                }
            }
        }
     }


    /**
     * Check to see if row can  be set as Album; running through various checks
     */
    private static boolean isAlbumRow(MetadataWrapper song, Map<String, String> firstRow, ArrayTable dirPathTable, ArrayTable filenameTable, Integer albumRowNo)
    {
        // Rows already claimed by any field are rejected. ColAny is set for every row, so get
        // never returns null here.
        if(firstRow.get(COL_ANY).equals(Boolean.FALSE.toString()))
        {
            String album = firstRow.get(COL_VALUE);
            if(!Strings.isNullOrEmpty(album))
            {
                // A value matched by IgnoredFilenames.isMatch is never taken as the album.
                if(!IgnoredFilenames.isMatch(album))
                {
                    //Check value is not integer , could always be TrackNo or CDNo
                    try
                    {
                        // A successful parse means the value is a number, so the method returns
                        // false. The field is set only inside the catch.
                        Integer.parseInt(album);
                    }
                    catch (NumberFormatException nfe)
                    {
                        MainWindow.logger.info("DerivedAlbumFromFilenameFolder:" + album);
                        song.setCellValue(JaikozFieldName.ALBUM, album);
                        // The first table is the one that holds the row; callers pass the folder
                        // or the file-name table first as needed. Rows in the other table with the
                        // same text are claimed too.
                        updateBothTables(dirPathTable, filenameTable, albumRowNo, COL_ALBUM, album);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Check to see if row can  be set as Title; running through various checks
     */
    private static boolean isTitleRow(MetadataWrapper song, Map<String, String> firstRow, ArrayTable filenameTable, ArrayTable dirPathTable, Integer titleRowNo)
    {
        // Same checks as isAlbumRow, except that IgnoredFilenames is not consulted for titles.
        if(firstRow.get(COL_ANY).equals(Boolean.FALSE.toString()))
        {
            String title = firstRow.get(COL_VALUE);
            if(!Strings.isNullOrEmpty(title))
            {
                //Check value is not integer , could always be TrackNo or CDNo
                try
                {
                    Integer.parseInt(title);
                }
                catch(NumberFormatException nfe)
                {
                    MainWindow.logger.info("DerivedTitleFromFilenameFolder:" + title);
                    song.setCellValue(JaikozFieldName.TITLE, title);
                    // Claims the row in its own table and any rows with the same text in the other
                    // table, so the title cannot also become the artist or the album.
                    updateBothTables(filenameTable, dirPathTable, titleRowNo, COL_TITLE, title);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Check to see if row can be set as Artist; running through various checks
     */
    private static boolean isArtistRow(MetadataWrapper song, Map<String, String> firstRow, ArrayTable dirPathTable, ArrayTable fileNameTable, Integer artistRowNo)
    {
        // Same checks as isAlbumRow, including the IgnoredFilenames filter and the rejection of
        // plain numbers.
        if(firstRow.get(COL_ANY).equals(Boolean.FALSE.toString()))
        {
            String artist = firstRow.get(COL_VALUE);
            if(!Strings.isNullOrEmpty(artist))
            {
                if (!IgnoredFilenames.isMatch(artist))
                {
                    //Check value is not integer , could always be TrackNo or CDNo
                    try
                    {
                        Integer.parseInt(artist);
                    }
                    catch (NumberFormatException nfe)
                    {
                        MainWindow.logger.info("DerivedArtistFromFilenameFolder:" + artist);
                        song.setCellValue(JaikozFieldName.ARTIST, artist);
                        // Taking the artist claims every row in the other table with the same
                        // text, so that text cannot later be chosen as the album.
                        updateBothTables(dirPathTable, fileNameTable, artistRowNo, COL_ARTIST, artist);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Update matchTable to indicate that column could be set
     */
    private static void updateTable(ArrayTable matchTable, Integer rowNo, String colName)
    {
        // Marks one row of one table only. It is used for disc and track numbers, whose text is
        // not propagated to the other table.
        matchTable .put(rowNo, COL_ANY, Boolean.TRUE.toString());
        matchTable .put(rowNo, colName, Boolean.TRUE.toString());
    }

    /**
     * Update both tables to indicate that column could be set and therefore those cells should be ignored if present in other table
     */
    private static void updateBothTables(ArrayTable matchTable, ArrayTable otherTable, Integer key, String colName, String colValue)
    {
        matchTable.put(key, COL_ANY, Boolean.TRUE.toString());
        matchTable.put(key, colName, Boolean.TRUE.toString());
        //set additional Column as matched , as this value is present as another value so cant match again
        Map<Integer, String> col = otherTable.column(COL_VALUE);
        // Claims every row of the other table whose text equals the value, ignoring case; other
        // rows of the same table with equal text stay unclaimed. Example: an artist "Blur" taken
        // from the file name claims the folder row "Blur".
        for (Integer rowNo : col.keySet())
        {
            if(col.get(rowNo).equalsIgnoreCase(colValue))
            {
                otherTable.put(rowNo, COL_ANY, Boolean.TRUE.toString());
                otherTable.put(rowNo, colName, Boolean.TRUE.toString());
            }
        }
    }


    /**
     * Manual check: builds songs from a base folder, sub folder and file name, with some fields
     * prefilled, and prints artist, album and title after each run.
     */
    public static void main(String args[])
    {
        MetadataWrapper song = new MetadataWrapper(AudioFormat.MP3);
        song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "LonPath\\LongerPath\\Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "Blur   - Leisure - 07 - There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blur");
        song.setCellValue(JaikozFieldName.ALBUM, "Leisure");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

           song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "Blur   - Leisure - 07 - There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blur");
        song.setCellValue(JaikozFieldName.ALBUM, "Leisure");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));


          song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "Blur   - Leisure - 07 - There's No Other Way.mp3");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));


          song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "LonPath\\LongerPath\\Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "Blur   - Leisure - 07 - There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blur");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

         song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "LonPath\\LongerPath\\Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "Blur   - Leisure - 07 - There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ALBUM, "Leisure");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));


               song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "LonPath\\LongerPath\\Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "Blur   - Leisure - 07 - There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blurs");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));


          song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blurs");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));


         song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "Leisure - 07 - There's No Other Way.mp3");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));


          song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Leisure\\CD1");
        song.setCellValue(JaikozFieldName.FILENAME, "Leisure - 07 - There's No Other Way.mp3");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

               song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Blur");
        song.setCellValue(JaikozFieldName.FILENAME, "Blur - 07 - There's No Other Way.mp3");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

                   song = new MetadataWrapper(AudioFormat.MP3);
                 song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur");
        song.setCellValue(JaikozFieldName.FILENAME, "Leisure - 07 - There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "Blur");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));


         song = new MetadataWrapper(AudioFormat.MP3);
        song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Leisure");
        // Parts Blur, Leisure, There's No Other Way and 08. Artist and album are pre-marked, 08
        // becomes track 8, and the title comes from the part before it.
        song.setCellValue(JaikozFieldName.FILENAME,"Blur   - Leisure - There's No Other Way-08.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blur");
        song.setCellValue(JaikozFieldName.ALBUM, "Leisure");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

 song = new MetadataWrapper(AudioFormat.MP3);
        song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Leisure\\Cd1");
        song.setCellValue(JaikozFieldName.FILENAME,"Leisure - 07 - There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ALBUM, "Leisure");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

 song = new MetadataWrapper(AudioFormat.MP3);
        song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "Blur\\Leisure\\Cd1");
        // No hyphens, so the name is split on underscores into Blur, Leisure, 07 and There's No
        // Other Way.
        song.setCellValue(JaikozFieldName.FILENAME,"Blur_Leisure_07_ There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blur");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

      song = new MetadataWrapper(AudioFormat.MP3);
        song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "LongerPath\\Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "There's No Other Way_08.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blur");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

          song = new MetadataWrapper(AudioFormat.MP3);
        song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "LongerPath\\Blur\\Leisure");
        song.setCellValue(JaikozFieldName.FILENAME, "Blur   - Leisure - 07 - There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blur");
        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

          song = new MetadataWrapper(AudioFormat.MP3);
        song.setCellValue(JaikozFieldName.BASE_FOLDER, "C:\\MusicMatched");
        song.setCellValue(JaikozFieldName.SUB_FOLDER, "LongerPath\\Blur\\Leisure");
        // Parts 07 and There's No Other Way: 7 becomes the track number and the last part becomes
        // the title.
        song.setCellValue(JaikozFieldName.FILENAME, "07-There's No Other Way.mp3");
        song.setCellValue(JaikozFieldName.ARTIST, "blur");

        ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);
        System.out.println("artist:" + song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST) + ":album:" + song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM) + ":title:" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));





        System.out.println("-------- End Of test 1");


     
        // Paths.get splits these backslash strings into folder names only where the default file
        // system uses the backslash as its separator, as on Windows. There, this case and the next
        // three return the title: the folders equal the given values or are assumed by position.
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\MusicMatched\\Blur\\Leisure\\Blur   - Leisure - 07 - There's No Other Way.mp3","blur","Leisure"));
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\MusicMatched\\Blur\\Leisure\\Blur   - Leisure - 07 - There's No Other Way.mp3","",""));
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\MusicMatched\\Blur\\Leisure\\Blur   - Leisure - 07 - There's No Other Way.mp3","blur",""));
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\MusicMatched\\Blur\\Leisure\\Blur   - Leisure - 07 - There's No Other Way.mp3","","leisure"));
        // "blurs" matches no folder, so "Blur" and the title both remain as candidates and null is
        // printed.
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\MusicMatched\\Blur\\Leisure\\Blur   - Leisure - 07 - There's No Other Way.mp3","blurs",""));
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\Blur\\Leisure\\Blur   - Leisure - 07 - There's No Other Way.mp3","blur","Leisure"));
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\MusicMatched\\Blur\\Leisure\\Leisure - 07 - There's No Other Way.mp3","blurs",""));
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\MusicMatched\\Blur\\Leisure\\There's No Other Way.mp3","",""));
        // "Blur_Leisure" is one hyphen part that matches neither value, so two candidates remain
        // and null is printed.
        System.out.println(ParseMetadataFromFilename.parseForSongTitle("C:\\MusicMatched\\Blur\\Leisure\\Blur_Leisure - 07 - There's No Other Way.mp3","blur","Leisure"));

        
        // Four parts, so "Blur" is printed; the same holds for the next path.
        System.out.println(ParseMetadataFromFilename.parseForArtist("C:\\MusicMatched\\Blur\\Leisure\\Blur   - Leisure - 07 - There's No Other Way.mp3"));
        System.out.println(ParseMetadataFromFilename.parseForArtist("C:\\Blur\\Leisure\\Blur   - Leisure - 07 - There's No Other Way.mp3"));
        // Three parts, so "Leisure" is printed as the artist. The next file name has one part and
        // gives null.
        System.out.println(ParseMetadataFromFilename.parseForArtist("C:\\MusicMatched\\Blur\\Leisure\\Leisure - 07 - There's No Other Way.mp3"));
        System.out.println(ParseMetadataFromFilename.parseForArtist("C:\\MusicMatched\\Blur\\Leisure\\There's No Other Way.mp3"));
        // Three hyphen parts, so "Blur_Leisure" is printed whole, since this method never splits
        // on underscores.
        System.out.println(ParseMetadataFromFilename.parseForArtist("C:\\MusicMatched\\Blur\\Leisure\\Blur_Leisure - 07 - There's No Other Way.mp3"));
    }

}
