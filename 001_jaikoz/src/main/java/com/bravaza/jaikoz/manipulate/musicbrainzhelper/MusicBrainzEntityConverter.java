/*
 * Converts a MusicBrainz web-service release (the mmd2 model) into the application's own
 * musicschema release, building every object through an ObjectFactory. convertRelease drives the
 * work and calls convertArtistCredit for the release, its release group and each track's
 * recording. A release-group or recording credit is kept only when isEqualArtistCredits reports it
 * as different from the release credit. For that reason the release credit must be converted
 * before those comparisons run. No state is held between calls, and each call builds a fresh
 * object tree.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Label;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.ObjectFactory;
import com.bravaza.musicschema.Recording;
import com.bravaza.musicschema.Release;

import java.math.BigInteger;

import org.musicbrainz.mmd2.LabelInfo;
import org.musicbrainz.mmd2.LabelInfoList;
import org.musicbrainz.mmd2.Medium;
import org.musicbrainz.mmd2.MediumList;
import org.musicbrainz.mmd2.ReleaseEvent;
import org.musicbrainz.mmd2.ReleaseEventList;
import org.musicbrainz.mmd2.ReleaseGroup;
import org.musicbrainz.mmd2.SecondaryTypeList;

public class MusicBrainzEntityConverter
{
    /**
     * Returns true when the two artist credits differ, i.e. they have a different number of name credits
     * or the artist ids of matching name credits are not the same
     */
    private boolean isEqualArtistCredits(ArtistCredit ac1, ArtistCredit ac2)
    {
        // A null first credit counts as different, so a release without its own credit keeps every
        // group and recording credit. The second credit is not null-checked; in this class it
        // always comes from convertArtistCredit, which never returns null.
        if(ac1 == null || ac1.getNameCredit().size() != ac2.getNameCredit().size())
        {
            return true;
        }
        else
        {
            for(int i=0;i<ac1.getNameCredit().size();i++)
            {
                // Positions are compared pairwise by index. When the first credit has no artist at
                // a position, that position is skipped, so an artist present only in the second
                // credit is not treated as a difference.
                if(ac1.getNameCredit().get(i).getArtist() != null)
                {
                    Artist a1 = ac1.getNameCredit().get(i).getArtist();

                    if(ac2.getNameCredit().get(i).getArtist()==null)
                    {
                        return true;
                    }
                    Artist a2 = ac2.getNameCredit().get(i).getArtist();
                    // Null ids are turned into empty strings first, so two artists that both lack
                    // an id compare as the same.
                    if (!(Strings.nullToEmpty(a1.getId()).equals(Strings.nullToEmpty(a2.getId()))))
                    {
                        return true;
                    }
                }
            }
        }
        // Reached only when the counts match and the ids match at every position where the first
        // credit has an artist.
        return false;
    }

    /**
     * Builds one musicschema name credit per MusicBrainz name credit, in the same order, so the
     * index-based comparison in isEqualArtistCredits lines up position by position.
     */
    private ArtistCredit convertArtistCredit(org.musicbrainz.mmd2.ArtistCredit mbArtistCredit)
    {
        ObjectFactory of = new ObjectFactory();
        ArtistCredit ac = of.createArtistCredit();

        for (org.musicbrainz.mmd2.NameCredit mbNc : mbArtistCredit.getNameCredit())
        {
            NameCredit nc = of.createNameCredit();
            ac.getNameCredit().add(nc);
            nc.setName(mbNc.getName());
            nc.setJoinphrase(mbNc.getJoinphrase());
            if (mbNc.getArtist() != null)
            {
                org.musicbrainz.mmd2.Artist mbArtist = mbNc.getArtist();
                com.bravaza.musicschema.Artist artist = of.createArtist();
                nc.setArtist(artist);
                artist.setId(mbArtist.getId());
                artist.setName(mbArtist.getName());
                // The sort name is stored only when both values are present and differ. For an
                // artist whose sort name equals its name, sortName stays unset.
                if (mbArtist.getName() != null && mbArtist.getSortName() != null)
                {
                    if(!mbArtist.getName().equals(mbArtist.getSortName()))
                    {
                        artist.setSortName(mbArtist.getSortName());
                    }
                }
            }

        }
        return ac;
    }

    /**
     * Scalar fields are copied directly. Each nested object or list is created only when its
     * MusicBrainz counterpart is non-null, so absent sections stay null rather than becoming
     * empty.
     */
    public Release convertRelease(org.musicbrainz.mmd2.Release mbRelease)
    {
        ObjectFactory of = new ObjectFactory();
        Release release = of.createRelease();
        release.setId(mbRelease.getId());
        release.setTitle(mbRelease.getTitle());
        release.setBarcode(mbRelease.getBarcode());
        release.setStatus(mbRelease.getStatus());
        release.setDisambiguation(mbRelease.getDisambiguation());
        release.setAsin(mbRelease.getAsin());

        if(mbRelease.getTextRepresentation()!=null)
        {
            release.setScript(mbRelease.getTextRepresentation().getScript());
            release.setLanguage(mbRelease.getTextRepresentation().getLanguage());
        }

        // This is converted before the release group and the media, because their credit
        // comparisons read release.getArtistCredit().
        if (mbRelease.getArtistCredit() != null)
        {
            release.setArtistCredit(convertArtistCredit(mbRelease.getArtistCredit()));
        }

        if (mbRelease.getReleaseGroup() != null)
        {
            ReleaseGroup mbReleaseGroup = mbRelease.getReleaseGroup();

            com.bravaza.musicschema.ReleaseGroup releaseGroup = of.createReleaseGroup();
            release.setReleaseGroup(releaseGroup);
            releaseGroup.setId(mbReleaseGroup.getId());
            releaseGroup.setTitle(mbReleaseGroup.getTitle());
            releaseGroup.setPrimaryType(mbReleaseGroup.getPrimaryType());

            if (mbReleaseGroup.getSecondaryTypeList() != null)
            {
                SecondaryTypeList mbsecondaryTypeList = mbReleaseGroup.getSecondaryTypeList();
                com.bravaza.musicschema.SecondaryTypeList secondaryTypeList = of.createSecondaryTypeList();
                releaseGroup.setSecondaryTypeList(secondaryTypeList);
                for (String secondaryType : mbsecondaryTypeList.getSecondaryType())
                {
                    secondaryTypeList.getSecondaryType().add(secondaryType);
                }
            }

            if (mbReleaseGroup.getArtistCredit() != null)
            {
                ArtistCredit rgArtistCredit = convertArtistCredit(mbReleaseGroup.getArtistCredit());
                // Only a group credit that differs from the release credit is attached, so an
                // identical credit is not stored twice.
                if(isEqualArtistCredits(release.getArtistCredit(),rgArtistCredit))
                {
                    releaseGroup.setArtistCredit(rgArtistCredit);
                }
            }
        }

        if (mbRelease.getReleaseEventList() != null)
        {
            ReleaseEventList mbReList = mbRelease.getReleaseEventList();
            com.bravaza.musicschema.ReleaseEventList reList = of.createReleaseEventList();
            release.setReleaseEventList(reList);
            for (ReleaseEvent mbRe : mbReList.getReleaseEvent())
            {
                com.bravaza.musicschema.ReleaseEvent re = of.createReleaseEvent();

                if(mbRe.getDate()!=null)
                {
                    re.setDate(mbRe.getDate());
                }

                if(mbRe.getArea()!=null)
                {
                    // Only the first ISO 3166-1 code of the area becomes the event country. An
                    // event whose area has an empty code list gets no country but is still added
                    // to the list.
                    if(mbRe.getArea().getIso31661CodeList().getIso31661Code()!=null)
                    {
                        if(mbRe.getArea().getIso31661CodeList().getIso31661Code().size()>0)
                        {
                            //just use the first one
                            re.setCountry(mbRe.getArea().getIso31661CodeList().getIso31661Code().get(0));
                        }
                    }
                }

                reList.getReleaseEvent().add(re);
            }
        }

        if (mbRelease.getLabelInfoList() != null)
        {
            LabelInfoList mblll = mbRelease.getLabelInfoList();
            com.bravaza.musicschema.LabelInfoList lll = of.createLabelInfoList();
            release.setLabelInfoList(lll);
            for (LabelInfo mbLi : mblll.getLabelInfo())
            {

                com.bravaza.musicschema.LabelInfo labelInfo = of.createLabelInfo();
                // This adds through release.getLabelInfoList(), which is the list set just above,
                // so it fills the same list as lll.
                release.getLabelInfoList().getLabelInfo().add(labelInfo);
                labelInfo.setCatalogNumber((mbLi.getCatalogNumber()));
                if (mbLi.getLabel() != null)
                {
                    com.bravaza.musicschema.Label label = of.createLabel();
                    label.setId(mbLi.getLabel().getId());
                    label.setName(mbLi.getLabel().getName());
                    labelInfo.setLabel(label);
                }
            }
        }

        if (mbRelease.getMediumList() != null)
        {
            MediumList mbMediumList = mbRelease.getMediumList();
            com.bravaza.musicschema.MediumList mediumList = of.createMediumList();
            release.setMediumList(mediumList);
            // The counter runs across every medium rather than per medium, so a two-disc release
            // with 10 and 12 tracks records 22.
            int trackCount = 0;
            for (Medium mbMedium : mbMediumList.getMedium())
            {
                com.bravaza.musicschema.Medium medium = of.createMedium();
                mediumList.getMedium().add(medium);
                medium.setFormat(mbMedium.getFormat());
                if (mbMedium.getTrackList() != null)
                {
                    com.bravaza.musicschema.Medium.TrackList trackList = of.createMediumTrackList();
                    medium.setTrackList(trackList);
                    for (Medium.TrackList.Track mbTrack : mbMedium.getTrackList().getDefTrack())
                    {
                        com.bravaza.musicschema.Medium.TrackList.Track track = of.createMediumTrackListTrack();
                        trackCount++;
                        trackList.getDefTrack().add(track);
                        track.setId(mbTrack.getId());
                        track.setPosition(mbTrack.getPosition());
                        if(mbTrack.getLength()!=null)
                        {
                            // BigInteger division truncates, so a length of 215999 becomes 215 and
                            // any length under 1000 becomes 0.
                            track.setLength(mbTrack.getLength().divide(BigInteger.valueOf(1000)));
                        }
                        track.setTitle(mbTrack.getTitle());
                        if (mbTrack.getRecording() != null)
                        {
                            Recording recording = of.createRecording();
                            track.setRecording(recording);
                            recording.setTitle(mbTrack.getRecording().getTitle());
                            recording.setId(mbTrack.getRecording().getId());
                            if (mbTrack.getRecording().getArtistCredit() != null)
                            {
                                ArtistCredit recordingArtistCredit = convertArtistCredit(mbTrack.getRecording().getArtistCredit());
                                // The recording credit follows the same rule as the release-group
                                // credit and is kept only when it differs from the release credit.
                                if(isEqualArtistCredits(release.getArtistCredit(),recordingArtistCredit))
                                {
                                    recording.setArtistCredit(recordingArtistCredit);
                                }
                            }

                        }
                    }
                }
            }
            // The count is set only when a medium list exists, so a release without one has no
            // track count.
            mediumList.setTrackCount(BigInteger.valueOf(trackCount));
        }

        return release;
    }
}
