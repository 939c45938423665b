/*
 * Writes Discogs release data into a song wrapper, one field at a time, and returns whether the
 * whole pass finished without an exception. updateSong is the entry point: it takes the track with
 * its disc and track totals, the release, the release artist credits and an optional cover image,
 * then calls a fixed sequence of update steps. Every field write first asks doUpdate, which hands
 * the decision to DoUpdate.doDiscogsUpdateField; year and artwork instead use the
 * DiscogsOverwriteFieldOptions ordinals stored in UserProperties. Artist relations from the
 * release and the recording are merged into one list. That list is sorted into per-field buckets,
 * filtered by the allowed relation attributes, written as name and sort-name fields, split out as
 * performers, and finally summarised in the credits text.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import com.google.common.base.Strings;
import com.google.common.collect.LinkedListMultimap;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.RelationWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.Capitalizer;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.UpdateSong;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.RelationWrapperArtistNameComparator;
import com.bravaza.jaikoz.manipulate.InvolvedPeopleHelper;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.ArtistRelationAttr;
import com.bravaza.jaikoz.track.TrackWithTrackDiscTotals;
import com.bravaza.jthinksearch.client.schema.ArtistRelationType;
import com.bravaza.jthinksearch.client.schema.MusicBrainzReleaseDateComparator;
import com.bravaza.jthinksearch.client.schema.RelationListType;
import com.bravaza.mb.relationtype.MBWSRelationListType;
import com.bravaza.mb.relationtype.MBWSReleaseUrlRelationType;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Relation;
import com.bravaza.musicschema.RelationList;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseEvent;
import com.bravaza.songlayer.SongFieldKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Update songs with extra metadata from discogs
 */
public class DiscogsUpdateSong extends UpdateSong
{
    /**
     * Static and shared by every instance; only updateSong logs through it, at SEVERE, when a step
     * throws.
     */
    private static Logger logger = Logger.getLogger("com.bravaza.songkong.manipulate.musicbrainzhelper.MusicBrainzUpdateSong");

    /**
     * Gate used before nearly every field write in this class, including the relation, performer
     * and credits fields, so that one call decides whether a given field may change for this song.
     */
    @Override
    protected boolean doUpdate(final AbstractWrapper song, final JaikozFieldName fieldName)
    {
        return DoUpdate.doDiscogsUpdateField(song,fieldName);
    }

    /**
     * Override use userproperties and handle Discogs years to differentiate whether we should replace year or not
     *
     * @param song
     * @param cellIndex
     * @param userSetting
     * @param newDate
     * @return
     */
    @Override
    protected boolean doUpdateYear(final AbstractWrapper song, final Integer  cellIndex, final Integer userSetting,final String newDate)
    {
        // A null or empty Discogs date returns false whatever the setting is, so a missing date
        // never replaces or clears the stored one.
        if(newDate!=null && newDate.length()!=0)
        {
            // userSetting holds an ordinal of DiscogsOverwriteFieldOptions, so each branch
            // compares it against one constant's ordinal() rather than against an enum value.
            if(userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_IF_BETTER_QUALITY.ordinal())
            {
                // getFieldValueOrEmptyString gives "" for an absent value, so the single length
                // check below covers both a missing and an empty date.
                String currentDate = song.getFieldValueOrEmptyString(cellIndex);

                //If no date current date populated should write
                if(currentDate.length() == 0)
                {
                    return true;
                }
                //Found new date so write if its better
                else
                {
                    MusicBrainzReleaseDateComparator musicBrainzReleaseYearComparator = new MusicBrainzReleaseDateComparator();
                    // The new date is written only when compareReleaseDates(newDate, currentDate)
                    // is negative; a zero or positive result keeps the current date, so equal
                    // dates are never rewritten.
                    if (compareReleaseDates(newDate, currentDate) < 0)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            }
            else if(userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_ALWAYS.ordinal())
            {
                return true;
            }
            else if(userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_NEVER.ordinal())
            {
                return false;
            }
            else if(userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_IF_EMPTY.ordinal())
            {
                // Writes only when the cell has no value; any existing year is kept.
                return !song.isCellPopulated(cellIndex);
            }
            else if(userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_IF_EMPTY_OR_NO_MB_MATCH.ordinal())
            {
                // Writes when the year cell is empty, or when it is filled but the song has no
                // MusicBrainz release track id. So a song already matched to MusicBrainz keeps its
                // year.
                if (!song.isCellPopulated(cellIndex))
                {
                    return true;
                }
                else if(song.isCellPopulated(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal()))
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                // An ordinal outside the five handled options fails the call, and the message
                // carries both the setting and the cell index.
                throw new RuntimeException("Invalid setting passed to doUpdate:" + userSetting+":cellIndex:"+cellIndex);
            }
        }
        return false;
    }    

    /**
     * Returns false without touching the song when coverImage is null; otherwise it wraps the
     * image in a new ImageCell and lets replaceArtworkCell decide from the user setting.
     */
    public boolean updateReleaseCoverArt(MetadataChangedWrapper song, ImageData coverImage)
    {
        boolean foundImage = false;

        //Get Song Current Artwork
        ImageCell currentCell = (ImageCell)song.getCell(JaikozFieldName.ARTWORK.ordinal());  //Null if not exist

        //Get [new] Discogs Artwork
        if (coverImage != null)
        {
            ImageCell imageCell = new ImageCell(coverImage);
            foundImage = replaceArtworkCell(song, currentCell, imageCell);
        }

        return foundImage;
    }       

    /**
     * Reads the Discogs artwork setting on every call and uses it as an index into values(), so
     * the stored number must be a valid ordinal. Every branch that writes marks the new cell
     * STATUS_EDITED before setCell, and true is returned only when the artwork cell was actually
     * replaced.
     */
    private static boolean replaceArtworkCell(final MetadataChangedWrapper song,final ImageCell currentCell, final ImageCell newCell)
    {
        DiscogsOverwriteFieldOptions option = DiscogsOverwriteFieldOptions.values()[UserProperties.getInst().getDiscogsEmbedArtwork()];

        //Never replace
        if(option==DiscogsOverwriteFieldOptions.OVERWRITE_NEVER)
        {
            return false;
        }
       //If better quality replace
        else if(option == DiscogsOverwriteFieldOptions.OVERWRITE_IF_BETTER_QUALITY)
        {
            // Here a cell that exists but holds no image data counts as empty, so any Discogs
            // image replaces it.
            if (currentCell == null || currentCell.getImageData() == null)
            {
                newCell.setStatus(Cell.STATUS_EDITED);
                song.setCell(JaikozFieldName.ARTWORK.ordinal(), newCell);
                return true;
            }
            // Only a strictly taller image wins, and width is ignored. For example, a current
            // height of 500 and a new height of 600 replaces the artwork, while 600 against 600
            // keeps the current one.
            if (currentCell.getImageData().getHeight() < newCell.getImageData().getHeight())
            {
                newCell.setStatus(Cell.STATUS_EDITED);
                song.setCell(JaikozFieldName.ARTWORK.ordinal(), newCell);
                return true;
            }
        }
        //Always replace
        else if(option==DiscogsOverwriteFieldOptions.OVERWRITE_ALWAYS)
        {
            newCell.setStatus(Cell.STATUS_EDITED);
            song.setCell(JaikozFieldName.ARTWORK.ordinal(), newCell);
            return  true;
        }
        else if(option==DiscogsOverwriteFieldOptions.OVERWRITE_IF_EMPTY)
        {
            // Only a missing cell counts as empty in this branch. A cell that exists without image
            // data is left alone, unlike in the better-quality branch.
            if (currentCell == null)
            {
                newCell.setStatus(Cell.STATUS_EDITED);
                song.setCell(JaikozFieldName.ARTWORK.ordinal(), newCell);
                return true;
            }
        }
        else if(option==DiscogsOverwriteFieldOptions.OVERWRITE_IF_EMPTY_OR_NO_MB_MATCH)
        {
            // Replaces when the song has no MusicBrainz release track id, even if artwork exists,
            // or when there is no artwork cell at all.
            if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID)) || currentCell == null)
            {
                        newCell.setStatus(Cell.STATUS_EDITED);
                        song.setCell(JaikozFieldName.ARTWORK.ordinal(), newCell);
                        return true;
            }
        }
        // Reached for OVERWRITE_NEVER-like outcomes: a better-quality image that is not taller, an
        // if-empty case with an existing cell, or a song that is matched and already has artwork.
        return false;
    }

    /**
     * Update Release Url Relationships
     *
     * @param tag
     * @param relationList
     */
    @Override
    protected void updateUrlRelationListForRelease(MetadataChangedWrapper tag,RelationList relationList)
    {
        // Only Wikipedia and official-site relation types are used; all other URL relation types
        // are ignored. Each matching relation with a non-empty target is written through setField
        // once doUpdate allows it.
        for (Relation relation : relationList.getRelation())
        {
            if (relation.getType().equals(MBWSReleaseUrlRelationType.WIKIPEDIA.getValue()))
            {
                String url = relation.getTarget().getValue();
                if (url != null && url.length() != 0)
                {
                    if (doUpdate(tag,JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE))
                    {
                        tag.setField(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE, url);
                    }
                }
            }
            else if (relation.getType().equals(MBWSReleaseUrlRelationType.OFFICIAL.getValue()))
            {
                String url = relation.getTarget().getValue();
                if (url != null && url.length() != 0)
                {
                    if (doUpdate(tag,JaikozFieldName.URL_OFFICIAL_RELEASE_SITE))
                    {
                        tag.setField(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE, url);
                    }
                }
            }
        }
    }

    /**
     * Update Release Id
     *
     * @param song
     * @param release
     */
    @Override
    protected void updateReleaseId(MetadataChangedWrapper song,Release release)
    {
        // Builds the Discogs release page address by appending the release id to the fixed release
        // path.
        if (doUpdate(song,JaikozFieldName.URL_DISCOGS_RELEASE_SITE))
        {
            song.setField(JaikozFieldName.URL_DISCOGS_RELEASE_SITE, "https://www.discogs.com/release/" + release.getId());
        }
    }


    /**
     * Existing values are cleared before adding, so the field ends up holding exactly one artist
     * page URL per name credit, in credit order. With an empty credit list, a populated field is
     * cleared and nothing is added.
     */
    protected void updateReleaseArtistId(List<NameCredit> releaseArtistCredit,MetadataChangedWrapper song)
    {
        if (doUpdate(song,JaikozFieldName.URL_DISCOGS_ARTIST_SITE))
        {
            if (song.isCellPopulated(JaikozFieldName.URL_DISCOGS_ARTIST_SITE.ordinal()))
            {
                // resetValues empties the existing cell in place, so the addField calls below
                // start from no values instead of appending to the old ones.
                song.getCell(JaikozFieldName.URL_DISCOGS_ARTIST_SITE.ordinal()).resetValues();
            }
            for (NameCredit nc : releaseArtistCredit)
            {
                song.addField(JaikozFieldName.URL_DISCOGS_ARTIST_SITE, "https://www.discogs.com/artist/" + nc.getArtist().getId());
            }
        }
    }

    /**
     * Update song with the values of the Discogs release
     * 
     * @param song
     * @param tdt
     * @param release
     * @param releaseArtistCredits
     * @param coverImage
     * @return
     */
    public boolean updateSong(MetadataChangedWrapper song, TrackWithTrackDiscTotals tdt, final Release release, final List<NameCredit> releaseArtistCredits, ImageData coverImage)
    {
        // The song is changed in place step by step, so if a later step throws, the fields written
        // by earlier steps stay written. The exception is logged and false is returned.
        try
        {
            Medium.TrackList.Track track = tdt.getTrack();
            // This credit is resolved for the track within this release, and it feeds both the
            // artist name fields and the title step below.
            ArtistCredit artistCredit = ArtistCreditHelper.getTrackArtistCredit(track,release);

            //Artist Fields
            updateArtistNameFields(song, artistCredit);

            //TitleField
            updateSongTitle(song, track,artistCredit);

            //Get Artist Relations from Release and from the Track/Recording
            List<Relation> releaseArtistRelations = getReleaseArtistRelationships(release,song);
            // updateTrackRelations appends the recording's artist relations onto this list. The
            // list was freshly built by getReleaseArtistRelationships, so the release's own
            // relation lists are not changed.
            updateTrackRelations(song, track, releaseArtistRelations);

            //Tracks release
            updateRelease(song, release, tdt,"");

            //Script
            updateScript(song,release);

            updateLanguage(song,release);

            //DiscNo/DiscTotal
            updateDiscNo(song, tdt.getTrackDiscTotals().getDiscNo());

            //TrackNo
            updateTrackNo(song, track,release);

            //Single disc Trackno
            updateSingleDiscTrackNo(song, tdt.getTrackDiscTotals().getTrackNoContiguous(),release);
            
            //DiscTotal
            updateDiscTotal(song, tdt.getTrackDiscTotals().getDiscCount());

            //TrackTotal
            updateTrackTotal(song, tdt.getTrackDiscTotals().getTracksOnMedium());

            //Release Artist fields
            updateReleaseArtistFields(releaseArtistCredits, song);

            //Update Genre using Release Genre
            DiscogsGenreUpdater.updateGenre(release, song);

            //Update Grouping User Style
            DiscogsGenreUpdater.updateGrouping(release, song);

            //Barcode
            updateBarcode(release,song);

            //Cataloge No
            updateCatalogNo(release,song);

            //RecordLabel
            updateRecordLabel(release, song);

            //Media
            updateMedia(release, song);

            //Date Fields, year uses the Discogs replace year setting
            ReleaseEvent re = getBestReleaseEvent(release);
            if(re!=null)
            {
                // Date and country are written only when getBestReleaseEvent finds an event. The
                // year step receives the Discogs replace-year setting, not the general per-field
                // gate.
                updateReleaseDate(re,song, UserProperties.getInst().getDiscogsReplaceYear());
                updateReleaseCountry(re,song);
            }

            //Release Type
            updateReleaseType(release, song);

            //Release Status
            updateReleaseStatus(release, song);

            updateCompilationAndOrGreatestHits(release, song, false);

            //Release Artist ($release_artist_discogs_sites)
            updateReleaseArtistId(releaseArtistCredits, song);

            //Release Id ($discogssite)
            updateReleaseId(song, release);

            //Release Relationships (url)
            updateReleaseUrlRelationships(release, song);

            //Cover  Art
            updateReleaseCoverArt(song,coverImage);

            // True means every step ran without throwing; it does not mean that any field actually
            // changed.
            return true;
        }

        catch(Exception e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Update Single Disc TrackNo: field
     *
     * @param song
     * @param contiguousTrackNo
     * @param release
     */
    protected void updateSingleDiscTrackNo(MetadataChangedWrapper song,int contiguousTrackNo,Release release)
    {
        // Converts the int to a string and passes it through the sorting TrackFormatter instance
        // before storing it.
        if (doUpdate(song,JaikozFieldName.SINGLE_DISC_TRACK_NO))
        {
            song.setField(JaikozFieldName.SINGLE_DISC_TRACK_NO, TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(contiguousTrackNo)));
        }
    }

    /**
     * Map each relation to the song field it should be written to
     *
     * @param relationList
     * @param relations
     */
    private void addRelationsToMap(List<Relation> relationList,LinkedListMultimap<SongFieldKey,RelationWrapper> relations)
    {

        // Only the first matching branch files each relation, so the order of the chain matters.
        // Exact type values are tried first, then case-insensitive phrases such as "composed by",
        // and last the substring fallbacks. A relation that matches no branch gets no dedicated
        // field, but it still reaches the performer check and the credits text.
        for(Relation relation:relationList)
        {
            // The trim is applied to the Relation object itself. addPerformersToMap and addCredits
            // run afterwards on the same objects, so they also see the trimmed type.
            relation.setType(relation.getType().trim());
            if(relation.getType().equals(ArtistRelationType.ARRANGER.getValue()))
            {
                relations.put(SongFieldKey.ARRANGER,new RelationWrapper(relation));
            }
            else if(relation.getType().toLowerCase().equals("choir"))
            {
                RelationWrapper rw = new RelationWrapper(relation);
                // Whatever casing the source used, the wrapped relation's type is set to lowercase
                // "choir".
                rw.getRelation().setType("choir");
                relations.put(SongFieldKey.CHOIR,rw);
            }
            else if(relation.getType().equals(ArtistRelationType.COMPOSER.getValue()))
            {
                relations.put(SongFieldKey.COMPOSER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.WRITER.getValue()))
            {
                // Writer credits are filed under COMPOSER together with composer credits, so both
                // end up in the composer field.
                relations.put(SongFieldKey.COMPOSER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.CONDUCTOR.getValue()))
            {
                relations.put(SongFieldKey.CONDUCTOR,new RelationWrapper(relation));
            }            else if(relation.getType().equals(ArtistRelationType.COMPOSER.getValue()))
            {
                relations.put(SongFieldKey.COMPOSER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.DJMIXER.getValue()))
            {
                relations.put(SongFieldKey.DJMIXER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.ENGINEER.getValue())) 
            {
                relations.put(SongFieldKey.ENGINEER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.RECORDING_ENGINEER.getValue())) 
            {
                relations.put(SongFieldKey.RECORDING_ENGINEER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.AUDIO_ENGINEER.getValue()))
            {
                relations.put(SongFieldKey.AUDIO_ENGINEER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.SOUND_ENGINEER.getValue()))
            {
                relations.put(SongFieldKey.SOUND_ENGINEER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.BALANCE_ENGINEER.getValue()))
            {
                relations.put(SongFieldKey.BALANCE_ENGINEER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.LYRICIST.getValue()))
            {
                relations.put(SongFieldKey.LYRICIST,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.MIXER.getValue()))
            {
                relations.put(SongFieldKey.MIXER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.ORCHESTRA.getValue()))
            {
                relations.put(SongFieldKey.ORCHESTRA,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.PRODUCER.getValue()))
            {
                relations.put(SongFieldKey.PRODUCER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.REMIXER.getValue()))
            {
                relations.put(SongFieldKey.REMIXER,new RelationWrapper(relation));
            }
            else if(relation.getType().equals(ArtistRelationType.MASTERING.getValue()))  
            {
                relations.put(SongFieldKey.MASTERING,new RelationWrapper(relation));
            }
            else if(relation.getType().toLowerCase().equals("arranged by"))
            {
                // Phrase forms such as "Arranged By" are rewritten to the canonical arranger type.
                // Later formatting of these relations then sees the standard value and not the
                // Discogs wording.
                RelationWrapper rw = new RelationWrapper(relation);
                rw.getRelation().setType(ArtistRelationType.ARRANGER.getValue());
                relations.put(SongFieldKey.ARRANGER,rw);
            }
            else if(relation.getType().toLowerCase().equals("recorded by"))
            {
                RelationWrapper rw = new RelationWrapper(relation);
                rw.getRelation().setType(ArtistRelationType.RECORDING_ENGINEER.getValue());
                relations.put(SongFieldKey.RECORDING_ENGINEER,rw);
            }
            else if(relation.getType().toLowerCase().equals("mastered by"))
            {
                RelationWrapper rw = new RelationWrapper(relation);
                rw.getRelation().setType(ArtistRelationType.MASTERING.getValue());
                relations.put(SongFieldKey.MASTERING,rw);
            }
            else if(relation.getType().toLowerCase().equals("composed by"))
            {
                RelationWrapper rw = new RelationWrapper(relation);
                rw.getRelation().setType(ArtistRelationType.COMPOSER.getValue());
                relations.put(SongFieldKey.COMPOSER, rw);
            }
            else if(relation.getType().toLowerCase().equals("conducted by"))
            {
                RelationWrapper rw = new RelationWrapper(relation);
                rw.getRelation().setType(ArtistRelationType.CONDUCTOR.getValue());
                relations.put(SongFieldKey.CONDUCTOR, rw);
                
            }
            else if(relation.getType().toLowerCase().contains("producer"))
            {
                // The substring fallbacks catch qualified roles. For example, "Executive Producer"
                // lands in PRODUCER here, and addRelation later keeps or drops it depending on the
                // executive attribute setting.
                RelationWrapper rw = new RelationWrapper(relation);
                relations.put(SongFieldKey.PRODUCER,rw);
            }
            else if(relation.getType().toLowerCase().contains("engineer"))
            {
                RelationWrapper rw = new RelationWrapper(relation);
                relations.put(SongFieldKey.ENGINEER,rw);
            }
            else if(relation.getType().toLowerCase().contains("remixer"))
            {
                // "remixer" must be tested before "mixer" because it contains it. "Additional
                // Remixer", for example, would otherwise be filed under MIXER.
                RelationWrapper rw = new RelationWrapper(relation);
                relations.put(SongFieldKey.REMIXER, rw);
            }
            else if(relation.getType().toLowerCase().contains("mixer"))
            {
                RelationWrapper rw = new RelationWrapper(relation);
                relations.put(SongFieldKey.MIXER,rw);
            }
            else if(relation.getType().toLowerCase().contains("lyricist"))
            {
                RelationWrapper rw = new RelationWrapper(relation);
                relations.put(SongFieldKey.LYRICIST,rw);
            }
        }
    }

    /**
     * Collect the relations that are performer roles
     *
     * @param relationList
     * @param performers
     */
    private void addPerformersToMap(final List<Relation> relationList,List<RelationWrapper> performers)
    {
        // Runs over the same relation list independently of the field mapping, so one relation can
        // be both filed under a field and listed as a performer.
        for(Relation relation:relationList)
        {
            if(checkPerformerRole(relation) == true)
            {
                performers.add(new RelationWrapper(relation));
            }
        }
    }

    /**
     * Tries three lookups in turn: the whole type, then each space-separated word, then the part
     * of a word before '['. For a type such as "Bass[Fretless]" the whole string and the word are
     * looked up first, then "Bass", which returns true if DiscogsPerformerRoles knows it.
     */
    private boolean checkPerformerRole(final Relation relation)
    {
        //Nearly all go like this
        if(DiscogsPerformerRoles.isRole(relation.getType()))
        {
            return true;
        }

        //Some can be combination of performer and role joined by space or [
        else
        {
            //join by space
            String[] relations = relation.getType().split(" ");
            for(String next:relations)
            {
                //With space
                if(DiscogsPerformerRoles.isRole(next.trim()))
                {
                    return true;
                }

                //And without space
                if(next.contains("["))
                {
                    if(DiscogsPerformerRoles.isRole(next.substring(0,next.indexOf('[')).trim()))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Add RelationsList to Song
     * 
     * @param song
     * @param fieldName
     * @param sortFieldName
     * @param relationsOrig
     */
    private void addRelation(MetadataChangedWrapper song,JaikozFieldName fieldName,JaikozFieldName sortFieldName,List<RelationWrapper> relationsOrig)
    {
        //Make copy because we might be modifying list
        List<RelationWrapper> relations = new ArrayList<>(relationsOrig);
        // Both gates are decided once, before filtering. The sort field is consulted only when the
        // caller passed one, and REMIXER passes null.
        boolean isUpdateField = doUpdate(song,fieldName);
        boolean isUpdateSortField = ((sortFieldName!=null) && doUpdate(song,sortFieldName));

        //Which are allowed
        Set<String> attrsAllowedSet = ArtistRelationAttr.getAllowedAttr();

        // Qualified roles are dropped unless the matching attribute is in the user's allowed set.
        // Only the first qualifier in the chain is tested, so "Assistant Executive Producer" is
        // judged by the EXECUTIVE setting alone.
        Iterator<RelationWrapper> i = relations.iterator();
        while(i.hasNext())
        {
            Relation relation = i.next().getRelation();
            if(relation.getType().toLowerCase().contains("executive"))
            {
                if(!attrsAllowedSet.contains(ArtistRelationAttr.EXECUTIVE.getName().toLowerCase()))
                {
                    i.remove();
                }
            }
            else if(relation.getType().toLowerCase().contains("assistant"))
            {
                if(!attrsAllowedSet.contains(ArtistRelationAttr.ASSISTANT.getName().toLowerCase()))
                {
                    i.remove();
                }
            }
            else if(relation.getType().toLowerCase().contains("associate"))
            {
                if(!attrsAllowedSet.contains(ArtistRelationAttr.ASSOCIATE.getName().toLowerCase()))
                {
                    i.remove();
                }
            }
            else if(relation.getType().toLowerCase().contains("additional"))
            {
                if(!attrsAllowedSet.contains(ArtistRelationAttr.ADDITIONAL.getName().toLowerCase()))
                {
                    i.remove();
                }
            }

        }

        //Is there anything to write
        if(relations.size()>0 && (isUpdateField || isUpdateSortField))
        {
            // Existing values are deleted only when at least one relation survived filtering and
            // the field's gate allows it. An empty bucket therefore leaves the current tags
            // untouched.
            if (isUpdateField)
            {
                song.deleteField(fieldName);
            }
            if(isUpdateSortField)
            {
                song.deleteField(sortFieldName);
            }

            // Relations without an artist are skipped. Name and sort name are added independently,
            // so an artist with a sort name but an empty name still contributes a sort value, and
            // the two fields can differ in length.
            for(RelationWrapper next : relations)
            {
                Artist artist = next.getRelation().getArtist();
                if(artist!=null)
                {
                    if(artist.getName()!=null && artist.getName().length()!=0)
                    {
                        if(isUpdateField)
                        {
                            song.addField(fieldName, ArtistCreditHelper.getCorrectArtistName(artist));
                        }
                    }
                    if(sortFieldName!=null && artist.getSortName()!=null && artist.getSortName().length()!=0)
                    {
                        if(isUpdateSortField)
                        {
                            song.addField(sortFieldName, ArtistCreditHelper.getSortArtistNameFromArtist(artist));
                        }
                    }
                }
            }
        }
    }

    /**
     * Update Track and Release Relations
     *
     * @param song
     * @param relationList
     */
    protected void updateArtistRelationList(MetadataChangedWrapper song, List<Relation> relationList)
    {
        // LinkedListMultimap keeps insertion order within each key, so values follow relation
        // order, with release relations before recording ones. get on a key with no entries
        // returns an empty list, for which addRelation writes nothing.
        LinkedListMultimap<SongFieldKey ,RelationWrapper> relations = LinkedListMultimap.create();

        //Map to correct fields
        addRelationsToMap(relationList,relations);

        List<RelationWrapper> performers = new ArrayList<>();
        // Must run after addRelationsToMap, because that step trims and renames types on the
        // shared Relation objects that the performer check reads.
        addPerformersToMap(relationList,performers);

        // Each field is handled independently with its own gate and bucket, so one role being
        // blocked or empty does not affect the others.
        addRelation(song, JaikozFieldName.ARRANGER, JaikozFieldName.ARRANGER_SORT, relations.get(SongFieldKey.ARRANGER));
        addRelation(song, JaikozFieldName.CHOIR, JaikozFieldName.CHOIR_SORT,relations.get(SongFieldKey.CHOIR));
        addRelation(song, JaikozFieldName.COMPOSER, JaikozFieldName.COMPOSER_SORT,relations.get(SongFieldKey.COMPOSER));
        addRelation(song, JaikozFieldName.CONDUCTOR, JaikozFieldName.CONDUCTOR_SORT,relations.get(SongFieldKey.CONDUCTOR));
        addRelation(song, JaikozFieldName.DJMIXER, JaikozFieldName.DJMIXER_SORT,relations.get(SongFieldKey.DJMIXER));
        addRelation(song, JaikozFieldName.ENGINEER, JaikozFieldName.ENGINEER_SORT,relations.get(SongFieldKey.ENGINEER));
        addRelation(song, JaikozFieldName.AUDIO_ENGINEER, JaikozFieldName.AUDIO_ENGINEER_SORT,relations.get(SongFieldKey.AUDIO_ENGINEER));
        addRelation(song, JaikozFieldName.BALANCE_ENGINEER, JaikozFieldName.BALANCE_ENGINEER_SORT,relations.get(SongFieldKey.BALANCE_ENGINEER));
        addRelation(song, JaikozFieldName.MASTERING, JaikozFieldName.MASTERING_SORT,relations.get(SongFieldKey.MASTERING));
        addRelation(song, JaikozFieldName.RECORDING_ENGINEER, JaikozFieldName.RECORDING_ENGINEER_SORT,relations.get(SongFieldKey.RECORDING_ENGINEER));
        addRelation(song, JaikozFieldName.SOUND_ENGINEER, JaikozFieldName.SOUND_ENGINEER_SORT,relations.get(SongFieldKey.SOUND_ENGINEER));
        addRelation(song, JaikozFieldName.LYRICIST, JaikozFieldName.LYRICIST_SORT,relations.get(SongFieldKey.LYRICIST));
        addRelation(song, JaikozFieldName.MIXER, JaikozFieldName.MIXER_SORT,relations.get(SongFieldKey.MIXER));
        addRelation(song, JaikozFieldName.PRODUCER, JaikozFieldName.PRODUCER_SORT,relations.get(SongFieldKey.PRODUCER));
        addRelation(song, JaikozFieldName.ORCHESTRA, JaikozFieldName.ORCHESTRA_SORT,relations.get(SongFieldKey.ORCHESTRA));

        //No sort field for this one
        addRelation(song, JaikozFieldName.REMIXER, null,relations.get(SongFieldKey.REMIXER));

        //Performers
        addPerformers(song, performers);  //Write fields

        //Credits
        addCredits(song, relationList);
    }

    /**
     * Add Relationships to Credits field
     *
     * @param song
     * @param relationList
     */
    public void addCredits(MetadataChangedWrapper song,List<Relation> relationList)
    {
        // Produces one line per relation in the form "Type: Artist Name" followed by a newline,
        // with the type title-cased. This includes relations that matched no field. Unlike
        // addRelation, it reads the artist of every relation without a null check.
        StringBuilder sb = new StringBuilder();
        for(Relation relation:relationList)
        {
            sb.append(Capitalizer.getTitleCaseInstance().formatValue(relation.getType())+": "+relation.getArtist().getName()+"\n");
        }
        // The text is built before the gate is checked. An empty relation list still sets CREDITS
        // to an empty string when the gate allows it.
        if (doUpdate(song,JaikozFieldName.CREDITS))
        {
            song.setField(JaikozFieldName.CREDITS, sb.toString());
        }
    }

    /**
     * Retrieve the artist relationships from the release
     *
     * @param release
     * @param song
     * @return
     */
    private List<Relation> getReleaseArtistRelationships(final Release release, MetadataChangedWrapper song)
    {
        // Always returns a new mutable list, because updateTrackRelations appends to it. With no
        // relation lists on the release, the result is empty.
        List<Relation> artistRelations = new ArrayList<>();
        //Get Any relationships at the release level
        if(release.getRelationList() != null && !release.getRelationList().isEmpty())
        {
            for(RelationList relationList:release.getRelationList())
            {
                // Only relation lists whose target type is ARTIST contribute; URL and other target
                // types are handled elsewhere.
                if(relationList.getTargetType().equals(RelationListType.ARTIST.getValue()))
                {
                    artistRelations.addAll(relationList.getRelation());
                }
            }
        }
        return artistRelations;
    }

    /**
     * Update Tracks Artist Relationships Information
     *
     * @param tag
     * @param track
     * @param releaseArtistRelations
     */
    protected void updateTrackRelations(MetadataChangedWrapper tag, Medium.TrackList.Track track,List<Relation> releaseArtistRelations)
    {

        //Get Track Artist Relationship Info
        if(track.getRecording()!=null && track.getRecording().getRelationList() != null && !track.getRecording().getRelationList().isEmpty())
        {
            // Recording-level artist relations are appended after the release-level ones, so they
            // come later in every field bucket and in the credits text.
            List<RelationList> relationList = track.getRecording().getRelationList();
            for(RelationList relation:relationList)
            {
                if(relation.getTargetType().equals(MBWSRelationListType.ARTIST.getValue()))
                {
                    releaseArtistRelations.addAll(relation.getRelation());
                }
            }
            updateArtistRelationList(tag,releaseArtistRelations);
        }
        else
        {
            // With no recording relations, the release-level relations alone are written; both
            // branches end in the same call.
            updateArtistRelationList(tag,releaseArtistRelations);
        }
    }

    /**
     * Update Peformer relationship (id3 and non id3 combined), these are the performers attached to the relationship
     * joined with there instrument
     * 
     * @param song
     * @param relations
     */
    private void addPerformers(MetadataChangedWrapper song, List<RelationWrapper> relations)
    {

        // All four gates are decided before anything is deleted, so later deletes cannot change
        // the answers.
        boolean isUpdateField = doUpdate(song,JaikozFieldName.PERFORMER_NAME);
        boolean isUpdateSortField = doUpdate(song,JaikozFieldName.PERFORMER_NAME_SORT);
        boolean isUpdateRoleField = doUpdate(song,JaikozFieldName.PERFORMER);
        boolean isUpdateInvolvedField = doUpdate(song,JaikozFieldName.INVOLVED_PERSON);

        //Make copy because the list gets sorted
        relations = (new ArrayList<>(relations));
        //Sort By Name
        relations.sort(new RelationWrapperArtistNameComparator());

        //Remove duplicates
        Set<RelationWrapper> unique = new LinkedHashSet<>(relations);

        // Seeded with the involved-person values already on the song and extended as values are
        // added. This prevents duplicates both against existing tags and within this call.
        Set<String> existingInvolvedPeopleSet = InvolvedPeopleHelper.getInvolvedPeopleAsSet(song);

        // As in addRelation, existing performer values are deleted only when there is something
        // new to write.
        if(unique.size() > 0)
        {
            if(isUpdateField)
            {
                song.deleteField(JaikozFieldName.PERFORMER_NAME);
            }
            // The sort field is cleared only when names are also being rewritten, because names
            // and sort names are added in pairs below to keep the two lists aligned.
            if(isUpdateField && isUpdateSortField)
            {
                song.deleteField(JaikozFieldName.PERFORMER_NAME_SORT);
            }
            if(isUpdateRoleField)
            {
                song.deleteField(JaikozFieldName.PERFORMER);
            }

            //Add Values
            for(RelationWrapper next:unique)
            {
                if(isUpdateRoleField)
                {
                    String performerRole = InvolvedPeopleHelper.formatForDiscogsNonId3(next.getRelation());
                    song.addField(JaikozFieldName.PERFORMER,performerRole);
                }

                // INVOLVED_PERSON is never deleted first. New entries are merged into the existing
                // values, and the set check skips any that are already present.
                if(isUpdateInvolvedField)
                {
                    //Involved People
                    String involvedPeopleRole;
                    // The role string format depends on whether the song's file format supports
                    // ID3; the PERFORMER field always uses the non-ID3 format.
                    if(song.getFormat().isSupportsID3())
                    {
                        involvedPeopleRole = InvolvedPeopleHelper.formatForDiscogsId3(next.getRelation());
                    }
                    else
                    {
                        involvedPeopleRole = InvolvedPeopleHelper.formatForDiscogsNonId3(next.getRelation());
                    }

                    if(!existingInvolvedPeopleSet.contains(involvedPeopleRole))
                    {
                        song.addField(JaikozFieldName.INVOLVED_PERSON,involvedPeopleRole);
                        existingInvolvedPeopleSet.add(involvedPeopleRole);
                    }
                }
            }

            //Bit trickier, titlecased name or sortname, just add all to a single field
            for (RelationWrapper next : unique)
            {
                Artist artist = next.getRelation().getArtist();
                if (artist != null)
                {
                    if (artist.getName() != null && artist.getName().length() != 0)
                    {
                        // When sort names may be written, each artist adds a name and a sort name
                        // together. If only the sort field is allowed, nothing is written to it.
                        if (isUpdateField && isUpdateSortField)
                        {
                            String artistName = ArtistCreditHelper.getCorrectArtistName(artist);
                            String artistSortName = ArtistCreditHelper.getSortArtistNameFromArtist(artist);
                            song.addField(JaikozFieldName.PERFORMER_NAME, artistName);
                            song.addField(JaikozFieldName.PERFORMER_NAME_SORT, artistSortName);
                        }
                        else
                        {
                            if (isUpdateField)
                            {
                                String artistName = ArtistCreditHelper.getCorrectArtistName(artist);
                                song.addField(JaikozFieldName.PERFORMER_NAME, artistName);
                            }
                        }
                    }
                }
            }
        }
    }
}
