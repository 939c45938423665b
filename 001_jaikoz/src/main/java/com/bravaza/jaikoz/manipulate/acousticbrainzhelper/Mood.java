/*
 * Turns mood probabilities on a Recording into valence and arousal scores between -100 and 100,
 * writes them to the song, then names a mood from the angle and length of the point they form.
 * setMoodValenceArousal computes both scores and passes the unrounded values to
 * inferMoodFromValenceArousal, which walks a fixed list of named moods in ascending angle and
 * prefixes an adverb chosen by distance from the origin. Each write is gated by
 * DoUpdate.doUpdateField for its own field. A separate helper turns a decimal factor into a whole
 * percentage string.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.musicschema.Recording;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The mood wheel
 */
public class Mood
{

    /**
     * A probability of 0 or 1 maps to one of these ends of the valence and arousal scale.
     */
    public static int MAX_VALENCE_AROUSAL_VALUE = 100;
    public static int MIN_VALENCE_AROUSAL_VALUE = -100;

    /**
     * Ends of a plain 0 to 100 percentage scale, as produced for factors between 0 and 1.
     */
    public static int MAX_VALUE = 100;

    public static int MIN_VALUE = 0;


    public Mood(float angle, String text)
    {
        this.angle = angle;
        this.text = text;
    }

    /**
     * Angles are degrees counterclockwise from the positive valence axis with arousal pointing up;
     * each angle is the upper edge of that mood's sector.
     */
    public static final Mood HAPPY = new Mood(7.8f, "happy");
    public static final Mood DELIGHTED = new Mood(24.9f, "delighted");
    public static final Mood EXCITED = new Mood(48.6f, "excited");
    public static final Mood ASTONISHED = new Mood(69.8f, "astonished");
    public static final Mood AROUSED = new Mood(73.8f, "aroused");
    public static final Mood TENSE = new Mood(92.8f, "tense");
    public static final Mood ALARMED = new Mood(96.5f, "alarmed");
    public static final Mood ANGRY = new Mood(99.0f, "angry");
    public static final Mood AFRAID = new Mood(117f, "afraid");
    public static final Mood ANNOYED = new Mood(124f, "annoyed");
    public static final Mood DISTRESSED = new Mood(139f, "distressed");
    public static final Mood FRUSTRATED = new Mood(142f, "frustrated");
    public static final Mood MISERABLE = new Mood(188.7f, "miserable");
    public static final Mood SAD = new Mood(207.5f, "sad");
    public static final Mood GLOOMY = new Mood(209f, "gloomy");
    public static final Mood DEPRESSED = new Mood(211f, "depressed");
    public static final Mood BORED = new Mood(241f, "bored");
    public static final Mood DROOPY = new Mood(256.6f, "droopy");
    public static final Mood TIRED = new Mood(267.7f, "tired");
    public static final Mood SLEEPY = new Mood(271.9f, "sleepy");
    public static final Mood CALM = new Mood(316.2f, "calm");
    public static final Mood RELAXED = new Mood(318f, "relaxed");
    public static final Mood SERENE = new Mood(328.6f, "serene");
    public static final Mood GLAD = new Mood(350f, "glad");
    public static final Mood PLEASED = new Mood(359.2f, "pleased");

    private float angle;

    private String text;


    /**
     * Searched in insertion order, so the static block must add moods in ascending angle or the
     * sector lookup picks the wrong one.
     */
    private static List<Mood> moods = new ArrayList<Mood>();

    static
    {
        moods.add(HAPPY);
        moods.add(DELIGHTED);
        moods.add(EXCITED);
        moods.add(ASTONISHED);
        moods.add(AROUSED);
        moods.add(TENSE);
        moods.add(ALARMED);
        moods.add(ANGRY);
        moods.add(AFRAID);
        moods.add(ANNOYED);
        moods.add(DISTRESSED);
        moods.add(FRUSTRATED);
        moods.add(MISERABLE);
        moods.add(SAD);
        moods.add(GLOOMY);
        moods.add(DEPRESSED);
        moods.add(BORED);
        moods.add(DROOPY);
        moods.add(TIRED);
        moods.add(SLEEPY);
        moods.add(CALM);
        moods.add(RELAXED);
        moods.add(SERENE);
        moods.add(GLAD);
        moods.add(PLEASED);
    }

    /**
     * A tie counts for a; for a = 0.9 and b = 0.2 the distances are 0.4 and 0.3, so it returns
     * true.
     */
    private static boolean isAFurthestFromHalf(BigDecimal a, BigDecimal b)
    {
        // 0.5 is exact in binary, so building it from a float gives exactly 0.5.
        BigDecimal HALF = new BigDecimal(0.5f);
        if (a.subtract(HALF).abs().compareTo(b.subtract(HALF).abs()) >= 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Use the mood data from acoustic brainz high level data to set the metadata mood values
     */
    public static void setMoodValenceArousal(MetadataChangedWrapper song, Recording high)
    {
        //Of each pair of opposing probabilities we use the one furthest away from 50% and
        //scale it to the range -100 to 100
        float valence;
        float sad = high.getMoodSad().floatValue();
        float happy = high.getMoodHappy().floatValue();
        // Sad 0.8 and happy 0.3 take this branch and give -(0.3)*200 = -60; sad 0.4 and happy 0.9
        // take the happy branch and give 80.
        if (isAFurthestFromHalf(high.getMoodSad(), high.getMoodHappy()))
        {
            valence = -(sad - 0.5f) * 200;
        }
        else
        {
            valence = (happy - 0.5f) * 200;
        }

        float arousal;
        float relaxed = high.getMoodRelaxed().floatValue();
        float aggressive = high.getMoodAggressive().floatValue();
        // Relaxed pulls arousal down and aggressive pushes it up; relaxed 0.7 against aggressive
        // 0.6 gives -40.
        if (isAFurthestFromHalf(high.getMoodRelaxed(), high.getMoodAggressive()))
        {
            arousal = -(relaxed - 0.5f) * 200;
        }
        else
        {
            arousal = (aggressive - 0.5f) * 200;
        }

        if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD_VALENCE))
        {
            // The int cast truncates toward zero, so -59.9 is stored as -59.
            song.setField(JaikozFieldName.MOOD_VALENCE, String.valueOf((int) valence));
        }
        if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD_AROUSAL))
        {
            song.setField(JaikozFieldName.MOOD_AROUSAL, String.valueOf((int) arousal));
        }

        // Runs even when neither score field was written, because it checks the MOOD field by
        // itself.
        Mood.inferMoodFromValenceArousal(song, valence, arousal);
    }

    /**
     * Calculate the mood using the angle of the point specified by valence, arousal values
     */
    public static void inferMoodFromValenceArousal(MetadataChangedWrapper song, float valence, float arousal)
    {
        // The adverb depends on the radius: above 110 gives Extremely, above 80 Very, below 30
        // Slightly, otherwise the name capitalised; valence 60 and arousal 40 give theta 33.7,
        // radius 72.1 and the text Excited.
        if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD))
        {
            Mood mood = null;

            // Theta covers 0 to 360: valence -60 and arousal 40 give atan(60/40) = 56.3 plus 90,
            // so 146.3. At the origin 0/0 yields NaN, and since no comparison with NaN succeeds
            // the fallback below applies.
            double theta = 0;
            //Break into 4 quadrants, use tan inverse within the quadrant then translate by the quadrant offset
            if (valence >= 0 & arousal >= 0)
                theta = Math.toDegrees(Math.atan((double) Math.abs(arousal) / Math.abs(valence)));
            else if (valence < 0 & arousal >= 0)
                theta = Math.toDegrees(Math.atan((double) Math.abs(valence) / Math.abs(arousal))) + 90f;
            else if (valence < 0 & arousal < 0)
                theta = Math.toDegrees(Math.atan((double) Math.abs(arousal) / Math.abs(valence))) + 180f;
            else if (valence >= 0 & arousal < 0)
                theta = Math.toDegrees(Math.atan((double) Math.abs(valence) / Math.abs(arousal))) + 270f;

            // The first mood whose angle exceeds theta wins: 146.3 passes frustrated at 142 and
            // stops at miserable.
            for (Mood next : moods)
            {
                if (next.angle > theta)
                {
                    mood = next;
                    break;
                }
            }

            // Theta at or above 359.2 matches no angle, so pleased also covers the arc up to 360.
            if (mood == null)
            {
                mood = Mood.PLEASED;
            }

            //Now work out magnitude
            float radius = (float) Math.sqrt(valence * valence + arousal * arousal);

            //And select the adverb .
            if (radius > 110)
                song.setField(JaikozFieldName.MOOD, "Extremely " + mood.text);
            else if (radius > 80)
                song.setField(JaikozFieldName.MOOD, "Very " + mood.text);
            else if (radius < 30)
                song.setField(JaikozFieldName.MOOD, "Slightly " + mood.text);
            else
                song.setField(JaikozFieldName.MOOD, mood.text.substring(0, 1).toUpperCase() + mood.text.substring(1));
        }
    }

    /**
     * Convert value that contains a decimal factor to integer percentage
     *
     * @param scale
     * @return integer %
     */
    public static String convertValueFromDecimalFactorToIntegralPercentage(BigDecimal scale)
    {
        // movePointRight(2) scales by 100 and intValue drops the fraction, so 0.876 becomes 87 and
        // 1.5 becomes 150.
        return String.valueOf(scale.movePointRight(2).intValue());
    }
}
