package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.SubmitNewReleaseQuery;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Post new Release to Musicbrainz
 */
public final class SubmitNewReleaseAnalyser extends ColumnAnalyser
{
    public static final String IDENT = "$Id: PostPairsToMusicBrainzRowAnalyser.java,v 1.22 2010/01/20 11:39:34 jdoe Exp $";


    /**
     * Constructor
     */
    public SubmitNewReleaseAnalyser(MainWindow start, List tags)
    {
        // The analyser is set up on the FILENAME column.
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    @Override
    public final void run()
    {
        analyseData();

        //Play finished sound
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Check current state of records is a valid release
     *
     * @return true if valid
     */
    private boolean checkValidRelease()
    {
        //Already MusicBrainzReleaseId ?
        for (MetadataWrapper song : songs)
        {
            //Check MusicBrainzReleaseid doesnt exist
            if (song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID).length() > 0)
            {
                // If any record already has a MusicBrainz release id, the submission is blocked.
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_ALREADY_MUSICBRAINZ_RELEASE.getMsg(), 7));
                return false;
            }
        }

        //Multiple Album ?
        HashSet<String> album = new HashSet<String>();
        for (MetadataWrapper song : songs)
        {
            // Albums are compared by the short name from MusicBrainzNameParser, so names that this
            // parser reduces to the same value count as one album. The loop stops at the second
            // distinct name.
            album.add(MusicBrainzNameParser.getShortAlbum(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)));
            if (album.size() > 1)
            {
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_MULTIPLE_RELEASES.getMsg(), 7));
                return false;
            }
        }

        //Nothing to check if no album has been selected
        if (album.size() == 1 && album.contains(""))
        {
            // Records whose album is empty return false without a warning.
            return false;
        }

        //Track No
        for (MetadataWrapper song : songs)
        {
            if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO)))
            {
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_TRACK_NO_MISSING.getMsg(), 7));
                return false;
            }
        }

        //If no disc no, then it should be disc1 for all records
        if (!isHaveFirstDisc(songs))
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_NO_DISC1_FOR_RELEASE.getMsg(), 7));
            return false;
        }

        //Do we have all records from 1st to last
        int count = 1;
        // Discs are checked as 1, 2, 3 and so on. The loop ends successfully after the highest
        // disc number, and a disc number with no tracks below it is reported as missing.
        int maxDiscNo = getMaxDiscNo(songs);
        while (true)
        {
            List<Integer> trackNos = checkTracksForNextDisc(songs, count);
            if (trackNos.size() == 0)
            {
                if (count > maxDiscNo)
                {
                    return true;
                }
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_MATCH_SONG_MISSING.getMsg(1, count), 7));
                return false;
            }
            boolean result = checkContiguousTrackList(trackNos, count);
            if (!result)
            {
                return false;
            }
            count++;
        }
    }

    /**
     * Highest numeric disc number in the list of records, at least 1
     *
     * @param tags
     * @return highest disc number
     */
    private int getMaxDiscNo(List<MetadataChangedWrapper> tags)
    {
        int maxDiscNo = 1;
        for (MetadataWrapper tag : tags)
        {
            try
            {
                maxDiscNo = Math.max(maxDiscNo, Integer.parseInt(tag.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO)));
            }
            catch (NumberFormatException nfe)
            {
                //Treated as disc 1
            }
        }
        return maxDiscNo;
    }

    /**
     * Check if first disc present in the list of records
     *
     * @param tags
     * @return true if first disc present
     */
    private boolean isHaveFirstDisc(List<MetadataChangedWrapper> tags){
          // True if any record has an empty disc number, "1" or "01". Other spellings such as
          // "001" do not count here, although checkTracksForNextDisc parses them as disc 1.
          for(MetadataWrapper tag:tags)
          {
              String discNoString = tag.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO);
              if(discNoString.equals("") || discNoString.equals("1") || discNoString.equals("01"))
              {
                  return true;
              }
          }
          return false;
    }

    /**
     * Check tracks for a particular disc starting from 1
     *
     * @param tags
     * @param disc
     * @return Integer containing track nos
     */
    private List<Integer> checkTracksForNextDisc(List<MetadataChangedWrapper> tags, int disc)
    {
        int discNo = -1;
        List<Integer> trackNos = new ArrayList<Integer>(tags.size());
        for (MetadataWrapper tag : tags)
        {
            try
            {
                String discNoString = tag.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO);
                // An empty or non-numeric disc number is treated as disc 1.
                if (discNoString.equals(""))
                {
                    discNo = 1;
                }
                else
                {
                    discNo = Integer.parseInt(discNoString);
                }
            }
            catch (NumberFormatException nfe)
            {
                discNo = 1;
            }

            try
            {
                if (discNo == disc)
                {
                    int trackNo = Integer.parseInt(tag.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO));
                    trackNos.add(trackNo);
                }
            }
            catch (NumberFormatException nfe)
            {
                // A track number that cannot be parsed is left out with a warning, so the
                // contiguity check may then report that track as missing.
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer("Track No for " + tag.getRecNo() + "is invalid please check", 7));
            }
        }
        return trackNos;
    }

    /**
     * @param trackNos to check
     * @param discNo   to check
     * @return true if we have a first track a last track and no missing track in between
     */
    private boolean checkContiguousTrackList(List<Integer> trackNos, int discNo)
    {
        // Sorts the given list in place, then requires exactly 1..n. For example, [1,2,2,3] fails
        // at the third entry, where 3 was expected.
        Collections.sort(trackNos);
        int track = 1;
        for (Integer next : trackNos)
        {
            if (next != track)
            {
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_MATCH_SONG_MISSING.getMsg(track, discNo), 7));
                return false;
            }
            track++;
        }
        return true;
    }


    /**
     * Check the records form a valid release and open the new release submission in the browser
     */
    @Override
    public final void analyseData()
    {
        final int count = 0;
        int index = 0;
        try
        {
            //return to user without doing anything
            if (stopTask)
            {
                return;
            }
            // Both early returns skip the closing log line.
            if (!checkValidRelease())
            {
                return;
            }

            //Submit
            SubmitNewReleaseQuery postQuery = new SubmitNewReleaseQuery();
            // The release is submitted by opening, in the user's browser, the URL built from the
            // records.
            LaunchBrowser.openURL(postQuery.addNewRelease(songs).toString());
        }
        catch (IOException ioe)
        {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ioe.getMessage(), 7));
            return;
        }
        catch (NetworkException ne)
        {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 7));
            return;
        }
        catch (JaikozException je)
        {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(je.getMessage(), 7));
            return;
        }

        //Display results to user
        MetadataChangedWrapper song = songs.get(0);
        String artist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
        String album = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM);
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SUBMITTED_NEW_RELEASE.getMsg(album, artist));
    }


    @Override
    public final void matchData() throws UnsupportedOperationException
    {
        // This analyser works only through analyseData.
        throw new UnsupportedOperationException();
    }

    @Override
    protected void setProgressDialog()
    {
        // One progress step per record.
        progressDialog = new SubmitNewReleaseProgressDialog();
        progressDialog.setMaximum(this.songs.size());
    }


    /**
     * Custom Progress Dialog
     */
    class SubmitNewReleaseProgressDialog extends AnalyserProgressDialog
    {
        public SubmitNewReleaseProgressDialog()
        {
            super(SubmitNewReleaseAnalyser.this, TextLabel.PROGRESSMONITOR_SUBMIT_NEWRELEASE_TITLE.getMsg(), false,
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
            //Use to confirm operation
            analyser = SubmitNewReleaseAnalyser.this;
            setupDialog();
        }

    }

}
