/*
 * Connects the songs in the tag model to the AcoustID web service. It creates fingerprints by
 * running the external fpcalc program, submits fingerprints with either a MusicBrainz recording id
 * or the song's tag values, and looks up AcoustIDs, recording ids, artist and title pairs, user
 * metadata and release data. It also turns the release groups the service returns into
 * AcoustIdSkeleton objects, which are merged into one per release for album matching. Instances
 * are kept per key in a static map, and fpcalc waits run on a shared static thread pool. Every
 * batch lookup sends at most ten songs or ids, and each response is tied back to its song through
 * the index the server returns, which is the song's position in that batch. A song needs a
 * fingerprint before it can be looked up by fingerprint, and it needs an AcoustID before its
 * releases or user metadata can be looked up.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Ordering;
import com.google.common.collect.TreeMultimap;
import com.bravaza.acoustid.acoustidschema.Artist;
import com.bravaza.acoustid.acoustidschema.Artists;
import com.bravaza.acoustid.acoustidschema.Fingerprint;
import com.bravaza.acoustid.acoustidschema.Mbid;
import com.bravaza.acoustid.acoustidschema.Recording;
import com.bravaza.acoustid.acoustidschema.Recordings;
import com.bravaza.acoustid.acoustidschema.Releasegroup;
import com.bravaza.acoustid.acoustidschema.Response;
import com.bravaza.acoustid.acoustidschema.Result;
import com.bravaza.acoustid.acoustidschema.Results;
import com.bravaza.acoustid.acoustidschema.Submission;
import com.bravaza.acoustid.acoustidschema.SubmissionStatus;
import com.bravaza.acoustid.acoustidschema.Track;
import com.bravaza.acoustid.exception.AcoustidException;
import com.bravaza.acoustid.query.AcoustIdLookupParams;
import com.bravaza.acoustid.query.AcoustIdLookupQuery;
import com.bravaza.acoustid.query.AcoustIdMetaOptions;
import com.bravaza.acoustid.query.AcoustIdQuery;
import com.bravaza.acoustid.query.AcoustIdSubmitParams;
import com.bravaza.acoustid.query.ArtistsHelper;
import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.FileBridgeFactory;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.AcoustidFailedSubmissionException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.Analyser;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.CreateAcoustIdStats;
import com.bravaza.jaikoz.manipulate.SubmitMbidAcoustId;
import com.bravaza.jaikoz.manipulate.SubmitMbidAcoustIdStats;
import com.bravaza.jaikoz.manipulate.autoformat.FileNameFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.MetadataGatherer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.ArtistAndTitle;
import com.bravaza.jaikoz.manipulate.musiciphelper.StreamGobbler;
import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.settings.LinuxArch;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.simmetrics.EquivalentCharsSimplifier;
import com.bravaza.jaikoz.text.Apostrophier;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.http.NameValuePair;

/**
 * Each instance belongs to one key from getInstance, so separate worker threads can each hold
 * their own instance, and its own analyser for progress reports, while the static helpers and the
 * thread pool are shared by all instances.
 */
public class AcoustId
{
    /**
     * Limit used in queryByAcoustid. When more skeletons than this survive the track count filter,
     * the ones covering the most songs are kept. Because the check is made only after a whole
     * group is added, the kept set can exceed this number.
     */
    public static final int MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_ACOUSTID_MATCH = 40;

    /**
     * Compared exactly, and case-sensitively, against release group secondary types, both when
     * flagging skeletons as compilations and when marking releases in AcoustIdPair.
     */
    public static final String SECONDARY_TYPE_COMPILATION = "Compilation";

    /**
     * Compared against the first artist name of a compilation release group to tell a
     * various-artists compilation from a single-artist one.
     */
    public static final String VARIOUS_ARTISTS = "Various Artists";

    //Max difference in recording durations (seconds) for them to be considered similar
    public static final int MIN_ACOUSTID_DURATION_DIFFERENCE = 10;

    //Re-Use the Executor
    private static ExecutorService executorService = null;

    /**
     * Every batch method slices its input into sublists of this size. For example, 23 songs are
     * sent as calls of 10, 10 and 3, and each server index is a position within one of those
     * calls.
     */
    private static final int MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL = 10;

    /**
     * Optional. It is used only to show the file name in the progress dialog while fpcalc runs.
     * When it is null, no progress is shown.
     */
    private Analyser analyser;

    //No such file
    private static final String NO_SUCH_FILE = "No such file:";

    /**
     * Minimum song length in seconds
     */
    public static final int MINIMUM_SONG_LENGTH_REQUIRED=20;

    /**
     * Length of track if information to calculate actual length not available
     */
    public static final int DEFAULT_SONG_LENGTH=120;

    /**
     * Logger named in the constructor. Only the release and user-metadata lookups write to it; the
     * other methods log through MainWindow.logger.
     */
    private Logger logger;

    /**
     * Applied separately to each of three waits in generateFingerprint: the process itself, the
     * error stream reader and the output stream reader. A single fingerprint can therefore take up
     * to three times this long before a timeout is reported.
     */
    private static final int CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS = 500;

    /**
     * A cached pool starts threads on demand and reuses idle ones, so several fingerprints can run
     * at once. The thread factory names the threads with the GenAcoustId label.
     */
    private static void initExecutorService()
    {
        executorService = Executors.newCachedThreadPool(new JaikozThreadFactory("GenAcoustId"));
    }

    /**
     * Builds the pool on first use and rebuilds it after a shutdown, so fingerprinting still works
     * if the pool was shut down elsewhere between runs.
     */
    private static ExecutorService getExecutorService()
    {
        // The check-then-create is not locked, so two threads arriving together on an empty field
        // can each create a pool; each simply submits its task to the pool it got.
        if (executorService==null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    /**
     * Whether the service is available for this session
     */
    static boolean isServiceAvailableForSession = true;

    /**
     * Length of a hyphenated UUID string (32 hex digits and 4 hyphens). addFingerprintToQuery
     * checks only the length before sending a MusicBrainz recording id; it does not check the
     * characters.
     */
    public final static int GUID_SIZE = 36;

    /**
     * Names of the stream gobblers
     */
    private static final String ERROR_GOBBLER = "Error";
    /**
     * Label handed to the StreamGobbler that drains fpcalc's standard output, which is where the
     * fingerprint is read from.
     */
    private static final String OUTPUT_GOBBLER = "Output";

    /**
     * Client key used for AcoustID requests
     */
    public static final String ACOUST_APP_KEY = "YOUR_ACOUSTID_CLIENT_KEY";

    /**
     * Besides creating XPath objects, this is the lock used when a failed analysis is reported.
     */
    private static final XPathFactory globalFactory = XPathFactory.newInstance();
    
    /**
     * Constructor
     * @param key instance key
     */
    AcoustId(Object key)
    {
        // The key is kept only so it can appear in the XPath failure log in generateFingerprint.
        // Callers normally reach this constructor through getInstance.
        this.key = key;
        // Logger.getLogger returns the same logger object for the same name, so all instances
        // share one logger.
        logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.ACOUSTID");
    }
    /**
     * Raw map from key to instance. Any object can be a key, null included, so getInstance(null)
     * returns one shared default instance. Access is guarded by synchronizing on the map itself.
     */
    private static final Map instances         = new HashMap();
    /**
     * Identifies this instance in the registry. Apart from the log message in generateFingerprint,
     * it is not read again.
     */
    private        Object    key;

    /**
     * Factory method to create the singleton
     * @param key for this singleton. For stateful instances the key can be used to identify the instances it
     * should be the class that you want to maintain state for.
     *
     * @return instance of this factory
     */
    public static AcoustId getInstance(Object key)
    {
        // The lock makes lookup and registration a single step, so two threads asking for the same
        // key at the same moment receive the same instance rather than two separate ones.
        synchronized (instances)
        {
            AcoustId instance = (AcoustId) instances.get(key);
            if (instance == null)
            {
                // Created lazily on the first request for a key. For example,
                // createMissingFingerprintsWhenMetadataMatching passes the current thread number
                // as a string, so each distinct worker thread gets its own instance, while
                // queryByAcoustid uses the null key.
                instance = new AcoustId(key);

                // Register
                instances.put(key, instance);
            }
            return instance;
        }
    }

    /**
     * Not synchronized. Because instances are shared per key, setting an analyser here affects
     * progress reporting for every caller that uses the same key.
     */
    public void setAnalyser(Analyser analyser)
    {
        this.analyser = analyser;
    }

    /**
     * Return existing AcoustidFingerprint if any
     *
     * @param editTag  contains data
     * @return AcoustIdFingerprint or null if not set
     */
    public String getAcoustIdFingerprint(MetadataChangedWrapper editTag)
    {
        // Reads the fingerprint cell by ordinal. An empty value is turned into null so that
        // callers treat an empty field the same as no fingerprint.
        String acoustidFingerprint = editTag.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal());
        // Both the null and the zero-length case lead to the null return below.
        if ((acoustidFingerprint != null) && (acoustidFingerprint.length() > 0))
        {
            return acoustidFingerprint;
        }
        else
        {
            return null;
        }

    }

    /**
     * Retrieve the AcoustId FingerPrint if present or create the fingerprint, returns null if it could not
     * be created.
     *
     * @param editTag
     * @return AcoustId fingerprint
     * @throws FileNotFoundException
     */
    public String createAcoustIdFingerprint(MetadataChangedWrapper editTag) throws FileNotFoundException
    {
        //Try and get existing fingerprint
        String fingerprint=getAcoustIdFingerprint(editTag);

        // A fingerprint already stored in the song is returned as is, without running fpcalc and
        // without touching the field.
        if(fingerprint !=null)
        {
            return fingerprint;
        }
        else
        {
            //Protected Aac File, cant create fingerprint
            if(editTag.getFormat() == AudioFormat.M4P)
            {
                // Protected M4P files are skipped before any process is launched, so the caller
                // gets null without a user warning.
                return null;
            }

            // A missing source file makes generateFingerprint throw FileNotFoundException, which
            // passes straight out of this method. Other failures return null or an unusable value.
            fingerprint=generateFingerprint(editTag);
            if(fingerprint !=null )
            {
               // Stores the new fingerprint in the song, so the next call returns it through
               // getAcoustIdFingerprint instead of running fpcalc again.
               editTag.setField(JaikozFieldName.ACOUSTID_FINGERPRINT,fingerprint);
            }
            // Returns null when generation failed; in that case the field is left unchanged.
            return fingerprint;
        }
    }

    /**
     * Add Fingerprint
     *
     * @param recNo
     * @param query
     * @param editTag
     * @param fingerprint
     * @param isSendMusicBrainzId
     */
    private void addFingerprintToQuery(int recNo,AcoustIdServerQuery query, MetadataChangedWrapper editTag, String fingerprint, boolean isSendMusicBrainzId)
    {
        //Either send the MusicBrainz recording id, or those user tags that have some value
        if(isSendMusicBrainzId)
        {
            // The recording id is sent only when its length is exactly 36. Otherwise no MBID
            // parameter is added for this song, but its duration, file format and fingerprint are
            // still sent below.
            if(editTag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID).length()==GUID_SIZE)
             {
                // setParamCount attaches the record number recNo to the parameter, so each song's
                // values stay apart within one batch request.
                query.setParamCount(recNo,AcoustIdSubmitParams.MBID, editTag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID));
            }
        }
        else
        {
            // Each tag value is sent only when it is non-empty, so songs with partial tags do not
            // produce empty parameters.
            if (editTag.getFieldValueOrEmptyString(JaikozFieldName.ARTIST).length()>0)
            {
                query.setParamCount(recNo,AcoustIdSubmitParams.ARTIST, editTag.getFieldValueOrEmptyString(JaikozFieldName.ARTIST));
            }

            if (editTag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST).length()>0)
            {
                query.setParamCount(recNo,AcoustIdSubmitParams.ALBUMARTIST, editTag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST));
            }
            if (editTag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM).length()>0)
            {
                query.setParamCount(recNo,AcoustIdSubmitParams.ALBUM, editTag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM));
            }

            if (editTag.getFieldValueOrEmptyString(JaikozFieldName.TITLE).length()>0)
            {
                query.setParamCount(recNo,AcoustIdSubmitParams.TRACK, editTag.getFieldValueOrEmptyString(JaikozFieldName.TITLE));
            }

            if (editTag.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO).length()>0)
            {
                query.setParamCount(recNo,AcoustIdSubmitParams.DISCNO, editTag.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO));
            }

            if (editTag.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO).length()>0)
            {
                query.setParamCount(recNo,AcoustIdSubmitParams.TRACKNO, editTag.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO));
            }

            if (editTag.getFieldValueOrEmptyString(JaikozFieldName.YEAR).length()>0)
            {
                query.setParamCount(recNo,AcoustIdSubmitParams.YEAR, editTag.getFieldValueOrEmptyString(JaikozFieldName.YEAR));
            }
        }

        //Use length reported by library
        TrackDurationCell cell = (TrackDurationCell)editTag.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());
        // The duration comes from the track length cell that the audio library fills in, given in
        // seconds, rather than from any tag the user can edit.
        query.setParamCount(recNo,AcoustIdSubmitParams.DURATION,String.valueOf(cell.getValueInSeconds()));
        // The format is the text after the last dot of the file name. For example, "song.flac"
        // gives "flac"; a name with no dot gives lastIndexOf -1 plus 1, which is 0, so the whole
        // name is sent.
        query.setParamCount(recNo,AcoustIdSubmitParams.FILEFORMAT,editTag.getFile().getName().substring(editTag.getFile().getName().lastIndexOf('.') + 1));
        // The fingerprint is always sent, whichever branch ran above.
        query.setParamCount(recNo,AcoustIdSubmitParams.FINGERPRINT,fingerprint);

        return;
    }

    /**
     * The fingerprints are submitted in batches
     *
     * @param tagsWithFingerprint
     * @param isWait
     * @param isSendMbid
     * @param stats
     * @throws AcoustidFailedSubmissionException
     * @throws AcoustidException
     */
    public void submitListOfFingerprints(List<SubmitMbidAcoustId.SongWithFingerprintWrapper> tagsWithFingerprint,  boolean isWait, boolean isSendMbid, AnalysisStats stats)
        throws AcoustidFailedSubmissionException, AcoustidException
    {
        // A fresh query object is used for every call, so parameters from an earlier batch never
        // leak into this one.
        AcoustIdServerQuery query = new AcoustIdServerQuery();
        MainWindow.logger.info("Submitting "+tagsWithFingerprint.size()+" Fingerprints");
        // Prepares the query for a submission before any parameters are set.
        query.prepareForSubmission();
        query.setParam(AcoustIdSubmitParams.FORMAT, "xml");
        // The per-user key stored in UserProperties. setAcoustidUserKey is the method that obtains
        // and stores it when it is missing.
        query.setParam(AcoustIdSubmitParams.USER, UserProperties.getInst().getAcoustidUserKey());
        // Application key sent as the client parameter, the same one used for every lookup in this
        // class.
        query.setParam(AcoustIdSubmitParams.CLIENT,ACOUST_APP_KEY);
        if(isWait)
        {
            // The wait parameter is sent only when isWait is true; the value 10 is passed on as it
            // stands.
            query.setParam(AcoustIdSubmitParams.WAIT, "10");
        }

        // Numbering starts at 0 and follows list position, so submission index n in the response
        // always refers to element n of tagsWithFingerprint, even when some songs sent fewer
        // parameters.
        int count=0;
        for(SubmitMbidAcoustId.SongWithFingerprintWrapper wrapper:tagsWithFingerprint)
        {
            // The counter numbers each song's parameters in the batch. The server echoes this
            // number back as the submission index read below.
            addFingerprintToQuery(count, query, wrapper.getSong(),wrapper.getFingerprint(),isSendMbid);
            count++;
        }

        // Parameter dumps are guarded by CONFIG being loggable but are written at SEVERE.
        // Parameters whose names start with fingerprint, client or user are left out, which keeps
        // keys and long fingerprint strings out of the log.
        if (MainWindow.logger.isLoggable(Level.CONFIG))
        {
            MainWindow.logger.severe("AcoustidSubmissionParams");
            for (NameValuePair next : query.nameValuePairs)
            {
                if ((!(next.getName().startsWith("fingerprint") || next.getName().startsWith("client") || next.getName().startsWith("user"))))
                {
                    MainWindow.logger.severe(next.getName() + ":" + next.getValue());
                }
            }
        }
        // An AcoustidException raised by the query is not caught here; it propagates to the caller
        // through the throws clause.
        Response response =query.performQuery();

        //No submissions returned, treat user key as invalid
        if(response==null || response.getSubmissions() == null)
        {
            // Both a missing response and a response that lacks a submissions element are reported
            // to the user as an invalid user key.
            throw new AcoustidFailedSubmissionException(InfoMessage.MSG_ACOUSTID_KEY_INVALID.getMsg());
        }

        //Submissions are linked back to songs by index
        for(Submission submission:response.getSubmissions().getSubmission())
        {
            // The submission index is the position used as recNo in addFingerprintToQuery. That is also the position
            // in tagsWithFingerprint.
            SubmitMbidAcoustId.SongWithFingerprintWrapper wrapper=tagsWithFingerprint.get(submission.getIndex());
            //Imported has acoustid
            if (submission.getStatus().equals(SubmissionStatus.IMPORTED.getValue()))
            {
                // Only imported submissions carry a result id.
                String acoustId = submission.getResult().getId();
                // An id is stored only if it passes the format check. An imported submission whose
                // id fails the check updates neither the song nor any counter.
                if(AcoustIdQuery.isPuidValidFormat(acoustId))
                {
                    //Save in Song
                    wrapper.getSong().setCellValue(JaikozFieldName.ACOUSTID_ID, acoustId);
                    // The concrete type of stats decides which counter is raised and which message
                    // is shown. With any other stats type the song is still updated, but nothing
                    // is counted or logged.
                    if (stats instanceof CreateAcoustIdStats)
                    {
                        ((CreateAcoustIdStats) stats).incAcoustidImported();
                        MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_ACOUSTID_CREATED.getMsg(acoustId, wrapper.getSong().getFieldValueOrEmptyString(JaikozFieldName.FILENAME)));
                    }
                    else if (stats instanceof SubmitMbidAcoustIdStats)
                    {
                        ((SubmitMbidAcoustIdStats) stats).incAcoustidImported();
                        MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_ACOUSTID_MBID_PAIRING_CREATED.getMsg(acoustId, wrapper.getSong().getFieldValueOrEmptyString(JaikozFieldName.FILENAME)));
                    }
                }
             }
            //Pending => No Acoust Id yet
            else if (submission.getStatus().equals(SubmissionStatus.PENDING.getValue()))
            {
                if (stats instanceof CreateAcoustIdStats)
                {
                    ((CreateAcoustIdStats) stats).incAcoustidPending();
                    MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_ACOUSTID_CREATED_PENDING.getMsg(wrapper.getSong().getFieldValueOrEmptyString(JaikozFieldName.FILENAME)));
                }
                else if (stats instanceof SubmitMbidAcoustIdStats)
                {
                    ((SubmitMbidAcoustIdStats) stats).incAcoustidPending();
                    MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_ACOUSTID_MBID_PAIRING_PENDING.getMsg(wrapper.getSong().getFieldValueOrEmptyString(JaikozFieldName.FILENAME)));
                }
            }
        }
    }



    /**
     * Decides whether fpcalc can be given the original path on Windows. It returns true only when
     * the path can be encoded in windows-1252 and is no longer than the Windows path limit;
     * otherwise the caller works on a temporary copy.
     */
    private boolean checkFilename(File file)
    {
        // A new encoder is made on every call because CharsetEncoder instances are not safe to
        // share between threads.
        Charset charset = Charset.forName("windows-1252");
        CharsetEncoder ce = charset.newEncoder();
        // The whole path is tested, not just the file name. For example, a path containing
        // Japanese characters cannot be encoded, so this returns false and a temporary copy is
        // made.
        boolean result = ce.canEncode(file.getPath());

        //Cant be encoded
        if(!result)
        {
            return false;
        }

        //Windows Path length limit of 260
        if(file.getPath().length() > FileNameFormatter.MAX_WINDOWS_PATHLENGTH)
        {
            return false;
        }
        return true;
    }

    //Util methods
    private boolean copy(File fromFile, File toFile)
    {
        // Logged at SEVERE so that every fallback copy appears in the log.
        MainWindow.logger.severe("Copying file:" + fromFile.getPath() + " to " + toFile.getPath());
        // try-with-resources closes both streams on every path, including an exception part way
        // through the copy. Closing a stream a second time after the explicit closes below has no
        // effect.
        try (FileInputStream in = new FileInputStream(fromFile);
             FileOutputStream out = new FileOutputStream(toFile))
        {
            BufferedInputStream inBuffer = new BufferedInputStream(in);
            BufferedOutputStream outBuffer = new BufferedOutputStream(out);

            int theByte;
            // Copies one byte at a time; the buffered wrappers keep this from turning into one
            // system call per byte.
            while ((theByte = inBuffer.read()) > -1)
            {
                outBuffer.write(theByte);
            }

            // The buffered output stream must be closed before the length check, so that its
            // remaining bytes are flushed to disk. Closing it also closes the file stream
            // underneath it.
            outBuffer.close();
            inBuffer.close();

            out.close();
            in.close();

            // A copy whose length differs from the source is deleted and reported as a failure, so
            // fpcalc never reads a partial file.
            if (fromFile.length() != toFile.length())
            {
                toFile.delete();
                return false;
            }
            return true;
        }
        catch (IOException e)
        {
            // Any I/O error is logged and reported as false. The exception is not rethrown.
            MainWindow.logger.severe("Failed to copy file:" + fromFile.getPath() + "to" + toFile.getPath() + " because of error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Waits for the external process to finish. It is submitted to the executor so that
     * generateFingerprint can wait on it with a timeout through Future.get.
     */
    class RunProcess implements Callable<Boolean>
    {
        private Process p;

        RunProcess(Process p)
        {
            this.p = p;
        }

        /**
         * Returns true as soon as the process exits, whatever its exit code. If the waiting thread
         * is interrupted, for example by a cancel on the future, it returns false.
         */
        public Boolean call()
        {
            for (;;)
            {
                try
                {
                    p.waitFor();
                    return true;
                }
                catch (InterruptedException e)
                {
                    return false;
                }
            }
        }
    }

    /**
     * Generate Acoustid fingerprint for this file.
     *
     * @param song source of data
     * @return fingerprint or null if it could not be created
     * @throws FileNotFoundException if the file does not exist
     */
    String generateFingerprint(MetadataChangedWrapper song)  throws  FileNotFoundException
    {
        // Logged at CONFIG together with the matching End line, so the log shows how long each
        // song's fingerprint took.
        MainWindow.logger.config(song.getRecNo()+":Start:Fingerprint Generate");
        
        //Note if no values found set length to the default length
        String submittedSongLength =  String.valueOf(DEFAULT_SONG_LENGTH);

        //Use this length instead as it is programatically calculated from the audio
        TrackDurationCell cell = (TrackDurationCell)song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());

        //If the song length is less than DEFAULT we will send the actual duration
        if((cell!=null && cell.getValueInSeconds() < DEFAULT_SONG_LENGTH))
        {
            // For example, a cell value of 95.4 seconds gives "95", while a 300-second track keeps
            // the default "120". So the -length argument given to fpcalc is never more than 120,
            // and it stays 120 when the length cell is missing.
            submittedSongLength = String.valueOf(cell.getValueInSeconds().intValue());
        }
                    
        // Its text is placed in the failure report from checkFailedAnalysis and in the XPath error
        // log message.
        StringBuffer sb = new StringBuffer();
        // Set only on the Windows branch when the path fails checkFilename. The finally block
        // deletes it on every exit path.
        File tempFile = null;
        // The path is built by the data model from the song's original file name, and it is
        // checked for existence before any process is launched.
        File file = new File(AudioDataModel.getInstance().constructOriginalFilename(song));
        if (!file.exists())
        {
            // A missing source file is thrown rather than reported. The FileNotFoundException catch passes it on
            // unchanged to the caller.
            throw new FileNotFoundException(Validation.getMsg(Validation.NO_FILE));
        }
        // Stays null on every handled failure, so callers receive null whenever no usable output
        // was produced.
        String fingerprint = null;
        try
        {
            Process p = null;
            // Platform codes 0 and 1 run the Windows branch, 2 the Mac branch and 3 the Linux
            // branch.
            switch (Platform.getPlatform())
            {
                //Windows
                case 0:
                case 1:
                    List<String> params = new ArrayList<String>();
                    // Path to the Windows fpcalc executable in the user directory, joined with a
                    // backslash.
                    params.add(Jaikoz.getUserDir() + "\\fpcalc");

                    //If the path cannot be encoded in windows-1252 or is too long the file is copied to a
                    //temp file and the fingerprint is calculated from the copy
                    if (checkFilename(file))
                    {
                        params.add("-plain");
                        params.add("-length");
                        params.add(submittedSongLength);
                        params.add(file.getPath());
                        // The arguments are passed as an array, so each one reaches fpcalc intact,
                        // including a path with spaces, without any shell parsing. toArray returns
                        // an array sized to the list.
                        p = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    }
                    else
                    {
                        // The temporary file keeps the source extension, dot included; for example
                        // a source named track.mp3 gives a suffix of ".mp3", so fpcalc sees the
                        // same file type.
                        tempFile = File.createTempFile("puid", file.getName().substring(file.getName().lastIndexOf('.')));
                        MainWindow.logger.severe("AcoustId create temp file:" + tempFile.getName() + " for " + file.getName());
                        // The copy's own length check deletes a copy that came out short.
                        copy(file, tempFile);
                        params.add("-plain");
                        params.add("-length");
                        params.add(submittedSongLength);
                        params.add(tempFile.getPath());
                        p = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    }
                    break;

                //Mac
                case 2:

                    //This will get directory within the jaikoz.app bundle
                    File exeFolder = null;
                    // exeFolder is set only when isOSX is true. Otherwise it stays null, and new
                    // File(null, "fpcalc") resolves to the bare name "fpcalc".
                    if(Platform.isOSX())
                    {
                        //The app bundle
                        File bundleFile = OSXExtensions.getApplicationBundleLocation();

                        //Running from within the app bundle
                        if(bundleFile.exists() && bundleFile.getPath().contains(".app"))
                        {
                            //<JaikozApp.app>/Contents/MacOS
                            exeFolder = new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/MacOS");
                        }
                        else
                        {
                            //<user.dir>/../MacOS
                            exeFolder = new File(new File(System.getProperty("user.dir")).getParent(), "MacOS");
                        }
                    }

                    List<String> params7 = new ArrayList<String>();
                    params7.add(new File(exeFolder, "fpcalc").getPath());
                    params7.add("-plain");
                    params7.add("-length");
                    params7.add(submittedSongLength); 
                    params7.add(file.getPath());
                    // The Mac branch never copies the file; the original path is always passed to
                    // fpcalc.
                    p = Runtime.getRuntime().exec(params7.toArray(new String[1]));
                    break;

                //Linux
                case 3:

                    // Need to check which arch we are running on, either 32 or 64 bit
                    if (LinuxArch.is64Bit())
                    {
                        List<String> params5 = new ArrayList<String>();
                        // On 64-bit systems the fpcalc64 executable is used; on other systems the
                        // plain fpcalc executable is used. Both are looked up in the user
                        // directory.
                        params5.add(Jaikoz.getUserDir().getAbsolutePath()+ "/" + "fpcalc64");
                        params5.add("-plain");
                        params5.add("-length");
                        params5.add(submittedSongLength);
                        params5.add(file.getPath());
                        p = Runtime.getRuntime().exec(params5.toArray(new String[1]));
                    }
                    else
                    {
                        List<String> params6 = new ArrayList<String>();
                        params6.add(Jaikoz.getUserDir().getAbsolutePath() + "/" + "fpcalc");
                        params6.add("-plain");
                        params6.add("-length");
                        params6.add(submittedSongLength); 
                        params6.add(file.getPath());
                        p = Runtime.getRuntime().exec(params6.toArray(new String[1]));
                    }
                    break;
            }


            // The lists are synchronized because the reader threads append to them while this
            // thread later reads them.
            List<String> outputList = Collections.synchronizedList(new ArrayList<String>());
            List<String> errorList  = Collections.synchronizedList(new ArrayList<String>());

            // Both output streams are read at the same time, so fpcalc cannot block on a full pipe
            // while it is still running.
            StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), ERROR_GOBBLER, errorList);
            StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), OUTPUT_GOBBLER, outputList);
            // The stream readers run on StreamGobbler's own executor, not on this class's pool, so
            // they do not compete with RunProcess tasks.
            Future<Boolean> result1 = StreamGobbler.getExecutorService().submit(errorGobbler);
            Future<Boolean> result2 = StreamGobbler.getExecutorService().submit(outputGobbler);

            if(analyser!=null)
            {
                // The progress line shows the label and the file name of the song being
                // fingerprinted.
                analyser.progressDialog.setProgress3(TextLabel.PROGRESSMONITOR_ACOUSTICID.getMsg() + song.getFile().getName());
            }

            // Waiting happens on a separate pool thread so that the timeout below can be enforced.
            Future<Boolean> result = getExecutorService().submit(new RunProcess(p));

            try
            {
                // Blocks for up to 500 seconds. When that time runs out, a TimeoutException is
                // thrown and handled by the inner catch below.
                result.get(CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS, TimeUnit.SECONDS);

                if (result.isCancelled())
                {
                    MainWindow.logger.finer("generateAcoustid:Cancelled:" + song.getFile() + ":" + new Date());
                    return null;
                }

                // The readers are waited for after the process ends, so all of its output has been
                // collected before outputList is read.
                result1.get(CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS, TimeUnit.SECONDS);
                result2.get(CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS, TimeUnit.SECONDS);

            }
            //Timeout Exception
            catch (TimeoutException te)
            {
                // The process is destroyed before rethrowing so fpcalc does not outlive the
                // timeout. The rethrown exception is caught by the outer TimeoutException catch, which reports it to the user
                // and leaves fingerprint null.
                p.destroy();
                throw new TimeoutException(InfoMessage.MSG_GET_ACOUSTICID_TIMED_OUT.getMsg(song.getFile()));  //Rethrow
            }
            //User Cancelled Exception
            catch (InterruptedException e)
            {
                // An interruption is rethrown to the outer InterruptedException handler. That handler only logs it,
                // and the method then returns null.
                p.destroy();
                MainWindow.logger.finer("generateAcoustid:User Cancelled:" + song.getFile() + ":" + new Date());
                throw e;  //rethrow
            }
            catch (ExecutionException ee)
            {
                // An exception thrown inside one of the tasks is only logged; the code then goes
                // on to check whatever output was collected.
                MainWindow.logger.log(Level.WARNING, "CreateAcoustid" + ee.getCause().getMessage(), ee.getCause());
            }

            // No output line means fpcalc produced nothing. The user is warned and null is
            // returned, and the finally block still deletes any temporary copy.
            if (outputList.isEmpty())
            {
                MainWindow.logger.warning("Unable to create AcoustID Fingerprint for:" + song.getRecNo() + ":" + song.getFile().getPath() + ":No output received");
                String msg = Validation.getMsg(Validation.UNABLE_TO_CREATE_ACOUSTIC_ID_FOR_FILE, song.getRecNo(), song.getFile().getPath());
                MainWindow.userInfoLogger.log(Level.WARNING, msg);
                return null;
            }
            // Only the first output line is used as the fingerprint; any further lines are
            // ignored.
            fingerprint = outputList.get(0);

            if (fingerprint == null || fingerprint.length() == 0)
            {
                // Locking on the shared factory means that failure reports coming from several
                // fingerprinting threads are written one at a time.
                synchronized(globalFactory)
                {
                    checkFailedAnalysis(song, sb);
                }
            }
            else
            {
                MainWindow.logger.finest("Rec No:" + song.getRecNo() + " AcoustId calculated is:" + fingerprint);
            }
        }
        //Time out
        catch (TimeoutException te)
        {
            // Reached through the rethrow in the inner timeout handler. The user's message
            // includes the timeout in seconds, and fingerprint stays null.
            MainWindow.logger.warning("TimeOutException:" + te.getMessage());
            String msg = Validation.getMsg(Validation.UNABLE_TO_CREATE_ACOUSTIC_ID_FOR_FILE_BECAUSE_OF_TIMEOUT, song.getRecNo(), song.getFile().getPath(), CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS);
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
        }
        //Cancelled
        catch (InterruptedException ire)
        {
            // Cancellation is only logged; the user sees no warning and the method returns null.
            MainWindow.logger.log(Level.WARNING, "Acoustid Query Task cancelled by user");
        }
        catch (XPathExpressionException ie)
        {
            // The log message includes the instance key, which shows which thread's instance was
            // in use.
            MainWindow.logger.log(Level.WARNING, "Problem parsing xml output was:" + sb + "using instance:" + key, ie);
            MainWindow.logger.warning("Unable to create Acoustid for:" + song.getRecNo() + ":" + song.getFile().getPath() + ie.getMessage());
            String msg = Validation.getMsg(Validation.UNABLE_TO_CREATE_ACOUSTIC_ID_FOR_FILE, song.getRecNo(), song.getFile().getPath());
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
        }
        catch (FileNotFoundException fe)
        {
            throw fe;
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.WARNING, "IOException:", ioe);
            MainWindow.logger.warning("Unable to create Acoustid for:" + song.getRecNo() + ":" + song.getFile().getPath() + ioe.getMessage());
            String msg = InfoMessage.MSG_UNABLE_TO_CREATES_ACOUSTICID_BECAUSE.getMsg(song.getRecNo(), song.getFile().getPath(), ioe.getMessage());
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
        }
        finally
        {
            // Runs on every exit path, including the early returns, so a temporary copy is always
            // removed.
            if (tempFile != null)
            {
                if (tempFile.exists())
                {
                    tempFile.delete();
                }
            }
        }

        // The End log line is reached only on paths that fall through here; the early returns skip
        // it.
        MainWindow.logger.config(song.getRecNo()+":End:Fingerprint Generate");
        return fingerprint;
    }

    /**
     * Use the map to get the value of the user setting and compare with whether the metadata value
     * has already been set or not to determine whether it should be overwritten
     *
     * @param wrapper
     * @param cellIndex
     * @param userSetting
     * @return true if should overwrite
     */
    private static boolean doUpdate(AbstractWrapper wrapper, Integer cellIndex, Integer userSetting)
    {
        // userSetting is an Integer compared with an int, so it is unboxed and compared by value,
        // not by reference. A null userSetting would fail during the unboxing.
        if(userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_ALWAYS.ordinal())
        {
            return true;
        }
        else if(userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER.ordinal())
        {
            return false;
        }
        else if(userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_EMPTY.ordinal())
        {
            // With the overwrite-if-empty setting, an update happens only when the cell holds no
            // value yet.
            return !wrapper.isCellPopulated(cellIndex);
        }
        else
        {
            // Any value other than the three overwrite options is treated as a programming error.
            throw new RuntimeException("Invalid setting passed to doUpdate:"+userSetting+":cellIndex:"+cellIndex);
        }
    }

    /**
     * Report to the user that the fingerprint could not be created
     *
     * @param tag
     * @param sb
     * @throws XPathExpressionException
     */
    private void checkFailedAnalysis(MetadataChangedWrapper tag, StringBuffer sb) throws XPathExpressionException
    {
        // The message holds the record number, the file path and the text of sb.
        String msg = InfoMessage.MSG_UNABLE_TO_CREATES_ACOUSTICID_BECAUSE.getMsg(tag.getRecNo(), tag.getFile().getPath(), sb.toString());
        MainWindow.userInfoLogger.log(Level.WARNING,msg);
    }

    /**
     * Although this is an instance method, it reads the class-wide flag, so every instance reports
     * the same value.
     */
    public boolean isServiceAvailableForSession()
    {
        return isServiceAvailableForSession;
    }

    /**
     * Lookup by Acoustid if the song has one, otherwise by fingerprint and duration
     *
     * @param song duration is mandatory when looking up by fingerprint
     * @return best result for this song
     * @throws JaikozException
     */
    public Result lookupFingerprint(MetadataChangedWrapper song) throws JaikozException
    {
        // Stays null when the song has neither an AcoustID nor a fingerprint, which leads to the
        // null return below.
        Response response=null;
        String fingerprint   = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
        String acoustid   = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
        TrackDurationCell cell = (TrackDurationCell)song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());
        try
        {
            //Do we have an acoust id
            if ((acoustid != null) && (acoustid.length() > 0))
            {
                // An existing AcoustID takes priority. The lookup is by track id, and no
                // fingerprint or duration is needed.
                AcoustIdLookupQuery query = new AcoustIdLookupQuery();
                query.prepareForSubmission();
                query.setParam(AcoustIdLookupParams.FORMAT, "xml");
                query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
                query.setParam(AcoustIdLookupParams.TRACKID, acoustid);
                // Meta options are joined with spaces. Release groups are requested only in this
                // id lookup, not in the fingerprint lookup below.
                query.setParam(AcoustIdLookupParams.META,AcoustIdMetaOptions.RECORDINGS.getParam() + " " +
                    AcoustIdMetaOptions.RELEASES.getParam()+ " " +
                    AcoustIdMetaOptions.RELEASEGROUPS.getParam()+ " " +
                    AcoustIdMetaOptions.TRACKS.getParam()+ " " +
                    AcoustIdMetaOptions.SOURCES.getParam()+ " " +
                    AcoustIdMetaOptions.COMPRESS.getParam());

                response=query.performQuery();
            }
            //No Acoustid
            else if((fingerprint != null) && (fingerprint.length() > 0))
            {
                // A zero duration ends the fingerprint lookup with null before any network call is
                // made.
                if(cell.getValueInSeconds() == 0)
                {
                    return null;
                }
                AcoustIdLookupQuery query = new AcoustIdLookupQuery();
                query.prepareForSubmission();
                query.setParam(AcoustIdLookupParams.FORMAT, "xml");
                query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
                query.setParam(AcoustIdLookupParams.FINGERPRINT, fingerprint);
                // Fingerprint lookups need both the fingerprint and the duration.
                query.setParam(AcoustIdLookupParams.DURATION, String.valueOf(cell.getValueInSeconds()));
                query.setParam(AcoustIdLookupParams.META,AcoustIdMetaOptions.RECORDINGS.getParam() + " " +
                    AcoustIdMetaOptions.RELEASES.getParam()+ " " +
                    AcoustIdMetaOptions.TRACKS.getParam()+ " " +
                    AcoustIdMetaOptions.SOURCES.getParam()+ " " +
                    AcoustIdMetaOptions.COMPRESS.getParam());
                response=query.performQuery();
            }
        }
        catch(AcoustidException ae)
        {
            // Only the message is carried into the JaikozException; the original exception is not
            // attached.
            throw new JaikozException(ae.getMessage());
        }

        if(response == null)
        {
            MainWindow.logger.severe("Unable to lookup fingerprint");
            return null;
        }

        // A response whose status is "error" is treated the same as no response.
        if(response.getStatus().equals("error"))
        {
            MainWindow.logger.severe("Unable to lookup fingerprint:" + response.getStatus());
            return null;
        }

        //Find the highest scoring result with a score of at least 0.7
        Result bestResult=null;
        Results results = response.getResults();
        if ((results != null) && (results.getResult() != null) && (results.getResult().size() > 0))
        {
            for (Result nextResult : results.getResult())
            {
                // The threshold of 0.7 is inclusive. A later result replaces the current best only
                // when its score is strictly higher, so ties keep the earlier one. For example,
                // scores 0.65, 0.9, 0.9, 0.8 select the first 0.9; if every score is below 0.7,
                // null is returned.
                if(nextResult.getScore().floatValue() >=0.7f)
                {
                    if(bestResult == null)
                    {
                        bestResult = nextResult;
                    }
                    else if(nextResult.getScore().floatValue() > bestResult.getScore().floatValue())
                    {
                        bestResult = nextResult;
                    }
                }
            }
        }
        return bestResult;
    }
    
    /**
     * To compare with Acoustid we have to lookup using both fingerprint and duration
     *
     * @param editTags containing fingerprints
     * @return details of AcoustIDs for these songs
     * @throws JaikozException
     */
    public Response lookupAcoustIdsForFingerprints(List<MetadataChangedWrapper> editTags) throws JaikozException
    {
        AcoustIdLookupQuery query = new AcoustIdLookupQuery();
        query.prepareForSubmission();
        query.setParam(AcoustIdLookupParams.FORMAT, "xml");
        query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
        // The batch flag tells the service that the numbered fingerprint and duration parameters
        // below belong to several songs.
        query.setParam(AcoustIdLookupParams.BATCH, "1");

        // Index i is the song's position in editTags, and the server echoes it back, so
        // getAcoustIdsThatMatchFingerprintsForSubList can find the song again.
        for (int i=0;i<editTags.size();i++)
        {
            MetadataChangedWrapper editTag=editTags.get(i);

            String fingerprint = editTag.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
            TrackDurationCell cell = (TrackDurationCell)editTag.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());
            // Songs with a duration of 0 are not sent. Their index is simply missing from the
            // request, and every other song keeps its own position.
            if ((fingerprint != null) && (cell.getValueInSeconds() > 0 ))
            {
                query.setParam(AcoustIdLookupParams.FINGERPRINT, i, fingerprint);
                query.setParam(AcoustIdLookupParams.DURATION, i, String.valueOf(cell.getValueInSeconds()));
            }
        }

        try
        {
            // The response is returned without any status check; callers check for null and for an
            // error status.
            Response response = query.performQuery();
            return response;
        }
        catch (AcoustidException ae)
        {
            throw new JaikozException(ae.getMessage());
        }
    }

    /**
     * To compare with Acoustid we have to lookup using both fingerprint and duration
     *
     * @param editTags containing fingerprints
     * @return details of AcoustIDs for these songs including recording ids
     * @throws JaikozException
     */
    public Response lookupAcoustIdsAndRecordingIdsForFingerprints(List<MetadataChangedWrapper> editTags) throws JaikozException
    {
        AcoustIdLookupQuery query = new AcoustIdLookupQuery();
        query.prepareForSubmission();
        query.setParam(AcoustIdLookupParams.FORMAT, "xml");
        query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
        query.setParam(AcoustIdLookupParams.BATCH, "1");

        for (int i=0;i<editTags.size();i++)
        {
            MetadataChangedWrapper editTag=editTags.get(i);

            String fingerprint = editTag.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
            TrackDurationCell cell = (TrackDurationCell)editTag.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());
            // Unlike lookupAcoustIdsForFingerprints, a duration of 0 is still sent here.
            if (fingerprint != null)
            {
                query.setParam(AcoustIdLookupParams.FINGERPRINT, i, fingerprint);
                query.setParam(AcoustIdLookupParams.DURATION, i, String.valueOf(cell.getValueInSeconds()));
            }
        }
        // Only recording ids are requested in addition to the AcoustIDs, with compressed output.
        query.setParam(AcoustIdLookupParams.META,AcoustIdMetaOptions.RECORDINGIDS.getParam() + " " +AcoustIdMetaOptions.COMPRESS.getParam());

        try
        {
            Response response = query.performQuery();
            return response;
        }
        catch (AcoustidException ae)
        {
            throw new JaikozException(ae.getMessage());
        }
    }
    
    /**
     * Lookup Acoustids for the songs fingerprints in batches and set them in the songs
     *
     * @param songs
     * @throws JaikozException
     */
    public void getAcoustIdsThatMatchFingerprints(List<MetadataChangedWrapper> songs) throws JaikozException
    {
        // Logged at SEVERE with the number of songs, so every batch lookup appears in the log.
        MainWindow.logger.severe("Looking up Acoustids:"+songs.size());
        // Each pass takes the first ten songs and continues with a sublist view of the rest. The
        // wrapper objects inside the views are the caller's own, so ids set in a batch appear in
        // the caller's songs.
        while(songs.size()>MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            List<MetadataChangedWrapper> subList = songs.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
            getAcoustIdsThatMatchFingerprintsForSubList(subList);
            songs= songs.subList(MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL,songs.size());
        }

        // Handles the last batch, which holds fewer than eleven songs, or returns at once for an
        // empty list.
        if(songs.size()>0)
        {
            getAcoustIdsThatMatchFingerprintsForSubList(songs);
        }
    }
    private void getAcoustIdsThatMatchFingerprintsForSubList(List<MetadataChangedWrapper> songSubList) throws JaikozException
    {
        // Guard that stops any caller from sending more than ten songs in one call.
        if(songSubList.size()>MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            throw new RuntimeException("Trying to lookup too many Acoustids for fingerprints");
        }
        // The indexes returned in this response are positions within songSubList.
        Response response = lookupAcoustIdsForFingerprints(songSubList);
        if(response==null)
        {
            MainWindow.logger.severe("Unable to lookup fingerprints");
            return;
        }

        // An error status leaves every song in this batch without an id; the method does not
        // throw.
        if(response.getStatus().equals("error"))
        {
            MainWindow.logger.severe("Unable to lookup fingerprints:"+response.getStatus());
            return;
        }

        //Results are linked back to songs by index
        for (Fingerprint fingerprint : response.getFingerprints().getFingerprint())
        {
            Results results = fingerprint.getResults();
            if ((results != null) && (results.getResult() != null) && (results.getResult().size() > 0))
            {
                // Server indexes are positions within this sub-list, not within the caller's full
                // list. The query parameters in lookupAcoustIdsForFingerprints are numbered the same way.
                MetadataChangedWrapper song = songSubList.get(fingerprint.getIndex().intValue());
                // The first result's id is taken without any score check, unlike
                // lookupFingerprint, which requires a score of at least 0.7.
                song.setField(JaikozFieldName.ACOUSTID_ID, results.getResult().get(0).getId());
            }
        }
        return ;
    }

    /**
     *  To compare with Acoustid we have to lookup using both fingerprint and duration
     *
     * @param songs
     * @return recording ids for each matched song index
     * @throws JaikozException
     */
    public Map<Integer,List<String>> getAcoustIdsThatMatchFingerprintsAndRecordingList(List<MetadataChangedWrapper> songs) throws JaikozException
    {
        // Logs how many songs were passed in, before the list is cut to ten.
        MainWindow.logger.info("Looking up Acoustids:"+songs.size());

        // A LinkedHashMap keeps the entries in the order the server returned its fingerprints.
        Map<Integer,List<String>> tagsRecordingIds=new LinkedHashMap<Integer,List<String>>();

        // Only the first ten songs are looked up in this call. The map keys are therefore
        // positions 0 to 9 of the caller's list.
        if(songs.size()>MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            songs = songs.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
        }

        Response response = lookupAcoustIdsAndRecordingIdsForFingerprints(songs);
        if(response==null)
        {
            MainWindow.logger.severe("Unable to lookup fingerprints");
            return tagsRecordingIds;
        }

        if(response.getStatus().equals("error"))
        {
            MainWindow.logger.severe("Unable to lookup fingerprints:" + response.getStatus());
            return tagsRecordingIds;
        }

        Result goodResult;
        //Results are linked back to songs by index
        for (Fingerprint fingerprint : response.getFingerprints().getFingerprint())
        {
            // Reset for each fingerprint, so a match for one song can never be carried over to the
            // next.
            goodResult=null;

            Results results = fingerprint.getResults();
            if ((results != null) && (results.getResult() != null) && (results.getResult().size() > 0))
            {
                for(Result result:results.getResult())
                {
                    // Every result scoring at least 0.7 overwrites goodResult, so the last such
                    // result in server order wins, not the highest. For example, scores 0.95 then
                    // 0.72 select the 0.72 result.
                    if(result.getScore().floatValue() >=.7f)
                    {
                        goodResult=result;
                    }
                }

                if(goodResult != null)
                {
                    // The id is written into the song's cell.
                    songs.get(fingerprint.getIndex().intValue()).setCellValue(JaikozFieldName.ACOUSTID_ID, goodResult.getId());
                    // The cell is marked as edited so that the new id counts as a change to the
                    // song.
                    songs.get(fingerprint.getIndex().intValue()).setCellStatus(JaikozFieldName.ACOUSTID_ID.ordinal(), Cell.STATUS_EDITED);

                    //This is what we want to return for this song
                    List<String> recordingIds = new ArrayList<String>();
                    // When the result has no recordings, an empty list is still stored, which
                    // records that this song was matched.
                    if(goodResult.getRecordings() !=null)
                    {
                        if(goodResult.getRecordings().getRecording()!=null)
                        {
                            for(Recording recording:goodResult.getRecordings().getRecording())
                            {
                                recordingIds.add(recording.getId());
                            }
                        }
                    }
                    // The key is the song's index in songs, not a song object, so callers must use
                    // the same list to interpret the map.
                    tagsRecordingIds.put(fingerprint.getIndex().intValue(), recordingIds);
                }
            }
        }
        return tagsRecordingIds;
    }





    /**
     * Given particular Musicbrainz releases it adds to the map the Acoustids of the tracks of those releases
     * that are not already in the map.
     *
     * @param acoustIdMap
     * @param releases
     */
    public static void getListOfAcoustIdsForMusicbrainzRelease(ListMultimap<String,String> acoustIdMap,Set<Release> releases)
    {
        // A recording that appears on several releases is added once for each appearance, because
        // the map is not updated until the lookup has run.
        List<String> mbids = new ArrayList<String>();

        for(Release release:releases)
        {
            // The helper gives the tracks of all media of the release as one list.
            List<Medium.TrackList.Track> tracks=ReleaseHelper.createListOfTracksInRelease(release);
            for(Medium.TrackList.Track track:tracks)
            {
                  String recordingId = track.getRecording().getId(); 
                  // An empty list means the id has never been looked up. An id marked with a null
                  // entry in lookupListOfAcoustIdsForListOfRecordingIdsUptoMaxLimit counts as already looked up.
                  if(acoustIdMap.get(track.getRecording().getId()).size()==0)
                  {
                      mbids.add(recordingId);
                  }
            }
        }

        if(mbids.size() > 0)
        {
            // Called only when at least one recording id is still unknown; this is the network
            // call.
            lookupListOfAcoustIdsForListOfRecordingIds(mbids, acoustIdMap);
        }
    }


    private static void lookupListOfAcoustIdsForListOfRecordingIds(List<String> mbids, ListMultimap<String,String> acoustIdMap)
    {
        // Slices the ids into batches of ten as sublist views. Each batch adds its results
        // straight into acoustIdMap.
        while(mbids.size()>MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            List<String> mbidsSublist = mbids.subList(0, MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
            lookupListOfAcoustIdsForListOfRecordingIdsUptoMaxLimit(mbidsSublist, acoustIdMap);
            mbids = mbids.subList(MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL, mbids.size());
        }

        if(mbids.size()>0)
        {
            lookupListOfAcoustIdsForListOfRecordingIdsUptoMaxLimit(mbids, acoustIdMap);
        }
         
    }

    private static void lookupListOfAcoustIdsForListOfRecordingIdsUptoMaxLimit(List<String> mbids, ListMultimap<String,String> acoustIdMap)
    {
        try
        {
            // The lookup goes from MusicBrainz recording ids to AcoustID tracks.
            Response response = AcoustIdQuery.getInstance(null).lookupAcoustIdsForMusicbrainzId(mbids);
            if (response != null && response.getMbids() != null)
            {
                for (Mbid next : response.getMbids().getMbid())
                {
                    // Every track id is appended under the recording id. The list multimap keeps
                    // them in order and allows more than one per key.
                    if (next.getTracks().getTrack().size() > 0)
                    {
                        for (Track nextTrack : next.getTracks().getTrack())
                        {
                            acoustIdMap.put(next.getMbid(), nextTrack.getId());
                        }
                    }
                    else
                    {
                        // A null value marks a recording id that was looked up but has no tracks.
                        // Its list size becomes 1, so the check in getListOfAcoustIdsForMusicbrainzRelease will not request it again.
                        acoustIdMap.put(next.getMbid(), null);
                    }
                }
            }
        }
        catch(AcoustidException aie)
        {
            // On failure, the whole batch is only logged. Its ids stay absent from the map, so a
            // later call will request them again.
            MainWindow.logger.log(Level.SEVERE, aie.getMessage(), aie);
        }

    }

    /**
     * Given a list of AcoustIds, add the artist and title of the recordings associated with those AcoustIds
     *
     * @param acoustIds
     * @param acoustIdRecordingArtistTitlesMap
     */
    public static void lookupListOfRecordingArtistAndTitlesForAcoustIds(List<String> acoustIds, ListMultimap<String,ArtistAndTitle> acoustIdRecordingArtistTitlesMap)
    {
        try
        {
            //Remove ids already looked up
            List<String> acoustIdsWehaventAlreadyLookedup = new ArrayList<String>();
            for(String acoustId:acoustIds)
            {
                // Ids already present in the map are skipped. An id whose lookup gave no
                // recordings never gets a key, so it is requested again on every call.
                if(!acoustIdRecordingArtistTitlesMap.containsKey(acoustId))
                {
                    acoustIdsWehaventAlreadyLookedup.add(acoustId);
                }
            }

            if(acoustIdsWehaventAlreadyLookedup.size()>0)
            {
                // Only the ids not looked up before are sent in this request.
                Response response = AcoustIdQuery.getInstance(null).lookupRecordingsForAcoustIds(acoustIdsWehaventAlreadyLookedup);

                //Retain links between id and recording data
                if (response != null && response.getFingerprints()!=null && response.getFingerprints().getFingerprint()!=null)
                {
                    // Assumes the fingerprints in the response come in the same order as the ids
                    // sent. The loop stops at whichever of the two lists is shorter.
                    for (int i=0;i< acoustIdsWehaventAlreadyLookedup.size() && i < response.getFingerprints().getFingerprint().size();i++)
                    {
                        Fingerprint fp = response.getFingerprints().getFingerprint().get(i);
                        // Ids without results are skipped and get no entry.
                        if (fp.getResults() == null || fp.getResults().getResult().isEmpty())
                        {
                            continue;
                        }
                        // Only the first result of each fingerprint is used.
                        Recordings recordings = fp.getResults().getResult().get(0).getRecordings();

                        if (recordings != null)
                        {
                            for (Recording recording : recordings.getRecording())
                            {
                                // The helper builds a single artist credit string from the
                                // recording's artists.
                                String artistCredit = ArtistsHelper.getArtistNameFromAcoustidArtists(recording.getArtists());

                                // One artist and title pair is added for each recording, under the
                                // id at the same position.
                                acoustIdRecordingArtistTitlesMap.put(acoustIdsWehaventAlreadyLookedup.get(i),
                                    new ArtistAndTitle(artistCredit, recording.getTitle()));
                            }
                        }
                    }
                }
            }
        }
        catch(AcoustidException aie)
        {
            // A service failure is logged and swallowed; the pairs added before the failure stay
            // in the map.
            MainWindow.logger.log(Level.SEVERE,aie.getMessage(),aie);
        }
    }


    /**
     * Create User in AcoustID database
     *
     */
    public static void setAcoustidUserKey()
    {
        // Any exception is logged and swallowed, so a failure to create a user leaves the key
        // unset and the call returns normally.
        try
        {
            //No Key Set
            if(Strings.isNullOrEmpty(UserProperties.getInst().getAcoustidUserKey()))
            {
                Response response = AcoustIdQuery.getInstance(null).createUser();
                if (response != null && response.getUser() != null && response.getUser().getApikey() != null)
                {
                    // The key is saved only when the response actually contains one.
                    UserProperties.getInst().setAcoustidUserKey(response.getUser().getApikey());
                }
            }
        }
        catch(Exception ex)
        {
            MainWindow.logger.log(Level.SEVERE,ex.getMessage(),ex);
        }
    }

    /**
     * Is the key currently stored in user properties a valid key
     *
     * @return true if valid
     */
    public static boolean isValidAcoustidUser()
    {
        // Any exception, including a network failure, makes this return false, so "invalid key"
        // and "service unreachable" cannot be told apart here.
        try
        {
            Response response = AcoustIdQuery.getInstance(null).lookupUser(UserProperties.getInst().getAcoustidUserKey());
            if(response != null)
            {
                // The key counts as valid exactly when the response contains a user element.
                if(response.getUser()!=null)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                MainWindow.logger.log(Level.SEVERE,"Response from Acoustid is null");
                return false;
            }
        }
        catch(Exception ex)
        {
            MainWindow.logger.log(Level.SEVERE,ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Convert each release of the release groups into a skeleton keyed by release id
     *
     * @param numSources
     * @param acoustIdSkeletons
     * @param acoustidReleaseGroups
     * @param song
     * @param recordingArtists
     */
    public int convertAcoustIdReleasesToSkeleton(int numSources, ListMultimap<String,AcoustIdSkeleton> acoustIdSkeletons,
                                                 List<Releasegroup> acoustidReleaseGroups, MetadataChangedWrapper song,
                                                 Artists recordingArtists)
    {
        // Not changed anywhere in the loop below.
        int releasesDownloadedForAcoustIdCount=0;
        // One skeleton is created for each release inside each release group, not one for each
        // group.
        for(Releasegroup nextReleaseGroup:acoustidReleaseGroups)
        {
            for(com.bravaza.acoustid.acoustidschema.Release next:nextReleaseGroup.getReleases().getRelease())
            {
                AcoustIdSkeleton ais = new AcoustIdSkeleton();
                // Each skeleton starts with exactly this one song. The merge in getReleasesThatMatchFingerprints relies on
                // that.
                ais.addSong(song);
                ais.setNumSources(numSources);
                ais.setReleaseId(next.getId());
                // The track count is later compared with the number of songs in queryByAcoustid.
                ais.setTrackCount(next.getTrackCount().intValue());

                //Get Artist Names for this Group
                List<String> artists = new ArrayList<String>();
                // The release group's artists are preferred. If the group has none, the
                // recording's artists are used. If neither exists, the list stays empty.
                if(nextReleaseGroup.getArtists()!=null)
                {
                    for (Artist artist : nextReleaseGroup.getArtists().getArtist())
                    {
                        artists.add(artist.getName());
                    }
                }
                else if(recordingArtists!=null)
                {
                    for(Artist artist:recordingArtists.getArtist())
                    {
                         artists.add(artist.getName());
                    }
                }
                ais.setArtistNames(artists);
                //Store reference to groups secondary types
                if(nextReleaseGroup.getSecondarytypes()!=null && nextReleaseGroup.getSecondarytypes().getSecondarytype()!=null)
                {
                    // The secondary type list is stored by reference, not copied.
                    ais.setSecondaryTypes(nextReleaseGroup.getSecondarytypes().getSecondarytype());
                    //Store compilation flags
                    for(String secondaryType:ais.getSecondaryTypes())
                    {
                        if(secondaryType.equals(SECONDARY_TYPE_COMPILATION))
                        {
                            ais.setCompilation(true);
                            // Only the first artist name is examined. "Various Artists" marks a
                            // various-artists compilation; any other name marks a single-artist
                            // compilation. With no artists at all, only the compilation flag is
                            // set.
                            if(ais.getArtistNames().iterator().hasNext())
                            {
                                String artist=ais.getArtistNames().iterator().next();
                                if(artist.equals(VARIOUS_ARTISTS))
                                {
                                    ais.setVaCompilation(true);
                                }
                                else
                                {
                                    ais.setSaCompilation(true);
                                }

                            }
                        }
                    }
                }
                else
                {
                    // An empty list is stored so that later code can iterate over the secondary
                    // types without a null check.
                    ais.setSecondaryTypes(new ArrayList<String>());
                }
                // Several songs matching the same release each produce a skeleton under the same
                // release id key; getReleasesThatMatchFingerprints merges them afterwards.
                acoustIdSkeletons.put(ais.getReleaseId(),ais);
            }
        }
        return releasesDownloadedForAcoustIdCount;
    }

    /**
     * Only use those songs which have an Acoustid
     * @param songs
     * @return List of Songs with Acoustids only
     */
    public static List<MetadataChangedWrapper> getListOfSongsWithAcoustIds(List<MetadataChangedWrapper> songs)
    {
        // Songs sharing the same AcoustID are all kept here;
        // getListOfSongsWithAcoustIdOrFingerprints, by contrast, keeps only the first song for
        // each id.
        List<MetadataChangedWrapper> songsWithAcoustIds = new ArrayList<MetadataChangedWrapper>();
        for(MetadataChangedWrapper song:songs)
        {
            String acoustid = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            // Empty ids are ruled out before the format check is applied.
            if(!acoustid.isEmpty() && AcoustIdQuery.isPuidValidFormat(acoustid))
            {
                songsWithAcoustIds.add(song);
            }
        }
        return songsWithAcoustIds;
    }

    /**
     * Add releases found by Acoustid to the releases found by metadata
     *
     * @param cachedReleases
     * @param matchKey
     * @param releases
     * @param mg
     * @param isAllowShortAlbums
     * @param isAllowLongAlbums
     * @param songs
     * @param mbidAcoustidMap
     * @throws AcoustidException
     */
    public void queryByAcoustid(Map<String, Release> cachedReleases, MatchKey matchKey, Set<Release> releases, MetadataGatherer mg,
                                boolean isAllowShortAlbums, boolean isAllowLongAlbums, List<MetadataChangedWrapper> songs,
                                ListMultimap<String,String> mbidAcoustidMap) throws AcoustidException
    {
        // Used only if some release ids are missing from cachedReleases.
        MusicBrainzSearchRelease dsr = new MusicBrainzSearchRelease();

        // Uses the instance for the null key rather than this one. The false argument selects
        // filtering by title and duration instead of by source count alone.
        Set<AcoustIdSkeleton> acoustIdSkeletons = AcoustId.getInstance(null).getReleasesThatMatchSongs(songs,mbidAcoustidMap,false);

        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":SearchByAcoustidFound:" + acoustIdSkeletons.size() + ":releases");
        if (acoustIdSkeletons.size() > 0)
        {
            //Get release that is not there already
            List<AcoustIdSkeleton> acoustIdSkeletonWeNeedToAdd = new ArrayList<AcoustIdSkeleton>();
            List<String> releaseIdsWeNeedToGet = new ArrayList<String>();
            List<String> releaseIdsWeNeedToAdd = new ArrayList<String>();

            //Need to remove any releases that dont match on track count
            for (AcoustIdSkeleton ais : acoustIdSkeletons)
            {
                // Track count filter. If both short and long albums are allowed, every skeleton
                // passes. With short albums only, the track count must be at most the number of
                // songs. With long albums only, it must be at least that number. With neither, it
                // must be equal. For example, with 12 songs a 10-track release passes short-only,
                // a 14-track release passes long-only, and a 12-track release always passes.
                if (isAllowShortAlbums && isAllowLongAlbums)
                {
                    acoustIdSkeletonWeNeedToAdd.add(ais);
                    continue;
                }

                if (isAllowShortAlbums && !isAllowLongAlbums)
                {
                    if (ais.getTrackCount() <= songs.size())
                    {
                        acoustIdSkeletonWeNeedToAdd.add(ais);
                    }
                    continue;
                }

                if (!isAllowShortAlbums && isAllowLongAlbums)
                {
                    if (ais.getTrackCount() >= songs.size())
                    {
                        acoustIdSkeletonWeNeedToAdd.add(ais);
                    }
                    continue;
                }

                if (!isAllowShortAlbums && !isAllowLongAlbums)
                {
                    if (ais.getTrackCount() == songs.size())
                    {
                        acoustIdSkeletonWeNeedToAdd.add(ais);
                    }
                }
            }

            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":SearchByAcoustidFoundAfterCheckingTrackCount:" + acoustIdSkeletonWeNeedToAdd.size() + ":releases");

            List<AcoustIdSkeleton> acoustIdSkeletonWeNeedToAddSubset = new ArrayList<AcoustIdSkeleton>();
            // Trimming applies only when more than 40 skeletons pass the track count filter.
            if (acoustIdSkeletonWeNeedToAdd.size() > MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_ACOUSTID_MATCH)
            {
                //Sort them so we can get the releases matching the most tracks
                TreeMultimap<Integer, AcoustIdSkeleton> mapOfAcoustIdSkeletonsByMatchingTracks =
                    TreeMultimap.create(Ordering.natural(), Ordering.arbitrary());

                // The key is the number of songs merged into the skeleton. Arbitrary ordering of
                // the values only separates different skeletons that share the same count.
                for (AcoustIdSkeleton next : acoustIdSkeletonWeNeedToAdd)
                {
                    mapOfAcoustIdSkeletonsByMatchingTracks.put(next.getSongs().size(), next);
                }
                // Highest song counts come first, so the releases matching the most songs are
                // kept.
                for (Integer nextKey : mapOfAcoustIdSkeletonsByMatchingTracks.asMap().descendingKeySet())
                {
                    Set<AcoustIdSkeleton> ais = mapOfAcoustIdSkeletonsByMatchingTracks.get(nextKey);
                    for (AcoustIdSkeleton next : ais)
                    {
                        acoustIdSkeletonWeNeedToAddSubset.add(next);
                    }
                    // Checked only after a whole count group has been added. For example, 30
                    // skeletons with 3 songs and then 15 with 2 songs give 30 (not above 40) and
                    // then 45, so all 45 are kept.
                    if (acoustIdSkeletonWeNeedToAddSubset.size() > MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_ACOUSTID_MATCH)
                    {
                        break;
                    }
                }
                acoustIdSkeletonWeNeedToAdd = acoustIdSkeletonWeNeedToAddSubset;
            }

            for (AcoustIdSkeleton next : acoustIdSkeletonWeNeedToAdd)
            {
                // Releases already in the cache are not fetched again.
                if (!cachedReleases.containsKey(next.getReleaseId()))
                {
                    releaseIdsWeNeedToGet.add(next.getReleaseId());
                }
            }

            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":AdditionalReleasesToGet:" + releaseIdsWeNeedToGet.size());
            if (releaseIdsWeNeedToGet.size() > 0)
            {
                List<Release> extraAcoustIdReleases = new ArrayList<Release>();
                try
                {
                    // All missing releases are requested in one search call. If its retries run
                    // out, a warning is logged and the method goes on with whatever is already in
                    // the cache.
                    extraAcoustIdReleases.addAll(dsr.queryByReleaseId(matchKey.getMatchKey(), releaseIdsWeNeedToGet));
                }
                catch (NetworkRetriesExceededException e)
                {
                    MainWindow.logger.log(Level.WARNING, matchKey.getMatchKeyAndCounter() + ":Unable to get additional releases for Acoustid:", e);
                }
                for (Release release : extraAcoustIdReleases)
                {
                    // Fetched releases go into the shared cache, so later match keys reuse them.
                    cachedReleases.put(release.getId(), release);
                }

                //Get the ids of the releases we used for the Metadata Matches, so we dont add the same ones now for AcoustId
                Set<String> releaseIdsByMetadata = new HashSet<String>();
                // Ids of releases already found by metadata matching, used so the same release is
                // not added twice.
                for (Release next : releases)
                {
                    releaseIdsByMetadata.add(next.getId());
                }

                for (AcoustIdSkeleton next : acoustIdSkeletonWeNeedToAdd)
                {
                    releaseIdsWeNeedToAdd.add(next.getReleaseId());
                }

                //Add the new releases if not already there
                for (String next : releaseIdsWeNeedToAdd)
                {
                    // A release is added only if metadata matching did not already find it and it
                    // is now in the cache; releases that could not be fetched are skipped.
                    if (!releaseIdsByMetadata.contains(next))
                    {
                        Release releaseFromCache = cachedReleases.get(next);
                        if (releaseFromCache != null)
                        {
                            releases.add(releaseFromCache);
                        }
                    }
                }
            }
        }
    }

    /**
     * Make sure all required Songs have fingerprints, and that we have AcoustIds for them all.
     * 
     *
     * @param matchKey
     * @param songs
     * @throws JaikozException
     */
    public void createMissingFingerprintsWhenMetadataMatching(MatchKey matchKey, List<MetadataChangedWrapper> songs) throws JaikozException
    {
        // Logged at SEVERE with the match key and counter, paired with the end line below.
        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":GetAcoustIdFingerprints:start");
        for(MetadataChangedWrapper song:songs)
        {
            try
            {
                // Each song's fingerprint is created or reused and stored in the song. Failures
                // other than a missing file are already reported inside generateFingerprint.
                createAcoustIdFingerprint(song);
            }
            catch(FileNotFoundException fnfe)
            {
                // A missing file is logged and the loop carries on with the next song.
                MainWindow.logger.log(Level.SEVERE,"Unable to find file to do fingerprint:"+song.getFile());
            }
        }
        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":GetAcoustidFingerprints:end");

        //Find out if we have the AcoustIDs for all the Songs
        List<MetadataChangedWrapper> songsWithFingerprintButNotAcoustId = new ArrayList<MetadataChangedWrapper>();
        for(MetadataChangedWrapper song:songs)
        {
            // Only songs that have a fingerprint but no AcoustID need the batch lookup.
            if(!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT))
                    && Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID)))
            {
                songsWithFingerprintButNotAcoustId.add(song);
            }
        }
        if(songsWithFingerprintButNotAcoustId.size()>0)
        {
            // The lookup runs on the instance for the current thread's number, which sets
            // ACOUSTID_ID in each matched song.
            AcoustId.getInstance(String.valueOf(JaikozThreadFactory.getCurrentThreadNo())).getAcoustIdsThatMatchFingerprints(songsWithFingerprintButNotAcoustId);

            //Now we have the Acoustids save them to the files
            if(UserProperties.getInst().isSaveFingerprintAsCreated())
            {
                for(MetadataChangedWrapper song:songsWithFingerprintButNotAcoustId)
                {
                    try
                    {
                        String acoustidFingerprint=song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
                        String acoustidId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
                        // Unwritable files are reported to the user and skipped, while the rest of
                        // the songs are still saved.
                        if(song.getFile().canWrite())
                        {
                            // The fingerprint is written only when its cell is marked as edited,
                            // meaning it was set in this session and is not yet in the file.
                            if(!acoustidFingerprint.isEmpty() && song.getCell(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal()).isStatusEdited())
                            {
                                FileBridgeFactory.saveFieldOnly(song, JaikozFieldName.ACOUSTID_FINGERPRINT, acoustidFingerprint);
                                // Resetting the status to unchanged stops the same fingerprint
                                // from being saved again later.
                                song.setCellStatus(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal(),Cell.STATUS_UNCHANGED);
                            }
                            // The id is written whenever it is non-empty; songs the lookup did not
                            // match have nothing written.
                            if(!acoustidId.isEmpty())
                            {
                                FileBridgeFactory.saveFieldOnly(song, JaikozFieldName.ACOUSTID_ID, acoustidId);
                                song.setCellStatus(JaikozFieldName.ACOUSTID_ID.ordinal(),Cell.STATUS_UNCHANGED);
                            }
                        }
                        else
                        {
                            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_SAVE_ACOUSTID.getMsg(song.getRecNo(), song.getFile()));
                        }
                    }
                    //This is a change to tag, could fail if file no longer exists on system
                    catch(Exception ex)
                    {
                        // Each song has its own catch, so a failed save, for example for a file
                        // that has since been removed, does not stop the remaining songs.
                        MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
                        MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_SAVE_ACOUSTID.getMsg(song.getRecNo(), ex.getMessage()));
                    }
                }
            }
        }
    }

    /**
     * Need to get releases
     *
     * @param songs
     * @param mbidAcoustidMap
     * @param isOnlyUseRecordingWithMostSources
     * @return matching Acoustid skeletons
     */
    public Set<AcoustIdSkeleton> getReleasesThatMatchSongs(List<MetadataChangedWrapper> songs, ListMultimap<String,String> mbidAcoustidMap, boolean isOnlyUseRecordingWithMostSources)
    {
        // The empty set is returned whenever there is nothing to look up or the lookup fails.
        Set<AcoustIdSkeleton> acoustIdSkeletons = new HashSet<AcoustIdSkeleton>();

        try
        {
            // Only songs with an AcoustID in valid format are passed on.
            List<MetadataChangedWrapper> songsWithFingerprintsOrAcoustIds=getListOfSongsWithAcoustIds(songs);
            if(songsWithFingerprintsOrAcoustIds.size()>0)
            {
                acoustIdSkeletons = getReleasesThatMatchFingerprints(songsWithFingerprintsOrAcoustIds,mbidAcoustidMap,isOnlyUseRecordingWithMostSources);
            }
        }
        catch (AcoustidException ex)
        {
            // Service errors are logged at WARNING and not rethrown, so callers always receive a
            // set.
            MainWindow.logger.log(Level.WARNING,"Problem with Acoustid Lookup:",ex);
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.WARNING,"Unexpected Exception with Acoustid Lookup:",e);
        }
        return acoustIdSkeletons;
    }


    /**
     * Lookup releases in batches and merge the skeletons for the same release
     *
     * @param songs
     * @param mbidAcoustidMap
     * @param isOnlyUseRecordingWithMostSources
     * @return matching skeletons, one per release
     * @throws AcoustidException
     */
    private Set<AcoustIdSkeleton> getReleasesThatMatchFingerprints(List<MetadataChangedWrapper> songs, ListMultimap<String,String> mbidAcoustidMap, boolean isOnlyUseRecordingWithMostSources) throws AcoustidException
    {
        // Holds every skeleton from every batch, keyed by release id, until the merge step below.
        ListMultimap<String,AcoustIdSkeleton> acoustIdSkeletons = ArrayListMultimap.create();

        // Ten songs per call, advancing through sublist views of the input list.
        while(songs.size()>MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            List<MetadataChangedWrapper> batchTags = songs.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
            getReleasesThatMatchFingerprintsUptoMaxLimit(batchTags,acoustIdSkeletons,mbidAcoustidMap,isOnlyUseRecordingWithMostSources);
            songs=songs.subList(MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL,songs.size());
        }

        if(songs.size()>0)
        {
            getReleasesThatMatchFingerprintsUptoMaxLimit(songs,acoustIdSkeletons,mbidAcoustidMap,isOnlyUseRecordingWithMostSources);
        }

       // Merges the skeletons for each release. The first skeleton is kept, and the single song of
       // each other skeleton is added to it. For example, three songs matching release R give
       // three skeletons under R, which become one skeleton holding three songs.
       HashSet<AcoustIdSkeleton> ais=new HashSet<AcoustIdSkeleton>();
       for(String releaseId:acoustIdSkeletons.keySet())
       {
           List<AcoustIdSkeleton> skeletons = acoustIdSkeletons.get(releaseId);
           // The source count and release details of the first skeleton are kept; those of the
           // others are discarded.
           AcoustIdSkeleton primarySkeleton = skeletons.get(0);
           if(skeletons.size()>1)
           {
               List<AcoustIdSkeleton> remainingSkeletons = skeletons.subList(1,skeletons.size());
               for(AcoustIdSkeleton next:remainingSkeletons)
               {
                   primarySkeleton.addSong(next.getSongs().iterator().next());
               }
           }
           ais.add(primarySkeleton);
       }
       return ais;
    }

    private void getReleasesThatMatchFingerprintsUptoMaxLimit( List<MetadataChangedWrapper> songs, ListMultimap<String,AcoustIdSkeleton> acoustIdSkeletons, ListMultimap<String,String> mbidAcoustidMap, boolean isOnlyUseRecordingWithMostSources) throws AcoustidException
    {
        // Any songs beyond the first ten are dropped in this call.
        if(songs.size()>MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            songs=songs.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
        }

        List<String> acoustIds = new ArrayList<String>();
        for (MetadataChangedWrapper next : songs)
        {
            // Ids are listed in song order, so the index returned for each fingerprint matches a
            // position in songs.
            acoustIds.add(next.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID));
        }
        // Requests releases together with source counts for the AcoustIDs.
        Response response = AcoustIdQuery.getInstance(null).lookupReleasesWithSourcesForAcoustids(acoustIds);
        if(response==null)
        {
            logger.severe("Unable to lookup fingerprints");
            return;
        }

        // An error status ends this batch only; earlier batches keep what they added.
        if(response.getStatus().equals("error"))
        {
            logger.severe("Unable to lookup fingerprints:" + response.getStatus());
            return;
        }

        Result bestResult;
        //Results are linked back to songs by index
        for (Fingerprint fingerprint : response.getFingerprints().getFingerprint())
        {
            Results results = fingerprint.getResults();
            bestResult = AcoustIdQuery.getBestResult(results);

            if(bestResult!=null)
            {
                // The index returned by the server selects the song this fingerprint belongs to.
                MetadataChangedWrapper song = songs.get(fingerprint.getIndex().intValue());
                String acoustId=bestResult.getId();
                // It is possible there is no recording entry, in that case we are finished for this Acoustid
                if(bestResult.getRecordings() !=null && bestResult.getRecordings().getRecording() != null)
                {
                    List<Recording> recordings = bestResult.getRecordings().getRecording();
                    //Filter recordings to those with the most sources
                    if(isOnlyUseRecordingWithMostSources)
                    {
                        // Only the recording or recordings with the highest source count are kept,
                        // and only if they all share one title.
                        List<Recording> filteredRecordings = getRecordingsWithMostSources(recordings);
                        for(Recording recording:filteredRecordings)
                        {
                            //This recording doesn't have any release groups so can't use it
                            if(recording.getReleasegroups()!=null && recording.getReleasegroups().getReleasegroup()!=null)
                            {
                                List<Releasegroup> rgs = recording.getReleasegroups().getReleasegroup();
                                // The pairing of recording id and AcoustID is recorded only for
                                // recordings that have release groups.
                                mbidAcoustidMap.put(recording.getId(),acoustId);
                                //Add this RecordingReleases to list
                                convertAcoustIdReleasesToSkeleton(recording.getSources().intValue(), acoustIdSkeletons, rgs, song, recording.getArtists());
                            }
                        }
                    }
                    else
                    {
                        //Filter recordings to those with same title and similar duration as the one with the most sources
                        List<Recording> filteredRecordings = getRecordingWithMostSourcesOrSameNameAsMostSources(recordings);
                        for (Recording recording : filteredRecordings)
                        {
                            if (recording.getReleasegroups() != null && recording.getReleasegroups().getReleasegroup() != null)
                            {
                                // Recordings that pass the title and duration filter contribute
                                // all of their release groups.
                                List<Releasegroup> rgs = recording.getReleasegroups().getReleasegroup();
                                // Same pairing as in the other branch, recorded only for
                                // recordings that have release groups.
                                mbidAcoustidMap.put(recording.getId(), acoustId);
                                convertAcoustIdReleasesToSkeleton(recording.getSources().intValue(), acoustIdSkeletons, rgs, song, recording.getArtists());
                            }
                        }
                     }
                }
            }
        }
    }

    /**
     * Get Those recording with the most sources
     *
     * @param recordings
     * @return recordings with the most sources, empty if they have different titles
     */
    private List<Recording> getRecordingsWithMostSources(List<Recording> recordings)
    {
        // Stays empty when no recording has a title, or when the top recordings have different
        // titles.
        List<Recording> filteredRecordings =new ArrayList<Recording>();
        //Sort them so we can get the recording with most sources
        TreeMultimap<Integer, Recording> mapOfRecordingsSortedBySources =
            TreeMultimap.create(Ordering.natural(), Ordering.arbitrary());
        for (Recording next : recordings)
        {
            // Recordings without a title are excluded from the ranking altogether.
            if(next.getTitle() !=null)
            {
                // The key is the source count. Recordings with equal counts share a key and are
                // kept apart by the arbitrary value ordering.
                mapOfRecordingsSortedBySources.put(next.getSources().intValue(), next);
            }
        }

        //Now get the one(s) with the most sources that also have the same name (otherwise ignore this acousticid)
        if(mapOfRecordingsSortedBySources.size() >0)
        {
            // The last key of the ascending map is the highest source count.
            Set<Recording> recordingsWithHighestSources= mapOfRecordingsSortedBySources.get(mapOfRecordingsSortedBySources.asMap().lastKey());

            //Only 1, drop through
            if(recordingsWithHighestSources.size()==1)
            {
                filteredRecordings.addAll(recordingsWithHighestSources);
            }
            else
            {
                //Only use them if they all have the same title
                Set<String> titles=new HashSet<String>();
                for (Recording next : recordingsWithHighestSources)
                {
                    if(next.getTitle() !=null)
                    {
                        // Titles are compared in lower case. For example, "Song" and "song" with
                        // five sources each count as one title, so both recordings are kept;
                        // "Song" and "Other" with equal counts lead to an empty list.
                        titles.add(next.getTitle().toLowerCase());
                    }
                }
                if(titles.size()==1)
                {
                    filteredRecordings.addAll(recordingsWithHighestSources);
                }
            }
        }

        return filteredRecordings;
    }

    /**
     * Get the recordings with the same title and similar duration as the most popular recording
     *
     * @param recordings
     * @return matching recordings
     */
    private List<Recording> getRecordingWithMostSourcesOrSameNameAsMostSources(List<Recording> recordings)
    {
         // Used to simplify titles before comparing them.
         EquivalentCharsSimplifier ecs = new EquivalentCharsSimplifier();
        List<Recording> filteredRecordings = new ArrayList<Recording>();
        //Get the ones with the most sources that has the same name
       List<Recording> recordingsWithMostSources = getRecordingsWithMostSources(recordings);
       if(recordingsWithMostSources.size()>0)
       {
           //The first ones title can be used as the most popular title
           Recording recording=recordingsWithMostSources.get(0);
           if(recording.getTitle()!=null)
           {
               for (Recording next : recordings)
               {
                   // A recording qualifies when its simplified lower-case title equals the
                   // reference title and its duration is similar. The reference recording always
                   // matches itself, so at least one recording is returned.
                   if ((next.getTitle() != null) && (ecs.simplify(recording.getTitle().toLowerCase()).equals(ecs.simplify(next.getTitle().toLowerCase()))) && (isSimilarDuration(recording, next)))
                   {
                       filteredRecordings.add(next);
                   }
               }
           }
           //No title, just use the one with most sources
           else
           {
               // Fallback when the reference has no title: only that recording is used.
               filteredRecordings.add(recording);
           }
       }

        return filteredRecordings;
    }

    //Similar if either duration is unknown or they differ by no more than MIN_ACOUSTID_DURATION_DIFFERENCE
    private boolean isSimilarDuration(Recording recording1,Recording recording2)
    {
        // Only when both durations are present is the gap checked.
        if(recording1.getDuration()!=null && recording2.getDuration()!=null)
        {
            // The absolute difference must be at most 10. For example, 215 against 225 gives 10,
            // which is similar; 215 against 226 gives 11, which is not.
            if(recording1.getDuration().subtract(recording2.getDuration()).abs().intValue()<= MIN_ACOUSTID_DURATION_DIFFERENCE)
             {
                 return true;
             }
             else
             {
                 return false;
             }
        }
        else
        {
            // A missing duration on either side counts as similar, so recordings without durations
            // are never excluded on this ground.
            return true;
        }
    }

    /**
     * Return all recordings unfiltered
     * @param recordings
     * @return recordings
     */
    private List<Recording> getAllRecordings(List<Recording> recordings)
    {
        // Returns the same list object passed in, not a copy.
        return recordings;
    }


    /**
     * Get the recordings for the Acoustids of the songs from the server
     *
     * @param songs
     * @return Map of Song to recordings for that song
     */
    public static Map<MetadataChangedWrapper,List<AcoustIdPair>> getListOfRecordingPairsForSongs(List<MetadataChangedWrapper> songs)
    {
        // The set removes duplicate ids, so songs sharing an AcoustID cause only one network
        // request for it.
        Set<String> acoustIds = new HashSet<String>();
        for (MetadataChangedWrapper song : songs)
        {
            String acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            if (!acoustId.isEmpty() && AcoustIdQuery.isPuidValidFormat(acoustId))
            {
                acoustIds.add(acoustId);
            }
        }
        //Do Network call to Get Details corresponding to Acoust Ids
        ListMultimap<String, AcoustIdPair> acoustIdRecordingMap = lookupListOfRecordingsForAcoustIds(new ArrayList<String>(acoustIds));

        //Now add recordings found to each song
        Map<MetadataChangedWrapper,List<AcoustIdPair>> songAcoustidRecordings=new LinkedHashMap<MetadataChangedWrapper,List<AcoustIdPair>>();
        // Only songs with a valid AcoustID get an entry; the others are left out of the result.
        for (MetadataChangedWrapper song : songs)
        {
            String acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            if (!acoustId.isEmpty() && AcoustIdQuery.isPuidValidFormat(acoustId))
            {
                 // ArrayListMultimap.get never returns null; an id without recordings gives an
                 // empty list, and songs with the same id receive views of the same list.
                 songAcoustidRecordings.put(song,acoustIdRecordingMap.get(acoustId));
            }
        }
        return songAcoustidRecordings;
    }


    /**
     * Given a list of AcoustIds, return a list of recordings associates with those AcoustIds
     *
     * @param acoustIds
     * @return recordings of those Acoustids
     */
    public static ListMultimap<String,AcoustIdPair> lookupListOfRecordingsForAcoustIds(List<String> acoustIds)
    {
        // Returned even when the lookup fails, so callers always get a map, which may be empty.
        ListMultimap<String,AcoustIdPair> maps = ArrayListMultimap.create();
        try
        {
            // Requests recordings together with their release groups and releases for the ids.
            Response response = AcoustIdQuery.getInstance(null).lookupRecordingReleasesGroupsForAcoustIds(acoustIds);
            //Retain links between id and recording data
            if (response != null && response.getFingerprints()!=null && response.getFingerprints().getFingerprint()!=null)
            {
                // The loop runs over the ids sent, and response fingerprint i is taken to belong
                // to id i.
                for (int i=0;i< acoustIds.size();i++)
                {
                    Fingerprint fp = response.getFingerprints().getFingerprint().get(i);
                    // Ids without a best result contribute nothing.
                    Result bestResult = AcoustIdQuery.getBestResult(fp.getResults());
                    if (bestResult == null)
                    {
                        continue;
                    }
                    Recordings recordings = bestResult.getRecordings();

                    if (recordings != null)
                    {
                        for (Recording recording : recordings.getRecording())
                        {
                            // Recordings that lack either an id or a title are skipped.
                            if(!Strings.isNullOrEmpty(recording.getId()) && !Strings.isNullOrEmpty(recording.getTitle()))
                            {
                                AcoustIdPair ap = new AcoustIdPair();
                                ap.setRecordingId(recording.getId());
                                if(recording.getDuration()!=null)
                                {
                                    // The duration is optional and is set only when the service
                                    // provides one.
                                    ap.setDuration(recording.getDuration().intValue());
                                }
                                // The title is stored after passing through Apostrophier.replace.
                                ap.setTitle(Apostrophier.replace(recording.getTitle()));
                                ap.setAcoustId(acoustIds.get(i));
                                // The source count is copied as well.
                                ap.setSources(recording.getSources().intValue());
                                if(recording.getArtists()!=null)
                                {
                                    ap.setArtist(ArtistsHelper.getArtistNameFromAcoustidArtists(recording.getArtists()));
                                }
                                if (recording.getReleasegroups()!=null && recording.getReleasegroups().getReleasegroup().size() > 0)
                                {
                                    for(Releasegroup rg:((recording.getReleasegroups()).getReleasegroup()))
                                    {
                                        // The compilation flag is worked out per release group and
                                        // applied to all of that group's releases.
                                        boolean isCompilation=false;
                                        if(rg.getSecondarytypes()!=null)
                                        {
                                            for (String type : (rg.getSecondarytypes()).getSecondarytype())
                                            {
                                                if (type.equals(SECONDARY_TYPE_COMPILATION))
                                                {
                                                    isCompilation = true;
                                                }
                                            }
                                        }
                                        if(rg.getReleases()!=null && rg.getReleases().getRelease().size()>0)
                                        {
                                            for(com.bravaza.acoustid.acoustidschema.Release next:rg.getReleases().getRelease())
                                            {
                                                //Store id and whether compilation flag is set
                                                ap.addRelease(new ReleaseIdType(next.getId(),isCompilation));
                                            }
                                        }
                                    }
                                }
                                // One pair is stored under the id for each recording that passed
                                // the checks.
                                maps.put(acoustIds.get(i),ap);
                            }
                        }
                    }
                }
            }
        }
        catch(AcoustidException aie)
        {
            // Logged at SEVERE; pairs already added before the failure are still returned.
            MainWindow.logger.log(Level.SEVERE,aie.getMessage(),aie);
        }
        return maps;
    }

    /**
     * Get usermeta for the songs, looked up in batches.<br>
     * All songs in the UserSubmittedAcoustidData are considered grouped together
     *
     * @param songGroup
     * @param songs
     * @param ignoreMusicBrainzMatches
     * @return matching usermeta
     * @throws AcoustidException
     */
    public List<UserSubmittedAcoustidData> getReleasesUsermetaThatMatchFingerprints(MatchKey songGroup,List<MetadataChangedWrapper> songs,boolean ignoreMusicBrainzMatches) throws AcoustidException
    {
        // A single list shared by every batch, so results from all batches come back together.
        List<UserSubmittedAcoustidData> usads = new ArrayList<UserSubmittedAcoustidData>();
        // Ten songs per call; the remainder is taken from sublist views of the input.
        while(songs.size()>MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            List<MetadataChangedWrapper> batchTags = songs.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
            getReleasesUsermetaThatMatchSongsUptoMaxLimit(songGroup,batchTags,usads,ignoreMusicBrainzMatches);
            songs=songs.subList(MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL,songs.size());
        }

        if(songs.size()>0)
        {
            getReleasesUsermetaThatMatchSongsUptoMaxLimit(songGroup,songs,usads,ignoreMusicBrainzMatches);
        }


        return usads;
    }

    /**
     * Songs with a valid Acoustid (one per Acoustid), or with a usable fingerprint but no Acoustid
     *
     * @param songs
     * @return matching songs
     */
    public static List<MetadataChangedWrapper> getListOfSongsWithAcoustIdOrFingerprints(List<MetadataChangedWrapper> songs)
    {
        // add returns false for an id already seen, so only the first song carrying each AcoustID
        // is kept.
        Set<String> preventDuplicateIdLookup = new HashSet<String>();
        List<MetadataChangedWrapper> songsWithFingerprintsOrAcoustIds = new ArrayList<MetadataChangedWrapper>();
        for(MetadataChangedWrapper song:songs)
        {
            String fingerprint=song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
            String acoustid=song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            // Songs with a valid AcoustID are kept once per id.
            if(!acoustid.isEmpty() && AcoustIdQuery.isPuidValidFormat(acoustid))
            {
                //Don't add if we already have so same
                if(preventDuplicateIdLookup.add(acoustid))
                {
                    songsWithFingerprintsOrAcoustIds.add(song);
                }
            }
            else if(!acoustid.isEmpty() || fingerprint.isEmpty() || fingerprint.equals("AQAAAA"))
            {
                continue;
            }
            else
            {
                // Kept for its fingerprint alone, since it has no AcoustID.
                songsWithFingerprintsOrAcoustIds.add(song);
            }
        }
        return songsWithFingerprintsOrAcoustIds;
    }


    /**
     * Get releases that match likely userdata.
     * All songs in the UserSubmittedAcoustidData are considered grouped together
     * @param songGroup
     * @param songs
     * @param ignoreMusicBrainzMatches
     * @return matching usermeta
     */
    public List<UserSubmittedAcoustidData> getReleasesUsermetaThatMatchSongs(MatchKey songGroup, List<MetadataChangedWrapper> songs,
                                                                             boolean ignoreMusicBrainzMatches)
    {
        List<UserSubmittedAcoustidData> usads = new ArrayList<UserSubmittedAcoustidData>();
        try
        {
            // Duplicate ids are removed before any network call is made.
            List<MetadataChangedWrapper> songsWithFingerprintsOrAcoustIds=getListOfSongsWithAcoustIdOrFingerprints(songs);
            if(songsWithFingerprintsOrAcoustIds.size()>0)
            {
                usads = getReleasesUsermetaThatMatchFingerprints(songGroup,songsWithFingerprintsOrAcoustIds,ignoreMusicBrainzMatches);
                for(UserSubmittedAcoustidData usad:usads)
                {
                    // Each result is logged at INFO with its AcoustID.
                    MainWindow.logger.info("UserSubmittedData:"+usad.getAcoustId()+":"+usad);
                }
            }
        }
        catch (AcoustidException ex)
        {
            // Failures are logged against the match key. The list returned is the one from before
            // the failed call, so it may be empty.
            MainWindow.logger.log(Level.WARNING,songGroup.getMatchKey()+":Problem with Acoustid Lookup:",ex);
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.WARNING,songGroup.getMatchKey()+":Unexpected Exception with Acoustid Lookup:",e);
        }
        catch(Throwable e)
        {
            MainWindow.logger.log(Level.WARNING,songGroup.getMatchKey()+":Unexpected Exception with Acoustid Lookup:",e);
        }
        return usads;
    }

    /**
     * Gets Usermeta for the list of files
     *
     * @param songGroup
     * @param songs
     * @param usads
     * @param ignoreMusicBrainzMatches
     * @throws AcoustidException
     */
    public void getReleasesUsermetaThatMatchSongsUptoMaxLimit(MatchKey songGroup,List<MetadataChangedWrapper> songs,List<UserSubmittedAcoustidData> usads, boolean ignoreMusicBrainzMatches) throws AcoustidException
    {
        // Any songs beyond the first ten are dropped in this call.
        if(songs.size()>MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            songs=songs.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
        }

        List<String> acoustIds = new ArrayList<String>();
        for(MetadataChangedWrapper song:songs)
        {
             String acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
             // Songs without an AcoustID add nothing here, so songs admitted only for their
             // fingerprint take no part in the usermeta lookup.
             if(!acoustId.isEmpty())
             {
                 acoustIds.add(acoustId);
             }
        }
        // Without any ids, no network call is made.
        if(acoustIds.isEmpty())
        {
            return;
        }



        // Requests releases together with user-submitted metadata for the ids.
        Response response = AcoustIdQuery.getInstance(null).lookupReleasesWithUsermetaForAcoustIds(acoustIds);

        if(response==null)
        {
            logger.severe("Unable to lookup fingerprints");
            return;
        }

        // An error status ends this batch only; entries added by earlier batches remain.
        if(response.getStatus().equals("error"))
        {
            logger.severe("Unable to lookup fingerprints:"+response.getStatus());
            return;
        }

        for (Fingerprint fingerprint : response.getFingerprints().getFingerprint())
        {
            Results results = fingerprint.getResults();
            Result bestResult = AcoustIdQuery.getBestResult(results);
            if(bestResult!=null)
            {
                if((bestResult.getRecordings()!=null) && (bestResult.getRecordings().getRecording()!=null))
                {
                    List<Recording> recordings = bestResult.getRecordings().getRecording();
                    for(Recording recording:recordings)
                    {
                        //Must not be one of the MusicBrainzIds
                        if(ignoreMusicBrainzMatches && !Strings.isNullOrEmpty(recording.getId()))
                        {
                            continue;
                        }

                        // A result without an id cannot be keyed, so its recordings are skipped.
                        if(bestResult.getId()==null)
                        {
                            continue;
                        }
                        // Each recording yields one entry, keyed by the AcoustID. It is added to
                        // the list before its fields are filled, and the setters below still apply
                        // because the list holds the same object.
                        UserSubmittedAcoustidData usad = new UserSubmittedAcoustidData(bestResult.getId());
                        usads.add(usad);
                        
                        if(recording.getTitle()!=null)
                        {
                            // The title is trimmed before it is stored.
                            usad.setRecording(recording.getTitle().trim());
                        }
                        if(recording.getArtists()!=null)
                        {
                            StringBuilder sb = new StringBuilder();
                            for(Artist artist:recording.getArtists().getArtist())
                            {
                                if(artist!=null && artist.getName()!=null)
                                {
                                    // Artist names are joined with a space, and the trailing space
                                    // is trimmed below.
                                    sb.append(artist.getName()+" ");
                                }
                            }
                            usad.setArtist(sb.toString().trim());
                        }
                                             
                        if(recording.getReleasegroups()!=null && recording.getReleasegroups().getReleasegroup()!=null)
                        {
                            List<Releasegroup> rgs = recording.getReleasegroups().getReleasegroup();
                            for(Releasegroup rg:rgs)
                            {
                                if(rg.getTitle()!=null)
                                {
                                    // Each release group title overwrites the previous one, so the
                                    // last group with a title decides the release.
                                    usad.setRelease(rg.getTitle().trim());
                                }
                            }
                        }
                    }
                }
            }
         }
    }
}
