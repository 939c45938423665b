/*
 * Defines the column metadata for the audio-header table fields, one column per model index from 0
 * up to TAG_TOTAL. Construction builds the column objects through loadColumns. Each column takes
 * its display name from LanguagePreferences, and the results go into three inherited lists:
 * columns (sorted), defaultColumns and columnNames (both in model order). A static map gives a
 * script name for 13 of the 15 indexes. One lazily created shared instance is reached through
 * getInstanceOf, and updateColumns rebuilds its lists.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.settings.LanguagePreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maintains metadata about the Table columns representing Basic Tag Fields
 */
public final class AudioInfoTagNames extends JaikozColumns {

    private static final int STARTING_TABLE_DISPLAYED_INDEX = 1;

    /**
     * Column Model (not Table) Indexes of fields,
     */
    public static final int INDEX_RECNO = 0;
    /**
     * Model indexes run without gaps from 0 to 14. A new field needs the next index and a larger
     * TAG_TOTAL, because loadColumns builds exactly TAG_TOTAL columns.
     */
    public static final int INDEX_STATUS = 1;
    public static final int INDEX_FORMAT = 2;
    public static final int INDEX_EMPHASIS = 3;
    public static final int INDEX_CHANNELS = 4;
    public static final int INDEX_BIT_RATE = 5;
    public static final int INDEX_TRACK_LENGTH = 6;
    public static final int INDEX_SAMPLING_RATE = 7;
    public static final int INDEX_IS_COPYRIGHTED = 8;
    public static final int INDEX_IS_ORIGINAL = 9;
    public static final int INDEX_IS_PRIVATE = 10;
    public static final int INDEX_IS_PROTECTED = 11;
    public static final int INDEX_IS_VBR = 12;
    public static final int INDEX_FILESIZE = 13;
    public static final int INDEX_ENCODER = 14;
    public static final int TAG_TOTAL = 15;

    /**
     * Only INDEX_RECNO and INDEX_STATUS have no entry, so a lookup for them returns null.
     */
    public static Map<Integer, String> audioTagScriptMap = new HashMap();

    static {
        audioTagScriptMap.put(INDEX_FORMAT, "format");
        audioTagScriptMap.put(INDEX_EMPHASIS, "emphasis");
        audioTagScriptMap.put(INDEX_CHANNELS, "channels");
        audioTagScriptMap.put(INDEX_BIT_RATE, "bitrate");
        audioTagScriptMap.put(INDEX_TRACK_LENGTH, "tracklength");
        audioTagScriptMap.put(INDEX_SAMPLING_RATE, "samplingrate");
        audioTagScriptMap.put(INDEX_IS_COPYRIGHTED, "copyrighted");
        audioTagScriptMap.put(INDEX_IS_ORIGINAL, "isoriginal");
        audioTagScriptMap.put(INDEX_IS_PRIVATE, "isprivate");
        audioTagScriptMap.put(INDEX_IS_PROTECTED, "isprotected");
        audioTagScriptMap.put(INDEX_IS_VBR, "isvbr");
        audioTagScriptMap.put(INDEX_FILESIZE, "filesize");
        audioTagScriptMap.put(INDEX_ENCODER, "encoder");
    }

    //singleton
    private static AudioInfoTagNames audioInfoTagNames;

    /**
     * Constructor
     */
    private AudioInfoTagNames() {
        loadColumns();
    }

    public String getColumnNames(int index) {
        // columnNames is never sorted, so the argument is a model index; for example, 5 gives the
        // bit rate column's name.
        return columnNames.get(index);
    }

    public void loadColumns() {
        // Each call creates new lists instead of clearing the old ones, so callers still holding
        // the earlier lists keep the earlier columns.
        columns = new ArrayList(TAG_TOTAL);
        defaultColumns = new ArrayList(TAG_TOTAL);
        columnNames = new ArrayList(TAG_TOTAL);
        for (int i = 0; i < TAG_TOTAL; i++) {
            AudioTagColumn col = new AudioTagColumn(i);
            columns.add(col);
            // The same column object goes into both lists, so a change to a column's state is seen
            // through either list.
            defaultColumns.add(col);
            columnNames.add(col.getName());
        }
        // Only columns is reordered, using JaikozColumn's ordering; defaultColumns and columnNames
        // stay in model order for index lookups.
        Collections.sort(columns);
    }


    /**
     * Update column Details so available for preferences
     */
    public void updateColumns() {
        // Rebuilding re-reads every name from LanguagePreferences, so a changed language shows up
        // in new column objects.
        loadColumns();
    }


    /**
     * Encapsulates information about a column
     * <p/>
     * <p>A column is either enabled or disabled, disabled columns are invisible, have no width and are ordered last.
     */
    public class AudioTagColumn extends JaikozColumn {
        public AudioTagColumn(int modelIndex) {
            super(modelIndex, null);
            String formattedModelIndex = numberFormat.format(modelIndex);
            // The lookup uses the prefix "mpegtagname." and the key "c" followed by the model
            // index as formatted by the inherited numberFormat.
            name =  LanguagePreferences.getInstanceOf().getValue("mpegtagname.","c"+formattedModelIndex);
        }
    }


    public static final String IDENT = "$Id: AudioInfoTagNames.java,v 1.8 2009/11/05 14:53:34 devuser Exp $";

    public static AudioInfoTagNames getInstanceOf() {
        // The instance is created on the first call only; every later call returns that same
        // object.
        if (audioInfoTagNames == null) {
            audioInfoTagNames = new AudioInfoTagNames();
        }
        return audioInfoTagNames;
    }


}
