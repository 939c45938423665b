package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.base.Strings;
import com.bravaza.acoustid.query.AcoustIdSubmitParams;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioInfoWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.manipulate.Analyser;
import com.bravaza.jaikoz.manipulate.CorrectFromMusicBrainzBySongWorker;
import com.bravaza.jaikoz.manipulate.SubmitMbidAcoustId;
import com.bravaza.jaikoz.manipulate.acoustidschema.Artist;
import com.bravaza.jaikoz.manipulate.acoustidschema.Fingerprint;
import com.bravaza.jaikoz.manipulate.acoustidschema.Medium;
import com.bravaza.jaikoz.manipulate.acoustidschema.Recording;
import com.bravaza.jaikoz.manipulate.acoustidschema.Recordings;
import com.bravaza.jaikoz.manipulate.acoustidschema.Releasegroup;
import com.bravaza.jaikoz.manipulate.acoustidschema.Response;
import com.bravaza.jaikoz.manipulate.acoustidschema.Results;
import com.bravaza.jaikoz.manipulate.acoustidschema.Track;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.CompilationHelper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzPotentialMatches;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzUpdateSong;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQuery;
import com.bravaza.jaikoz.manipulate.musiciphelper.StreamGobbler;
import com.bravaza.jaikoz.manipulate.scoring.TrackWithUnnormalizationScore;
import com.bravaza.jaikoz.settings.LinuxArch;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;
import com.bravaza.mb.MBWSReleaseType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.musicbrainz.mmd2.ArtistCredit;
import org.musicbrainz.mmd2.MediumList;
import org.musicbrainz.mmd2.NameCredit;
import org.musicbrainz.mmd2.ObjectFactory;
import org.musicbrainz.mmd2.Release;
import org.musicbrainz.mmd2.ReleaseGroup;
import org.musicbrainz.mmd2.ReleaseList;

/**
 * Handles finding fingerprints for files and then querying and processing output from AcoustId database.
 *
 * <p>Takes a filename/metadatachangedwrapper and returns an acoustid fingerprint, it doesnt do the work of populating this
 * information into the metadatachangedwrapper, that will be done by the calling Task.
 */
public class AcoustIdQuery implements AcousticIdentifierQuery
{
    /**
     * AcoustId API only takes max this number of requests in a single call
     */
    private static final int MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL = 20;

    /**
     * Analyser to report activity to
     */
    private Analyser analyser;

    /**
     * Message prefix for a missing file
     */
    private static final String NO_SUCH_FILE = "No such file:";

    /**
     * This is the minimum length of audio file required by the algorithm used by chromaprint to create fingerprints.
     */
    public static final int MINIMUM_SONG_LENGTH_REQUIRED = 20;

    /**
     * Length of audio submitted to fpcalc unless the track is known to be shorter
     */
    public static final int DEFAULT_SONG_LENGTH = 120;

    /**
     * Logger
     */
    private Logger logger;

    /**
     * Timeout in seconds
     */
    private final static int CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS = 500;

    /**
     * Whether the service is available for this session
     */
    static boolean isServiceAvailableForSession = true;

    /**
     * Length of a GUID
     */
    public static final int GUID_SIZE = 36;

    /**
     * Name of the error stream gobbler
     */
    private static final String ERROR_GOBBLER = "Error";

    /**
     * Name of the output stream gobbler
     */
    private static final String OUTPUT_GOBBLER = "Output";

    /**
     * Client key for the AcoustId web service
     */
    public static final String ACOUST_APP_KEY = "YOUR_ACOUSTID_CLIENT_KEY";

    /**
     * Global factory, also used as a lock
     */
    private static final XPathFactory globalFactory = XPathFactory.newInstance();

    /**
     * Singleton constructor for a particular instance
     * @param instance
     */
    AcoustIdQuery(Object instance)
    {
        // key identifies the owning instance and is included in log output when XML parsing fails.
        this.key = instance;
        logger =  Logger.getLogger("com.bravaza.jaikoz.manipulate.PUID");
    }

    /**
     * Map storing singletons one per Jaikoz instance
     */
    private final static Map instances = new HashMap();

    /**
     * Key to indentify Jaikoz instance
     */
    private Object key;

    /**
     * Has a singleton per Instance of Jaikoz, each Jaikoz will have their own identical query object.
     *
     * @return query to be used for this Jaikoz instance
     */
    public static AcoustIdQuery getInstance(Object instance)
    {
        //Lock so that multiple threads cannot create two instances for the same key
        synchronized (instances)
        {
            // Both the lookup and the insert happen under the lock, so two threads asking for the
            // same key always get the same object. The HashMap is only ever touched inside this
            // block.
            AcoustIdQuery q = (AcoustIdQuery) instances.get(instance);
            if (q == null)
            {
                q = new AcoustIdQuery(instance);
                instances.put(instance, q);
            }
            return q;
        }
    }

    /**
     * Check if value has the length of a GUID
     *
     * @param puid
     */
    public static boolean isPuidValidFormat(String puid)
    {
        // Only the length is checked, 36 being the 32 hex digits plus 4 hyphens of a GUID, so any
        // 36-character string passes. puid must not be null.
        return puid.length() == GUID_SIZE;
    }

    /**
     * Set Analyser
     *
     * @param analyser
     */
    public void setAnalyser(Analyser analyser)
    {
        this.analyser = analyser;
    }

    /**
     * Get Acoustid fingerprint from tag, null if it does not exist.
     *
     * @param editTag
     * @return
     */
    public String getAcousticId(MetadataChangedWrapper editTag)
    {
        // getCellStringValueOrEmptyString yields "" for an unset cell, and "" is turned into null
        // here so callers can test a single condition.
        String acoustid = editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal());
        if (acoustid !=null && acoustid.length() > 0)
        {
            return acoustid;
        }
        return null;
    }

    /**
     * Create Acousticid from audio file, it first checks if one is already set
     *
     * @param editTag
     * @return acoustid or null if unable;
     * @throws java.io.FileNotFoundException
     */
    public String createAcousticId(MetadataChangedWrapper editTag)
            throws FileNotFoundException
    {
        //Check for existing fingerprint
        String fingerprint = getAcousticId(editTag);
        // An existing fingerprint is returned as is. It is neither regenerated nor saved again.
        if(fingerprint!=null)
        {
            return fingerprint;
        }

        //If file is M4p we cannot create a fingerprint because the file is encyrpted.
        if(editTag.isM4p())
        {
            return null;
        }
        else
        {
            fingerprint = generateFingerprint(editTag);
            if (fingerprint != null)
            {
                // Only a newly generated, non-null fingerprint is written back to the tag.
                saveAcousticId(editTag, fingerprint);
            }
            return fingerprint;
        }
    }

    /**
     * Submit the fingerprint of a single song
     *
     * @param editTag
     * @throws NetworkRetriesExceededException
     * @throws JaikozException
     */
    public void submitFingerprint(MetadataChangedWrapper editTag)
            throws NetworkRetriesExceededException, FileNotFoundException, JaikozException
    {
        String fingerprint = createAcousticId(editTag);
        if(fingerprint!=null)
        {
            AcoustIdServerQuery query = new AcoustIdServerQuery();
            query.prepareForSubmission();
            query.setParam(AcoustIdSubmitParams.FORMAT,"xml");
            query.setParam(AcoustIdSubmitParams.USER, UserPreferences.getInstanceOf().getPrefsJaxb().getSettings().getHelp().getHelpid3Spec().getValue());
            query.setParam(AcoustIdSubmitParams.CLIENT,ACOUST_APP_KEY);
            // A single submission always uses record index 0.
            addFingerprintToQuery(0,query, editTag, fingerprint);
            query.performQuery();
        }
    }

    /**
     * Add information to query for a particular fingerprint
     *
     * @param recNo query number
     * @param query
     * @param editTag
     * @param fingerprint
     */
    private void addFingerprintToQuery(int recNo, AcoustIdServerQuery query, MetadataChangedWrapper editTag, String fingerprint)
    {
        AudioInfoWrapper audioInfo = AudioDataModel.getInstance().getAudioInfoWrapper(editTag.getRecNo());
        //Duration cell
        TrackDurationCell cell = (TrackDurationCell) audioInfo.getCell(6);

        //fingerprint
        query.setParamCount(recNo,AcoustIdSubmitParams.FINGERPRINT,fingerprint);

        //Duration
        query.setParamCount(recNo,AcoustIdSubmitParams.DURATION, String.valueOf(cell.getValueInSeconds()));

        //MusicBrainz ID
        if(editTag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID).length() == GUID_SIZE)
        {
            query.setParamCount(recNo,AcoustIdSubmitParams.MBID,editTag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID));
        }

        //PUID
        if(editTag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICIP_ID).length() == GUID_SIZE)
        {
            query.setParamCount(recNo,AcoustIdSubmitParams.PUID,editTag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICIP_ID));
        }

        //BITRATE
        query.setParamCount(recNo,AcoustIdSubmitParams.BITRATE,audioInfo.getCellStringValueOrEmptyString(5));

        //FILEFORMAT
        query.setParamCount(recNo,AcoustIdSubmitParams.FILEFORMAT,editTag.getFile().getName().substring(editTag.getFile().getName().lastIndexOf('.')+1));

    }

    /**
     * Submit Multiple Fingerprints
     *
     * @param tagsWithFingerprint
     * @throws JaikozException
     */
    public void submitListOfFingerprints(List<SubmitMbidAcoustId.TagWithFingerprintWrapper> tagsWithFingerprint)
            throws JaikozException
    {
        AcoustIdServerQuery query = new AcoustIdServerQuery();
        // All fingerprints in the list go into one query, which is sent once after the loop.
        MainWindow.logger.info("Submitting " + tagsWithFingerprint.size() + " Fingerprints");
        query.prepareForSubmission();
        query.setParam(AcoustIdSubmitParams.FORMAT,"xml");
        query.setParam(AcoustIdSubmitParams.USER, UserPreferences.getInstanceOf().getPrefsJaxb().getSettings().getHelp().getHelpid3Spec().getValue());
        query.setParam(AcoustIdSubmitParams.CLIENT,ACOUST_APP_KEY);

        //Iterate through
        int count = 0;
        for(SubmitMbidAcoustId.TagWithFingerprintWrapper wrapper: tagsWithFingerprint)
        {
            MainWindow.logger.config("Submitted Fingerprint for Song:" + wrapper.getTag().getRecNo());
            // Each wrapper gets its own record index, counting from 0 in list order. The
            // per-record parameters are keyed by that index.
            addFingerprintToQuery(count , query, wrapper.getTag(), wrapper.getFingerprint());
            count++;
        }
        query.performQuery();
    }

    /**
     * Check for unsupported none unicode characters for acoustid binary call
     * @param file
     * @return
     */
    private boolean checkFilename(File file)
    {
        // fpcalc is only given a path directly when every character can be encoded in
        // windows-1252. The test covers the whole path, not just the file name.
        Charset charset = Charset.forName("windows-1252");
        CharsetEncoder enc = charset.newEncoder();

        return enc.canEncode(file.getPath());
    }

    /**
     * Copy Files
     *
     * @param from
     * @param to
     * @return
     */
    private boolean copy(File from, File to)
    {
        try
        {
            MainWindow.logger.severe("Copying file:"+from.getPath()+" to "+to.getPath());
            int theByte;
            FileInputStream in = new FileInputStream(from);
            FileOutputStream out = null;
            BufferedInputStream inBuffer = null;
            BufferedOutputStream outBuffer = null;
            try
            {
                out = new FileOutputStream(to);
                inBuffer = new BufferedInputStream(in);
                outBuffer = new BufferedOutputStream(out);
                // Read bytes until you have them all...
                while ((theByte = inBuffer.read()) > -1)
                {
                    outBuffer.write(theByte);
                }
            }
            finally
            {
                try
                {
                    if (outBuffer != null)
                    {
                        outBuffer.close();
                    }
                    else if (out != null)
                    {
                        out.close();
                    }
                }
                finally
                {
                    in.close();
                }
            }

            // A copy whose length differs from the source is treated as failed, and the partial
            // file is deleted.
            if(from.length()==to.length())
            {
                return true;
            }
            else
            {
                to.delete();
                return false;
            }
        }
        catch(IOException e)
        {
            MainWindow.logger.severe("Failed to copy file:"+from.getPath()+"to"+to.getPath()+" because of error:"+e.getMessage());
            return false;
        }
    }

    /**
     * Generate an AcoustId fingerprint
     *
     * @param tag
     * @return fingerprint string
     */
    String generateFingerprint(MetadataChangedWrapper tag)
            throws FileNotFoundException
    {
        MainWindow.logger.config(tag.getRecNo() + "Start:Fingerprint Generate");

        // The length passed to fpcalc is the smaller of the track duration and
        // DEFAULT_SONG_LENGTH. For example, a 95-second track sends "95" and a 300-second track
        // sends "120". If the duration cell is null, "120" is sent.
        String submittedSongLength = String.valueOf(DEFAULT_SONG_LENGTH);
        //Duration cell
        TrackDurationCell cell = (TrackDurationCell) AudioDataModel.getInstance().getAudioInfoWrapper(tag.getRecNo()).getCell(6);
        if (cell != null)
        {
            if (cell.getValueInSeconds() < DEFAULT_SONG_LENGTH)
            {
                // intValue drops any fractional seconds so fpcalc receives a whole number.
                submittedSongLength = String.valueOf(cell.getValueInSeconds().intValue());
            }
        }

        StringBuffer sb = new StringBuffer();
        File tempFile = null;
        File file = new File(AudioDataModel.getInstance().constructOriginalFilename(tag));
        if (!file.exists())
        {
            throw new FileNotFoundException(Validation.getMsg(30));
        }

        String fingerprint = null;

        try
        {
            Process process = null;

            // Cases 0 and 1 run fpcalc from the search path. Case 2 runs the copy in
            // MainWindow.rootDir. Case 3 runs it from the working directory, using fpcalc64 when
            // LinuxArch reports a 64-bit system. Only cases 0 and 1 use the temp-file route for
            // non-encodable names.
            switch (Platform.getPlatform())
            {
                case 0:
                case 1:
                {
                    List<String> params = new ArrayList<String>();
                    params.add("fpcalc");
                    // Paths that windows-1252 can encode are passed to fpcalc directly. Any other
                    // path is copied to a temporary file first, and that file's path is passed
                    // instead.
                    if (checkFilename(file))
                    {
                        params.add("-length");
                        params.add(submittedSongLength);
                        params.add(file.getPath());
                        process = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    }
                    else
                    {
                        // The temp file keeps the original extension, including the dot, so the
                        // format can still be recognised from the file name. For example,
                        // "song.flac" gives a temp name of the form "puid....flac".
                        tempFile = java.io.File.createTempFile("puid", file.getName().substring(file.getName().lastIndexOf('.')));
                        MainWindow.logger.severe("AcoustIdQuery create temp file:"+tempFile.getName()+" for "+file.getName());
                        copy(file, tempFile);
                        params.add("-length");
                        params.add(submittedSongLength);
                        params.add(tempFile.getPath());
                        process = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    }
                    break;
                }

                case 2:
                {
                    List<String>params = new ArrayList<String>();
                    params.add(new File(MainWindow.rootDir, "fpcalc").getPath());
                    params.add("-length");
                    params.add(submittedSongLength);
                    params.add(file.getPath());
                    process = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    break;
                }

                case 3:
                {
                    if (LinuxArch.is64Bit())
                    {
                        List<String> params = new ArrayList<String>();
                        params.add((System.getProperty("user.dir") + '/' + "fpcalc64"));
                        params.add("-length");
                        params.add(submittedSongLength);
                        params.add(file.getPath());
                        process = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    }
                    else
                    {
                        List<String> params = new ArrayList<String>();
                        params.add(System.getProperty("user.dir") + '/' + "fpcalc");
                        params.add("-length");
                        params.add(submittedSongLength);
                        params.add(file.getPath());
                        process = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    }
                    break;
                }
            }

            // These lists are filled by the gobbler threads while this thread owns them, so they
            // are wrapped as synchronized lists.
            List<String> outputList = Collections.synchronizedList(new ArrayList<String>());
            List<String> errorList = Collections.synchronizedList(new ArrayList<String>());

            // stderr and stdout are drained on separate threads. A child process that fills an
            // undrained pipe can block and never exit.
            StreamGobbler errorGobbler = new StreamGobbler(process.getErrorStream(), ERROR_GOBBLER, errorList);
            StreamGobbler outputGobbler = new StreamGobbler(process.getInputStream(), OUTPUT_GOBBLER, outputList);

            errorGobbler.start();
            outputGobbler.start();

            if(analyser!=null)
            {
                analyser.progressDialog.setProgress3(TextLabel.PROGRESSMONITOR_ACOUSTICID.getMsg() + tag.getFile().getName());
            }

            //Interrupt fpcalc if it takes longer than the timeout
            long timeout = CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS * 1000L;
            Timer timer = new Timer();
            MainWindow.logger.finer("generateAcoustid:Start:" + tag.getFile() + ':' + new Date());
            // The scheduler interrupts this thread, which is the one blocked in waitFor. Its isRun
            // flag is set before the interrupt, which lets the catch block tell a timeout apart
            // from a user cancel.
            InterruptScheduler interruptScheduler = new InterruptScheduler(Thread.currentThread());
            timer.schedule(interruptScheduler, timeout);
            try
            {
                process.waitFor();
            }
            catch(InterruptedException e)
            {
                //Kill the process
                MainWindow.logger.finer("generateAcoustid:Interrupt:" + tag.getFile() + ':' + new Date());
                // fpcalc is killed on any interrupt so it cannot keep running after this thread
                // stops waiting for it.
                process.destroy();

                //Its a timeout
                if(interruptScheduler.isRun())
                {
                    MainWindow.logger.finer("generateAcoustid:Timed Out:" + tag.getFile() + ':' + new Date());
                    // This TimeoutException is caught by the outer handler further down. There it
                    // becomes a warning to the user, and the method returns null because
                    // fingerprint was never assigned.
                    throw new TimeoutException(InfoMessage.MSG_GET_ACOUSTICID_TIMED_OUT.getMsg(tag.getFile()));
                }
                //User Cancelled
                else if(analyser != null && analyser.stopTask)
                {
                    MainWindow.logger.finer("generateAcoustid:User Cancelled:" + tag.getFile() + ':' + new Date());
                    // The rethrown InterruptedException is caught by the outer handler, which only
                    // logs the cancellation. The method then returns null.
                    throw e;
                }
            }
            finally
            {
                // The timer is cancelled whether or not waitFor returned normally. A task still
                // pending would interrupt this thread later, during unrelated work. Cancelling
                // also ends the Timer's background thread.
                timer.cancel();
            }
            // Both gobblers are joined before outputList is inspected. This ensures every line
            // fpcalc wrote has been captured, even though the process has already exited.
            errorGobbler.join();
            outputGobbler.join();

            if(outputList.isEmpty())
            {
                MainWindow.logger.warning("Unable to create AcoustID Fingerprint for:" + tag.getRecNo() + ':' + tag.getFile().getPath() + ":No output received");
                String msg = Validation.getMsg(45, tag.getRecNo(), tag.getFile().getPath());
                MainWindow.userInfoLogger.log(Level.WARNING, msg);
                return null;
            }
            else
            {
                // fpcalc's output is read as lines, and the fingerprint is taken from the third
                // captured line with its "FINGERPRINT=" prefix removed. For example,
                // "FINGERPRINT=abc" becomes "abc". If fpcalc's output layout changes, this index
                // and prefix must change with it.
                fingerprint = outputList.get(2).substring("FINGERPRINT=".length());
                // An empty value after the prefix is reported to the user rather than logged as a
                // calculated fingerprint.
                if (fingerprint == null || fingerprint.length() == 0)
                {
                    // The failure report is made while holding the shared static globalFactory
                    // lock, so reports from concurrent instances are serialised.
                    synchronized (AcoustIdQuery.globalFactory)
                    {
                        checkFailedAnalysis(tag, sb);
                    }
                }
                else
                {
                    MainWindow.logger.finest("Rec No:" + tag.getRecNo() + " AcoustId calculated is:" + fingerprint);
                }
            }
        }
        catch(TimeoutException te)
        {
            MainWindow.logger.warning("TimeOutException:"+te.getMessage());
            String msg = Validation.getMsg(56, tag.getRecNo(), tag.getFile().getPath(), CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS);
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
        }
        catch (InterruptedException ire)
        {
            //Interrupted due to cancelled
            MainWindow.logger.log(Level.WARNING, "Acoustid Query Task cancelled by user");
        }
        catch (XPathExpressionException ie)
        {
            MainWindow.logger.log(Level.WARNING, "Problem parsing xml output was:" + sb + "using instance:" + this.key, ie);
            MainWindow.logger.warning("Unable to create Acoustid for:" + tag.getRecNo() + ':' + tag.getFile().getPath() + ie.getMessage());
            String msg = Validation.getMsg(45, tag.getRecNo(), tag.getFile().getPath());
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
        }
        catch(FileNotFoundException fe)
        {
            // FileNotFoundException is a subclass of IOException, so it has to be caught and
            // rethrown before the IOException handler below. Otherwise a missing file would be
            // reported as a fingerprint failure instead of reaching the caller.
            throw fe;
        }
        catch (IOException ioe)
        {
            //Output from Process gone astray
            MainWindow.logger.log(Level.WARNING, "IOException:", ioe);
            MainWindow.logger.warning("Unable to create Acoustid for:" + tag.getRecNo() + ':' + tag.getFile().getPath() + ioe.getMessage());
            String msg = InfoMessage.MSG_UNABLE_TO_CREATES_ACOUSTICID_BECAUSE.getMsg(tag.getRecNo(), tag.getFile().getPath(),ioe.getMessage());
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
        }
        finally
        {
            // The temporary copy is removed on every exit path, including timeouts, cancels and
            // errors.
            if(tempFile!=null)
            {
                if(tempFile.exists())
                {
                    tempFile.delete();
                }
            }
        }
        MainWindow.logger.config(tag.getRecNo() + "End:Fingerprint Generate");
        return fingerprint;
    }

    /**
     * Based on users setting and current value does the field need to updated
     *
     * @param tag
     * @param cellIndex
     * @param userSetting
     * @return
     */
    private static boolean doUpdate(AbstractWrapper tag, Integer cellIndex, Integer userSetting)
    {
        // userSetting is unboxed for these comparisons, so the test is by value against each
        // ordinal. A null setting would throw NullPointerException. An unknown value throws
        // RuntimeException.
        if (userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_ALWAYS.ordinal())
        {
            return true;
        }
        else if (userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER.ordinal())
        {
            return false;
        }
        else if (userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_EMPTY.ordinal())
        {
            // OVERWRITE_IF_EMPTY allows the update only when the cell has no value.
            return !tag.isCellPopulated(cellIndex);
        }
        else
        {
            throw new RuntimeException("Invalid setting passed to doUpdate:"+userSetting+":cellIndex:"+cellIndex);
        }
    }

    /**
     * Analysis failed, report it to the user
     *
     * @param metadataChangedWrapper
     * @param sb
     * @throws javax.xml.xpath.XPathExpressionException
     */
    private void checkFailedAnalysis(MetadataChangedWrapper metadataChangedWrapper, StringBuffer sb)
            throws XPathExpressionException
    {
        // The reason shown to the user is whatever sb holds when this is called.
        String msg = InfoMessage.MSG_UNABLE_TO_CREATES_ACOUSTICID_BECAUSE.getMsg(metadataChangedWrapper.getRecNo(), metadataChangedWrapper.getFile().getPath(),sb.toString());
        MainWindow.userInfoLogger.log(Level.WARNING, msg);
    }

    /**
     * Can the service be connected to
     *
     * @return true if service availbale
     */
    public boolean isServiceAvailableForSession()
    {
        // The flag is static, so it is shared by every instance for the session.
        return AcoustIdQuery.isServiceAvailableForSession;
    }

    /**
     * Interrupts the target thread when fingerprint generation takes too long
     */
    private class InterruptScheduler extends TimerTask
    {
        private Thread target = null;
        private boolean isRun = false;

        public InterruptScheduler(Thread target)
        {
            this.target = target;
        }

        public void run()
        {
            // isRun is set before the interrupt so the interrupted thread sees true when it
            // checks.
            isRun = true;
            MainWindow.logger.finest("Interrupt Scheduler called interrupt");
            target.interrupt();
        }

        public boolean isRun()
        {
            return isRun;
        }
    }

    /**
     * Save fingerprint to the tag, either as already committed or as a change
     *
     * @param editTag
     * @param fingerprint
     */
    public void saveAcousticId(MetadataChangedWrapper editTag, String fingerprint)
    {
        // When the save-when-created preference is on, the value is stored with status 0 so it
        // counts as already committed. Otherwise it is recorded as a pending change.
        if (UserPreferences.getPrefs().getMusicbrainz().getPuidSaveWhenCreated().isValue())
        {
            editTag.setCellValue(JaikozFieldName.ACOUSTID_FINGERPRINT, fingerprint);
            editTag.getCell(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal()).setStatus(0);
        }
        else
        {
            editTag.setCellValueAndUpdateStatus(JaikozFieldName.ACOUSTID_FINGERPRINT, fingerprint);
        }
    }

    /**
     * Lookup our Fingerprint
     *
     * @param editTag
     * @return
     */
    public Response lookupFingerprint(MetadataChangedWrapper editTag) throws JaikozException
    {
        AudioInfoWrapper audioInfo = AudioDataModel.getInstance().getAudioInfoWrapper(editTag.getRecNo());
        String fingerprint = editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
        String acoustid  = editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
        //Duration cell
        TrackDurationCell cell = (TrackDurationCell) audioInfo.getCell(6);

        // A known AcoustId track id is preferred over the fingerprint, and no duration is sent in
        // that case. If neither is set, null is returned without any query.
        if(acoustid.length()>0)
        {
            AcoustIdLookupQuery query = new AcoustIdLookupQuery();
            query.prepareForSubmission();
            query.setParam(AcoustIdLookupParams.FORMAT, "xml");
            query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
            query.setParam(AcoustIdLookupParams.TRACKID, acoustid);
            // This metadata set asks for recordings, releases and tracks, in compressed form.
            query.setParam(AcoustIdLookupParams.META, new StringBuilder()
                    .append(AcoustIdMetaOptions.RECORDINGS.getParam())
                    .append(" ")
                    .append(AcoustIdMetaOptions.RELEASES.getParam())
                    .append(" ")
                    .append(AcoustIdMetaOptions.TRACKS.getParam())
                    .append(" ")
                    .append(AcoustIdMetaOptions.COMPRESS.getParam()).toString());

            //Do Query
            Response response = query.performQuery();
            return response;
        }
        else if(fingerprint.length()>0)
        {
            AcoustIdLookupQuery query = new AcoustIdLookupQuery();
            query.prepareForSubmission();
            query.setParam(AcoustIdLookupParams.FORMAT, "xml");
            query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
            query.setParam(AcoustIdLookupParams.FINGERPRINT, fingerprint);
            // A fingerprint lookup also needs the track duration in seconds.
            query.setParam(AcoustIdLookupParams.DURATION, String.valueOf(cell.getValueInSeconds()));
            query.setParam(AcoustIdLookupParams.META, new StringBuilder()
                    .append(AcoustIdMetaOptions.RECORDINGS.getParam())
                    .append(" ")
                    .append(AcoustIdMetaOptions.RELEASES.getParam())
                    .append(" ")
                    .append(AcoustIdMetaOptions.TRACKS.getParam())
                    .append(" ")
                    .append(AcoustIdMetaOptions.COMPRESS.getParam()).toString());

            //Do Query
            Response response = query.performQuery();
            return response;
        }

        return null;
    }

    /**
     * Fetch releases that match the fingerprint, using the acoustid instead if it is already known.
     *
     * @param editTag
     * @return
     */
    public Response lookupReleasesForFingerprint(MetadataChangedWrapper editTag)
            throws JaikozException
    {
        AudioInfoWrapper audioInfo = AudioDataModel.getInstance().getAudioInfoWrapper(editTag.getRecNo());
        String fingerprint = editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
        String acoustid  = editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
        //Duration cell
        TrackDurationCell cell = (TrackDurationCell) audioInfo.getCell(6);

        if(fingerprint.length()>0 || acoustid.length()>0)
        {
            AcoustIdLookupQuery query = new AcoustIdLookupQuery();
            query.prepareForSubmission();
            query.setParam(AcoustIdLookupParams.FORMAT, "xml");
            query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);

            //If we know the acoustid
            if(acoustid.length()>0)
            {
                query.setParam(AcoustIdLookupParams.TRACKID, acoustid);
            }
            //Othewise
            else
            {
                query.setParam(AcoustIdLookupParams.FINGERPRINT, fingerprint);
                query.setParam(AcoustIdLookupParams.DURATION, String.valueOf(cell.getValueInSeconds()));
            }
            //We are only interested in this data
            query.setParam(AcoustIdLookupParams.META, new StringBuilder()
                    .append(AcoustIdMetaOptions.RELEASES.getParam())    
                    .append(" ")
                    .append(AcoustIdMetaOptions.RELEASEGROUPS.getParam())
                    .append(" ")
                    .append(AcoustIdMetaOptions.COMPRESS.getParam()).toString());

            //Do Query
            Response response = query.performQuery();
            return response;
        }
        return null;
    }

    /**
     * Batch fetch releases that match the fingerprints, using the acoustid instead where it is already known.
     *
     * @param editTags
     * @return
     */
    public Response lookupReleasesForFingerprints(List<MetadataChangedWrapper> editTags)
            throws JaikozException
    {
        AcoustIdLookupQuery query = new AcoustIdLookupQuery();
        query.prepareForSubmission();
        query.setParam(AcoustIdLookupParams.FORMAT, "xml");
        query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
        // Batch mode with an index per tag: each fingerprint in the response carries the index of
        // the tag it answers.
        query.setParam(AcoustIdLookupParams.BATCH, "1");

        for(int i=0;i<editTags.size();i++)
        {
            MetadataChangedWrapper editTag = editTags.get(i);
            AudioInfoWrapper audioInfo = AudioDataModel.getInstance().getAudioInfoWrapper(editTag.getRecNo());
            String fingerprint = editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
            String acoustid =  editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);

            //If we know the acoustid
            if(acoustid.length()>0)
            {
                query.setParam(AcoustIdLookupParams.TRACKID, i, acoustid);
            }
            //Otherwise
            else
            {
                //Duration cell
                TrackDurationCell cell = (TrackDurationCell) audioInfo.getCell(6);
                query.setParam(AcoustIdLookupParams.FINGERPRINT, i, fingerprint);
                query.setParam(AcoustIdLookupParams.DURATION, i, String.valueOf(cell.getValueInSeconds()));
            }
        }
        //We are only interested in this data
        query.setParam(AcoustIdLookupParams.META, new StringBuilder()
                .append(AcoustIdMetaOptions.RELEASES.getParam())
                .append(" ")
                .append(AcoustIdMetaOptions.RELEASEGROUPS.getParam())
                .append(" ")
                .append(AcoustIdMetaOptions.COMPRESS.getParam()).toString());

        //Do Query
        Response response = query.performQuery();
        return response;
    }

    /**
     * Fetch a list of possible releases that match this fingerprint
     *
     * @param editTag
     * @param releases list to populate
     */
    public void getReleasesThatMatchFingerprint(MetadataChangedWrapper editTag, Map<String, Release>releases)
            throws JaikozException
    {
        Response response = lookupReleasesForFingerprint(editTag);

        if(response ==null)
        {
            MainWindow.logger.severe("Unable to lookup fingerprint");
            return;
        }
        if(response.getStatus().equals("error"))
        {
            MainWindow.logger.severe("Unable to lookup fingerprint:"+response.getStatus());
            return;
        }

        //TODO check acoustid a recording really matches
        Results results = response.getResults();
        //If results add releases
        if(results!=null)
        {
            if(results.getResult()!=null)
            {
                if(results.getResult().getReleasegroups()!=null)
                {
                    convertAcoustIdReleasesToMBReleases( releases, results.getResult().getReleasegroups().getReleasegroup());
                }
            }
        }
    }

    /**
     * Batch Lookup the fingerprints
     *
     * @param editTags
     * @return
     */
    public Response lookupAcoustIdsForFingerprints(List<MetadataChangedWrapper>editTags)
            throws JaikozException
    {
        AcoustIdLookupQuery query = new AcoustIdLookupQuery();
        query.prepareForSubmission();
        query.setParam(AcoustIdLookupParams.FORMAT, "xml");
        query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
        query.setParam(AcoustIdLookupParams.BATCH, "1");

        for(int i=0;i<editTags.size();i++)
        {
            MetadataChangedWrapper editTag = editTags.get(i);
            AudioInfoWrapper audioInfo = AudioDataModel.getInstance().getAudioInfoWrapper(editTag.getRecNo());
            String fingerprint = editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);

            //Duration cell
            TrackDurationCell cell = (TrackDurationCell) audioInfo.getCell(6);
            if(fingerprint.length()>0)
            {
                query.setParam(AcoustIdLookupParams.FINGERPRINT, i, fingerprint);
                query.setParam(AcoustIdLookupParams.DURATION, i, String.valueOf(cell.getValueInSeconds()));
            }
        }

        //Do Query
        Response response = query.performQuery();
        return response;
    }


    /**
     * Batch Lookup the fingerprints and return the related recording ids
     *
     * @param editTags
     * @return
     */
    public Response lookupAcoustIdsAndRecordingIdsForFingerprints(List<MetadataChangedWrapper>editTags)
            throws JaikozException
    {
        AcoustIdLookupQuery query = new AcoustIdLookupQuery();
        query.prepareForSubmission();
        query.setParam(AcoustIdLookupParams.FORMAT, "xml");
        query.setParam(AcoustIdLookupParams.CLIENT, ACOUST_APP_KEY);
        query.setParam(AcoustIdLookupParams.BATCH, "1");

        for(int i=0;i<editTags.size();i++)
        {
            MetadataChangedWrapper editTag = editTags.get(i);
            AudioInfoWrapper audioInfo = AudioDataModel.getInstance().getAudioInfoWrapper(editTag.getRecNo());
            String fingerprint = editTag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);

            //Duration cell
            TrackDurationCell cell = (TrackDurationCell) audioInfo.getCell(6);
            if(fingerprint.length()>0)
            {
                query.setParam(AcoustIdLookupParams.FINGERPRINT, i, fingerprint);
                query.setParam(AcoustIdLookupParams.DURATION, i, String.valueOf(cell.getValueInSeconds()));
            }
        }
        query.setParam(AcoustIdLookupParams.META,new StringBuilder()
                .append(AcoustIdMetaOptions.RECORDINGIDS.getParam())
                .append(" ")
                .append(AcoustIdMetaOptions.COMPRESS.getParam()).toString());

        //Do Query
        Response response = query.performQuery();

        return response;
    }


    /**
     * Batch fetch a first acoustid that matches the fingerprint from each track and update the corresponding tag
     *
     * Only the first MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL tags are looked up
     *
     * @param tags
     */
    public void getAcoustIdsThatMatchFingerprints(List<MetadataChangedWrapper> tags)
            throws JaikozException
    {
        MainWindow.logger.severe("Looking up Acoustids:" + tags.size());

        //Restrict to max we can batch
        if(tags.size()> MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            // Only the first MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL tags are sent. subList gives a
            // prefix view, so response indexes refer to the same positions in the caller's list.
            // Tags beyond 20 are left untouched.
            tags = tags.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
        }
        Response response = lookupAcoustIdsForFingerprints(tags);

        if(response ==null)
        {
            MainWindow.logger.severe("Unable to lookup fingerprints");
            return;
        }
        if(response.getStatus().equals("error"))
        {
            MainWindow.logger.severe("Unable to lookup fingerprints:"+response.getStatus());
            return;
        }

        //Save the Acoustids found
        for (Fingerprint fingerprint : response.getFingerprints().getFingerprint())
        {
            Results results = fingerprint.getResults();
            //If result found save the acoustid
            if(results!=null) {
                if (results.getResult() != null) {
                    // The response index selects the tag this result belongs to. The acoustid is
                    // stored with setCellValue, without changing the cell status.
                    tags.get(fingerprint.getIndex().intValue()).setCellValue(JaikozFieldName.ACOUSTID_ID, results.getResult().getId());
                }
            }
        }
    }

    /**
     * Batch fetch a first acoustid that matches the fingerprint from each track along with the list of recording ids matching the fingerprint,
     * and then update the corresponding tag with the acoustid
     *
     * Only the first MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL tags are looked up
     *
     * @param tags
     * @return recording ids keyed by index of the tag
     */
    public Map<Integer,List<String>> getAcoustIdsThatMatchFingerprintsAndRecordingList(List<MetadataChangedWrapper> tags)
            throws JaikozException
    {
        MainWindow.logger.info("Looking up Acoustids:" + tags.size());
        // Results are kept in response order. A tag with no result gets no entry, and a result
        // with no recordings maps to an empty list.
        Map<Integer,List<String>> tagsRecordingIds = new LinkedHashMap<Integer,List<String>>();

        //Restrict to max we can batch
        if(tags.size()> MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            // Only the first MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL tags are sent. Response indexes
            // line up with the caller's list because the sublist is a prefix.
            tags = tags.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
        }
        Response response = lookupAcoustIdsAndRecordingIdsForFingerprints(tags);

        if(response ==null)
        {
            MainWindow.logger.severe("Unable to lookup fingerprints");
            return tagsRecordingIds;
        }
        if(response.getStatus().equals("error"))
        {
            MainWindow.logger.severe("Unable to lookup fingerprints:"+response.getStatus());
            return tagsRecordingIds;
        }

        //Save the Acoustids found
        for (Fingerprint fingerprint : response.getFingerprints().getFingerprint())
        {
            Results results = fingerprint.getResults();
            //If result found save the acoustid
            if(results!=null) {
                if (results.getResult() != null) {
                    tags.get(fingerprint.getIndex().intValue()).setCellValue(JaikozFieldName.ACOUSTID_ID, results.getResult().getId());

                    //Store recording Ids
                    List<String> recordingIds = new ArrayList<String>();
                    if(results.getResult().getRecordings()!=null)
                    {
                        if(results.getResult().getRecordings().getRecording()!=null)
                        {
                            for(Recording recording: results.getResult().getRecordings().getRecording())
                            {
                                recordingIds.add(recording.getId());
                            }
                        }
                    }
                    tagsRecordingIds.put(fingerprint.getIndex().intValue(), recordingIds);
                }
            }
        }
        return tagsRecordingIds;
    }

    /**
     * Batch fetch a list of possible releases that match this fingerprint
     *
     * Only the first MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL tags are looked up
     *
     * @param tags
     * @param releases list to populate
     */
    public void getReleasesThatMatchFingerprints(List<MetadataChangedWrapper> tags, Map<String, Release>releases)
            throws JaikozException
    {
        //Restrict to max we can batch
        if(tags.size()> MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL)
        {
            // Only the first MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL tags are looked up.
            tags = tags.subList(0,MAX_NO_OF_LOOKUPS_IN_ONE_BATCH_CALL);
        }
        Response response = lookupReleasesForFingerprints(tags);

        if(response ==null)
        {
            MainWindow.logger.severe("Unable to lookup fingerprints");
            return;
        }
        if(response.getStatus().equals("error"))
        {
            MainWindow.logger.severe("Unable to lookup fingerprints:"+response.getStatus());
            return;
        }

        //Save the release found
        for (Fingerprint fingerprint : response.getFingerprints().getFingerprint())
        {
            Results results = fingerprint.getResults();
            if(results!=null)
            {
                if(results.getResult()!=null)
                {
                    if(results.getResult().getReleasegroups()!=null)
                    {
                        MetadataChangedWrapper tag = tags.get(fingerprint.getIndex().intValue());
                        // Here the acoustid is stored as a change, and only for tags whose result
                        // includes release groups.
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.ACOUSTID_ID,results.getResult().getId());

                        //release list,
                        convertAcoustIdReleasesToMBReleases(releases, results.getResult().getReleasegroups().getReleasegroup());
                    }
                }
            }
        }
    }

    /**
     * AcoustId represents releases and release groups differently to how MusicBrainz represents Releases, therefore we
     * need to convert to a form that our MusicBrainz code takes.
     *
     * @param releases
     * @param acoustidReleaseGroups
     */
    public void convertAcoustIdReleasesToMBReleases( Map<String, Release>releases, List<Releasegroup> acoustidReleaseGroups)
    {
        // The first entry for a release id wins. Ids already in the map are never replaced, and a
        // cached full release is preferred over a converted one.
        for(Releasegroup nextReleaseGroup:acoustidReleaseGroups)
        {
            for (com.bravaza.jaikoz.manipulate.acoustidschema.Release next : nextReleaseGroup.getReleases().getRelease())
            {
                //Only add if we havent already
                if (releases.get(next.getId()) == null)
                {
                    //If we have a cached version use that
                    Release cachedRelease = ReleaseCache.get(next.getId());
                    if ( cachedRelease!= null)
                    {
                        releases.put(next.getId(), cachedRelease);
                    }
                    //If we dont create our own musicbrainz release using parent release group
                    else
                    {
                        // A converted release only carries title, id, release group type, artist
                        // credit and track count.
                        releases.put(next.getId(), convertAcoustidReleaseToMBRelease(next, nextReleaseGroup));
                    }
                }
            }
        }
    }

    /**
     * Create a release (from AcoustID format) that contains enough information for our Musicbrainz release matching routines to work with.
     *
     * @param acoustIdRelease
     * @param acoustIdReleaseGroup
     */
    private Release convertAcoustidReleaseToMBRelease(com.bravaza.jaikoz.manipulate.acoustidschema.Release acoustIdRelease, Releasegroup acoustIdReleaseGroup)
    {
        //Release
        ObjectFactory mbObjectFactory = new ObjectFactory();
        Release release = mbObjectFactory.createRelease();
        release.setId(release.getId());
        if(acoustIdRelease.getTitle()!=null)
        {
            // A release without its own title uses the parent release group's title.
            release.setTitle(acoustIdRelease.getTitle());
        }
        //Use From Parent Release Group
        else
        {
            release.setTitle(acoustIdReleaseGroup.getTitle());
        }
        release.setCountry(release.getCountry());

        //Release group, we only need some bits
        ReleaseGroup releaseGroup = mbObjectFactory.createReleaseGroup();
        // The release id is taken from the AcoustId release.
        release.setId(acoustIdRelease.getId());
        releaseGroup.setType(acoustIdReleaseGroup.getType());
        release.setReleaseGroup(releaseGroup);

        //Artists
        //Either defined at level of the Release or at the level of the Parent Release Group
        if(acoustIdRelease.getArtists()!=null)
        {
            ArtistCredit ac = mbObjectFactory.createArtistCredit();
            getNameCreditsFromAcoustIdArtist(ac,acoustIdRelease.getArtists().getArtist());
            release.setArtistCredit(ac);
        }
        else
        {
            ArtistCredit ac = mbObjectFactory.createArtistCredit();
            getNameCreditsFromAcoustIdArtist(ac,acoustIdReleaseGroup.getArtists().getArtist());
            release.setArtistCredit(ac);
        }

        //Medialist
        MediumList ml = mbObjectFactory.createMediumList();
        // The medium list carries only the track count, which is enough for the release matching
        // routines.
        ml.setTrackCount(acoustIdRelease.getTrackCount());
        release.setMediumList(ml);

        return release;
    }

    /**
     * Get Full Musicbrainz releases for a list of release ids that have come from Acoustid.
     *
     * <p>We cache the musicbrainz response so we only need to get unknown releases
     *
     * @param releases
     * @param releaseIds
     * @throws JaikozException
     */
    public void getMbReleasesForAcoustIdReleaseIds(Map<String, Release> releases, List<String> releaseIds) throws JaikozException
    {
        List<String> nonMatchingReleases = new ArrayList<String>();
        for (String releaseId : releaseIds)
        {
            // Only ids not already in the map are considered. Those found in ReleaseCache are
            // filled in without any network call.
            if (releases.get(releaseId) == null)
            {
                Release cachedRelease = ReleaseCache.get(releaseId);
                if (cachedRelease!= null)
                {
                    releases.put(releaseId, cachedRelease);
                }
                else
                {
                    nonMatchingReleases.add(releaseId);
                }
            }
        }

        //Nothing to do
        if (nonMatchingReleases.size() == 0)
        {
            return;
        }

        //Single so can use lookup
        if (nonMatchingReleases.size() == 1)
        {
            // A single missing release is fetched through ReleaseCache.getOrAdd.
            releases.put(nonMatchingReleases.get(0),ReleaseCache.getOrAdd(nonMatchingReleases.get(0)));
            return;
        }
        //Multiple so can use browse
        else
        {
            // Two or more missing releases are fetched in one browse query. The results go into
            // the map but are not added to ReleaseCache here.
            ReleaseList browseReleases =
                    MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo())
                            .queryMusicBrainzForReleasesByReleaseIds(nonMatchingReleases);
            for (Release release : browseReleases.getRelease())
            {
                releases.put(release.getId(), release);
            }
        }
    }

    /**
     * Given a tag and a list of recordings that match the tag return the best scoring one
     *
     * @param tag
     * @return
     */
    private TrackWithUnnormalizationScore getBestScoringTrackWithScore(MetadataChangedWrapper tag, List<Recording> recordings) throws JaikozException
    {
        // An empty recording list gives null rather than a score.
        if (recordings.isEmpty())
        {
            return null;
        }

        List<TrackWithUnnormalizationScore> sortedMatches = sortTracksByScore(tag,recordings);
        if (sortedMatches.isEmpty())
        {
            return null;
        }

        //Get Best Match
        return sortedMatches.get(0);
    }

    /**
     * Given a tag and a list of tracks that match the tag try and find the first that is better than the threshold required
     *
     * @param tag
     * @return
     */
    private TrackWithUnnormalizationScore scoreAcoustIdMatches(Recordings recordingList, MetadataChangedWrapper tag, ArrayList<MusicBrainzPotentialMatches> potentialMatches, boolean isPreferAlbum)
            throws JaikozException
    {

        // Recordings whose duration doesn't fit the tag are removed first, so they are never
        // scored.
        AcoustIdValidation.stripTracksThatArentWithinDuration(tag, recordingList);

        //Put tracks in one list for later comparison
        List<Recording> tracks = new ArrayList<Recording>();
        tracks.addAll(recordingList.getRecording());

        //Do the comparison
        if (!tracks.isEmpty())
        {
            //Score the tracks against the tag
            List<TrackWithUnnormalizationScore> sortedMatches = sortTracksByScore(tag,tracks);

            //Try and find a match for the tag
            for (TrackWithUnnormalizationScore match : sortedMatches)
            {
                //Logging
                if (match.getRelease() != null)
                {
                    MainWindow.logger.severe("Tag:" + tag.getRecNo() + ':' + tag.getFile().getName() + ":Score was:" + match.getUnNormalisedScore() + ':' + match.getRecording().getTitle() + ':' + match.getRelease().getTitle());
                }
                else
                {
                    MainWindow.logger.severe("Tag:" + tag.getRecNo() + ':' + tag.getFile().getName() + ":Score was:" + match.getUnNormalisedScore() + ':' + match.getRecording().getTitle());
                }

                //Reduce the chance of chosing a Single
                if(isPreferAlbum)
                {
                    //Not on a release so cannot be preferred as an album
                    if (match.getRelease() == null)
                    {
                        continue;
                    }
                    else
                    {
                        //Skip singles and EPs
                        if (!Strings.isNullOrEmpty(match.getRelease().getReleaseGroup().getType()))
                        {
                            // Locale.UK fixes the lower-casing so that locale-specific case rules
                            // cannot change the comparison with the release type names.
                            String releaseType = match.getRelease().getReleaseGroup().getType().toLowerCase(Locale.UK);
                            if (releaseType.equals(MBWSReleaseType.SINGLE.getName()) || releaseType.equals(MBWSReleaseType.EP.getName()))
                            {
                                continue;
                            }
                        }
                    }
                }

                //See if we have a match above the threshold
                if (!tag.isNotEnoughMetadata())
                {
                    if (match.getUnNormalisedScore()>= CorrectFromMusicBrainzBySongWorker.TRACK_PUIDMATCH_THRESHOLD) {
                        return match;
                    }
                }
                //Not Enough Metadata so we expecting roughly anything
                else
                {
                    return match;
                }
            }

            // When preferring albums, the top-scored match overall gets a second chance, even if
            // it is a single, an EP or has no release. It is accepted under the same threshold
            // rule. Without album preference the loop has already tried every match.
            if (isPreferAlbum && !sortedMatches.isEmpty())
            {
                TrackWithUnnormalizationScore trackWithScore  = sortedMatches.get(0);
                if(trackWithScore!=null)
                {
                    MainWindow.logger.severe("For tag:"+tag.getRecNo()+':'+tag.getFile().getName()+" Best Acoustid Score was:"+trackWithScore.getUnNormalisedScore()+" for:"+trackWithScore.getRecording().getTitle());
                    if(tag.isNotEnoughMetadata() || trackWithScore.getUnNormalisedScore() >= CorrectFromMusicBrainzBySongWorker.TRACK_PUIDMATCH_THRESHOLD)
                    {
                        return trackWithScore;
                    }
                    else
                    {
                        MainWindow.logger.severe("For tag:"+tag.getRecNo()+':'+tag.getFile().getName()+" Score too low to be accepted:"+trackWithScore.getUnNormalisedScore()+" for:"+trackWithScore.getRecording().getTitle());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Update the tag from the acousticid
     *
     * @param tracklist
     * @param tag
     * @param isPreferAlbum
     * @return
     * @throws JaikozException
     */
    public boolean updateSongByAcoustIdMatches(Recordings tracklist, MetadataChangedWrapper tag, ArrayList<MusicBrainzPotentialMatches> potentialMatches, boolean isPreferAlbum)
            throws JaikozException
    {
        TrackWithUnnormalizationScore selectedTrack = scoreAcoustIdMatches(tracklist, tag, potentialMatches, isPreferAlbum);

        if(selectedTrack != null)
        {
            //Update data from the selected acoustid
            if (selectedTrack.getRelease() != null)
            {
                // A match on a release updates the tag from that release, disc and track. A match
                // without a release updates from the recording alone.
                String uniqueId = selectedTrack.getRecording().getId();
                String releaseId = selectedTrack.getRelease().getId();
                int trackNo = selectedTrack.getTrackNo();
                int discNo = selectedTrack.getDiscNo();
                return MusicBrainzUpdateSong.updateTagFromMusicBrainz(tag, uniqueId, releaseId, discNo, trackNo, null);
            }
            else
            {
                return MusicBrainzUpdateSong.updateStandaloneRecordingFromMusicBrainz(tag, selectedTrack.getRecording());
            }
        }
        return false;
    }

    /**
     * Get full release data for all releases of the matches, from the cache where possible otherwise from MusicBrainz
     * @return release data keyed by release id
     */
    private Map<String, Release> checkReleaseCache(List<Recording> matches)
            throws JaikozException
    {

        // The set removes duplicate release ids shared by several recordings, so each release is
        // fetched at most once.
        Set<String> releases = new HashSet<String>();
        for(Recording match : matches)
        {
            if(match.getReleases()!=null)
            {
                for (com.bravaza.jaikoz.manipulate.acoustidschema.Release release : match.getReleases().getRelease())
                {
                    releases.add(release.getId());
                }
            }
        }

        //Retrieve cached release data and identify missing release data that needs lookup from MusicBrainz
        Map<String, Release> releaseInfoMap = new LinkedHashMap<String, Release>();
        for (String releaseId : releases)
        {
            // Uncached releases are first put in with a null value, then collected as the ones
            // still to fetch.
            releaseInfoMap.put(releaseId, ReleaseCache.get(releaseId));
        }
        List<String> nonMatchingReleases = new ArrayList<String>();
        for (Map.Entry<String, Release> entry : releaseInfoMap.entrySet())
        {
            if (entry.getValue() == null)
            {
                nonMatchingReleases.add(entry.getKey());
            }
        }

        //Nothing to do
        if (nonMatchingReleases.size() == 0)
        {
            return releaseInfoMap;
        }

        //Single so can use lookup
        if (nonMatchingReleases.size() == 1)
        {
            // A single missing release uses a lookup through ReleaseCache. Several use one browse
            // query, whose results replace the null values.
            releaseInfoMap.put(nonMatchingReleases.get(0),ReleaseCache.getOrAdd(nonMatchingReleases.get(0)));
            return releaseInfoMap;
        }
        //Multiple so can use browse
        else
        {
            ReleaseList browseReleases =
                    MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo())
                            .queryMusicBrainzForReleasesByReleaseIds(nonMatchingReleases);
            for (org.musicbrainz.mmd2.Release release : browseReleases.getRelease())
            {
                releaseInfoMap.put(release.getId(), release);
            }
        }

        return releaseInfoMap;
    }

    /**
     * Sort of the tracks according to their score against the track
     *
     * @param tag
     * @param tracks Unsorted list of tracks to score
     * @return The scored list of tracks
     */
    private List<TrackWithUnnormalizationScore> sortTracksByScore(MetadataChangedWrapper tag, List<Recording> tracks)
            throws JaikozException
    {
        List<TrackWithUnnormalizationScore> sortedMatches = new ArrayList<TrackWithUnnormalizationScore>();
        Map<String, Release> mergedReleases = checkReleaseCache(tracks);
        
        //Iterate through tracks
        for (Recording match : tracks)
        {
            //For each release, a match can be on any disc or track
            //So we need to create a match for anything we find on a release
            if(match.getReleases()!=null)
            {
                //Iterate through releases
                for(com.bravaza.jaikoz.manipulate.acoustidschema.Release nextRelease: match.getReleases().getRelease())
                {
                    //Full MusicBrainz release for this acoustid release
                    Release release = mergedReleases.get(nextRelease.getId());
                    //Skip various artist compilations if user prefers not to match them
                    if (UserPreferences.getInstanceOf().getPrefs().getMatch().getPreferNoVa().isValue() && CompilationHelper.isVACompilation(release))
                    {
                        continue;
                    }

                    //Skip single artist compilations if user prefers not to match them
                    if (UserPreferences.getInstanceOf().getPrefs().getMatch().getPreferNoSa().isValue() && CompilationHelper.isSACompilation(release))
                    {
                        continue;
                    }

                    //Now iterate thru each medium
                    for (Medium medium : nextRelease.getMediums().getMedium())
                    {
                        TrackWithUnnormalizationScore tus = new TrackWithUnnormalizationScore(convertAcoustIdTrackToMusicBrainzTrack(match, nextRelease, medium),tag, release);
                        sortedMatches.add(tus);
                    }
                }
            }
            //Just create based on what can get from this metadata
            else
            {
                TrackWithUnnormalizationScore tus = new TrackWithUnnormalizationScore(convertAcoustIdTrackToMusicBrainzTrack(match), tag, null);
                sortedMatches.add(tus);
            }
        }
        // Sorting by natural order and then reversing puts the highest-ranked candidate first.
        // Callers rely on this by taking element 0.
        Collections.sort(sortedMatches);
        Collections.reverse(sortedMatches);
        return sortedMatches;
    }

    /**
     * Create a recording that contains enough information for our Musicbrainz recording matching routines to work with.
     * <p/>
     * <p>This includes both track based metadata (obtained from acoustid) and relase based metadata. If you dont have
     * release metadata you need to use the other form of this method.
     *
     * @param acoustIdRecording
     * @param acoustIdRelease
     * @return
     */
    private org.musicbrainz.mmd2.Recording convertAcoustIdTrackToMusicBrainzTrack(Recording acoustIdRecording, com.bravaza.jaikoz.manipulate.acoustidschema.Release acoustIdRelease, Medium acoustIdMedium)
    {
        //Recording
        org.musicbrainz.mmd2.Recording recording = new ObjectFactory().createRecording();
        recording.setId(acoustIdRecording.getId());

        //Get Track Data
        Track acoustIdTrack = (Track) acoustIdMedium.getTracks().getTrack().get(0);

        // Without a release only the recording id is set.
        if (acoustIdRelease != null)
        {
            //Title
            if (acoustIdTrack.getTitle() != null)
            {
                recording.setTitle(acoustIdTrack.getTitle());
            }
            else
            {
                recording.setTitle(acoustIdRecording.getTitle());
            }

            //length
            ObjectFactory mbObjectFactory = new ObjectFactory();
            if(acoustIdRecording.getDuration()!=null)
            {
                // The AcoustId duration is in seconds, and MusicBrainz length is in milliseconds.
                // For example, 215 becomes 215000.
                recording.setLength(BigInteger.valueOf(acoustIdRecording.getDuration() * 1000));
            }

            recording.setReleaseList(mbObjectFactory.createReleaseList());
            org.musicbrainz.mmd2.Release release = mbObjectFactory.createRelease();
            release.setId(acoustIdRelease.getId());
            MediumList ml = mbObjectFactory.createMediumList();
            release.setMediumList(ml);
            org.musicbrainz.mmd2.Medium medium = mbObjectFactory.createMedium();
            medium.setPosition(acoustIdMedium.getPosition());
            medium.setTrackList(mbObjectFactory.createMediumTrackList());
            // The track position is stored as the track list offset. Together with the medium
            // position it identifies where the recording sits on the release.
            medium.getTrackList().setOffset(acoustIdTrack.getPosition());
            release.getMediumList().getMedium().add(medium);
            recording.getReleaseList().getRelease().add(release);

            //ArtistCredit
            //Looks at track then release then recording
            ArtistCredit ac = mbObjectFactory.createArtistCredit();
            // Artists are taken from the track first, then the release, then the recording.
            if(acoustIdTrack.getArtists()!=null)
            {
                getNameCreditsFromAcoustIdArtist(ac, acoustIdTrack.getArtists().getArtist());                                                          
            }
            else if(acoustIdRelease.getArtists() != null)
            {
                getNameCreditsFromAcoustIdArtist(ac, acoustIdRelease.getArtists().getArtist());
            }
            else if(acoustIdRecording.getArtists()!=null && acoustIdRecording.getArtists().getArtist()!=null)
            {
                getNameCreditsFromAcoustIdArtist(ac, acoustIdRecording.getArtists().getArtist());
            }
            recording.setArtistCredit(ac);
        }
        return recording;
    }

    /**
     * Create a recording that contains enough information for our Musicbrainz recording matching routines to work with.
     * <p/>
     * <p>This just derives from the track based metadata
     *
     * @param acoustIdRecording
     * @return
     */
    private org.musicbrainz.mmd2.Recording convertAcoustIdTrackToMusicBrainzTrack(Recording acoustIdRecording)
    {
        //Recording
        org.musicbrainz.mmd2.Recording recording = new ObjectFactory().createRecording();
        recording.setId(acoustIdRecording.getId());

        //Title
        recording.setTitle(acoustIdRecording.getTitle());

        //length
        if(acoustIdRecording.getDuration()!=null)
        {
            recording.setLength(BigInteger.valueOf(acoustIdRecording.getDuration() * 1000));
        }

        //ArtistCredit
        ArtistCredit ac = new ObjectFactory().createArtistCredit();
        // If the recording has no artists, an empty artist credit is still set, so the credit is
        // never null.
        if(acoustIdRecording.getArtists()!=null && acoustIdRecording.getArtists().getArtist()!=null)
        {
            getNameCreditsFromAcoustIdArtist(ac, acoustIdRecording.getArtists().getArtist());
        }
        recording.setArtistCredit(ac);
        return recording;
    }

    /**
     * Get the namecredits list from the acoustid data
     *
     * @param ac
     * @param acoustidArtists
     */
    private void getNameCreditsFromAcoustIdArtist(ArtistCredit ac, List<Artist> acoustidArtists)
    {
        // An empty artist list adds no name credits.
        for(int i=0;i<acoustidArtists.size();i++)
        {
            org.musicbrainz.mmd2.Artist artist = new ObjectFactory().createArtist();
            NameCredit nc = new ObjectFactory().createNameCredit();

            Artist acoustidArtist = acoustidArtists.get(i);
            artist.setId(acoustidArtist.getId());
            artist.setName(acoustidArtist.getName());
            nc.setName(acoustidArtist.getName());
            nc.setArtist(artist);
            // "&" is set as the join phrase after every artist except the last, with no spaces
            // added. Three artists produce the phrases "&", "&" and none.
            if(i<acoustidArtists.size()-1)
            {
                nc.setJoinphrase("&");
            }
            ac.getNameCredit().add(nc);
        }
    }
}
