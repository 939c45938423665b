/*
 * Holds the fixed integer column indexes shared by ID3 wrappers and tables, a lazily created
 * singleton list of column descriptors with localized names, and a mapping from column index to
 * cell type. Indexes 0–2 are bookkeeping, 3–5 the file location, 6–13 the ID3v1-era fields plus
 * the user URL, 14–93 further frames, and 94–95 catch-all columns. TAG_V1_TOTAL (13) and
 * TAG_V2_TOTAL (96) are exclusive loop bounds. For example, the merged wrapper loops from
 * STARTING_FRAME_INDEX (6) to 95 and falls back to v1 cells only below 13. loadColumns and
 * updateColumns rebuild the descriptor lists, and getCellOfType picks a Cell subclass per index.
 */
package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.LanguageCell;
import com.bravaza.jaikoz.celldata.PairCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.PartOfSetCellNoPad;
import com.bravaza.jaikoz.data.JaikozColumn;
import com.bravaza.jaikoz.data.JaikozColumns;
import com.bravaza.jaikoz.settings.Id3ColumnProperties;
import com.bravaza.jaikoz.settings.LanguagePreferences;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Column names used within both table and latest table.
 * <p/>
 * - Locale specific
 */
public final class ID3TagNames extends JaikozColumns
{
    /**
     * Index into the displayed table of the first field showing , at this point it is the sliced up directory
     */
    public static final int STARTING_TABLE_DISPLAYED_INDEX = 1;

    /**
     * Index into the individual table colum from which actual data is kept.
     */
    public static final int STARTING_DATA_INDEX = 2;

    /**
     * Index into the individual table colum from which frame data is kept.
     */
    public static final int STARTING_FRAME_INDEX = STARTING_DATA_INDEX + 4;

    //Columns for latest table
    public static final int INDEX_RECNO = 0;
    /**
     * The status and version columns fill slots 1 and 2, before the data columns.
     */
    public static final int INDEX_STATUS = INDEX_RECNO + 1;
    public static final int INDEX_VERSION = INDEX_RECNO + 2;
    //within file format fields
    public static final int INDEX_DIRBASE = INDEX_RECNO + 3;
    /**
     * Columns 3–5 describe the file location; with STARTING_DATA_INDEX at 2, STARTING_FRAME_INDEX
     * works out to 6, the artist column.
     */
    public static final int INDEX_DIRNAME = INDEX_RECNO + 4;
    public static final int INDEX_FILENAME = INDEX_RECNO + 5;

    //id3v1
    public static final int INDEX_ARTIST = INDEX_RECNO + 6;
    public static final int INDEX_ALBUM = INDEX_RECNO + 7;
    public static final int INDEX_TITLE = INDEX_RECNO + 8;
    public static final int INDEX_TRACK = INDEX_RECNO + 9;
    public static final int INDEX_GENRE = INDEX_RECNO + 10;
    public static final int INDEX_YEAR = INDEX_RECNO + 11;
    public static final int INDEX_COMMENT = INDEX_RECNO + 12;
    public static final int INDEX_USER_DEFINED_URL = INDEX_RECNO + 13;

    //Frames
    public static final int INDEX_COMPOSER = INDEX_RECNO + 14;
    public static final int INDEX_COPYRIGHT_INFO = INDEX_RECNO + 15;
    public static final int INDEX_ENCODED_BY = INDEX_RECNO + 16;
    public static final int INDEX_ORIGINAL_ARTIST = INDEX_RECNO + 17;
    public static final int INDEX_UNIQUE_FILE_ID = INDEX_RECNO + 18;
    public static final int INDEX_BPM = INDEX_RECNO + 19;
    public static final int INDEX_ENCODING_TIME = INDEX_RECNO + 20;
    public static final int INDEX_PLAYLIST_DELAY = INDEX_RECNO + 21;
    public static final int INDEX_ORIGINAL_RELEASE_TIME = INDEX_RECNO + 22;
    public static final int INDEX_RELEASE_TIME = INDEX_RECNO + 23;
    public static final int INDEX_TAGGING_TIME = INDEX_RECNO + 24;
    public static final int INDEX_LYRICIST = INDEX_RECNO + 25;
    public static final int INDEX_FILE_TYPE = INDEX_RECNO + 26;
    public static final int INDEX_INVOLVED_PEOPLE = INDEX_RECNO + 27;
    public static final int INDEX_CONTENT_GROUP_DESC = INDEX_RECNO + 28;
    public static final int INDEX_TITLE_REFINEMENT = INDEX_RECNO + 29;
    public static final int INDEX_INITIAL_KEY = INDEX_RECNO + 30;
    public static final int INDEX_LANGUAGE = INDEX_RECNO + 31;
    public static final int INDEX_LENGTH = INDEX_RECNO + 32;
    public static final int INDEX_MUSICIAN_CREDITS = INDEX_RECNO + 33;
    public static final int INDEX_MEDIA_TYPE = INDEX_RECNO + 34;
    public static final int INDEX_MOOD = INDEX_RECNO + 35;
    public static final int INDEX_ORIGINAL_TITLE = INDEX_RECNO + 36;
    public static final int INDEX_ORIGINAL_FILENAME = INDEX_RECNO + 37;
    public static final int INDEX_ORIGINAL_LYRICIST = INDEX_RECNO + 38;
    public static final int INDEX_FILE_OWNER = INDEX_RECNO + 39;
    public static final int INDEX_ALBUM_ARTIST = INDEX_RECNO + 40;
    public static final int INDEX_CONDUCTOR = INDEX_RECNO + 41;
    public static final int INDEX_REMIXED = INDEX_RECNO + 42;
    public static final int INDEX_SET = INDEX_RECNO + 43;
    public static final int INDEX_PRODUCED_NOTICE = INDEX_RECNO + 44;
    public static final int INDEX_PUBLISHER = INDEX_RECNO + 45;
    public static final int INDEX_RADIO_NAME = INDEX_RECNO + 46;
    public static final int INDEX_RADIO_OWNER = INDEX_RECNO + 47;
    public static final int INDEX_ALBUM_SORT_ORDER = INDEX_RECNO + 48;
    public static final int INDEX_ARTIST_SORT_ORDER = INDEX_RECNO + 49;
    public static final int INDEX_TITLE_SORT_ORDER = INDEX_RECNO + 50;
    public static final int INDEX_ISRC = INDEX_RECNO + 51;
    public static final int INDEX_HW_SW_SETTINGS = INDEX_RECNO + 52;
    public static final int INDEX_SET_SUBTITLE = INDEX_RECNO + 53;
    public static final int INDEX_USER_DEFINED_INFO = INDEX_RECNO + 54;
    public static final int INDEX_AUDIO_ENCRYPTION = INDEX_RECNO + 55;
    public static final int INDEX_ATTACHED_PICTURE = INDEX_RECNO + 56;
    public static final int INDEX_AUDIO_SEEK_POINT_INDEX = INDEX_RECNO + 57;
    public static final int INDEX_COMMERCIAL_FRAME = INDEX_RECNO + 58;
    public static final int INDEX_ENCRYPTION = INDEX_RECNO + 59;
    public static final int INDEX_EQUALISATION2 = INDEX_RECNO + 60;
    public static final int INDEX_EVENT_TIMING_CODES = INDEX_RECNO + 61;
    public static final int INDEX_GENERAL_ENCAPS_OBJECT = INDEX_RECNO + 62;
    public static final int INDEX_GROUP_ID_REG = INDEX_RECNO + 63;
    public static final int INDEX_LINKED_INFO = INDEX_RECNO + 64;
    public static final int INDEX_MUSIC_CD_ID = INDEX_RECNO + 65;
    public static final int INDEX_MPEG_LOCATION_LOOKUP_TABLE = INDEX_RECNO + 66;
    public static final int INDEX_OWNERSHIP = INDEX_RECNO + 67;
    public static final int INDEX_PRIVATE = INDEX_RECNO + 68;
    public static final int INDEX_PLAY_COUNTER = INDEX_RECNO + 69;
    public static final int INDEX_POPULARIMETER = INDEX_RECNO + 70;
    public static final int INDEX_POSITION_SYNC = INDEX_RECNO + 71;
    public static final int INDEX_RECOMMENDED_BUFFER_SIZE = INDEX_RECNO + 72;
    public static final int INDEX_RELATIVE_VOLUME_ADJUSTMENT2 = INDEX_RECNO + 73;
    public static final int INDEX_REVERB = INDEX_RECNO + 74;
    public static final int INDEX_SEEK = INDEX_RECNO + 75;
    public static final int INDEX_SIGNATURE = INDEX_RECNO + 76;
    public static final int INDEX_SYNC_LYRIC = INDEX_RECNO + 77;
    public static final int INDEX_SYNC_TEMPO = INDEX_RECNO + 78;
    public static final int INDEX_TERMS_OF_USE = INDEX_RECNO + 79;
    public static final int INDEX_UNSYNC_LYRICS = INDEX_RECNO + 80;
    public static final int INDEX_URL_COMMERCIAL = INDEX_RECNO + 81;
    public static final int INDEX_URL_COPYRIGHT = INDEX_RECNO + 82;
    public static final int INDEX_URL_FILE_WEB = INDEX_RECNO + 83;
    public static final int INDEX_URL_ARTIST_WEB = INDEX_RECNO + 84;
    public static final int INDEX_URL_SOURCE_WEB = INDEX_RECNO + 85;
    public static final int INDEX_URL_OFFICIAL_RADIO = INDEX_RECNO + 86;
    public static final int INDEX_URL_PAYMENT = INDEX_RECNO + 87;
    public static final int INDEX_URL_PUBLISHERS = INDEX_RECNO + 88;
    public static final int INDEX_IS_COMPILATION = INDEX_RECNO + 89;
    public static final int INDEX_ALBUM_ARTIST_SORT_ORDER = INDEX_RECNO + 90;
    public static final int INDEX_COMPOSER_SORT_ORDER = INDEX_RECNO + 91;
    public static final int INDEX_MOVEMENT = INDEX_RECNO + 92;
    public static final int INDEX_MOVEMENT_NO = INDEX_RECNO + 93;

    public static final int INDEX_UNSUPPORTED = INDEX_RECNO + 94;   //Unsupported data
    public static final int INDEX_UNKNOWN = INDEX_RECNO + 95;       //Unknown (corrupt) data

    /**
     * The last real frame column is 93; the two catch-all columns after it are left out.
     */
    public static final int ENDING_FRAME_INDEX = INDEX_MOVEMENT_NO;
    /**
     * 95, the highest index of all.
     */
    private static final int ENDING_TAG_INDEX = INDEX_UNKNOWN;

    /**
     * 13, so a loop with "< TAG_V1_TOTAL" covers indexes up to the comment at 12 and leaves out
     * the user-defined URL at 13.
     */
    public static final int TAG_V1_TOTAL = INDEX_COMMENT + 1;
    /**
     * 96, one past the last index, so it counts every column from 0.
     */
    public static final int TAG_V2_TOTAL = ENDING_TAG_INDEX + 1;

    /**
     * Created on the first getInstanceOf call and reused after that.
     */
    private static ID3TagNames id3TagNames;

    public static final String IDENT = "$Id: ID3TagNames.java,v 1.9 2009/11/18 13:27:20 devuser Exp $";

    /**
     * Private Constructor
     */
    private ID3TagNames()
    {
        // Allocates the lists before setColumns fills them.
        loadColumns();
    }

    /**
     * Get Instance
     *
     * @return ID3TagNames instance
     */
    public static ID3TagNames getInstanceOf()
    {
        if (id3TagNames == null)
        {
            id3TagNames = new ID3TagNames();
        }
        return id3TagNames;
    }

    /**
     * Set up the list of available columns
     */
    private void setColumns()
    {
        ID3TagColumn col;
        // Creates one descriptor per index from 0 to 95, which is 96 columns.
        for (int i = 0; i < INDEX_UNKNOWN + 1; i++)
        {
            col = new ID3TagColumn(i);
            // The same column object goes into columns and defaultColumns, and its name goes into
            // columnNames in index order.
            columns.add(col);
            defaultColumns.add(col);
            columnNames.add(col.getName());
        }
        // Only columns is sorted, by JaikozColumn's natural ordering; defaultColumns and
        // columnNames stay in index order.
        Collections.sort(columns);
    }

    /**
     * Load Columns Value
     * <p/>
     * Called further once loaded but allows for reloading if locale changed
     */
    public void loadColumns()
    {
        // Each list is sized for the 96 columns up front.
        columns = new ArrayList<JaikozColumn>(ID3TagNames.INDEX_UNKNOWN + 1);
        columnNames = new ArrayList<String>(ID3TagNames.INDEX_UNKNOWN + 1);
        defaultColumns = new ArrayList<JaikozColumn>(ID3TagNames.INDEX_UNKNOWN + 1);
        setColumns();
    }

    /**
     * Update the columns titles and whether displayed i.e from Column preferences
     */
    @Override
    public void updateColumns()
    {
        // Clears the existing lists in place rather than allocating new ones, so anyone holding
        // these list references sees the rebuilt contents.
        columns.clear();
        defaultColumns.clear();
        columnNames.clear();
        setColumns();
    }

    /**
     * An inner class, so each descriptor belongs to the ID3TagNames instance that created it.
     */
    public class ID3TagColumn extends JaikozColumn
    {

        public ID3TagColumn(final int modelIndex)
        {
            // Display settings are looked up by model index in the ID3 column preferences.
            super(modelIndex, Id3ColumnProperties.getInst().getColumn(modelIndex));
            String formattedModelIndex = numberFormat.format(modelIndex);
            // The localized name uses the prefix "id3tagname." and the key "c" plus the index
            // formatted with numberFormat.
            this.name = LanguagePreferences.getInstanceOf().getValue("id3tagname.", "c" + formattedModelIndex);
        }
    }

    /**
     * Returns a new, empty cell whose class suits the column's data; callers get a new instance on
     * every call.
     */
    public static Cell getCellOfType(int columnIndex)
    {
        Cell cv;
        switch (columnIndex)
        {
            // Only the genre column gets GenreCell, which saveGenreField depends on when it casts.
            case INDEX_GENRE:
                cv = new GenreCell();
                break;
            // Comment and unsynchronised lyrics share CommentCell.
            case INDEX_COMMENT:
            case INDEX_UNSYNC_LYRICS:
                cv = new CommentCell();
                break;
            // Track and set use PartOfSetCell, while the movement number at 667 uses the no-pad
            // variant.
            case INDEX_TRACK:
            case ID3TagNames.INDEX_SET:
                cv = new PartOfSetCell();
                break;
            // Involved people and musician credits are held as pairs.
            case INDEX_INVOLVED_PEOPLE:
            case INDEX_MUSICIAN_CREDITS:
                cv = new PairCell();
                break;
            case INDEX_ATTACHED_PICTURE:
                cv = new ImageCell();
                break;                                      

            // Columns that pair a description with a value use DescValueCell.
            case INDEX_USER_DEFINED_INFO:
            case INDEX_USER_DEFINED_URL:
            case INDEX_UNIQUE_FILE_ID:
                cv = new DescValueCell();
                break;
            case INDEX_LANGUAGE:
                cv = new LanguageCell();
                break;
            case INDEX_MOVEMENT_NO:
                cv = new PartOfSetCellNoPad();
                   break;    
            // Every other index, including the bookkeeping and catch-all columns, gets a plain
            // Cell.
            default:
                cv = new Cell();
                break;
        }
        return cv;
    }
}
