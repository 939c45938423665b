package com.bravaza.jaikoz.settings.scripter;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.DiscogsFieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.ScripterFieldName;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsReleaseCache;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.settings.OldNewValue;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.LabelInfo;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.script.ScriptEngine;

/**
 * Add details from Discogs Release to scripter engine
 *
 * Only fields the user has selected are added to the engine.
 */
public class DiscogsScriptFields extends ScriptFields
{
    private UsedScriptFields usf;

    /**
     *
     * @param usf used scriptfields for this type
     */
    public DiscogsScriptFields(UsedScriptFields usf)
    {
        this.usf=usf;
    }

    /**
     * Details that are the same no matter the track
     * @param engine
     * @param release
     */
    private void addReleaseDetails(ScriptEngine engine, Release release)
    {
        addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_ALBUM, release.getTitle());
        addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_BARCODE,release.getBarcode());
        addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_ALBUM_YEAR,release.getDate());
        addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_SCRIPT,release.getScript());
    }

     /**
     * Add information about the Artists
     *
     * @param engine
     * @param artistCredit
     * @return details when we need to access the artists and possibly then create a combination of artists
     */
    private ScriptArtistCreditContainer addArtistDetails(ScriptEngine engine, ArtistCredit artistCredit)
    {
        // The array is sized to the number of name credits and filled by the same index, so the
        // two must stay in step.
        ScriptArtistCreditContainer sacc = new ScriptArtistCreditContainer(artistCredit.getNameCredit().size());
        for (int i = 0; i < artistCredit.getNameCredit().size(); i++)
        {
            NameCredit nc = artistCredit.getNameCredit().get(i);
            sacc.getArtistsStandarized()[i] = nc.getArtist().getName();
            // The joined artist is each name followed by its join phrase, e.g. "A" + " & " + "B" +
            // "" gives "A & B"; the last credit's join phrase is appended too.
            sacc.getArtistStandardized().append(nc.getArtist().getName());
            sacc.getArtistStandardized().append(nc.getJoinphrase());
        }
        return sacc;
    }

    /**
     * Add catalogue numbers and label names
     *
     * @param engine
     * @param release
     */
    private void addLabelInfoDetails(ScriptEngine engine, Release release)
    {
        List<String> catnos = new ArrayList<String>();
        List<String> labels =  new ArrayList<String>();

        // With no label info list nothing is added here, and addMissingFields later sets any
        // selected catalogue or label field to blank.
        if(release.getLabelInfoList()!=null)
        {
            for(LabelInfo labelInfo : release.getLabelInfoList().getLabelInfo())
            {
                // Empty catalogue numbers are skipped but labels are not, so an index into the
                // catalogue list need not match the same index in the label list.
                if(!Strings.isNullOrEmpty(labelInfo.getCatalogNumber()))
                {
                    catnos.add(labelInfo.getCatalogNumber());
                }

                if(labelInfo.getLabel()!=null)
                {
                    labels.add(labelInfo.getLabel().getName());
                }
            }

            addIndexedValues(engine, DiscogsFieldName.DISCOGS_CATNO, catnos.toArray(new String[0]));
            addIndexedValues(engine, DiscogsFieldName.DISCOGS_LABEL, labels.toArray(new String[0]));
        }
    }
    /**
     * Add the fields to the engine
     * @param engine
     * @param song
     */
    public void addFields(ScriptEngine engine, MetadataChangedWrapper song)
    {
        //Not linked to Discogs Release
        if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE)))
        {
            addFieldsWhenNoDiscogsRelease(engine);
        }
        //Linked to Discogs Release
        else
        {
            Release release = null;
            // The release id is taken from the stored Discogs release URL and used as the cache
            // key.
            String releaseId = DiscogsUpdate.parseReleaseId(song.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE));
            //Any failure retrieving the release is ignored, the Discogs fields are left empty so that scripting of other fields still works
            try
            {
                release = DiscogsReleaseCache.getOrAdd(releaseId);
            }
            catch (Exception e) {}

            //Check the releaseId is valid
            if (release != null)
            {
                ScriptArtistCreditContainer releaseAcc=null;
                ScriptArtistCreditContainer trackAcc =null;
                addReleaseDetails(engine, release);
                // The album artist fields are only set when the release has at least one name
                // credit.
                if (release.getArtistCredit() != null && release.getArtistCredit().getNameCredit().size() > 0)
                {
                    releaseAcc = addArtistDetails(engine, release.getArtistCredit());
                    addIndexedValues(engine, DiscogsFieldName.DISCOGS_ALBUM_ARTISTS, releaseAcc.getArtistsStandarized());
                    addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_ALBUM_ARTIST ,releaseAcc.getArtistStandardized().toString());
                }
                addLabelInfoDetails(engine, release);

                boolean matchedTrack=false;
                // A track can only be matched when both the disc and track number are present.
                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO)) == false
                        && Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO)) == false)
                {
                    // Disc and track are matched by position, counting from 1, not by numbers
                    // stored in the release: disc 2 track 3 is the third track of the second
                    // medium.
                    int discNo = 1;
                    int trackNo = 1;
                    // -1 never equals a counter, which starts at 1.
                    int songDiscNo=-1;
                    int songTrackNo=-1;

                    try
                    {
                        songDiscNo = Integer.parseInt(song.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO));
                        songTrackNo = Integer.parseInt(song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO));
                        for (Medium medium : release.getMediumList().getMedium())
                        {
                            for (Medium.TrackList.Track track : medium.getTrackList().getDefTrack())
                            {
                                // The loops do not stop after a match; since each disc and track
                                // pair occurs once, at most one track matches.
                                if (discNo == songDiscNo && trackNo == songTrackNo)
                                {
                                    matchedTrack=true;
                                    addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_TITLE,track.getTitle());

                                    if (track.getArtistCredit() != null
                                            && track.getArtistCredit().getNameCredit().size() > 0)
                                    {
                                        trackAcc = addArtistDetails(engine, track.getArtistCredit());
                                    }
                                    else
                                    {
                                        // A track with no credits of its own takes the release's
                                        // artists.
                                        trackAcc = releaseAcc;
                                    }
                                    if (trackAcc != null)
                                    {
                                        addIndexedValues(engine, DiscogsFieldName.DISCOGS_ARTISTS, trackAcc.getArtistsStandarized());
                                        addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_ARTIST, trackAcc.getArtistStandardized().toString());
                                    }
                                    else
                                    {
                                        // Blanked, so an earlier song's artist is not kept in the engine.
                                        addIndexedValues(engine, DiscogsFieldName.DISCOGS_ARTISTS, new String[0]);
                                        addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_ARTIST, "");
                                    }

                                    addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_DISC_NO,String.valueOf(discNo));
                                    addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_TRACK_NO,String.valueOf(trackNo));
                                    addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_FORMAT,medium.getFormat());
                                    if (track.getLength() != null)
                                    {
                                        addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_TRACK_LENGTH, String.valueOf(track.getLength()));
                                    }
                                    else
                                    {
                                        // Set to empty so a selected length field is still defined
                                        // when the release gives no length.
                                        addSingleValueOnlyToEngine(engine, DiscogsFieldName.DISCOGS_TRACK_LENGTH, "");
                                    }
                                }
                                trackNo++;
                            }
                            discNo ++;
                            trackNo=1;
                        }
                        // No track at that position, e.g. track 14 on a disc of 12, so all
                        // selected Discogs fields are blanked.
                        if(!matchedTrack)
                        {
                            addFieldsWhenNoDiscogsRelease(engine);
                        }
                    }
                    catch (NumberFormatException nfe)
                    {
                        // A value such as "1/12" fails to parse; the record number and filename
                        // are logged and the Discogs fields are blanked.
                        MainWindow.logger.log(Level.SEVERE, String.format("%d, %s, %s", song.getRecNo(),song.getFieldValueOrEmptyString(JaikozFieldName.FILENAME),nfe.getMessage()));
                        addFieldsWhenNoDiscogsRelease(engine);
                    }
                }
                //No disc or track number so the track cannot be matched
                else
                {
                    addFieldsWhenNoDiscogsRelease(engine);
                }
            }
            else
            {
                addFieldsWhenNoDiscogsRelease(engine);
            }
        }
        // Runs on every path, so each selected field, including its indexed form, exists in the
        // engine even if nothing above set it.
        addMissingFields(engine);
    }

    /**
     * Add the Discogs fields that are selected setting them to blank value
     * @param engine
     */
    protected void addFieldsWhenNoDiscogsRelease(ScriptEngine engine)
    {
        for(DiscogsFieldName next:DiscogsFieldName.values())
        {
            if(usf.getDiscogsScriptFields().contains(next))
            {
                addEmptyValToEngine(engine, next);
            }
        }
    }

    /**
     * Client uses this method to init engine to a real example to enable them test scripts. It also allows us to populate the before values
     * which we can put in the results table.
     */
    public void addFieldsForExample(ScriptEngine engine, Map<DiscogsFieldName,String> fields, Map<String,OldNewValue> map)
    {
        for(Map.Entry<DiscogsFieldName,String> entry:fields.entrySet())
        {
            DiscogsFieldName fieldName=entry.getKey();
            // The single value joins multiple values with "; ", e.g. "A;;;B" becomes "A; B".
            String value = cleanValue(fieldName,entry.getValue().replace(";;;","; "));

            engine.put(fieldName.getScriptVar(),value);

            //These fields support linked indexed var as well
            if(fieldName.isMultiScriptVar())
            {
                // The split is done on the raw value and each part is cleaned separately, so
                // "A;;;B" gives the list ["A","B"].
                String[] splitValues=entry.getValue().split(";;;");
                List<String> values= new ArrayList<String>();
                for(int i=0;i<splitValues.length;i++)
                {
                    values.add(cleanValue(fieldName,splitValues[i]));
                }
                // The indexed form is bound under the script variable name plus "_index".
                engine.put(fieldName.getScriptVar()+INDEX_SUBSTRING,values);
            }

            //Add to the OldNewValue
            if(map!=null)
            {
                OldNewValue origNewValue = new OldNewValue();
                origNewValue.setOldValue(value);
                map.put(fieldName.getScriptVar(),origNewValue);
            }
        }
    }

    /**
     * If the user has selected a field but it has not been added to the engine then
     * add it with an empty value so it is available for scripting
     * @param engine
     */
    public void addMissingFields(ScriptEngine engine)
    {
        for (DiscogsFieldName next : DiscogsFieldName.values())
        {
            if (usf.getDiscogsScriptFields().contains(next))
            {
                // Only fields with no binding at all are filled; a value already put, even an
                // empty one, is kept.
                if (engine.get(next.getScriptVar()) == null)
                {
                    engine.put(next.getScriptVar(), "");
                    if (next.isMultiScriptVar())
                    {
                        addEmptyIndexedVal(engine, next.getScriptVar());
                    }
                }
            }
        }
    }

    /**
     * Only adds the values if the field is selected
     * @param engine
     * @param fieldName
     * @param values
     */
    @Override
    public void addIndexedValues(ScriptEngine engine, ScripterFieldName fieldName, String[] values)
    {
        // Every indexed value added from this class goes through this check, so unselected fields
        // are never put in the engine.
        if(usf.getDiscogsScriptFields().contains(fieldName))
        {
            super.addIndexedValues(engine, fieldName, values);
        }
    }

    /**
     * Only adds the value if the field is selected
     * @param engine
     * @param scriptField
     * @param val
     */
    @Override
    public void addSingleValueOnlyToEngine(ScriptEngine engine, ScripterFieldName scriptField, String val)
    {
        // Single values are gated by the same selection check.
        if(usf.getDiscogsScriptFields().contains(scriptField))
        {
            super.addSingleValueOnlyToEngine(engine,scriptField,val);
        }
    }
}
