package com.bravaza.jaikoz.manipulate.classical;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.RelationWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.simmetrics.IgnorePluralsSimplifier;
import com.bravaza.jthinksearch.client.schema.ArtistRelationType;
import com.bravaza.jthinksearch.client.schema.RelationListType;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Relation;
import com.bravaza.musicschema.RelationList;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Does title already contain composer followed by :
 */
public class ComposerInTitleChecker
{
    /**
     * Does Name of any composer already present in Disc Title
     */
    public static boolean isDiscTitleAlreadyContainComposer(String title, Multiset<String> composers)
    {
        // Only the last space-separated word of each name is tested, e.g. "Johann Sebastian Bach"
        // becomes "Bach". The substring keeps the leading space, hence the trim.
        for (String composer : composers)
        {
            String shortComposer = composer;
            if (composer.contains(" "))
            {
                shortComposer = composer.substring(composer.lastIndexOf(" ")).trim();
            }
            if (isComposerInTitle(title, shortComposer))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Does Name of any composer already present in Disc Title
     */
    public static boolean isDiscTitleAlreadyContainsAnyComposerFromRelation(String title, Multiset<RelationWrapper> composers)
    {
        // Tests each composer's surname and, if it differs from the name, the surname of the Latin
        // name as well.
        for (RelationWrapper next : composers)
        {
            Artist artist = next.getRelation().getArtist();
            String composer = artist.getName();
            String shortComposer = composer;
            if (composer.contains(" "))
            {
                shortComposer = composer.substring(composer.lastIndexOf(" ")).trim();
            }
            if (isComposerInTitle(title, shortComposer))
            {
                return true;
            }
            // The Latin name is only tried when it is present and differs from the name, so the
            // same surname is not tested twice.
            if (!Strings.isNullOrEmpty(artist.getLatinName()))
            {
                if (!artist.getName().equals(artist.getLatinName()))
                {
                    composer = artist.getLatinName();
                    shortComposer = composer;
                    if (composer.contains(" "))
                    {
                        shortComposer = composer.substring(composer.lastIndexOf(" ")).trim();
                    }
                    if (isComposerInTitle(title, shortComposer))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Create String of composers last name for adding to album title based on contents of RelationWrapper
     */
    public static String createComposerLastNamesForAlbumTitleFromRelations(Multiset<RelationWrapper> composers)
    {
        //Sort composers by most used first
        Multiset<RelationWrapper> composersHighestFirst = Multisets.copyHighestCountFirst(composers);

        // Builds surnames joined by "; " and ending in ": ", most used composer first, e.g.
        // "Vivaldi; Bach: ".
        StringBuilder sb = new StringBuilder();
        List<RelationWrapper> inOrder = new ArrayList<RelationWrapper>(composersHighestFirst.elementSet());
        for (int i = 0; i < inOrder.size(); i++)
        {
            RelationWrapper next = inOrder.get(i);
            Artist artist = next.getRelation().getArtist();
            String composer = ArtistCreditHelper.getCorrectArtistName(artist);

            if (composer.contains(" "))
            {
                sb.append(composer.substring(composer.lastIndexOf(" ")).trim()+"; ");
            }
            else
            {
                sb.append(composer+"; ");
            }

            if (i < inOrder.size() - 1)
            {
                RelationWrapper oneAfter = inOrder.get(i + 1);
                // Stops once the square root of this composer's count exceeds the next composer's
                // count. With counts 9 and 2, 3 > 2 so the list stops; with 9 and 3 it continues.
                if (Math.sqrt(composersHighestFirst.count(next)) > composersHighestFirst.count(oneAfter))
                {
                    break;
                }
                // Caps the list at ten names. The cap is only checked while more composers remain.
                if (i >= 9)
                {
                    break;
                }
            }
        }
        // Removes the trailing "; ". An empty multiset yields just ": ".
        if(sb.length()>2)
        {
            sb.setLength(sb.length() - 2);
        }
        sb.append(": ");
        return sb.toString();
    }

    /**
     * Create String of composers last name for adding to album title
     */
    public static String createComposerLastNamesForAlbumTitle(Multiset<String> composers)
    {

        // Same ordering and square-root cut-off as the relation version, but without the ten-name
        // cap. Names are joined by ";" and end in ":" with no spaces; an empty multiset yields
        // ":".
        StringBuilder sb = new StringBuilder();
        //Sort composers by most used first
        Multiset<String> composersHighestFirst = Multisets.copyHighestCountFirst(composers);

        List<String> inOrder = new ArrayList<String>(composersHighestFirst.elementSet());
        for (int i = 0; i < inOrder.size(); i++)
        {
            String next = inOrder.get(i);
            if (next.contains(" "))
            {
                sb.append(next.substring(next.lastIndexOf(" ")).trim() + ";");
            }
            else
            {
                sb.append(next + ";");
            }

            if (i < inOrder.size() - 1)
            {
                String oneAfter = inOrder.get(i + 1);
                if (Math.sqrt(composersHighestFirst.count(next)) > composersHighestFirst.count(oneAfter))
                {
                    break;
                }
            }
        }
        if (sb.length() > 0)
        {
            sb.setLength(sb.length() - 1);
        }
        sb.append(":");
        return sb.toString();
    }

    /**
     * Is the composer contained in the title, after simplifying both
     */
    public static boolean isComposerInTitle(String title, String composer)
    {
        // Both strings are simplified the same way, so differences the simplifiers remove do not
        // block a match. Null becomes empty, and an empty composer is contained in any title, so
        // it returns true.
        IgnorePluralsSimplifier ips = new IgnorePluralsSimplifier();
        String newTitle = ips.simplify(Strings.nullToEmpty(Scorer.simplifyStringWithoutUsingSimmetrics(title)));
        String newComposer = ips.simplify(Strings.nullToEmpty(Scorer.simplifyStringWithoutUsingSimmetrics(composer)));
        return newTitle.contains(newComposer);
    }

    /**
     * Add Composer relations to the set
     */
    public static void addComposerRelationsToASet(Multiset<RelationWrapper> composers, List<RelationList> relationListList)
    {
        // Only artist-target lists are scanned, and only composer-type relations within them are
        // added. Each one is added as a new wrapper, once per occurrence.
        for (RelationList relationList : relationListList)
        {
            if (relationList.getTargetType().equals(RelationListType.ARTIST.getValue()))
            {
                for (Relation relation : relationList.getRelation())
                {
                    if(relation.getType().equals(ArtistRelationType.COMPOSER.getValue()))
                    {
                        composers.add(new RelationWrapper(relation));
                    }
                }
            }
        }
    }

    /**
     * Find list of composer names that associated with the release
     */
    public static void addComposerToASet(Multiset<String> composerLastName, Release release)
    {
        //Get all artist relationships of the release
        List<RelationList> relationListList = release.getRelationList();
        // Gathers lower-cased surnames from three sources: release composer relations, the release
        // artist credit and every track artist credit. The same composer can therefore be counted
        // many times, and those counts drive the ordering later.
        for (RelationList relationList : relationListList)
        {
            if (relationList.getTargetType().equals(RelationListType.ARTIST.getValue()))
            {
                for (Relation relation : relationList.getRelation())
                {
                    if(relation.getType().equals(ArtistRelationType.COMPOSER.getValue()))
                    {
                        Artist artist = relation.getArtist();
                        composerLastName.add(getLastNameFromArtist(artist));
                    }
                }
            }
        }

        //Get all composers from release level artist credit
        for (NameCredit nc : release.getArtistCredit().getNameCredit())
        {
            if (ClassicalComposerMatcher.isMatch(nc))
            {
                composerLastName.add(getLastNameFromArtist(nc.getArtist()));
            }
        }

        //Get all composers from tracks level artist credit
        for (Medium.TrackList.Track track : ReleaseHelper.createListOfTracksInRelease(release))
        {
            for (NameCredit nc : ArtistCreditHelper.getTrackLevelArtistCredit(track, release).getNameCredit())
            {
                if (ClassicalComposerMatcher.isMatch(nc))
                {
                    composerLastName.add(getLastNameFromArtist(nc.getArtist()));
                }
            }
        }
    }

    public static String getLastNameFromArtist(Artist artist)
    {
        String composer = ArtistCreditHelper.getCorrectArtistName(artist);
        return getLastNameFromName(composer);
    }

    public static String getLastNameFromName(String composer)
    {
        // Takes the last word and lower-cases it with the UK locale, e.g. "Antonio Vivaldi"
        // becomes "vivaldi".
        if (composer.contains(" "))
        {
            return composer.substring(composer.lastIndexOf(" ")).trim().toLowerCase(Locale.UK);
        }
        return composer.toLowerCase(Locale.UK);
    }


    /**
     * Has user selected a complete disc from a release
     */
    private static boolean isCompleteDiscOfMultiDiscMatch(Release release, LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songTrackMap)
    {
        // Records the index of the medium holding each selected track. tracksOnDisc ends as the
        // track count of the last medium where a match was found. The method returns true only
        // when every selected track is on one medium and the selection size equals that medium's
        // track count. Assumes at least one selected track is found on the release.
        int tracksOnDisc = 0;
        Multiset<Integer> discs = HashMultiset.create();
        //Count whether all tracks are on the same disc
        found:
        for (Medium.TrackList.Track track : songTrackMap.values())
        {
            for (int i = 0; i<release.getMediumList().getMedium().size(); i++)
            {
                Medium m = release.getMediumList().getMedium().get(i);
                for (int j = 0; j<m.getTrackList().getDefTrack().size(); j++)
                {
                    Medium.TrackList.Track next = m.getTrackList().getDefTrack().get(j);
                    if (track.getId().equals(next.getId()))
                    {
                        discs.add(i);
                        tracksOnDisc = m.getTrackList().getDefTrack().size();
                        // Moves to the next selected track after the first match, so each one is
                        // counted at most once.
                        continue found;
                    }
                }
            }
        }

        //All tracks are on the same disc and the disc has the same number of tracks as were selected
        return  (discs.count(discs.elementSet().iterator().next()) == songTrackMap.size()) && (songTrackMap.size() == tracksOnDisc);
    }

    /**
     * Add the composers to the Album title
     */
    public static String addMissingComposerToAlbumTitle(Release release, LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songTrackMap)
    {
        // Stays empty when the song is not treated as classical, is a soundtrack, the option is
        // off, no composers are found, or a composer is already in the title.
        String releasePrependClassical = "";

        Multiset<RelationWrapper> composers = HashMultiset.create();
        // Only the first selected song decides classical treatment. The map must not be empty.
        MetadataWrapper song = songTrackMap.keySet().iterator().next();

        //If treat as classical, then should the composer be added to the album title
        if (MusicBrainzClassicalChecker.isTreatAsClassical(song) && !MusicBrainzSoundtrackChecker.isTreatAsSoundtrack(song))
        {
            if(UserProperties.getInst().isClassicalAddComposerToAlbumTitle())
            {
                //First look at release level relations
                addComposerRelationsToASet(composers, release.getRelationList());

                //If found any composers at release level
                if (composers != null && composers.size() > 0)
                {
                    //If  composer not already added to title (perhaps it was part of the release title in MusicBrainz)
                    if (!ComposerInTitleChecker.isDiscTitleAlreadyContainsAnyComposerFromRelation(release.getTitle(), composers))
                    {
                        releasePrependClassical = ComposerInTitleChecker.createComposerLastNamesForAlbumTitleFromRelations(composers);
                    }
                }
                //If not found at release level, look at track level relations
                else
                {
                    //If this a multidisc release and all the user selected tracks are on the same disc we only really care about the tracks intended selected by the user
                    Collection<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);
                    // On a multi-disc release where exactly one whole disc is selected, only that
                    // disc's tracks supply composers, so composers from other discs do not reach
                    // the title.
                    if(release.getMediumList().getMedium().size()>1)
                    {
                        if(isCompleteDiscOfMultiDiscMatch(release, songTrackMap))
                        {
                            tracks = songTrackMap.values();
                        }
                    }

                    for (Medium.TrackList.Track next : tracks)
                    {
                        addComposerRelationsToASet(composers, next.getRecording().getRelationList());
                    }

                    if (composers != null && composers.size() > 0)
                    {
                        //If  composer not already added to title (perhaps it was part of the release title in MusicBrainz)
                        if (!ComposerInTitleChecker.isDiscTitleAlreadyContainsAnyComposerFromRelation(release.getTitle(), composers))
                        {
                            releasePrependClassical = ComposerInTitleChecker.createComposerLastNamesForAlbumTitleFromRelations(composers);
                        }
                    }
                }
            }
        }
        return releasePrependClassical;
    }

}
