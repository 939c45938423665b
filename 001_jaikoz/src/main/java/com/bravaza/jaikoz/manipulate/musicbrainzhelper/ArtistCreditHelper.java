package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCache;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.nio.charset.Charset;
import java.util.Locale;

import org.musicbrainz.mmd2.Alias;
import org.musicbrainz.mmd2.Artist;
import org.musicbrainz.mmd2.ArtistCredit;
import org.musicbrainz.mmd2.Medium;
import org.musicbrainz.mmd2.NameCredit;
import org.musicbrainz.mmd2.Release;

/**
 * This class provides helper methods related to ArtistCredits
 */
public class ArtistCreditHelper
{
    private static final String ENGLISH_LANGUAGE_LOCALE = "en";

    /**
     * Work out if passed name can be represented in Latin or would require language specific characters
     *
     * If its already in latin and its the same as artistname we return this
     * If artist havent set up any alias then we return the artistname.
     * If latin alias exists in english locale or elsewhere (not uppercase, to avoid a lot of abreviated aliases) it is returned
     * Otherwise returns the artistname, we cant return an alias which doesnt have latin characters.
     * This may be foreign
     *
     * @param artistFromCredit
     * @return
     */
    public static String getLatinArtistName(org.musicbrainz.mmd2.Artist artistFromCredit)
    {
        // A credited name that ISO-8859-1 can encode is returned unchanged, so the artist cache is
        // only consulted for names that need translating.
        String artistName = artistFromCredit.getName();
        if (isLatinArtistName(artistName))
        {
            return artistName;
        }
        else
        {
            // Aliases are read from the artist that ArtistCache holds for this id, not from the
            // artist object attached to the credit.
            org.musicbrainz.mmd2.Artist artist = ArtistCache.getOrAdd(artistFromCredit.getId());
            // With no aliases (null list, null collection or empty collection) there is nothing to
            // translate to, so the credited name is kept even if it is not Latin.
            if (artist.getAliasList() == null || artist.getAliasList().getAlias() == null || artist.getAliasList().getAlias().isEmpty())
            {
                return artistName;
            }


            //Are there any Latin alias for English locale
            for (Alias alias : artist.getAliasList().getAlias())
            {
                // English-locale aliases are tried first and the first Latin one in list order
                // wins. The startsWith test also accepts regional locales such as "en_GB".
                if (alias.getLocale()!=null && alias.getLocale().startsWith(ENGLISH_LANGUAGE_LOCALE) && isLatinArtistName(alias.getContent()))
                {
                    return alias.getContent();
                }
            }

            //Are there any Latin aliases for any locale, with all uppercase aliases filtered out
            for (Alias alias : artist.getAliasList().getAlias())
            {
                // The second pass accepts any locale but skips aliases that equal their own
                // upper-case form: "ABC" is skipped, "Abc" is kept. A name with no letters, such
                // as "123", also equals its upper case and is skipped. Locale.UK keeps the case
                // mapping independent of the default locale.
                if (!alias.getContent().toUpperCase(Locale.UK).equals(alias.getContent()) && isLatinArtistName(alias.getContent()))
                {
                    return alias.getContent();
                }
            }
            // If no Latin alias is found, the credited name is returned even when it is not Latin.
            return artistName;
        }
    }

    /**
     * Is name representable in latin character set
     * @param artist
     * @return
     */
    public static boolean isLatinArtistName(String artist)
    {
        // The test is whether ISO-8859-1 can encode the name, so "é" passes while Cyrillic or CJK
        // text does not.
        if (Charset.forName("ISO8859-1").newEncoder().canEncode(artist))
        {
            return true;
        }
        return false;
    }


    /**
     * Retrieve the appropriate artist name from namecredit
     * @return
     */
    public static String getArtistNameFromNameCredit(NameCredit nc)
    {
        // A null credit yields "" so callers that build joined credit strings can append the
        // result without checking.
        if (nc == null)
        {
            return "";
        }
        else if (UserPreferences.getPrefs().getMusicbrainz().getTranslateForeignArtists().isValue())
        {
            // In translation mode the credited name is never translated itself. It is kept only if
            // already Latin; otherwise the artist's Latin name is used. With the use-artist-name
            // preference set, the artist's name is always the one translated.
            if (UserPreferences.getPrefs().getFormat().getIsUseArtistName().isValue())
            {
                return getLatinArtistName(nc.getArtist());
            }
            if (nc.getName() != null && isLatinArtistName(nc.getName()))
            {
                return nc.getName();
            }
            return getLatinArtistName(nc.getArtist());
        }
        else
        {
            // Without translation, the preference chooses the artist's own name over the name as
            // credited. A missing credited name falls back to the artist's name.
            if (UserPreferences.getPrefs().getFormat().getIsUseArtistName().isValue())
            {
                return nc.getArtist().getName();
            }
            else if (nc.getName() != null)
            {
                return nc.getName();
            }
            else
            {
                return nc.getArtist().getName();
            }
        }
    }

    /**
     * Retrieve the appropriate artist name from the artistCredit, including joinphrases
     *
     * @param artistCredit
     * @return
     */
    public static String getArtistNameFromArtistCredit(ArtistCredit artistCredit)
    {
        // Each name is followed by its join phrase. For example, "A" with " & " then "B" with a
        // null phrase gives "A & B". A null credit gives "".
        StringBuilder sb = new StringBuilder();
        if (artistCredit == null)
        {
            return "";
        }
        for (NameCredit nc : artistCredit.getNameCredit())
        {
            sb.append(getArtistNameFromNameCredit(nc));
            if (nc.getJoinphrase() != null)
            {
                sb.append(nc.getJoinphrase());
            }
        }
        return sb.toString();
    }

    /**
     * Retrieve the appropriate artist name from namecredit, ignoring any possible translation
     *
     * @return
     */
    public static String getNonTranslatedArtistNameFromNameCredit(NameCredit nc)
    {
        // This uses the same choice as the untranslated branch above but ignores the translate
        // preference.
        if (nc == null)
        {
            return "";
        }
        else
        {
            if (UserPreferences.getPrefs().getFormat().getIsUseArtistName().isValue())
            {
                return nc.getArtist().getName();
            }
            else if (nc.getName() != null)
            {
                return nc.getName();
            }
            else
            {
                return nc.getArtist().getName();
            }
        }
    }

    /**
     * Retrieve the appropriate artist name from the artistCredit, including joinphrases, ignoring any possible translation
     *
     * @param artistCredit
     * @return
     */
    public static String getNonTranslatedArtistNameFromArtistCredit(ArtistCredit artistCredit)
    {
        StringBuilder sb = new StringBuilder();
        if (artistCredit == null)
        {
            return "";
        }
        for (NameCredit nc : artistCredit.getNameCredit())
        {
            sb.append(getNonTranslatedArtistNameFromNameCredit(nc));
            if (nc.getJoinphrase() != null)
            {
                sb.append(nc.getJoinphrase());
            }
        }
        return sb.toString();
    }

    /**
     * Retrieve the appropriate artist name from namecredit, translated to latin where possible
     *
     * @return
     */
    public static String getTranslatedArtistNameFromNameCredit(NameCredit nc)
    {
        // This always applies translation, whatever the translate preference says, and mirrors the
        // translated branch of getArtistNameFromNameCredit.
        if (nc == null)
        {
            return "";
        }
        else
        {
            if (UserPreferences.getPrefs().getFormat().getIsUseArtistName().isValue())
            {
                return getLatinArtistName(nc.getArtist());
            }
            if (nc.getName() != null && isLatinArtistName(nc.getName()))
            {
                return nc.getName();
            }
            return getLatinArtistName(nc.getArtist());
        }
    }

    /**
     * Retrieve the appropriate artist name from the artistCredit, including joinphrases, translated to latin where possible
     *
     * @param artistCredit
     * @return
     */
    public static String getTranslatedArtistNameFromArtistCredit(ArtistCredit artistCredit)
    {
        StringBuilder sb = new StringBuilder();
        if (artistCredit == null)
        {
            return "";
        }
        for (NameCredit nc : artistCredit.getNameCredit())
        {
            sb.append(getTranslatedArtistNameFromNameCredit(nc));
            if (nc.getJoinphrase() != null)
            {
                sb.append(nc.getJoinphrase());
            }
        }
        return sb.toString();
    }

    /**
     * Get track artist credit for this track, either uses track artist credit details or the release artist details
     *
     * @param track
     * @param release
     * @return
     */
    public static ArtistCredit getTrackArtistCredit(Medium.TrackList.Track track, Release release)
    {
        // The method returns null when neither the track, the recording nor the release supplies a
        // credit.
        ArtistCredit ac = null;
        // With the recording-artist preference the order is recording credit, then release credit;
        // the track's own credit is never used.
        if (UserPreferences.getPrefs().getFormat().getIsUseRecordingArtistName().isValue())
        {
            //TODO We are going to create an entry which is usually thrown away will be better to have a specific method in Lookup Cache for this
            if (track.getRecording().getArtistCredit() != null)
            {
                ac = track.getRecording().getArtistCredit();
                for (NameCredit nc : ac.getNameCredit())
                {
                    // The lookup result is discarded. The call loads each credited artist into
                    // ArtistCache so that later getLatinArtistName calls find it by id.
                    ArtistCache.getOrAdd(nc.getArtist().getId());
                }
            }
            else if (release != null && release.getArtistCredit() != null)
            {
                ac = release.getArtistCredit();
                for (NameCredit nc : ac.getNameCredit())
                {
                    ArtistCache.getOrAdd(nc.getArtist().getId());
                }
            }
        }
        else
        {
            // Otherwise the order is track credit, then recording credit, then release credit.
            if (track.getArtistCredit() != null)
            {
                ac = track.getArtistCredit();
                for (NameCredit nc : ac.getNameCredit())
                {
                    ArtistCache.getOrAdd(nc.getArtist().getId());
                }
            }
            else if (track.getRecording().getArtistCredit() != null)
            {
                ac = track.getRecording().getArtistCredit();
                for (NameCredit nc : ac.getNameCredit())
                {
                    ArtistCache.getOrAdd(nc.getArtist().getId());
                }
            }
            else if (release != null && release.getArtistCredit() != null)
            {
                ac = release.getArtistCredit();
                for (NameCredit nc : ac.getNameCredit())
                {
                    ArtistCache.getOrAdd(nc.getArtist().getId());
                }
            }
        }
        return ac;
    }
}
