package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.ManualCorrectFromMusicBrainz;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * The Table model that represents the tracks returned by the Musicbrainz web service when a user performs a manual Correction
 * <p/>
 * If a song has multiple tracks, only one can be selected into the RecordingModel
 */
public class TrackModel extends AbstractTableModel
{

    /**
     * List of Tracks that we have already run the search for
     */
    private List<Integer> tracksThatHaveBeenSearched = new ArrayList<Integer>();

    /**
     * Map original song rowno to trackno
     */
    private Map<Integer, Integer> trackToTableMap = new HashMap<Integer, Integer>();

    /**
     * List of TrackToDisplay representing the track values displayed in table
     */
    private List<Record> tracks = new LinkedList<Record>();

    /**
     * Map of songs to matching tracks
     */
    private Map<ManualCorrectFromMusicBrainz.OrderedWrapper, List<Score>> matchingTracks;

    /*
     * Column Names
     */
    public final static int RECNO = 0;
    /**
     * These indices are keys in columnMap and case labels in getValueAt. They must run 0 to 18
     * without gaps, because getColumnCount is the map size.
     */
    public final static int SELECT = 1;
    public final static int ACOUSTID = 2;
    public final static int SCORE = 3;
    public final static int UNIQUE_ID = 4;
    public final static int ARTIST = 5;
    public final static int ALBUM = 6;
    public final static int RELEASE_ID = 7;
    public final static int TITLE = 8;
    public final static int TRACK = 9;
    public final static int DURATION = 10;
    public final static int RECORD_LABEL = 11;
    public final static int RELEASE_COUNTRY = 12;
    public final static int RELEASE_TYPE = 13;
    public final static int YEAR = 14;
    public final static int CATALOG_NO = 15;
    public final static int NO_OF_TRACKS = 16;
    public final static int RELEASE_FORMAT = 17;
    public final static int RELEASE_STATUS = 18;

    /**
     * Column Names
     */
    private static Map<Integer, String> columnMap = new HashMap<Integer, String>(19);

    /**
     * cvs ident.
     */
    public final static String IDENT = "$Id: TrackModel.java,v 1.19 2009/11/05 14:57:20 jdoe Exp $";

    //TODO field names done in an ad hoc way need to imrpove
    static
    {
        // Each column constant needs exactly one entry here. A missing one shrinks the column
        // count, and getColumnName then returns null.
        columnMap.put(RECNO, TextLabel.MB_MANUAL_RECNO_LABEL.getMsg());
        columnMap.put(SELECT, TextLabel.MB_MANUAL_SELECT_LABEL.getMsg());
        columnMap.put(ACOUSTID, JaikozFieldName.ACOUSTID_ID.getName());
        columnMap.put(SCORE, TextLabel.MB_MANUAL_SCORE_LABEL.getMsg());
        columnMap.put(UNIQUE_ID, JaikozFieldName.MUSICBRAINZ_RECORDING_ID.getName());
        columnMap.put(ARTIST, JaikozFieldName.ARTIST.getName());
        columnMap.put(ALBUM, JaikozFieldName.ALBUM.getName());
        columnMap.put(RELEASE_ID, JaikozFieldName.MUSICBRAINZ_RELEASEID.getName());
        columnMap.put(TITLE, JaikozFieldName.TITLE.getName());
        columnMap.put(TRACK, JaikozFieldName.TRACK_NO.getName());
        columnMap.put(DURATION, JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.getName());
        columnMap.put(RECORD_LABEL, JaikozFieldName.RECORD_LABEL.getName());
        columnMap.put(RELEASE_COUNTRY, JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.getName());
        columnMap.put(RELEASE_TYPE, JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.getName());
        columnMap.put(YEAR, JaikozFieldName.YEAR.getName());
        columnMap.put(CATALOG_NO, JaikozFieldName.CATALOG_NO.getName());
        columnMap.put(NO_OF_TRACKS, TextLabel.AUDIOTAGNAME_NO_TRACKS.getMsg());
        columnMap.put(RELEASE_FORMAT, JaikozFieldName.MEDIA.getName());
        columnMap.put(RELEASE_STATUS, JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.getName());
    }

    /**
     * Add this Track to list of tracks that have been searched
     *
     * @param rowNo
     */
    public void addTracksThatHaveBeenSearched(Integer rowNo)
    {
        // Duplicates are ignored, so the list holds each row number once, in first-search order.
        if (tracksThatHaveBeenSearched.contains(rowNo))
        {
            return;
        }
        tracksThatHaveBeenSearched.add(rowNo);
    }

    /**
     * @return list of tracks that have been searched for already
     */
    public List<Integer> tracksThaHaveBeenSearched()
    {
        // This returns the live list, so a caller's changes alter the model's state.
        return tracksThatHaveBeenSearched;
    }

    /**
     * Return the list of matching tracks
     *
     * @return list of matching tracks
     */
    public Map<ManualCorrectFromMusicBrainz.OrderedWrapper, List<Score>> getMatchingTracks()
    {
        // This is the same map passed to the constructor, and addRecord appends to its lists.
        return matchingTracks;
    }

    /**
     * Get Russian Doll Record that represents the Master Line that original sample sits beneath
     *
     * @param rowNo
     * @return
     */
    public int getDialogRowNoForMaster(int rowNo)
    {
        // rowNo must be a song ordinal present in the map. An absent key gives null, and the int
        // unboxing then throws NullPointerException.
        return (trackToTableMap.get(rowNo));
    }

    /**
     * Each song, in the map's iteration order, gets a master row followed by one row per score.
     * For example, song A with 2 scores and song B with 1 give rows A(0), A1, A2, B(3), B1, and
     * trackToTableMap becomes {0→0, 1→3}.
     */
    public TrackModel(Map<ManualCorrectFromMusicBrainz.OrderedWrapper, List<Score>> matchingTracks)
    {
        this.matchingTracks = matchingTracks;
        int count = 0;
        for (Map.Entry<ManualCorrectFromMusicBrainz.OrderedWrapper, List<Score>> orderedWrapperListEntry : matchingTracks.entrySet())
        {
            // The master's row index is recorded before it is added, so it equals the current
            // size.
            this.trackToTableMap.put(count, tracks.size());
            tracks.add(new Record(orderedWrapperListEntry.getKey()));
            for (Score track : orderedWrapperListEntry.getValue())
            {
                tracks.add(new Record(track, orderedWrapperListEntry.getKey()));
            }
            count++;
        }
    }

    /**
     * Update the Record
     * 
     * @param rowCount
     * @param record
     */
    public void setRecord(int rowCount, Record record)
    {
        // The row is replaced in place, and no table event is fired.
        this.tracks.set(rowCount, record);
    }

    /**
     * Add a row to the model
     *
     * @param rowNo    Position in the table that this is to be added
     * @param rowCount Uniquely identifies the search that we have used to arrived at this row
     * @param record
     */
    public void addRecord(int rowNo, int rowCount, Record record)
    {
        // Inserting at rowCount shifts every later row down by one.
        this.tracks.add(rowCount, record);

        //Change master table reference, if the rowNo we are adding is < the
        //mastRow then rowIndex needs to be increased by one
        for (Map.Entry<Integer, Integer> integerIntegerEntry : trackToTableMap.entrySet())
        {
            // rowNo is used here as a song ordinal, the key space of trackToTableMap. Calling put
            // on an existing key during iteration only replaces a value and is not a structural
            // change, so the loop can keep going.
            if (integerIntegerEntry.getKey() > rowNo)
            {
                trackToTableMap.put(integerIntegerEntry.getKey(), integerIntegerEntry.getValue() + 1);
            }
        }

        //Update the matchingTracks so can get identified on any future updates to this screen
        ManualCorrectFromMusicBrainz.OrderedWrapper orderedWrapper = (ManualCorrectFromMusicBrainz.OrderedWrapper) matchingTracks.keySet().toArray()[rowNo];
        List<Score> releaseScores = matchingTracks.get(orderedWrapper);
        // Appending the score keeps the list size equal to that song's candidate row count, which
        // setValueAt relies on.
        releaseScores.add(record.getReleaseScore());
    }


    /**
     * Get the Tracks thats are in this model
     * @return
     */
    public List<Record> getTracks()
    {
        return this.tracks;
    }

    /**
     * The number of columns to display
     *
     * @return number of columns
     */
    public int getColumnCount()
    {
        // With the map filled in the static block, this is 19.
        return columnMap.size();
    }

    /**
     * The number of rows to display
     *
     * @return number of rows
     */
    public final int getRowCount()
    {
        return tracks.size();
    }

    /**
     * Name of the column
     *
     * @param colNo The column index
     * @return name of the column
     */
    public String getColumnName(int colNo)
    {
        return columnMap.get(colNo);
    }

    /**
     * Name of the class
     *
     * @param col The column index
     * @return Class of the column
     */
    public final Class getColumnClass(int col)
    {
        // Boolean makes JTable use its checkbox renderer and editor for these two columns.
        if ((col == SELECT) || (col == ACOUSTID))
        {
            return Boolean.class;
        }
        else if(col==RECNO)
        {
            return Integer.class;    
        }
        else
        {
            return String.class;
        }
    }

    /**
     * @param row
     * @return Record at this row
     */
    public Record getRecord(int row)
    {
        return tracks.get(row);
    }

    /**
     * @param row
     * @param col
     * @return Object at this Row/Col
     */
    public Object getValueAt(int row, int col)
    {
        Record record = tracks.get(row);

        // Master rows show the song's current field values, and candidate rows show values from
        // the scored release.
        if (record.isMaster())
        {
            MetadataChangedWrapper wrapper=record.getWrapper().getSong();
            switch (col)
            {

                case RECNO:
                    return wrapper.getRecNo();
                case SELECT:
                    return record.isSelected();  //Selected
                case ACOUSTID:
                    return wrapper.isCellPopulated(JaikozFieldName.ACOUSTID_ID.ordinal());
                case SCORE:
                    // A master row has no score, so the column is blank.
                    return "";
                case UNIQUE_ID:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
                case ARTIST:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
                case ALBUM:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());
                case RELEASE_ID:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal());
                case TITLE:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal());
                case TRACK:
                    return TrackFormatter.getInstanceOf().formatValue(wrapper.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO.ordinal()));
                case DURATION:
                    // This returns the raw cell value, not a string from
                    // getFieldValueOrEmptyString.
                    return wrapper.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal()).getValue();
                case RECORD_LABEL:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.RECORD_LABEL.ordinal());
                case RELEASE_COUNTRY:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.ordinal());
                case RELEASE_TYPE:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.ordinal());
                case YEAR:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.YEAR.ordinal());
                case CATALOG_NO:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.CATALOG_NO.ordinal());
                case NO_OF_TRACKS:
                    return "";
                case RELEASE_FORMAT:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.MEDIA.ordinal());
                case RELEASE_STATUS:
                    return wrapper.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.ordinal());
                default:

                    throw new RuntimeException("Invalid column option");
            }
        }
        else
        {
            Score releaseScore = record.getReleaseScore();
            Release release = releaseScore.getRelease();
            List<Medium.TrackList.Track> tracksInRelease = ReleaseHelper.createListOfTracksInRelease(release);
            // The first value in the score's results is taken as an index into the release's
            // tracks flattened across all media.
            Medium.TrackList.Track currTrack = tracksInRelease.get(releaseScore.getResults().values().iterator().next());
            ArtistCredit artistCredit = ArtistCreditHelper.getTrackArtistCredit(currTrack, release);
            switch (col)
            {

                case RECNO:
                    // Returning null leaves the record number blank on candidate rows.
                    return null;
                case SELECT:
                    return record.isSelected();  //Selected
                case ACOUSTID:
                    return releaseScore.isAcoustidScore();
                case SCORE:
                    return String.valueOf(releaseScore.getScore().intValue());
                case UNIQUE_ID:
                    return currTrack.getRecording().getId();
                case ARTIST:
                    return ArtistCreditHelper.getArtistNameFromArtistCredit(artistCredit);
                case ALBUM:
                    return MusicBrainzTrackHelper.getAlbumName(release);
                case RELEASE_ID:
                    return MusicBrainzTrackHelper.getReleaseId(release);
                case TITLE:
                    return MusicBrainzTrackHelper.getTitle(currTrack);
                case TRACK:
                    return TrackFormatter.getInstanceOf().formatValue(String.valueOf(currTrack.getPosition()));
                case DURATION:
                    return MusicBrainzTrackHelper.getDuration(currTrack);
                case RECORD_LABEL:
                    return MusicBrainzTrackHelper.getRecordLabel(release);
                case RELEASE_COUNTRY:
                    return MusicBrainzTrackHelper.getReleaseCountry(release);
                case RELEASE_TYPE:
                    return MusicBrainzTrackHelper.getReleaseGroupType(release);
                case YEAR:
                    return MusicBrainzTrackHelper.getReleaseYear(release);
                case CATALOG_NO:
                    return MusicBrainzTrackHelper.getCatalogNo(release);
                case NO_OF_TRACKS:
                    return MusicBrainzTrackHelper.getTrackCountFromRelease(release);
                case RELEASE_FORMAT:
                    return MusicBrainzTrackHelper.getReleaseFormat(release);
                case RELEASE_STATUS:
                    return MusicBrainzTrackHelper.getReleaseStatus(release);
                default:

                    throw new RuntimeException("Invalid column option");
            }
        }
    }

    /**
     * @param rowIndex
     * @param columnIndex
     * @return true only for the select column
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Only the select checkbox can be edited; every other column is display only.
        return (columnIndex == SELECT);
    }

    /**
     * Perform cell update
     *
     * @param aValue
     * @param row
     * @param column
     */
    public void setValueAt(Object aValue, int row, int column)
    {

        // Only ticking a box has an effect. Unticking is ignored, so every group keeps exactly one
        // selected row.
        if (column == SELECT && aValue instanceof Boolean)
        {
            boolean val = (Boolean) aValue;
            if (val)
            {
                Record record = tracks.get(row);
                ManualCorrectFromMusicBrainz.OrderedWrapper wrapper = record.getWrapper();
                // indexOf calls equals on the new master Record. That matches the first row whose
                // song has the same record number, which is the master because it precedes its
                // candidates.
                int masterTrackIndex = tracks.indexOf(new Record(wrapper));
                int noOfMatchesForMaster = matchingTracks.get(wrapper).size();
                // The master plus its candidates span noOfMatchesForMaster + 1 rows. For example,
                // a master at 3 with 2 matches gives rows 3 to 5.
                List<Record> records = tracks.subList(masterTrackIndex, masterTrackIndex + noOfMatchesForMaster + 1);
                for (Record possibleMatchRecord : records)
                {
                    possibleMatchRecord.setSelected(false);
                }
                record.setSelected(true);
                // Several rows change at once, so the whole table is redrawn.
                this.fireTableDataChanged();
            }
        }
    }


    public int getSelectedRowIndex()
    {
        // The result is always -1 and does not depend on the model's contents.
        return -1;
    }

    /**
     * Represents a Row in the Track Table
     */
    public static class Record 
    {
        private boolean isSelected = false;
        private boolean isMaster = false;
        private ManualCorrectFromMusicBrainz.OrderedWrapper wrapper;
        private Score releaseScore;
        private ImageCell imageCell;

        /**
         * Master Track Line Constructor
         *
         * @param wrapper
         */
        Record(ManualCorrectFromMusicBrainz.OrderedWrapper wrapper)
        {
            // A master row starts selected, so the song keeps its own values until a candidate is
            // ticked.
            this.wrapper = wrapper;
            this.isMaster = true;
            this.isSelected = true;
        }

        /**
         * Possible Tracks Constructor
         *
         * @param releaseScore
         * @param wrapper
         */
        public Record(Score releaseScore, ManualCorrectFromMusicBrainz.OrderedWrapper wrapper)
        {
            // Candidate rows start unselected.
            this.releaseScore = releaseScore;
            this.isMaster = false;
            this.wrapper = wrapper;
        }

        /**
         * @return Is master line
         */
        public boolean isMaster()
        {
            return isMaster;
        }

        /**
         * @return wrapper
         */
        public ManualCorrectFromMusicBrainz.OrderedWrapper getWrapper()
        {
            return wrapper;
        }

        /**
         * @return ReleaseScore
         */
        public Score getReleaseScore()
        {
            return releaseScore;
        }

        /**
         * Is custom select field
         *
         * @return
         */
        public boolean isSelected()
        {
            return isSelected;
        }

        /**
         * Set custom selected field
         * @param isSelected
         */
        public void setSelected(boolean isSelected)
        {
            this.isSelected = isSelected;
        }

        /**
         * @param o
         * @return true if two objects represent the same master song
         */
        public boolean equals(Object o)
        {
            // This is true only when this record is a master and both records belong to the same
            // song record number. A candidate is never equal to anything.
            if(o instanceof Record)
            {
                ManualCorrectFromMusicBrainz.OrderedWrapper mcw=((Record)o).getWrapper();
                if(isMaster)
                {
                    return getWrapper().getSong().getRecNo()==mcw.getSong().getRecNo();
                }
                else
                {
                   return false;
                }    
            }
            return false;
        }
    }
}
