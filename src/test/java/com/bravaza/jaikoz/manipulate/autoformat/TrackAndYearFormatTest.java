/*
 * Checks how the track formatter pads or strips numbers as the zero-pad setting says, and how the
 * year formatter reshapes dates for each year format setting.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.settings.UserProperties;

import org.junit.jupiter.api.Test;

/**
 * The track number and year corrections, as the track and year analysers apply them to each value.
 */
class TrackAndYearFormatTest
{
    @Test
    void trackNumbersArePaddedOrStripped() throws Exception
    {
        // Each test loads the preferences itself, because both change settings.
        TestSongs.prefs();
        TrackFormatter track = TrackFormatter.getInstanceOf();
        UserProperties.getInst().setApplyZeroPad(true);
        // The track formatter reads the zero-pad setting only here, so this call is needed after
        // each change.
        track.applyPreferences();
        // Spaces are trimmed and the number is padded to two digits.
        assertEquals("07", track.formatValue(" 7"));
        // A space inside the number is removed, giving 12.
        assertEquals("12", track.formatValue("1 2"));
        // A value with a total, such as 3/12, gives an empty result.
        assertEquals("", track.formatValue("3/12"));

        UserProperties.getInst().setApplyZeroPad(false);
        track.applyPreferences();
        assertEquals("7", track.formatValue("07"));
        assertEquals(7, track.formatAsNumber("07"));
        // Text with no number gives -1 in place of a number.
        assertEquals(-1, track.formatAsNumber("side A"));
    }

    @Test
    void yearsAreFormattedAsTheSettingSays() throws Exception
    {
        TestSongs.prefs();
        YearFormatter year = YearFormatter.getInstanceOf();
        // The year formatter has no applyPreferences call, so each setting takes effect at the
        // next formatValue call.
        UserProperties.getInst().setYearFormat(YearFormat.FORMAT_AS_YEAR.ordinal());
        assertEquals("2004", year.formatValue("2004-05-06T10:30"));
        UserProperties.getInst().setYearFormat(YearFormat.FORMAT_AS_DATE.ordinal());
        // A missing day is filled as 01.
        assertEquals("2004-05-01", year.formatValue("2004-05"));
        UserProperties.getInst().setYearFormat(YearFormat.DO_NOT_FORMAT.ordinal());
        assertEquals("2004-5", year.formatValue("2004-5"));
        // Text that is not a date gives an empty string, even when no formatting is asked for.
        assertEquals("", year.formatValue("unknown"));
    }
}
