package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jaikoz.simmetrics.EquivalentCharsSimplifier;
import com.bravaza.jaikoz.simmetrics.RemovalPlurals;
import com.bravaza.jaikoz.simmetrics.SpecialReplacementsSimplifier;
import com.bravaza.songlayer.SongFieldKey;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.simmetrics.StringMetric;
import org.simmetrics.builders.StringMetricBuilder;
import org.simmetrics.metrics.CosineSimilarity;
import org.simmetrics.simplifiers.Simplifier;
import org.simmetrics.simplifiers.Simplifiers;
import org.simmetrics.tokenizers.Tokenizer;
import org.simmetrics.tokenizers.Tokenizers;

/**
 * Track Title helper
 */
public class TrackNameHandler
{
    /**
     * Minimum Scorer score for two titles to count as the same track.
     */
    public final static float MIN_SIMMETRIC_SCORE=0.70f;

    /**
     * Whole string must be "track", optional digits, then exactly one more character: "track1" and
     * "track12" match, "track" alone does not.
     */
    private static Pattern trackNoPattern= Pattern.compile("^track[0-9]*.$");

    /**
     * Is track name valid
     * @param titleValue
     * @return
     */
    public static boolean isTrackNameValid(String titleValue)
    {
        if(titleValue==null)
        {
            return false;
        }
        // Lowercased and trimmed first, so "  Track 3 " is rejected by the "track " prefix check.
        String title=titleValue.toLowerCase().trim();
        if(Strings.isNullOrEmpty(title))
        {
            return false;
        }
        else if(title.startsWith("track "))
        {
            return false;
        }
        else if(trackNoPattern.matcher(title.toLowerCase()).matches())
        {
            return false;
        }
        else if(title.equals("title"))
        {
            return false;
        }
        else if(title.equals("no title"))
        {
            return false;
        }
        else if(title.equals("titre inconue"))
        {
            return false;
        }
        return true;

    }

    public static String simplifyTitleWhenSongHasNoTitle(String origTitle)
    {
        // Remove everything in brackets
        String title = origTitle.replaceFirst("\\(.*\\)","");
        return simplifyTitleWhenSongHasTitle(title);
    }

    public static String simplifyTitleWhenSongHasTitle(String title)
     {

        //Ignore these words, warning dont add non-plural words here because it doesnt do a plural or non-plural match if you have explicitly mentioned a token
        //this works ok. Some words Ive included here but they pls test a few boundary cases.
        Set<String> commonWords= Sets.newHashSet("the","and");

        EquivalentCharsSimplifier ecs = new EquivalentCharsSimplifier();
        SpecialReplacementsSimplifier srs= new SpecialReplacementsSimplifier();
        Simplifier nd = Simplifiers.removeDiacritics();
        RemovalPlurals rp = new RemovalPlurals();

        Simplifier cs = Simplifiers.toLowerCase();
        // Lowercasing runs after the other simplifiers, so the common-word and "the the" checks
        // below see lowercase text.
        title = ecs.simplify(title);
        title = srs.simplify(title);
        title = nd.simplify(title);
        title = cs.simplify(title).trim();

        //Must allow special case of a 'the the' is a name...
        if(title.equals("the the"))
        {
            return title;
        }

        //Tokenize on whitespace
        Tokenizer t = Tokenizers.whitespace();
        List<String> tokenized = t.tokenizeToList(title);

        //Ignore any tokens that matched to our set of common words
        StringBuilder sb= new StringBuilder();
        for(String next:tokenized)
        {
            // Only exact lowercase tokens "the" and "and" are dropped, so "the smiths" keeps
            // "smiths" before the plural step.
            if(commonWords.contains(next))
            {
                continue;
            }

            //Simplify plural tokens down to a single token
            sb.append(rp.apply(next)+" ");
        }
        // Drops the trailing space; if every token was a common word the result is empty, e.g.
        // "and and" gives "".
        if(sb.length() > 0)
        {
            sb.setLength(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     *
     * @param title1
     * @param title2
     * @return true if titles are considered to be an inexact match
     */
    public static boolean fuzzyMatches(String title1,String title2)
    {
        // Identical titles collapse into one element, and the first title becomes the reference
        // for comparison.
        LinkedHashSet<String> matches = new LinkedHashSet<String>();
        matches.add(title1);
        matches.add(title2);
        return fuzzyMatches(matches,false);
    }

    private static void testFuzzyMatch(String string1,String string2)
    {
        String sstring1 = TrackNameHandler.simplifyTitleWhenSongHasNoTitle(string1);
        String sstring2 = TrackNameHandler.simplifyTitleWhenSongHasNoTitle(string2);

        StringMetric cosineMetric = StringMetricBuilder
                .with(new CosineSimilarity<String>())
                .tokenize(Tokenizers.whitespace())
                .tokenize(Tokenizers.qGram(2))
                .build();
        float result = cosineMetric.compare(sstring1, sstring2);
        System.out.println(result+"::"+string1+"::"+string2+"::"+sstring1+"::"+sstring2);
    }

    private static void testFuzzyMatch2(String string1,String string2)
    {
        float result = Scorer.compareValues(SongFieldKey.TITLE.ordinal(),string1,string2);
        System.out.println(result+"::"+string1+"::"+string2);
    }

    private static void testFuzzyMatch3(String string1,String string2)
    {
        testFuzzyMatch(string1,string2);
        testFuzzyMatch2(string1,string2);
    }

    /**
     * True if track names are roughly the same but may have minor variations
     *
     * @param titles
     * @param isTestWithOrWithoutBrackets currently unused
     * @return
     */
    public static boolean fuzzyMatches(Set<String> titles,boolean isTestWithOrWithoutBrackets)
    {
        Iterator<String> i=titles.iterator();
        // titles must not be empty, otherwise next() throws NoSuchElementException. Every title is
        // scored against the first one.
        String firstTitle = titles.iterator().next();
        while(i.hasNext())
        {
            String next = i.next();
            float score=Scorer.compareValues(SongFieldKey.TITLE.ordinal(),firstTitle,next);

            if(score>=MIN_SIMMETRIC_SCORE)
            {
                //match continue
            }
            else
            {
                if((score>=MIN_SIMMETRIC_SCORE) && (score<MIN_SIMMETRIC_SCORE))
                {
                    MainWindow.logger.config("NearMissTrackMatch:"+score+"::"+firstTitle+"::"+next+"::");
                }
               // One title below the threshold fails the whole set.
               return false;
            }
        }
        return true;


    }



    /**
     * Manual harness that prints both the cosine and the Scorer results for sample title pairs.
     */
    public static void main(String args[])
    {
        testFuzzyMatch3("money honey", "mony honey");
        testFuzzyMatch3("money honey", "honey mony");
        testFuzzyMatch3("money honey", "honey money");
        testFuzzyMatch3("honey trap", "trap honey");
        testFuzzyMatch3("Nemzeti Filharmonikus Zenekar, Ádám Fischer", "Nemzeti Philharmonikus Zenekar, adam Fischer");
        testFuzzyMatch3("honey trap", "trap honey (remix)");

        //ANSWER NEED TO REMOVE BRACKETED CONTENT BEFORE TESTING with simmetrics how do we do this
        testFuzzyMatch3("honey trap","trap honey(remix)");
        testFuzzyMatch3("my favourite honey trap","my favourite trap honey(remix)");

        testFuzzyMatch3("my favourite money trap","sky floating trap");

        testFuzzyMatch3("the smiths","smiths");
        testFuzzyMatch3("the the","the the");
        testFuzzyMatch3("echo & the bunnymen","echo and the bunneymen");
        testFuzzyMatch3("echo & the bunnymen","echo and the bunneymens"); //Plural test
        testFuzzyMatch3("echo & the bunnymen","echo and   the bunneymen"); //More Spaces Test
        testFuzzyMatch3("echo & the bunnymen","echo and   the bunneymenss");  //Plural test
        testFuzzyMatch3("echo & the bunnymen","echo and   the bunney-menss");   //Hyphen Test
        
        testFuzzyMatch3("and and","and");
        testFuzzyMatch3("Cant Buy my love","cant bye me love");
        testFuzzyMatch3("(What Did I Do to Be) So Black and Blue?","Black and Blue");
        testFuzzyMatch3("So Black and Blue?","Black and Blue");
    }
}
