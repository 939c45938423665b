package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import java.util.List;

import org.apache.lucene.queryParser.QueryParser;

/**
 * MusicBrainz fields that can be queried for tracks
 * <p/>
 * <p>Fieldnames are all lowercase.
 */
public enum MBWSTrackQueryFields
{
    TRACKID("trid"),
    TRACK("track"),
    ARTISTID("arid"),
    ARTIST("artist"),
    RELEASEID("reid"),
    RELEASE("release"),
    RELEASETYPES("type"),
    NUMTRACKS("tracks"),
    DURATION("dur"),
    QUANTIZED_DURATION("qdur"),
    TRACKNUM("tnum");

    private String fieldname;

    MBWSTrackQueryFields(String fieldname)
    {
        this.fieldname = fieldname;
    }

    /**
     * @return fieldname to be queried
     */
    public String getFieldname()
    {
        return fieldname;
    }

    /**
     * Remove all control characters from string
     *
     * @param value value to be cleaned of invalid characters
     * @return cleaned value
     */
    private String removeInvalidCharacters(String value)
    {
        // Works on a copy and removes every ISO control character. Stepping i back after a delete
        // rechecks the character that shifted into that slot; without it, consecutive controls
        // such as "a\t\tb" would leave one behind instead of giving "ab".
        StringBuffer valueCopy = new StringBuffer(value);
        for (int i = 0; i < valueCopy.length(); i++)
        {
            char nextChar = valueCopy.charAt(i);
            if (Character.isISOControl(nextChar))
            {
                Character.UnicodeBlock.of(nextChar);

                valueCopy.deleteCharAt(i);
                i--;
            }
        }
        return valueCopy.toString();
    }

    /**
     * Used for the simple case where we have field:"some query string"
     *
     * @param value value to search for
     * @return term query
     */
    public String createTerm(String value)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(fieldname);
        sb.append(":");
        sb.append("\"");
        // Order matters: control characters go first, then double quotes become spaces so the
        // value cannot close the phrase early, then Lucene special characters are escaped. The
        // trailing space lets terms be concatenated, e.g. track:"Help" artist:"Beatles".
        sb.append(QueryParser.escape(this.removeInvalidCharacters(value).replace('"',' ')));
        sb.append("\"");
        sb.append(" ");
        return sb.toString();
    }

    /**
     * Used to query a range construct field:[some value TO some other value]
     */
    public String createTermRange(String startValue, String endValue)
    {
        // Bounds are neither cleaned nor escaped, so callers must pass ready values. Square
        // brackets make both ends inclusive, e.g. dur:[1000 TO 2000].
        StringBuilder sb = new StringBuilder();
        sb.append(fieldname);
        sb.append(":");
        sb.append("[");
        sb.append(startValue);
        sb.append(" TO ");
        sb.append(endValue);   
        sb.append("] ");
        return sb.toString();
    }


    /**
     * Used to query using a boost value field:"value"^n
     */
    public String createTerm(String value, int boost)
    {
        // Same cleaning as the plain term, plus a boost, e.g. track:"Help"^4 followed by a space.
        StringBuilder sb = new StringBuilder();
        sb.append(fieldname);
        sb.append(":");
        sb.append("\"");
        sb.append(QueryParser.escape(this.removeInvalidCharacters(value).replace('"',' ')));
        sb.append("\"");
        sb.append("^");
        sb.append(boost);
        sb.append(" ");

        return sb.toString();
    }

    /**
     * Create  Field Grouping
     * <p/>
     * <p>For a single field, the format is
     * field:(term term term)
     */
    public String createFieldGroup(List<String> values)
    {
        // Values are appended raw, each followed by a space; an empty list gives "field:()".
        // Unlike the other builders there is no trailing space after ")".
        StringBuilder sb = new StringBuilder();
        sb.append(fieldname);
        sb.append(":");
        sb.append("(");
        for (String next : values)
        {

            sb.append(next+ " ");
        }
        sb.append(")");
        return sb.toString();
    }
}
