package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MetadataGatherer;
import com.bravaza.mb.releasegroup.MBWSReleaseGroupSecondaryType;
import com.bravaza.musicschema.Release;

import java.util.List;

/**
 * Contains helper methods for determining if a release is a compilation
 *
 * If MusicBrainz is populated then it just examines the release metadata, otherwise it can work in a limited way on
 * local data.
 */
public class CompilationHelper {
    /**
     * Musicbrainz artist name
     */
    public static final String VARIOUS_ARTISTS = "Various Artists";

    /**
     * This isnt a real MusicBrainz value for display artist, but is the most commonly used value for
     * compilations without any distinguishing artist, so probably dont exist in Musicbrainz
     */
    public static final String ITUNES_COMPILATIONS_FOLDER = "Compilations";


    /**
     * @param release
     * @return
     */
    public static boolean isVACompilation(Release release) {
        // True only when the artist credit name equals "Various Artists", ignoring case. A null
        // release gives false.
        if (release != null) {
            if (ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()).equalsIgnoreCase(VARIOUS_ARTISTS)) {
                return true;
            }
        }

        return false;
    }


    /**
     * @param release
     * @return
     */
    public static boolean isSACompilation(Release release) {
        // Single-artist compilation: the release is not credited to Various Artists, its release
        // group has a non-empty primary type, and one of its secondary types matches the
        // compilation type, ignoring case.
        if (release != null) {
            if (ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()).equalsIgnoreCase(VARIOUS_ARTISTS)) {
                return false;
            }

            if (!Strings.isNullOrEmpty(release.getReleaseGroup().getPrimaryType())) {
                //Secondary value may not exist
                if (release.getReleaseGroup().getSecondaryTypeList() != null) {
                    if (release.getReleaseGroup().getSecondaryTypeList().getSecondaryType() != null) {
                        for (String secondaryType : release.getReleaseGroup().getSecondaryTypeList().getSecondaryType()) {
                            if (secondaryType.equalsIgnoreCase(MBWSReleaseGroupSecondaryType.COMPILATION.getName())) {
                                MainWindow.logger.info(release.getId() + ":" + release.getTitle() + ":isSACompilation");
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Check any possible way the release may be set as a compilation
     *
     * @param release
     * @return
     */
    public static boolean isCompilation(Release release) {
        // True if either check passes: a Various Artists credit, or a compilation secondary type.
        // Every outcome for a non-null release is logged with the release id and title.
        if (release != null) {
            if (ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()).equalsIgnoreCase(VARIOUS_ARTISTS)) {
                MainWindow.logger.info(release.getId() + ":" + release.getTitle() + ":isCompilation");
                return true;
            }

            if (!Strings.isNullOrEmpty(release.getReleaseGroup().getPrimaryType())) {
                //Secondary value may not exist
                if (release.getReleaseGroup().getSecondaryTypeList() != null) {
                    if (release.getReleaseGroup().getSecondaryTypeList().getSecondaryType() != null) {
                        for (String secondaryType : release.getReleaseGroup().getSecondaryTypeList().getSecondaryType()) {
                            if (secondaryType.equalsIgnoreCase(MBWSReleaseGroupSecondaryType.COMPILATION.getName())) {
                                MainWindow.logger.info(release.getId() + ":" + release.getTitle() + ":isCompilation");
                                return true;
                            }
                        }
                    }
                }
            }
            MainWindow.logger.info(release.getId() + ":" + release.getTitle() + ":isNotCompilation");
        }
        return false;
    }

    /**
     * Does it look as if this could be a compilation based on the files being examined
     * <p/>
     * If there is more than one artist set we need to tag as a compilation
     * <p/>
     * Note: doesnt cope with the situation where a band rename mid-way for compilation v. store in same folder, but no easy way
     * to do this
     *
     * @return
     */
    public static boolean isVACompilation(List<MetadataChangedWrapper> songs) {
        // Local-data check. One distinct artist containing "various" in any case (e.g. "Various
        // Artists") gives true, and so do two or more distinct artists. One other artist, or no
        // songs, gives false.
        MetadataGatherer mg = new MetadataGatherer(songs);

        //See if all the artists are various
        if (mg.getArtists().keySet().size() == 1) {
            if (mg.getArtists().keySet().iterator().next().toLowerCase().contains("various")) {
                return true;
            }
        }

        //See if there are more than one artist
        if (mg.getArtists().keySet().size() > 1) {
            return true;
        }

        return false;
    }


    public static boolean isSACompilation(List<MetadataChangedWrapper> songs) {
        MetadataGatherer mg = new MetadataGatherer(songs);
        // Substring match, ignoring case: "The Best of X" matches, and so does "Bestiary". No
        // songs gives false.
        for (String album : mg.getAlbums().keySet()) {
            if (album.toLowerCase().contains("best")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Is this a compilation based on the name only
     *
     * @return
     */
    public static boolean isCompilationBasedOnNameOnly(String titleValue) {
        // Null gives false. Otherwise it is a substring match, ignoring case, on any listed word:
        // "Greatest Hits" matches twice and "Bestiary" matches on "best".
        if (titleValue == null) {
            return false;
        }

        String title = titleValue.toLowerCase();

        //See if the metadata has a best of types name
        if (title.contains("best")) {
            return true;
        } else if (title.contains("greatest")) {
            return true;
        } else if (title.contains("hits")) {
            return true;
        } else if (title.contains("various")) {
            return true;
        } else if (title.contains("compilation")) {
            return true;
        }
        return false;
    }
}
