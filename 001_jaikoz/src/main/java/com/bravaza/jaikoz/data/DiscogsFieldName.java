/*
 * Lists Discogs fields, each holding a localized display label, a script variable name and a flag
 * for multi-valued fields. Static helpers parse a comma-separated preference of constant names
 * into a list sorted by display name. That list is rendered as wrapped plain or html text, or as
 * Bootstrap badge spans for reports. Two static lookup maps, by script variable and by display
 * name, stay empty until their set methods are called.
 */
package com.bravaza.jaikoz.data;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.bootstrap.BSBadge;
import com.bravaza.jaikoz.bootstrap.BSMargin;
import com.bravaza.jaikoz.text.TextLabel;

import j2html.TagCreator;
import j2html.tags.ContainerTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Discogs fields, each with its display name, script variable and whether it can hold multiple values
 */
public enum DiscogsFieldName implements FieldName, ScripterFieldName
{
    DISCOGS_ALBUM(TextLabel.ID3TAGNAME_C7         , "discogs_album",false),
    DISCOGS_ALBUM_ARTIST(TextLabel.ID3TAGNAME_C40, "discogs_albumartist",false),
    DISCOGS_ALBUM_ARTISTS(TextLabel.AUDIOTAGNAME_ALBUM_ARTISTS, "discogs_albumartists",true),
    DISCOGS_ALBUM_YEAR(TextLabel.AUDIOTAGNAME_ALBUM_YEAR,"discogs_album_year",false),
    DISCOGS_ARTIST(TextLabel.ID3TAGNAME_C6        , "discogs_artist",false),
    DISCOGS_ARTISTS(TextLabel.AUDIOTAGNAME_ARTISTS, "discogs_artists",true),
    DISCOGS_BARCODE(TextLabel.AUDIOTAGNAME_BARCODE, "discogs_barcode",false),
    DISCOGS_LABEL(TextLabel.ID3TAGNAME_C45        , "discogs_label",false),
    DISCOGS_SCRIPT(TextLabel.AUDIOTAGNAME_SCRIPT, "discogs_script",false),
    DISCOGS_STATUS(TextLabel.ID3TAGNAME_C1        , "discogs_status",false),
    DISCOGS_DISC_NO(TextLabel.ID3TAGNAME_C43      , "discogs_discno",false),
    DISCOGS_TRACK_NO(TextLabel.ID3TAGNAME_C9      , "discogs_trackno",false),
    DISCOGS_TRACK_LENGTH(TextLabel.AUDIOTAGNAME_TRACK_LENGTH, "discogs_track_length",false),
    DISCOGS_FORMAT(TextLabel.ID3TAGNAME_C34       , "discogs_media",false),
    DISCOGS_CATNO(TextLabel.AUDIOTAGNAME_CATALOG_NO, "discogs_catno",true),
    DISCOGS_TITLE(TextLabel.ID3TAGNAME_C8         , "discogs_title",false);

    /**
     * Resolved through getMsg on every getName call, so display names follow the current messages.
     */
    private TextLabel name;
    private String scriptVar;
    private boolean isMulti;

    DiscogsFieldName(TextLabel name,String scriptVar,boolean isMulti)
    {
        this.name       = name;
        this.scriptVar  = scriptVar;
        this.isMulti    = isMulti;
    }

    public boolean isMultiScriptVar()
    {
        return isMulti;
    }

    public String getName()
    {
        return name.getMsg();
    }

    public String getScriptVar()
    {
        return scriptVar;
    }

    public String toString()
    {
        return getName();
    }

    /**
     * Helper Method to convert a comma separated user preference
     * into a list of enums, sorted by display name
     *
     * @param fieldPreference
     * @return
     */
    public static List<DiscogsFieldName> convertUserPreferenceToList(String fieldPreference)
    {
        // A null preference is treated as empty.
        fieldPreference = Strings.nullToEmpty(fieldPreference);

        List<DiscogsFieldName> fieldNames = new ArrayList<DiscogsFieldName>();
        String[] fields = fieldPreference.split(",");

        // Splitting "" still yields one empty element, so the length test on the string is what
        // catches an empty preference.
        if (fieldPreference.length() == 0 || fields.length == 0)
        {
            return fieldNames;
        }

        for (String field : fields)
        {
            // The literal text "null" in the preference is skipped.
            if (!field.equals("null"))
            {
                try
                {
                    // The two names spelled with OFFICAL_ are rewritten to OFFICIAL_ before
                    // lookup.
                    if (field.equals("URL_OFFICAL_ARTIST"))
                    {
                        field = "URL_OFFICIAL_ARTIST";
                    }
                    else if (field.equals("URL_OFFICAL_RELEASE"))
                    {
                        field = "URL_OFFICIAL_RELEASE";
                    }

                    // Trimming lets "DISCOGS_ALBUM, DISCOGS_TITLE" parse; an unknown name makes
                    // valueOf throw, which is logged, and that entry is dropped.
                    DiscogsFieldName sfn = DiscogsFieldName.valueOf(field.trim());
                    if (sfn != null)
                    {
                        fieldNames.add(sfn);
                    }
                }
                catch (IllegalArgumentException iae)
                {
                    MainWindow.logger.log(Level.SEVERE, iae.getMessage(), iae);
                }
            }
        }

        // Ordered by display name, not by preference order, so the order can change with the label
        // language.
        Collections.sort(fieldNames, new SongFieldNameComparator());

        return fieldNames;
    }

    public static String convertUserPreferenceToCommaSeperatedWrappedHtml(String fieldPreference)
    {
        return"<html>" + convertUserPreferenceToCommaSeperatedForJavaPrefsPanels(fieldPreference) +"</html>";
    }

    /**
     * Joins the sorted display names with ", ". A new line is started with "<br>" whenever adding
     * the next name would reach 180 characters. For example, with the current line at 170
     * characters, a 9-character name gives 170+9+1=180, which is not below 180, so it starts a new
     * line.
     */
    public static String convertUserPreferenceToCommaSeperatedForJavaPrefsPanels(String fieldPreference)
    {
        //Comma separated names, wrapped with <br> before a line reaches MAX_LINE_LENGTH
        int MAX_LINE_LENGTH = 180;
        List<DiscogsFieldName> list   = convertUserPreferenceToList(fieldPreference);
        StringBuilder          sb     = new StringBuilder();

        if(list.size()>0)
        {
            StringBuilder nextline = new StringBuilder();  
            for(DiscogsFieldName next:list)
            {
                if(nextline.length() +next.getName().length() + 1 < MAX_LINE_LENGTH)
                {
                    nextline.append(next.getName() + ", ");
                }
                else
                {
                    sb.append(nextline + "<br>");
                    nextline = new StringBuilder();
                    nextline.append(next.getName() + ", ");
                }
            }
            if(nextline.length()>0)
            {
                sb.append(nextline);
            }
            // Removes the ", " after the last name; this is safe because the list is non-empty
            // here, so the last line holds at least one name.
            sb.setLength(sb.length() - 2);
        }
        return sb.toString();
    }

    /**
     * Each field becomes a warning badge with a right margin, inside one wrapping span; an empty
     * list yields an empty span.
     */
    public static ContainerTag convertUserPreferenceListToCommaSeperatedForHtmlReport(List<DiscogsFieldName> list)
    {

        ContainerTag span = TagCreator.span();
        for(DiscogsFieldName next:list)
        {
            span.with(TagCreator.span(next.getName()).withClasses(BSBadge.BS_BADGE, BSBadge.BS_BADGE_WARNING, BSMargin.margin("r",1)));
        }
        return span;
    }

    public static ContainerTag convertUserPreferenceToCommaSeperatedForHtmlReport(String fieldPreference)
    {
        List<DiscogsFieldName> list   = convertUserPreferenceToList(fieldPreference);
        return convertUserPreferenceListToCommaSeperatedForHtmlReport(list);
    }


    /**
     * Comparator used to order fields by display name
     */
    public static class SongFieldNameComparator implements Comparator<DiscogsFieldName>
    {
        /**
         * Compare the display names of 2 fields
         *
         * @param s1 field
         * @param s2 field
         * @return negative, zero or positive as the name of s1 is less than, equal to or greater than that of s2
         */
        public int compare(DiscogsFieldName s1, DiscogsFieldName s2)
        {
            // Plain String compareTo, so the order is case-sensitive.
            return s1.getName().compareTo(s2.getName());
        }

        /**
         * Identity comparison: two comparator instances are equal only if they are the same
         * object.
         */
        public boolean equals(Object sfnc)
        {
            return this == sfnc;
        }
    }

    /**
     * LinkedHashMap keeps declaration order; findByScriptVar returns null until setScriptVarMap
     * has been called.
     */
    static Map<String, DiscogsFieldName> byScriptVar  = new LinkedHashMap<String, DiscogsFieldName>();
    static public void setScriptVarMap()
    {
        // Cleared so that repeated calls rebuild the map rather than add to it.
        byScriptVar.clear();
        for(DiscogsFieldName next:values())
        {
            if(next.getScriptVar()!=null)
            {
                byScriptVar.put(next.getScriptVar(), next);
            }
        }
    }

    static public DiscogsFieldName findByScriptVar(String scriptVar)
    {
        return byScriptVar.get(scriptVar);
    }
    
    static Map<String, DiscogsFieldName> byDisplayName = new LinkedHashMap<String, DiscogsFieldName>();

    /**
     * Keys are display names taken at call time, so the map must be rebuilt after the labels
     * change; if two fields share a display name, the later constant wins.
     */
    static public void setDisplayNameMap()
    {
        byDisplayName.clear();
        for(DiscogsFieldName next:values())
        {
            byDisplayName.put(next.getName(),next);
        }
    }

    static public DiscogsFieldName findByDisplayName(String displayName)
    {
        return byDisplayName.get(displayName);
    }
}
