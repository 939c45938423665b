/*
 * Collects and reports the statistics of a MusicBrainz correction run. Each successful release
 * match adds its track count to a running total for that release id. Song-only matches from
 * MusicBrainz and from AcoustId are counted separately. The counters are thread-safe, so
 * concurrent workers can report into one instance. outputStats sums the per-release totals, logs
 * the summary lines, and shows a popup only for a standalone run (no task number) when the user
 * setting allows it.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzReleaseId;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
* Statistics gathered while correcting songs from MusicBrainz
*/
public class CorrectFromMusicBrainzStats extends AnalysisStats
{
    /**
     * Maps each release id to the total tracks matched to it so far. LinkedHashMap keeps
     * first-match order. The synchronized block in addSuccessfulMatch makes the check-then-put
     * step atomic.
     */
    private Map<String, Integer> releases = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    private AtomicInteger songOnlyCount = new AtomicInteger();
    private AtomicInteger acoustIdSongOnlyCount = new AtomicInteger();

    public CorrectFromMusicBrainzStats()
    {
        super();
    }

    public CorrectFromMusicBrainzStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Output the Start
     */
    @Override
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo()+InfoMessage.MSG_RECORDS_TO_CORRECT_MUSICBRAINZ.getMsg(getTotal()));
    }

    /**
     * Logs the individual match and bumps its counter. These songs are not added to any release
     * total, so they never appear in the tagged count computed in outputStats.
     */
    public void addSuccessfulSongOnlyMatch(MetadataChangedWrapper song, String trackName, String artistCredit)
    {
        MainWindow.userInfoLogger.info(InfoMessage.MSG_MUSICBRAINZ_SONG_ONLY_MATCH.getMsg(song.getRecNo(), song.getFile().getName(), trackName, artistCredit));
        songOnlyCount.incrementAndGet();
    }

     public void addSuccessfulAcoustIdSongOnlyMatch(MetadataChangedWrapper song, String trackName, String artistCredit)
    {
        MainWindow.userInfoLogger.info(InfoMessage.MSG_ACOUSTID_SONG_ONLY_MATCH.getMsg(song.getRecNo(), song.getFile().getName(), trackName, artistCredit));
        acoustIdSongOnlyCount.incrementAndGet();
    }

    /**
     * Add Successful Match
     *
     * @param releaseId release
     * @param trackCount number of tracks matched to the release
     * @param matchType
     */
    public void addSuccessfulMatch(MusicBrainzReleaseId releaseId, int trackCount, MatchType matchType)
    {

        // The lock covers containsKey, get and put together, so two workers reporting the same
        // release cannot lose an update. For example, 3 tracks and then 2 tracks for one id leave
        // 5.
        synchronized (releases)
        {
            if (releases.containsKey(releaseId.getReleaseId()))
            {
                int oldTrackCount = releases.get(releaseId.getReleaseId());
                releases.put(releaseId.getReleaseId(), trackCount + oldTrackCount);
            }
            else
            {
                releases.put(releaseId.getReleaseId(), trackCount);
            }
        }
        // The count shown is the cumulative total for this release, not just trackCount. It is
        // read after the lock is released, so it may already include another worker's addition.
        String msg = getFormattedTaskNo()+InfoMessage.MSG_SUCCESSFUL_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(String.valueOf(releases.get(releaseId.getReleaseId())), releaseId.getRelease().getId(), releaseId.getRelease().getTitle()+" ("+formatReleaseAndType(releaseId.getRelease())+" "+matchType.getMsg()+")");

        MainWindow.userInfoLogger.log(Level.INFO, msg);
    }

    /**
     * Returns the release group's primary type followed by " / " (for example "Album / "), or an
     * empty string when there is no primary type. The result is placed inside the parentheses
     * ahead of the match type text.
     */
    private String formatReleaseAndType(Release release)
    {
        StringBuilder sb = new StringBuilder();
        if (!Strings.isNullOrEmpty(release.getReleaseGroup().getPrimaryType()))
        {
            sb.append(release.getReleaseGroup().getPrimaryType()+ " / ");
        }
        return sb.toString();
    }

    /**
     * Output The stats
     */
    @Override
    public void outputStats()
    {
        // The tagged total is the sum of the per-release track counts. For example, releases with
        // 12 and 3 matched tracks give 15; song-only matches are not included.
        int totalModified = 0;
        for (Map.Entry<String, Integer> next : releases.entrySet())
        {
            int count = next.getValue();
            totalModified += count;
        }

        String msg1 = getFormattedTaskNo()+InfoMessage.MSG_IGNORED_RECORDS_FROM_MUSICBRAINZ.getMsg(getAlreadyHasId());
        String msg2 = getFormattedTaskNo()+InfoMessage.MSG_MB_SONG_ONLY_COUNT.getMsg(songOnlyCount.get());
        String msg3 = getFormattedTaskNo()+InfoMessage.MSG_ACOUSTID_SONG_ONLY_COUNT.getMsg(acoustIdSongOnlyCount.get());
        String msg4 = getFormattedTaskNo()+InfoMessage.MSG_TAGGED_RECORDS_FROM_MUSICBRAINZ.getMsg(totalModified);
        String msg5 = getFormattedTaskNo()+InfoMessage.MSG_RECORDS_COMPLETED_MUSICBRAINZ.getMsg(getTotal());
        // The ignored-record and the two song-only lines are logged only when their counts are
        // nonzero. The tagged and completed lines are always logged.
        if (getAlreadyHasId() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, msg1);
        }
        if (songOnlyCount.get() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, msg2);
        }
        if (acoustIdSongOnlyCount.get() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, msg3);
        }
         MainWindow.userInfoLogger.log(Level.INFO, msg4);
        MainWindow.userInfoLogger.log(Level.INFO, msg5);


        // The popup appears only when taskNo is null, that is, a standalone run rather than part
        // of an autocorrection set. It omits the completed-count line msg5, and it is queued with
        // invokeLater because it builds Swing components.
        if (UserProperties.getInst().isShowInfoPopup() & taskNo == null)
        {
            List<String>list = new ArrayList<String>();
            if(getAlreadyHasId() > 0)
            {
                list.add(msg1);
            }
            if (songOnlyCount.get() > 0)
            {
                list.add(msg2);
            }
            if (acoustIdSongOnlyCount.get() > 0)
            {
                list.add(msg3);
            }
            list.add(msg4);
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(list, TextLabel.MENU_CORRECTMUSICBRAINZ.getMsg(), false));
        }
    }
}
