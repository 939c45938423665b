/*
 * Fills one song's classical tags from a MusicBrainz track of a release: opus, ranking, catalog
 * number, nickname, part, movement and work fields, grouping, track artist and title. update is
 * the entry point. It derives opus, catalog and nickname first, then the movement and work fields
 * unless the song's IS_SOUNDTRACK field is "1". Next it picks which artist credit to write from
 * the user's classical track artist setting, and it sets the title last. Because the soundtrack
 * check reads a flag that MusicBrainzSoundtrackChecker.updateSoundtrack writes, that call must run
 * first for soundtrack songs to skip the movement fields. The ArtistRelationshipsAndCredits given
 * to the constructor supplies both the composer relations and the fallback song artist credit.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.RelationWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.ArtistRelationshipsAndCredits;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.TrackHelper;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.ClassicalMusicTrackArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.SaveOperaFormat;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.ObjectFactory;
import com.bravaza.musicschema.Release;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Updates the specified song with classical data obtained from MusicBrainz
 *
 */
public class MusicBrainzClassicalUpdateSong
{
    private static Logger logger = Logger.getLogger("com.bravaza.songkong.manipulate.musicbrainzhelper.MusicBrainzClassicalUpdateSong");

    /**
     * Shared source of relations and credits: deriveClassicalCatalog reads its composer relations,
     * and update builds the fallback artist credit from it.
     */
    private ArtistRelationshipsAndCredits cars;

    private ObjectFactory of = new ObjectFactory();

    public MusicBrainzClassicalUpdateSong(ArtistRelationshipsAndCredits cars)
    {
        this.cars = cars;
    }

    /**
     * The map is keyed by track id and may be null; then no movement or work fields are written,
     * and the title is set without movement data.
     */
    public void update(MetadataChangedWrapper song, Medium.TrackList.Track track, Release release, Map<String, MovementAndWork> trackIdToMovementWorkMap)
    {
        // All four candidate credits are built up front. mbrtac is also used by the fallback
        // branch and by the title update.
        ArtistCredit rac = ArtistCreditHelper.getRecordingLevelArtistCredit(track, release);
        ArtistCredit tac = ArtistCreditHelper.getTrackLevelArtistCredit(track, release);
        ArtistCredit mbrtac = ArtistCreditHelper.getCombinedRecordingTrackArtistCreditForClassical(track, release);
        ArtistCredit mbtrac = ArtistCreditHelper.getCombinedTrackRecordingArtistCreditForClassical(track, release);

        deriveOpus(song, track, release);

        deriveClassicalCatalog(song, track, release);

        deriveClassicalNickname(song, track, release);

        // Soundtracks keep their titles as they are, so their movement and work fields are left
        // unset.
        if (!MusicBrainzSoundtrackChecker.isTreatAsSoundtrack(song))
        {
            if (trackIdToMovementWorkMap != null)
            {
                updateMovementFields(song, track, trackIdToMovementWorkMap);
            }
        }

        // The setting is stored as an int and compared with enum ordinals. The first four options
        // each map straight to one credit, and anything else falls through to the rule-based
        // fallback.
        if (UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.MUSICBRAINZ_RECORDING_ARTIST.ordinal())
        {
            MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, rac);
        }
        else if (UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.MUSICBRAINZ_TRACK_ARTIST.ordinal())
        {
            MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, tac);
        }
        else if (UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.MUSICBRAINZ_RECORDING_AND_TRACK_ARTIST.ordinal())
        {
            MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, mbrtac);
        }
        else if (UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.MUSICBRAINZ_TRACK_AND_RECORDING_ARTIST.ordinal())
        {
            MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, mbtrac);
        }
        else
        {
            //We use the recording contributers and rules and the track contributers and rules
            ArtistCredit songArtistCredit = cars.constructSongArtistCredit();
            // The credit built from the recording and track contributor rules wins whenever it is
            // non-null, whatever the setting.
            if (songArtistCredit != null)
            {
                MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, songArtistCredit);
            }

            // Artist already set and at most one credit, only replace it with the track credit when composer is wanted
            else if (!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)) && mbrtac.getNameCredit().size() <= 1)
            {
                // With zero name credits nothing is written, so the existing artist stays. With
                // exactly one credit, the track credit replaces it only under the COMPOSER
                // setting.
                if (mbrtac.getNameCredit().size() == 1 && UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.COMPOSER.ordinal())
                {
                    MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, tac);
                }
            }

            // Option is not one of the performer based options
            else if (!(UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA.ordinal()
                    || UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR.ordinal()||
                    UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.PERFORMERS_OR_ORCHESTRA_OR_CONDUCTOR_OR_COMPOSER.ordinal()))
            {
                // Any other non-performer setting that reaches here leaves the artist fields
                // unchanged.
                if (UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.COMPOSER.ordinal())
                {
                    MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, tac);
                }
                else if (UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR_AND_COMPOSER.ordinal())
                {
                    MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, mbrtac);
                }
            }

            //Performer based option so use the recording credits
            else
            {
                MusicBrainzArtistUpdater.updateTrackArtistsFieldsFromArtistCredit(song, rac);
            }
        }

        if (trackIdToMovementWorkMap != null)
        {
            // The map lookup can also return null for this track; the title updater then falls
            // back to the plain track or recording title.
            new MusicBrainzTitleUpdater().updateSongTitle(song, track, mbrtac, true, trackIdToMovementWorkMap.get(track.getId()));
        }
        else
        {
            new MusicBrainzTitleUpdater().updateSongTitle(song, track, mbrtac, true, null);
        }
    }

    /**
     * Looks for the opus in the recording title first and falls back to the release title. For
     * example, "op. 023" yields "23" because the leading-zero patterns are tried first. Ranking is
     * only derived once an opus is found, and it always comes from the recording title.
     */
    private void deriveOpus(MetadataChangedWrapper song, Medium.TrackList.Track track, Release release)
    {
        // getOpus lowercases its input, so "Op. 67" and "op. 67" both match.
        String opus = OpusMatcher.getOpus(track.getRecording().getTitle());
        if (opus == null)
        {
            opus = OpusMatcher.getOpus(release.getTitle());
        }

        if (!Strings.isNullOrEmpty(opus))
        {
            if (DoUpdate.doUpdateField(song, JaikozFieldName.OPUS))
            {
                song.setField(JaikozFieldName.OPUS, opus);
            }
            if (DoUpdate.doUpdateField(song, JaikozFieldName.RANKING))
            {
                String ranking = RankingMatcher.getRanking(track.getRecording().getTitle());
                if (!Strings.isNullOrEmpty(ranking))
                {
                    song.setField(JaikozFieldName.RANKING, ranking);
                }
            }
        }
    }

    /**
     * Needs at least one composer relation, and only the first one's artist id is passed to the
     * matcher together with the track title. With no composer, the catalog field is left alone.
     */
    private void deriveClassicalCatalog(MetadataChangedWrapper song, Medium.TrackList.Track track, Release release)
    {
        List<RelationWrapper> releaseWrappers = cars.getRelationsofType(JaikozFieldName.COMPOSER);
        if (releaseWrappers.size() > 0)
        {
            String classicalCatalog = ClassicalCatalogMatcher.getClassicalCatalog(TrackHelper.getTitle(track), releaseWrappers.get(0).getRelation().getArtist().getId());
            if (classicalCatalog != null)
            {
                if (DoUpdate.doUpdateField(song, JaikozFieldName.CLASSICAL_CATALOG))
                {
                    song.setField(JaikozFieldName.CLASSICAL_CATALOG, classicalCatalog);
                }
            }
        }
    }

    /**
     * Writes the nickname found in the track title, if any, when the field may be updated.
     */
    private void deriveClassicalNickname(MetadataChangedWrapper song, Medium.TrackList.Track track, Release release)
    {
        String nickname = ClassicalNicknameMatcher.getClassicalNickname(TrackHelper.getTitle(track));
        if (nickname != null)
        {
            if (DoUpdate.doUpdateField(song, JaikozFieldName.CLASSICAL_NICKNAME))
            {
                song.setField(JaikozFieldName.CLASSICAL_NICKNAME, nickname);
            }
        }
    }

    private void updateMovementFields(MetadataChangedWrapper song, Medium.TrackList.Track track, Map<String, MovementAndWork> trackIdToMovementWorkMap)
    {
        // Tracks without an entry in the map get no movement, work, grouping or MinimServer
        // fields.
        MovementAndWork mav = trackIdToMovementWorkMap.get(track.getId());
        if (mav == null)
        {
            return;
        }

        // Each field below is written only when DoUpdate allows that field and the value is
        // non-empty, so an existing tag is never cleared by a missing value.
        if (DoUpdate.doUpdateField(song, JaikozFieldName.PART))
        {
            if (!Strings.isNullOrEmpty(mav.getPart()))
            {
                song.setField(JaikozFieldName.PART, mav.getPart());
            }
        }
        if (DoUpdate.doUpdateField(song, JaikozFieldName.MOVEMENT))
        {
            if (!Strings.isNullOrEmpty(mav.getMovement()))
            {
                song.setField(JaikozFieldName.MOVEMENT, mav.getMovement());
            }
        }

        // Work and overall work differ when the track belongs to a sub-work, for example an act
        // inside an opera. getWork must be non-null here because equals is called on it.
        if (!mav.getWork().equals(mav.getOverallWork()))
        {
            // WORK_OVERALLWORK keeps both names in WORK and OVERALL_WORK. The other format moves
            // the sub-work to SECTION and the overall work into WORK.
            if (UserProperties.getInst().getSaveOperaWork() == SaveOperaFormat.WORK_OVERALLWORK.ordinal())
            {
                if (DoUpdate.doUpdateField(song, JaikozFieldName.WORK))
                {
                    if (!Strings.isNullOrEmpty(mav.getWork()))
                    {
                        song.setField(JaikozFieldName.WORK, mav.getWork());
                    }
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.OVERALL_WORK))
                {
                    if (!Strings.isNullOrEmpty(mav.getOverallWork()))
                    {
                        song.setField(JaikozFieldName.OVERALL_WORK, mav.getOverallWork());
                    }
                }                
            }
            else
            {
                if (DoUpdate.doUpdateField(song, JaikozFieldName.SECTION))
                {
                    if (!Strings.isNullOrEmpty(mav.getWork()))
                    {
                        song.setField(JaikozFieldName.SECTION, mav.getWork());
                    }
                }                
                if (DoUpdate.doUpdateField(song, JaikozFieldName.WORK))
                {
                    if (!Strings.isNullOrEmpty(mav.getOverallWork()))
                    {
                        song.setField(JaikozFieldName.WORK, mav.getOverallWork());
                    }
                }
            }
        }
        else
        {
            // When both are equal, the same name goes to WORK and OVERALL_WORK.
            if (DoUpdate.doUpdateField(song, JaikozFieldName.WORK))
            {
                if (!Strings.isNullOrEmpty(mav.getWork()))
                {
                    song.setField(JaikozFieldName.WORK, mav.getWork());
                }
            }
            if (DoUpdate.doUpdateField(song, JaikozFieldName.OVERALL_WORK))
            {
                if (!Strings.isNullOrEmpty(mav.getOverallWork()))
                {
                    song.setField(JaikozFieldName.OVERALL_WORK, mav.getOverallWork());
                }
            }
        }

        if (DoUpdate.doUpdateField(song, JaikozFieldName.PARTNUMBER))
        {
            if (!Strings.isNullOrEmpty(mav.getPartNo()))
            {
                song.setField(JaikozFieldName.PARTNUMBER, mav.getPartNo());
            }
        }                

        // Movement number and total are both gated on the movement name, not on the numbers
        // themselves. Both pass through TrackFormatter, and the total is converted from a number
        // first.
        if (DoUpdate.doUpdateField(song, JaikozFieldName.MOVEMENT_NO))
        {
            if (!Strings.isNullOrEmpty(mav.getMovement()))
            {
                song.setField(JaikozFieldName.MOVEMENT_NO, TrackFormatter.getInstanceOf().formatValue(mav.getMovementNo()));
            }
        }

        if (DoUpdate.doUpdateField(song, JaikozFieldName.MOVEMENT_TOTAL))
        {
            if (!Strings.isNullOrEmpty(mav.getMovement()))
            {
                song.setField(JaikozFieldName.MOVEMENT_TOTAL, TrackFormatter.getInstanceOf().formatValue(String.valueOf(mav.getMovementTotal())));
            }
        }

        if (mav != null)
        {
            // The work-to-grouping setting is an index into WorkToGroup. Unlike the other fields,
            // GROUPING is written without a DoUpdate check and without an empty check. YES writes
            // it for every format, the iTunes option only for ID3 or AIF encoders, and the last
            // option for every format except MP4.
            switch (WorkToGroup.values()[UserProperties.getInst().getWorkToGroup()])
            {
                case YES:
                    song.setField(JaikozFieldName.GROUPING,mav.getWork());
                    break;
                case ID3_ITUNES_COMPATABILITY:
                    if (song.getFormat().isSupportsID3() || song.getFormat().isAifEncoder())
                    {
                        song.setField(JaikozFieldName.GROUPING,mav.getWork());
                    }
                    break;
                case ALL_FORMATS_EXCEPT_MP4:
                    if (!song.getFormat().isMp4Encoder())
                    {
                        song.setField(JaikozFieldName.GROUPING,mav.getWork());
                    }
                    break;
                default:
                    break;
            }
        }

        // A MinimServer group is set only for works spread over more than one movement on
        // contiguous tracks. For example, a total of 4 with contiguous tracks writes the work
        // name, while a total of 1 writes nothing.
        if (DoUpdate.doUpdateField(song, JaikozFieldName.MINIM_SERVER_GROUP))
        {
            if (mav.getMovementTotal() > 1)
            {
                if (mav.isContiguousTracks())
                {
                    if (!Strings.isNullOrEmpty(mav.getWork()))
                    {
                        song.setField(JaikozFieldName.MINIM_SERVER_GROUP, mav.getWork());
                    }
                }
            }
        }
    }
}
