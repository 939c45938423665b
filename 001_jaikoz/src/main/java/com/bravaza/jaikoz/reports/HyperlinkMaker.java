/*
 * Builds HTML anchor strings that link identifiers to MusicBrainz and AcoustID pages. The
 * one-argument builders escape the identifier with escapeHtml and use the escaped value both at
 * the end of the URL and as the link text. The two-argument overloads escape only the identifier
 * and insert the caller's text as given. The plural builders map an array to a list in the same
 * order, one anchor per element, and every anchor ends in a newline.
 */
package com.bravaza.jaikoz.reports;

import java.util.ArrayList;
import java.util.List;

public class HyperlinkMaker
{
    /**
     * Joins the parts without escaping them, so the callers must pass values that are already
     * escaped. For example, makeHyperlink("u", "t") gives <a href="u">t</a> followed by a newline,
     * which puts concatenated links on separate lines.
     */
    public static String makeHyperlink(String hyperlink, String text)
    {
        return "<a href=\"" +hyperlink+"\">"+text+"</a>"+'\n';

    }

    public static String makeMusicBrainzReleaseHyperlink(String text)
    {
        return makeHyperlink("https://musicbrainz.org/release/" + escapeHtml(text), escapeHtml(text));
    }

    public static String makeMusicBrainzTrackHyperlink(String text)
    {
        return makeHyperlink("https://musicbrainz.org/track/" + escapeHtml(text), escapeHtml(text));
    }

    public static String makeAcoustidHyperlink(String text)
    {
        return makeHyperlink("http://acoustid.org/track/" + escapeHtml(text), escapeHtml(text));
    }

    public static String makeAcoustidHyperlink(String text, String textValue)
    {
        // textValue is placed inside the anchor unchanged, so any escaping it needs is up to the
        // caller.
        return makeHyperlink("https://acoustid.org/track/" + escapeHtml(text), textValue);
    }

    public static String makeHyperlinkInNewTab(String hyperlink, String text)
    {
        // Same output as makeHyperlink with target="_blank" added, and the same rule that the
        // inputs go in unescaped.
        return "<a href=\"" +hyperlink+"\" target=\"_blank\">"+text+"</a>"+'\n';
    }

    public static String makeMusicBrainzRecordingHyperlink(String text)
    {
        return makeHyperlink("https://musicbrainz.org/recording/" + escapeHtml(text), escapeHtml(text));
    }

    public static String makeMusicBrainzRecordingHyperlink(String text, String textValue)
    {
        return makeHyperlink("https://musicbrainz.org/recording/" + escapeHtml(text), textValue);
    }

    public static String makeMusicBrainzWorkHyperlink(String text)
    {
        return makeHyperlink("https://musicbrainz.org/work/" + escapeHtml(text), escapeHtml(text));
    }

    public static List<String> makeMusicBrainzRecordingHyperlinks(String[] values)
    {
        List<String> hyperlinks = new ArrayList<>();

        // A null array throws NullPointerException here. A null element does not throw: escapeHtml
        // returns null, and string concatenation turns it into "null", which gives a link to
        // .../recording/null with the text "null".
        for(String value:values)
        {
            hyperlinks.add(makeMusicBrainzRecordingHyperlink(value));
        }
        return hyperlinks;
    }

    public static List<String> makeMusicBrainzReleaseHyperlinks(String[] values)
    {
        List<String> hyperlinks = new ArrayList<>();

        for(String value:values)
        {
            hyperlinks.add(makeMusicBrainzReleaseHyperlink(value));
        }
        return hyperlinks;
    }


    public static String makeMusicBrainzReleaseGroupHyperlink(String text)
    {
        return makeHyperlink("https://musicbrainz.org/release-group/" + escapeHtml(text), escapeHtml(text));
    }

    public static List<String> makeMusicBrainzReleaseGroupHyperlinks(String[] values)
    {
        List<String> hyperlinks = new ArrayList<>();

        for(String value:values)
        {
            hyperlinks.add(makeMusicBrainzReleaseGroupHyperlink(value));
        }
        return hyperlinks;
    }

    public static String makeMusicBrainzTrackHyperlink(String text, String textValue)
    {
        return makeHyperlink("https://musicbrainz.org/track/" + escapeHtml(text), textValue);
    }

    public static List<String> makeMusicBrainzTrackHyperlinks(String[] values)
    {
        List<String> hyperlinks = new ArrayList<>();

        for(String value:values)
        {
            hyperlinks.add(makeMusicBrainzTrackHyperlink(value));
        }
        return hyperlinks;
    }

    public static String makeMusicBrainzArtistHyperlink(String text)
    {
        return makeHyperlink("https://musicbrainz.org/artist/" + escapeHtml(text), escapeHtml(text));
    }

    public static List<String> makeMusicBrainzArtistHyperlinks(String[] values)
    {
        List<String> hyperlinks = new ArrayList<>();

        for(String value:values)
        {
            hyperlinks.add(makeMusicBrainzArtistHyperlink(value));
        }
        return hyperlinks;
    }

    public static List<String> makeAcoustidHyperlinks(String[] values)
    {
        List<String> hyperlinks = new ArrayList<>();

        for(String value:values)
        {
            hyperlinks.add(makeAcoustidHyperlink(value));
        }
        return hyperlinks;
    }

    /**
     * Escapes both quote kinds, so a value cannot end the double-quoted href attribute early. For
     * example, a"b&c becomes a&quot;b&amp;c.
     */
    public static String escapeHtml(String value)
    {
        // Returns null rather than an empty string, so callers that concatenate the result get the
        // text "null".
        if (value == null)
        {
            return null;
        }
        // The builder starts at the input's length and grows as each entity replaces a single
        // character.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                // Every character not listed above, non-ASCII included, is copied as it is.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
