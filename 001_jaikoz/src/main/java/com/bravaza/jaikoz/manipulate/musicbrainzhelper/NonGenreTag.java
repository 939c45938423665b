package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.preferences.Genres;
import com.bravaza.jaikoz.preferences.Word;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Holds genre blacklist, checks against blacklists and updates when user changes
 */
public class NonGenreTag
{
    private static NonGenreTag instance;

    private Set<String> nonGenreSet;
    
    private  Set<Pattern> nonGenreRulesSet;

    private NonGenreTag()
    {
        applyPreferences();
    }

    /**
     * Apply user preferences
     */
    public void applyPreferences()
    {
        // Fresh sets replace the old ones rather than being cleared, so entries the user has
        // removed stop applying after preferences are re-applied.
        nonGenreSet = new HashSet<String>();
        nonGenreRulesSet = new HashSet<Pattern>();
        UserPreferences.getInstanceOf();

        Genres genres = UserPreferences.getPrefs().getGenres();
        List<Word> wordlist = genres.getBlacklist().getWord();
        for (Word word : wordlist)
        {
            String val = word.getValue();
            // Entries containing * or ? become rules. All other entries are exact matches.
            if(val.contains("*")||val.contains("?"))
            {
                try
                {
                    // Only * is translated, so "rock*" becomes "rock.*". A ? and any other regex
                    // characters go to the pattern unchanged.
                    val=val.replace("*",".*");
                    nonGenreRulesSet.add(Pattern.compile(val));
                }
                catch(PatternSyntaxException pse)
                {
                    // A word that fails to compile is logged and skipped. The remaining words
                    // still load.
                    MainWindow.logger.warning("Unable to create regexp for genre blacklist from:"+val);
                }
            }
            else
            {
                nonGenreSet.add(val);
            }
        }
    }

    /**
     * Returns instance of NonGenreTag class
     *
     * @return NonGenreTag
     */
    public static NonGenreTag getInstance()
    {
        if (instance == null)
        {
            instance = new NonGenreTag();
        }
        return instance;
    }

    /**
     * Removed non genre tags from musicbrainz
     *
     * @param genres
     * @return
     */
    public List<String> removeNonGenreMusicbrainzTags(List<String> genres)
    {
        List<String> genreTags = new ArrayList<String>();

        for (String genre : genres)
        {

            //If we get a direct hit we ignore it
            if (nonGenreSet.contains(genre))
            {
                continue;
            }

            //Now see if it matches a rule
            boolean match = false;
            NEXT_RULE:
            for (Pattern rule : nonGenreRulesSet)
            {
                Matcher m = rule.matcher(genre);
                // matches() needs the whole tag to fit the rule, not just part of it.
                if (m.matches())
                {
                    match = true;
                    break NEXT_RULE;
                }
            }

            //No Match
            if (!match)
            {
                genreTags.add(genre);
            }
        }
        MainWindow.logger.fine("GenresSizeAfter:" + genreTags.size());
        return genreTags;
    }

    /**
     * Removed non genre styles from discogs header
     *
     * @param styles
     * @return
     */
    public List<String> removeNonGenreDiscogsStyles(List<String> styles)
    {
        List<String> genres = new ArrayList<String>();
        
        NEXT_STYLE:
        for (String style : styles)
        {
            //If we get a direct hit we ignore it
            if (nonGenreSet.contains(style.toLowerCase()))
            {
                continue NEXT_STYLE;
            }

            //Now see if it matches a rule
            boolean match = false;
            for (Pattern rule : nonGenreRulesSet)
            {
                Matcher m = rule.matcher(style.toLowerCase());
                if (m.matches())
                {
                    match = true;
                }
            }

            //No Match
            if (!match)
            {
                genres.add(style);
            }
        }
        return genres;
    }

    /**
     * Before setting field check we aren't setting to a non genre value
     *
     * @param value
     * @return
     */
    public boolean isNonGenreValue(String value)
    {
        //Direct hit
        if(nonGenreSet.contains(value.toLowerCase()))
        {
            return true;
        }

        //Now see if it matches a rule
        for (Pattern rule : nonGenreRulesSet)
        {
            Matcher m = rule.matcher(value.toLowerCase());
            if (m.matches())
            {
                return true;
            }
        }
        return false;
    }
       
}
