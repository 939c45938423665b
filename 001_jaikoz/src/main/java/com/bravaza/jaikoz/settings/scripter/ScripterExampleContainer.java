package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.data.DiscogsFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MusicBrainzFieldName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Contains the {@code {@link com.bravaza.jaikoz.data.MetadataChangedWrapper}} that is being
 * used as the test file when scripting, and holds the example file
 * in a suitable format.
 * <p/>
 */
public class ScripterExampleContainer
{
    /**
     * Starts as an empty wrapper rather than null, so getSong returns an object until setSong is
     * given null.
     */
    private MetadataChangedWrapper song = new MetadataChangedWrapper();
    /**
     * LinkedHashMap keeps insertion order, so iterating these maps visits the fields in the order
     * they were put in.
     */
    private Map<MusicBrainzFieldName, String> mbMap = new LinkedHashMap<MusicBrainzFieldName, String>();
    private Map<DiscogsFieldName, String> discogsMap = new LinkedHashMap<DiscogsFieldName, String>();
    //This is the cell that they were last editing
    private String selectedCell = "";
    
    public MetadataChangedWrapper getSong()
    {
        return song;
    }

    public void setSong(MetadataChangedWrapper song)
    {
        this.song = song;
    }

    /**
     * Returns the live map, not a copy, so callers' changes show up here.
     */
    public Map<MusicBrainzFieldName, String> getMbMap()
    {
        return mbMap;
    }

    public void setMbMap(Map<MusicBrainzFieldName, String> mbMap)
    {
        this.mbMap = mbMap;
    }

    public Map<DiscogsFieldName, String> getDiscogsMap()
    {
        return discogsMap;
    }

    public void setDiscogsMap(Map<DiscogsFieldName, String> discogsMap)
    {
        this.discogsMap = discogsMap;
    }

    public String getSelectedCell()
    {
        return selectedCell;
    }

    public void setSelectedCell(String selectedCell)
    {
        this.selectedCell = selectedCell;
    }
}
