package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.ArtistInfo;
import com.bravaza.jaikoz.manipulate.discogs.FormatDescription;
import com.bravaza.jaikoz.manipulate.discogs.FormatInfo;
import com.bravaza.jaikoz.manipulate.discogs.FormatInfoList;
import com.bravaza.jaikoz.manipulate.discogs.LabelInfo;
import com.bravaza.jaikoz.manipulate.discogs.LabelInfoList;
import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;
import com.bravaza.jaikoz.manipulate.discogs.SearchResult;
import com.bravaza.jaikoz.manipulate.matchinghelper.CompilationOnlyLabel;

import java.util.List;
import java.util.Locale;

public class DiscogsCompilationHelper {
    public static final String VARIOUS = "various";

    /**
     * Only from the information in SearchResult top level we may be able to work out its compilation.
     */
    public static boolean isMaybeCompilation(SearchResult release) {
        // A null release gives false. The summary is lowercased, so "various" anywhere in it
        // counts as well as any compilation word.
        if (release != null) {
            //Look for compilation information
            String summary = release.getSummary().toLowerCase(Locale.UK);
            if (DiscogsFormatDescription.isCompilation(summary)) {
                return true;
            } else if (summary.contains(VARIOUS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only from the information in SearchResult top level we may be able to work out its VA compilation.
     */
    public static boolean isMaybeVACompilation(SearchResult release) {
        // Both conditions are needed: "various" in the title, and either a compilation word or
        // "various" in the summary.
        if (release != null) {
            //Look for Various
            if (release.getTitle().toLowerCase(Locale.UK).contains(VARIOUS)) {
                //Look for compilation information
                String summary = release.getSummary().toLowerCase(Locale.UK);
                if (DiscogsFormatDescription.isCompilation(summary)) {
                    return true;
                } else if (summary.contains(VARIOUS)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only from the information in SearchResult top level we may be able to work out its an SA compilation.
     */
    public static boolean isMaybeSACompilation(SearchResult release) {
        // The title must not contain "various". Unlike the VA check, a summary that only mentions
        // "various" is not enough here.
        if (release != null) {
            if (!release.getTitle().toLowerCase(Locale.UK).contains(VARIOUS)) {
                //Look for compilation information
                String summary = release.getSummary().toLowerCase(Locale.UK);
                if (DiscogsFormatDescription.isCompilation(summary)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Discogs treats VA albums and SA differently but still marks them both as compilations so we have to do logic
     * ourselves to determine its a VA compilation
     *
     * @return true if is a VA compilation
     */
    public static boolean isVACompilation(ReleaseDetails release) {
        // The artist name is compared case-insensitively. When no artist is Various, the result is
        // false without looking at formats.
        for (ArtistInfo artist : release.getArtists().getArtist()) {
            if (artist.getName().toLowerCase(Locale.UK).equals(VARIOUS)) {
                return isCompilation(release);
            }
        }
        return false;
    }

    /**
     * Discogs treats VA albums and SA differently but still marks them both as compilations so we have to do logic
     * ourselves to determine its an SA compilation
     *
     * @return true if is a SA compilation
     */
    public static boolean isSACompilation(ReleaseDetails release) {
        // This mirrors isVACompilation: any Various artist rules out SA, whatever the formats say.
        for (ArtistInfo artist : release.getArtists().getArtist()) {
            if (artist.getName().toLowerCase(Locale.UK).equals(VARIOUS)) {
                return false;
            }
        }
        return isCompilation(release);
    }

    /**
     * Is Compilation
     *
     * @return true if release is compilation
     */
    public static boolean isCompilation(ReleaseDetails release) {
        //Look for compilation information
        FormatInfoList formatInfoList = release.getFormats();
        // The checks run in order: format descriptions, then compilation-only labels, then " remix
        // " in the title. Null format or label lists are skipped. The remix word needs a space on
        // both sides.
        if (formatInfoList != null) {
            List<FormatInfo> formatList = formatInfoList.getFormat();
            if (formatList != null) {
                for (FormatInfo format : formatList) {
                    // Only check descriptions of formats that have a name and at least one description
                    if ((format.getName() != null) && (format.getName().value() != null)
                                && (format.getDescriptions() != null && !format.getDescriptions().isEmpty())) {
                        for (FormatDescription description : format.getDescriptions()) {
                            for (String desc : description.getDescription()) {
                                if (DiscogsFormatDescription.isCompilation(desc)) {
                                    return true;
                                }
                            }
                        }
                    }

                }
            }
        }
        //Look for compilation only labels
        LabelInfoList labelInfoList = release.getLabels();
        if (labelInfoList != null) {
            for (LabelInfo label : labelInfoList.getLabel()) {
                if (CompilationOnlyLabel.isCompilation(label.getName())) {
                    return true;
                }
            }
        }
        //Look for keywords in title
        return (release.getTitle().toLowerCase(Locale.UK).contains(" remix "));

    }
}
