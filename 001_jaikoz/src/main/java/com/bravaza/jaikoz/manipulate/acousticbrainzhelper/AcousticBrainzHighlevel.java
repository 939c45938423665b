/*
 * Holds the high-level classifier results of an AcousticBrainz response, one probability-value
 * object per attribute; AcousticBrainz.parse fills it through Gson and searchAndUpdateFromSite
 * reads it through the getters. Gson sets the fields by reflection rather than through the
 * setters. Under LOWER_CASE_WITH_UNDERSCORES each field matches a snake_case JSON key, so
 * voiceInstrumental reads "voice_instrumental".
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

/**
 * Highlevel Json object
 */
public class AcousticBrainzHighlevel
{
    /**
     * Any attribute missing from the JSON stays null, and searchAndUpdateFromSite calls getValue
     * on each one without a check.
     */
    private AcousticBrainzHighLevelProbabilityValue danceability;
    private AcousticBrainzHighLevelProbabilityValue moodAggressive;
    /**
     * moodHappy, moodSad, moodParty, moodRelaxed and moodAggressive each feed the recording mood
     * setter of the same name; danceability feeds setMoodDanceability.
     */
    private AcousticBrainzHighLevelProbabilityValue moodHappy;
    private AcousticBrainzHighLevelProbabilityValue moodSad;
    private AcousticBrainzHighLevelProbabilityValue moodParty;
    private AcousticBrainzHighLevelProbabilityValue moodRelaxed;
    /**
     * moodAcoustic and moodElectronic are copied to the recording's acoustic and electronic type
     * values, not to its moods.
     */
    private AcousticBrainzHighLevelProbabilityValue moodAcoustic;
    private AcousticBrainzHighLevelProbabilityValue moodElectronic;
    private AcousticBrainzHighLevelProbabilityValue voiceInstrumental;
    private AcousticBrainzHighLevelProbabilityValue timbre;
    /**
     * Already lower case with an underscore, so the naming policy leaves the JSON key as
     * "tonal_atonal"; its getter and setter keep the underscore name too.
     */
    private AcousticBrainzHighLevelProbabilityValue tonal_atonal;

    public AcousticBrainzHighLevelProbabilityValue getDanceability()
    {
        return danceability;
    }

    public void setDanceability(AcousticBrainzHighLevelProbabilityValue danceability)
    {
        this.danceability = danceability;
    }

    public AcousticBrainzHighLevelProbabilityValue getMoodAggressive()
    {
        return moodAggressive;
    }

    public void setMoodAggressive(AcousticBrainzHighLevelProbabilityValue moodAggressive)
    {
        this.moodAggressive = moodAggressive;
    }

    public AcousticBrainzHighLevelProbabilityValue getMoodHappy()
    {
        return moodHappy;
    }

    public void setMoodHappy(AcousticBrainzHighLevelProbabilityValue moodHappy)
    {
        this.moodHappy = moodHappy;
    }

    public AcousticBrainzHighLevelProbabilityValue getMoodSad()
    {
        return moodSad;
    }

    public void setMoodSad(AcousticBrainzHighLevelProbabilityValue moodSad)
    {
        this.moodSad = moodSad;
    }

    public AcousticBrainzHighLevelProbabilityValue getMoodParty()
    {
        return moodParty;
    }

    public void setMoodParty(AcousticBrainzHighLevelProbabilityValue moodParty)
    {
        this.moodParty = moodParty;
    }

    public AcousticBrainzHighLevelProbabilityValue getMoodRelaxed()
    {
        return moodRelaxed;
    }

    public void setMoodRelaxed(AcousticBrainzHighLevelProbabilityValue moodRelaxed)
    {
        this.moodRelaxed = moodRelaxed;
    }

    public AcousticBrainzHighLevelProbabilityValue getMoodAcoustic()
    {
        return moodAcoustic;
    }

    public void setMoodAcoustic(AcousticBrainzHighLevelProbabilityValue moodAcoustic)
    {
        this.moodAcoustic = moodAcoustic;
    }

    public AcousticBrainzHighLevelProbabilityValue getMoodElectronic()
    {
        return moodElectronic;
    }

    public void setMoodElectronic(AcousticBrainzHighLevelProbabilityValue moodElectronic)
    {
        this.moodElectronic = moodElectronic;
    }

    public AcousticBrainzHighLevelProbabilityValue getVoiceInstrumental()
    {
        return voiceInstrumental;
    }

    public void setVoiceInstrumental(AcousticBrainzHighLevelProbabilityValue voiceInstrumental)
    {
        this.voiceInstrumental = voiceInstrumental;
    }

    public AcousticBrainzHighLevelProbabilityValue getTimbre()
    {
        return timbre;
    }

    public void setTimbre(AcousticBrainzHighLevelProbabilityValue timbre)
    {
        this.timbre = timbre;
    }

    public AcousticBrainzHighLevelProbabilityValue getTonal_atonal()
    {
        return tonal_atonal;
    }

    public void setTonal_atonal(AcousticBrainzHighLevelProbabilityValue tonal_atonal)
    {
        this.tonal_atonal = tonal_atonal;
    }
}
