package com.bravaza.jaikoz.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.action.CorrectFromBandcampAction;
import com.bravaza.jaikoz.action.UpdateTagDataFromBandcamp;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.settings.License;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.standin.StandInData;
import com.mpatric.mp3agic.Mp3File;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Bandcamp jobs of Action > Correct remote, offered to a Pro licence, against the stand-in server's Bandcamp pages
 * (the search at the bandcamp.server that the README names), started as their menu actions start them on the selected
 * rows. The Pro licence is set here, in the tests alone.
 */
class BandcampJobsTest
{
    private License licence;

    @AfterEach
    void release()
    {
        LicenseCheck.setLicense(licence);
        StandInFixture.release();
    }

    /**
     * Selects the three rows and starts the job as its menu item, made under the Pro licence, does
     */
    private static void run(Action job, int first, String threadName) throws Exception
    {
        MainWindowFixture.selectRows(first, first + 1, first + 2);
        SwingUtilities.invokeAndWait(() -> job.actionPerformed(new ActionEvent(MainWindow.getStart().frame, ActionEvent.ACTION_PERFORMED, null)));
        MainWindowFixture.waitUntil(StandInFixture.ended(threadName));
    }

    @Test
    void correctBandcampFindsTheAlbumThenUpdateTagFromBandcampRestoresItsData(@TempDir Path dir) throws Exception
    {
        StandInFixture.open();
        System.setProperty("bandcamp.server", "http://bandcamp.com");
        licence = LicenseCheck.getLicense();
        LicenseCheck.setLicense(new License(String.valueOf(License.TYPE_PRO), "tester@mail.example"));
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = StandInFixture.mp3s(StandInData.get().musicBrainzReleases().get(0), dir, true);
        MainWindowFixture.load(songs);

        run(new CorrectFromBandcampAction(-1), first, JaikozThreadGroup.THREAD_TAG_FROM_BANDCAMP);
        String[] titles = {"Low Hum", "Middle Tone", "High Whistle"};
        for (int i = 0; i < titles.length; i++)
        {
            MetadataChangedWrapper row = AudioDataModel.getInstance().getMetadataEditedWrapper(first + i);
            assertEquals("http://thesinewaves.bandcamp.com/album/tone-poems", row.getFieldValueOrEmptyString(JaikozFieldName.URL_BANDCAMP_RELEASE_SITE));
            assertEquals("http://thesinewaves.bandcamp.com", row.getFieldValueOrEmptyString(JaikozFieldName.URL_BANDCAMP_ARTIST_SITE));
            assertEquals("Studio Zero", row.getFieldValueOrEmptyString(JaikozFieldName.RECORDING_LOCATION));
            assertEquals(titles[i], row.getFieldValueOrEmptyString(JaikozFieldName.TITLE));
            assertEquals("synthesizer:Ann Oscillator", row.getFieldValueOrEmptyString(JaikozFieldName.INVOLVED_PERSON));
            row.setField(JaikozFieldName.RECORDING_LOCATION, "");
        }

        run(new UpdateTagDataFromBandcamp(-1), first, JaikozThreadGroup.THREAD_UPDATE_FROM_BANDCAMP);
        for (int i = 0; i < titles.length; i++)
        {
            assertEquals("Studio Zero", AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).getFieldValueOrEmptyString(JaikozFieldName.RECORDING_LOCATION));
        }
        StandInFixture.save();
        for (File song : songs)
        {
            // IPLS, as ID3 v2.3 keeps it: the encoding ISO-8859-1, then role and person parted by NUL
            byte[] ipls = new Mp3File(song).getId3v2Tag().getFrameSets().get("IPLS").getFrames().get(0).getData();
            assertEquals("\0synthesizer\0Ann Oscillator", new String(ipls, StandardCharsets.ISO_8859_1), song.getName());
        }
    }
}
