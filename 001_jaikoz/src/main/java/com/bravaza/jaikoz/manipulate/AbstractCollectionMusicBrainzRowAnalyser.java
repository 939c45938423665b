package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.CollectionQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicbrainzServerSubmitQuery;
import com.bravaza.jaikoz.sound.Sound;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.musicbrainz.mmd2.Collection;

/**
 * Provides background task that can be used for updating a musicbrainz collection with releases of the selected audio files
 */
public abstract class AbstractCollectionMusicBrainzRowAnalyser extends ColumnAnalyser
{
    /**
     * Collection to work with
     */
    protected Collection collection;

    /**
     * All the release ids that are to be added
     */
    protected Set<String> releases = new HashSet<>();

    /**
     * Releases are submitted in batches of at most 300, this holds the current batch
     */
    protected Set<String> releasesSubSet = new HashSet<>();

    /**
     * Add Musicbrainz Releases to Collection
     *
     * @param start
     * @param tags
     * @param collection
     */
    public AbstractCollectionMusicBrainzRowAnalyser(MainWindow start, List tags, Collection collection)
    {
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
        this.collection = collection;
    }

    /**
     * Overridden to play sound when completed
     */
    @Override
    public final void run()
    {
        // analyseData catches its own exceptions, so the completion sound also plays after an
        // early return or a failed submission.
        analyseData();
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Get Query for submission to web service
     *
     * @param id
     * @return
     */
    protected abstract CollectionQuery getQuery(String id);

    /**
     * Output messages to user as to how many have been successfully added
     *
     * @param countSuccessful
     * @param countSubmission
     */
    protected abstract void outputMessages(int countSuccessful, int countSubmission);

    /**
     * Main Task Algorithm
     */
    public final void analyseData()
    {
        // A positive result ends the task before any release id is collected or submitted.
        if (MusicbrainzServerSubmitQuery.checkServerOptions() > 0)
        {
            return;
        }

        int countSubmitted = 0;
        int countSuccessful = 0;
        // releases is a Set, so a release shared by several tracks is submitted once; tracks with
        // an empty release id are skipped.
        for (MetadataWrapper tag : songs)
        {

            String releaseId = tag.getFieldValueOrEmptyString(
                    JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal());
            if (releaseId.length() > 0)
            {
                releases.add(releaseId);
            }
        }

        try
        {
            // The stop flag is checked only once, here, so a running batch loop is not interrupted
            // by it.
            if (stopTask)
            {
                return;
            }

            //If all added in single batch
            if(!releases.isEmpty()&&releases.size()<300)
            {
                // Fewer than 300 ids go in one query; exactly 300 take the batch path below as a
                // single batch of 300.
                countSubmitted += releases.size();
                CollectionQuery query = this.getQuery(collection.getId());
                countSuccessful += query.addReleases(releases);
                query.prepareForSubmission();
                query.performSubmissionQuery();
                getProgressDialog().setProgress(countSubmitted);
            }
            //Need to do in batches
            else if(!releases.isEmpty() && releases.size()>=300)
            {
                // Each pass moves up to 300 ids out of releases; e.g. 650 ids give batches of 300,
                // 300 and 50 in HashSet order.
                while(!releases.isEmpty())
                {
                    Iterator<String> iterator = releases.iterator();
                    int tmpcount=0;
                    while(iterator.hasNext() && tmpcount<300)
                    {
                        releasesSubSet.add(iterator.next());
                        // Removing the id is what drains releases; without it the outer loop never
                        // ends.
                        iterator.remove();
                        tmpcount++;
                    }
                    countSubmitted += releasesSubSet.size();
                    CollectionQuery query = this.getQuery(collection.getId());
                    
                    countSuccessful += query.addReleases(releasesSubSet);
                    query.prepareForSubmission();
                    query.performSubmissionQuery();
                    // Cleared so the next batch does not resend these ids.
                    releasesSubSet.clear();
                    getProgressDialog().setProgress(countSubmitted);
                }

            }
            // Also reached with 0 and 0 when no track had a release id; skipped when any exception
            // is raised.
            outputMessages(countSuccessful, countSubmitted);
        }
        catch (NetworkException ne)
        {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 7));
        }
        catch(JaikozException je)
        {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(je.getMessage(), 7));
        }
        catch (Exception ex)
        {
            // Other failures are printed and also reported to the user.
            ex.printStackTrace();
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ex.toString(), 7));
        }
    }

    /**
     * Not supported
     *
     * @throws UnsupportedOperationException
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Set progress dialog
     */
    protected abstract void setProgressDialog();
}
