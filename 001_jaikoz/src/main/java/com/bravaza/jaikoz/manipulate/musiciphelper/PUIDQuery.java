/*
 * Obtains a 36-character acoustic identifier for an audio track. It either reuses a valid one
 * already stored in the track's MUSICIP_ID cell or runs the external genpuid program on the file
 * and reads the puid attribute from its XML output. createAcousticId drives up to five attempts,
 * each calling generatePUID, which builds a command line from the proxy preferences and platform,
 * waits for the process under a timer, scans its error and output lines, then evaluates
 * precompiled XPath expressions against the collected XML. On success the artist and title may be
 * written back and the identifier is saved into the track; on failure the reason goes to the user
 * log. Instances are cached per key by getInstance, while the static isServiceAvailableForSession
 * flag is shared by all of them, so once the retries run out every later request fails at once.
 */
package com.bravaza.jaikoz.manipulate.musiciphelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.Analyser;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.preferences.Proxy;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

public class PUIDQuery implements AcousticIdentifierQuery
{

    
    /**
     * Optional; when set, its progress dialog is updated, and its stopTask flag decides whether an
     * interrupted wait in generatePUID is rethrown as a cancellation. Null is allowed and is
     * checked before each use.
     */
    private Analyser analyser;
    
    /**
     * Prefix matched with startsWith against each error and output line of genpuid; a match raises
     * NetworkException, which createAcousticId treats as a failed attempt and retries.
     */
    private static final String MUSIC_DNS_SERVER_DOWN ="MusicDNS servers cannot be reached right now.";
    /**
     * Prefix of a genpuid output line that makes generatePUID throw FileNotFoundException instead
     * of parsing the output.
     */
    private static final String NO_SUCH_FILE          ="No such file:";
    /**
     * Total number of attempts, not extra retries: the loop runs for i from 0 to 4 and the fifth
     * failure gives up.
     */
    private static final int NO_OF_RETRYS_TO_MUSICIP_PUID_SERVER          =5;
    public static final String ID3_MUSIC_BRAINZ_PUID  ="MusicIP PUID";
    /**
     * Passed as the first argument after the program path on every platform's command line.
     */
    private static final String KEY                   ="YOUR_MUSICDNS_CLIENT_ID";
    public static final int MINIMUM_SONG_LENGTH_REQUIRED  =20;

    //Logger for this class
    private Logger logger;

    //How long we willing to wait for a result from musicip
    private static final int CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS    = 500;


    //State Variables (persists over multiple tracks)
    static boolean isServiceAvailableForSession   = true;

    //xPath expressions
    private XPathExpression xpathPuidSuccess;
    /**
     * The three status expressions are boolean comparisons, so evaluating them as strings yields
     * "true" or "false"; checkFailedAnalysis compares the result with "true".
     */
    private XPathExpression xpathPuidUnanalyzable;
    private XPathExpression xpathPuidPending;
    private XPathExpression xpathPuidUnavailable;
    /**
     * Artist and title evaluate to the element's text, or an empty string when the element is
     * absent; setArtist and setTitle skip empty results.
     */
    private XPathExpression xpathArtist;
    private XPathExpression xpathTitle;


    /**
     * Exact length a stored identifier must have to be reused; isPuidValidFormat checks nothing
     * else.
     */
    private static final int PUID_SIZE = 36;

    /**
     * Used as the default proxy host handed to genpuid when no proxy is configured, together with
     * port 80, and as the target of both port checks.
     */
    private static final String MUSIC_PREDIXIS_COM = "music.predixis.com";
    /**
     * Port probed by checkPortIsOpen and checkPortIsOpenAndDisplayLog.
     */
    private static final int MUSIC_PORT= 10001;


    /**
     * Labels handed to the two StreamGobbler readers in generatePUID.
     */
    private static final String ERROR_GOBBLER = "Error";
    private static final String OUTPUT_GOBBLER = "Output";
    /**
     * Used here as a monitor shared by every instance, so XPath evaluation in generatePUID,
     * setTitle, setArtist and checkFailedAnalysis is serialized across all cached instances; the
     * constructor compiles its expressions with a separate factory.
     */
    private static final XPathFactory globalFactory = XPathFactory.newInstance();



  

    /**
     * Use getInstance to get one instance per specified key.
     */
    PUIDQuery(Object key)
    {
        // The key is used only in the log entry written when the genpuid output cannot be parsed.
        this.key            =key;

        logger          =Logger.getLogger("com.bravaza.jaikoz.manipulate.PUID");

        //Generate the xpath expressions
        XPathFactory xpf = XPathFactory.newInstance();
        // Expressions are compiled once per instance and reused for every track this instance
        // handles.
        XPath path = xpf.newXPath();
        try
        {
            this.xpathPuidSuccess=        path.compile("/genpuid/track/@puid");
            this.xpathPuidUnanalyzable=   path.compile("/genpuid/track/@status='unanalyzable'");
            this.xpathPuidUnavailable=    path.compile("/genpuid/track/@status='unavailable'");
            this.xpathPuidPending=        path.compile("/genpuid/track/@status='pending'");
            this.xpathArtist=             path.compile("/genpuid/track/artist/name");
            this.xpathTitle=              path.compile("/genpuid/track/title");
        }
        catch (XPathExpressionException  e)
        {
            //Should never happen
            throw new RuntimeException("Problem generating xpaths expressions in PUIDQuery:"+e.getMessage());
        }
    }

    //Key to use to determine instances
    private Object key;


    /**
     * The key is used to determine if a instance already exists, if not then a new
     * one is created.
     * 
     * @param key instance specific key
     * @return PUIDQuery instance
     */
    private static final Map instances = new HashMap();
    public static PUIDQuery getInstance(Object key)
    {
        // Lookup and insert happen under the map's lock, so two threads asking for the same key
        // get the same instance; keys compare by equals and hashCode, and entries are never
        // removed.
        synchronized(instances)
        {
            PUIDQuery instance=(PUIDQuery)instances.get(key);
            if(instance==null)
            {
                instance= new PUIDQuery(key);
                instances.put(key,instance);
            }
            return instance;
        }
    }

    /**
     * Is Puid of valid form (or at least could be potentially valid)
     *
     * <p>i.e is a string of 36 length, does not check to make sure actually found
     * on musicip-puid server
     */
    public static boolean isPuidValidFormat(String puid)
    {
        // Only the length is tested, so any 36 characters pass.
        return (puid.length() == PUID_SIZE);
    }

    /**
     * Analyser used for progress reporting and cancellation
     */
    public void setAnalyser(Analyser analyser)
    {
        this.analyser = analyser;
    }

    /**
     * Get PUID
     *
     * @return  Actual or null
     */
    public String getAcousticId(MetadataChangedWrapper tag)
    {
        // A stored value of the wrong length is logged and ignored. For example, a 35-character
        // value returns null, and createAcousticId then tries to generate a new identifier.
        String puid = tag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICIP_ID.ordinal());
        if(puid!=null && puid.length()>0)
        {
            if(isPuidValidFormat(puid))
            {
                return puid;
            }
            else
            {
                MainWindow.logger.log(Level.WARNING,"Record No:"+ tag.getRecNo()+":Filename:"+tag.getFile().getName()+":has an invalid Puid that cannot be used for lookup:"+puid);
            }
        }
        return null;
    }
    
    /**
     * Create an AcousticId for the track, will return the stored one, if it exists
     * otherwise generates and return a new one
     */
    public String createAcousticId(MetadataChangedWrapper tag) throws NetworkRetriesExceededException , FileNotFoundException
    {
        // A valid stored identifier short-circuits everything, so no process is started and no
        // server is contacted.
        String puid = getAcousticId(tag);
        if(puid!=null)
        {
            return puid; 
        }
        else if(tag.isM4p())
        {
            // m4p tracks never get an identifier generated; null is returned without touching the
            // session flag.
            return null;
        }
        else if (Platform.isUnix() && (tag.isM4a() || tag.isM4p() || tag.isMp4()))
        {
            // On Unix the same applies to m4a and mp4 files.
            return null;
        }
        else
        {
            puid=null;  //declare outside of for
            // Each pass returns as soon as generatePUID completes without NetworkException, even
            // when it produced null or an empty string; only NetworkException leads to another
            // pass through continue.
            for(int i=0;i<NO_OF_RETRYS_TO_MUSICIP_PUID_SERVER;i++)
            {
                // Checked at the top of each pass so a cancelled task stops before another process
                // is launched; UserCancelException leaves this method unchecked.
                if (Thread.currentThread().isInterrupted())
                {
                    MainWindow.logger.finer("Current Thread already Interrupted by user");
                    throw new UserCancelException("User already cancelled task so finish");
                }
                // Passes 0 and 1 run back to back, while passes 2, 3 and 4 each wait 2000 ms
                // first, so five failures spend at least 6 seconds sleeping.
                if(i>1)                         //Pause 2 seconds before later retries
                {
                    try
                    {
                        Thread.sleep(2000);
                    }
                    catch(InterruptedException ie)
                    {
                        // Restores the interrupt flag cleared by catching InterruptedException
                        // before turning it into a cancellation.
                        Thread.currentThread().interrupt();
                        throw new UserCancelException("User Cancelled whilst thread was sleeping");
                    }
                }

                // The flag is static, so it may have been cleared by another instance since the
                // last pass; the method then fails at once without running genpuid.
                if ((isServiceAvailableForSession))
                {
                    try
                    {
                        puid = generatePUID(tag);
                    }
                    catch(NetworkException ne)
                    {
                        // Only the fifth consecutive failure disables the service for the session.
                        // Earlier failures are logged and shown in the progress dialog, with the
                        // 1-based attempt number in args[1].
                        if(i==NO_OF_RETRYS_TO_MUSICIP_PUID_SERVER-1)
                        {
                            isServiceAvailableForSession=false;
                            throw new NetworkRetriesExceededException(ne.getMessage());
                        }
                        else
                        {
                            Object args[]=new Object[2];
                            args[0]=Thread.currentThread().getName();               
                            args[1]=i+1;
                            logger.finest("MiniThread:"+args[0]+" retrying:"+args[1]);
                            MainWindow.userInfoLogger.warning(InfoMessage.MSG_MUSICIP_CONNECTION_RETRY.getMsg(args));
                            if(analyser!=null)
                            {
                                analyser.progressDialog.setProgress3(tag.getFile().getName()+' '+InfoMessage.MSG_MUSICIP_CONNECTION_RETRY.getMsg(args));
                            }
                            continue;
                        }
                    }
                }
                else
                {
                    throw new NetworkRetriesExceededException("MusicIPServer service already marked unavailable");
                }
                return puid;
            }
            return puid;
        }
    }

    /**
     * GenPuid cannot find a file whose filename can't be encoded in Windows-1252.
     *
     * So check the filename can be encoded in windows-1252, if it can't then the file is
     * copied to a temp location and MusicIP run on the copy, and the copy deleted
     * after the PUID has been retrieved.
     */
    private boolean checkFilename(File file)
    {
        // Example: a path made only of Western European letters encodes and is passed to genpuid
        // directly. A path containing Cyrillic or CJK characters does not encode, and generatePUID
        // then works on a temporary copy.
        Charset charset = Charset.forName("windows-1252");
        CharsetEncoder ce = charset.newEncoder();
        return ce.canEncode(file.getPath());
    }

    /**
     * Copy file, returns true if the copy has the same length as the original
     */
    private boolean copy(File fromFile, File toFile)
    {
        try
        {
            MainWindow.logger.severe("Copying file:"+fromFile.getPath()+" to "+toFile.getPath());
            FileInputStream in = new FileInputStream(fromFile);
            try
            {
                FileOutputStream out = new FileOutputStream(toFile);
                try
                {
                    int c;
                    // Bytes are copied one at a time through buffered wrappers; closing outBuffer
                    // first flushes its buffer into out, before the finally block closes out as
                    // well.
                    BufferedInputStream inBuffer = new BufferedInputStream(in);
                    BufferedOutputStream outBuffer = new BufferedOutputStream(out);
                    while ((c = inBuffer.read()) > -1)
                    {
                        outBuffer.write(c);
                    }
                    outBuffer.close();
                    inBuffer.close();
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
            // A length mismatch counts as a failed copy and the partial file is removed; an
            // IOException is logged and also gives false.
            if (fromFile.length() == toFile.length())
            {
                return true;
            }
            else
            {
                toFile.delete();  
                return false;
            }

        }
        catch (IOException e)
        {
            MainWindow.logger.severe("Failed to copy file:"+fromFile.getPath()+"to"+toFile.getPath()+" because of error:"+e.getMessage());
            return false;
        }
    }

    /**
     * Runs genpuid on the file and extracts the PUID from its xml output
     *
     * <p> If can't connect to server it may throw exception
     *
     * @return PUID
     */
    String generatePUID(MetadataChangedWrapper tag) throws NetworkException, FileNotFoundException
    {
        StringBuffer sb = new StringBuffer();
        File tempFile = null;
        //Check for session errors
        if (!isServiceAvailableForSession)
        {
            // Returns an empty string rather than null when the session flag is already cleared.
            return "";
        }

        //Get the filename
        //TODO is original neccessary
        final File file = new File(AudioDataModel.getInstance().constructOriginalFilename(tag));

        // Checked before any process is started; the FileNotFoundException propagates out of
        // createAcousticId unchanged.
        if (!file.exists())
        {
            throw new FileNotFoundException(Validation.getMsg(30));
        }


        String puid=null;
        //Set up the proxy data
        Proxy proxyPrefs = UserPreferences.getPrefs().getProxy();
        // Without a configured proxy, genpuid still receives -proxy options, pointing at the fixed
        // host on port 80. With one, all values come from preferences, and user and password are
        // added only when the user name is non-empty.
        String proxyHost = MUSIC_PREDIXIS_COM;
        String proxyPort="80";
        String proxyUser ="";
        String proxyPassword="";
        if(proxyPrefs.getIsuseproxy().isValue())
        {
            proxyHost    =   proxyPrefs.getProxyhost().getValue();
            proxyPort    =   proxyPrefs.getProxyport().getValue();
            proxyUser    =   proxyPrefs.getProxyuser().getValue();
            proxyPassword=   proxyPrefs.getProxypassword().getValue();
        }

        Process p = null;
        try
        {
            // The branches differ in how the executable is located: cases 0 and 1 use the bare
            // program name, case 2 uses MainWindow.rootDir and case 3 the user.dir system
            // property. Only cases 0 and 1 substitute a temporary copy for a path that
            // windows-1252 cannot encode, and case 3 omits -rmd=1.
            switch(Platform.getPlatform())
            {
                case 0:
                case 1:
                    final List<String> params = new ArrayList<String>();
                    params.add("genpuid");
                    params.add(KEY);
                    params.add("-proxy");
                    params.add(proxyHost);
                    params.add("-proxy_port");
                    params.add(proxyPort);
                    if(proxyUser.length()>0)
                    {
                        params.add("-proxy_user");
                        params.add(proxyUser);
                        params.add("-proxy_pass");
                        params.add(proxyPassword);
                    }

                    // -noanalysis is added whenever the preference to create new identifiers is
                    // off.
                    if (!UserPreferences.getPrefs().getMusicbrainz().getPuidCreateNew().isValue())
                    {
                        params.add("-noanalysis");
                    }


                    params.add("-xml");
                    params.add("-rmd=1");
                    if(checkFilename(file))
                    {
                        params.add(file.getPath());
                        p = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    }
                    else
                    {
                        // The temp file keeps the original extension, so song.mp3 gives a name
                        // ending in .mp3; it is deleted in the finally block at the end of the
                        // method.
                        tempFile = File.createTempFile("puid",file.getName().substring(file.getName().lastIndexOf('.')));
                        MainWindow.logger.severe("PUIDQuery create temp file:"+tempFile.getName()+" for "+file.getName());
                        copy(file,tempFile);
                        params.add(tempFile.getPath());
                        p = Runtime.getRuntime().exec(params.toArray(new String[1]));
                    }
                    break;

                case 2:
                    final List<String> paramsMac = new ArrayList<String>();
                    paramsMac.add(new File(MainWindow.rootDir,"genpuid").getPath());
                    paramsMac.add(KEY);
                    paramsMac.add("-proxy");
                    paramsMac.add(proxyHost);
                    paramsMac.add("-proxy_port");
                    paramsMac.add(proxyPort);
                    if(proxyUser.length()>0)
                    {
                        paramsMac.add("-proxy_user");
                        paramsMac.add(proxyUser);
                        paramsMac.add("-proxy_pass");
                        paramsMac.add(proxyPassword);
                    }

                    if (!UserPreferences.getPrefs().getMusicbrainz().getPuidCreateNew().isValue())
                    {
                        paramsMac.add("-noanalysis");
                    }

                    paramsMac.add("-xml");
                    paramsMac.add("-rmd=1");
                    paramsMac.add(file.getPath());

                    p= Runtime.getRuntime().exec(paramsMac.toArray(new String[1]));
                    break;
                
                case 3:
                    final List<String> paramsLinux = new ArrayList<String>();
                    paramsLinux.add(System.getProperty("user.dir")+'/'+"genpuid");
                    paramsLinux.add(KEY);
                    paramsLinux.add("-proxy");
                    paramsLinux.add(proxyHost);
                    paramsLinux.add("-proxy_port");
                    paramsLinux.add(proxyPort);
                    if(proxyUser.length()>0)
                    {
                        paramsLinux.add("-proxy_user");
                        paramsLinux.add(proxyUser);
                        paramsLinux.add("-proxy_pass");
                        paramsLinux.add(proxyPassword);
                    }

                    if (!UserPreferences.getPrefs().getMusicbrainz().getPuidCreateNew().isValue())
                    {
                        paramsLinux.add("-noanalysis");
                    }

                    paramsLinux.add("-xml");
                    paramsLinux.add(file.getPath());
                    p = Runtime.getRuntime().exec(paramsLinux.toArray(new String[1]));
                    break;
            }


            // Synchronized lists, because they are filled by the gobbler threads and read here
            // after join.
            final List<String> outputList = Collections.synchronizedList(new ArrayList<String>());
            final List<String> errorList = Collections.synchronizedList(new ArrayList<String>());

            // Both readers are started before waitFor and joined after it, so the lists are
            // complete when they are scanned.
            StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(),ERROR_GOBBLER,errorList);
            StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(),OUTPUT_GOBBLER,outputList);

            //Start to spin
            errorGobbler.start();
            outputGobbler.start();

            if(analyser!=null)
            {
                analyser.progressDialog.setProgress3(TextLabel.PROGRESSMONITOR_ACOUSTICID.getMsg() + tag.getFile().getName());
            }

            //Set timeout
            long timeout = CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS * 1000;
            // The timeout is 500 s, that is 500000 ms; if the process has not ended by then, the
            // timer thread interrupts this thread.
            Timer timer = new Timer();


            MainWindow.logger.finer("generatePuid:Start:"+tag.getFile()+':'+new Date());
            //Wait until process terminates
            InterruptScheduler interruptScheduler= new InterruptScheduler(Thread.currentThread());
            timer.schedule(interruptScheduler, timeout);
            try
            {
                p.waitFor();          //Interrupt can fire while in here aborting the task, or Interrupt scheduler will fire
            }
            catch(InterruptedException e)
            {
                MainWindow.logger.finer("generatePuid:Interrupt:"+tag.getFile()+':'+new Date());
                p.destroy();
                // isRun tells the timer's interrupt apart from a user cancellation. A timeout
                // becomes TimeoutException, handled below with message 56. A cancellation, or a
                // missing analyser, is rethrown to the InterruptedException handler. In any other
                // case the process has been destroyed and execution goes on to read whatever
                // output was collected.
                if(interruptScheduler.isRun())
                {
                    MainWindow.logger.finer("generatePuid:Timed Out:"+tag.getFile()+':'+new Date());
                    throw new TimeoutException(InfoMessage.MSG_GET_ACOUSTICID_TIMED_OUT.getMsg(tag.getFile()));
                }
                else if(analyser==null || analyser.stopTask)
                {
                    MainWindow.logger.finer("generatePuid:User Cancelled:"+tag.getFile()+':'+new Date());
                    throw e;   //Rethrown to the outer handler
                }
            }
            finally
            {
                // Cancelling in finally stops the timer on every path, so it cannot interrupt this
                // thread after the wait is over.
                timer.cancel();
            }

            errorGobbler.join();
            outputGobbler.join();

            //Periodically the program returns an Error returning we should re-try
            for (String nextLine : errorList)
            {
                MainWindow.logger.warning("MusicIP Error Stream:"+tag.getRecNo()+':'+nextLine);
                // Every error line is logged, but only the server-down prefix aborts this attempt.
                if(nextLine.startsWith(MUSIC_DNS_SERVER_DOWN))
                {
                    MainWindow.logger.warning("Unable to contact server for Record:"+tag.getRecNo());
                    throw new NetworkException(Validation.getMsg(44));
                }
            }

            // No output at all is reported to the user log and gives null, which createAcousticId
            // returns without another attempt.
            if (outputList.isEmpty())
            {
                MainWindow.logger.warning("Unable to create Puid for:"+tag.getRecNo()+':'+tag.getFile().getPath()+":No output received");
                String msg = Validation.getMsg(45,tag.getRecNo(),tag.getFile().getPath());
                MainWindow.userInfoLogger.log(Level.WARNING,msg);
                return null;
            }

            for (String nextLine : outputList)
            {
                if(nextLine.startsWith(MUSIC_DNS_SERVER_DOWN))
                {
                    MainWindow.logger.warning("Unable to contact server for Record:"+tag.getRecNo());
                    throw new NetworkException(Validation.getMsg(44));
                }
                // The resulting FileNotFoundException passes through the matching catch below
                // unchanged.
                if(nextLine.startsWith(NO_SUCH_FILE))
                {
                    MainWindow.logger.warning("Unable to find file because contains unicode chars:Rec No"+tag.getRecNo()+':'+file.getPath());

                    throw new FileNotFoundException(InfoMessage.MSG_UNABLE_TO_RETRIEVE_ACOUSTIC_IDS.getMsg(tag.getRecNo(),file.getPath()));
                }
            }

            // Lines are joined without separators into a single string that the XPath queries
            // parse.
            for (String nextLine : outputList)
            {
                sb.append(nextLine);
            }

            //Extract the PUID
            InputSource is = new InputSource(new StringReader(sb.toString()));
            // An absent puid attribute evaluates to an empty string, which is then handled as a
            // failed analysis.
            synchronized(globalFactory)
            {
                puid = xpathPuidSuccess.evaluate(is);
            }

            //Store the PUID
            if ((puid == null) || (puid.length()==0))
            {
                synchronized(globalFactory)
                {
                    checkFailedAnalysis(tag, sb);
                }
            }
            else
            {
                MainWindow.logger.finest("Rec No:" + tag.getRecNo() + " Puid calculated is:" + puid);

                // Artist and title from the output are applied only off Unix, each subject to its
                // overwrite preference in doUpdate; the identifier itself is always saved on this
                // path.
                if(!Platform.isUnix())
                {
                    setArtist(tag, sb);
                    setTitle(tag, sb);
                }
                saveAcousticId(tag, puid);
            }
        }
        catch (TimeoutException te)
        {
            // Timeouts do not propagate: the user log gets message 56 with the timeout in seconds,
            // and the method returns null.
            MainWindow.logger.warning("TimeOutException:" + te.getMessage());
            String msg = Validation.getMsg(56, tag.getRecNo() , tag.getFile().getPath() , CREATE_ACOUSTIC_ID_TIMEOUT_IN_SECS);
            MainWindow.userInfoLogger.log(Level.WARNING,msg);
        }
        catch (InterruptedException ire)
        {
            // A cancellation is only logged here, and the method returns without an identifier.
            MainWindow.logger.log(Level.WARNING,"Puid Query Task cancelled by user");
        }
        catch (XPathExpressionException ie)
        {
            // The log entry includes the raw output and this instance's key.
            MainWindow.logger.log(Level.WARNING,"Problem parsing xml output was:"+sb+"using instance:"+this.key,ie);
            MainWindow.logger.warning("Unable to create Puid for:" + tag.getRecNo() + ':' + tag.getFile().getPath()+ie.getMessage());
            String msg = Validation.getMsg(45,tag.getRecNo(),tag.getFile().getPath());
            MainWindow.userInfoLogger.log(Level.WARNING,msg);
        }
        catch (FileNotFoundException fe)
        {
            // FileNotFoundException is a subclass of IOException, so it needs this catch placed
            // before the IOException handler to be rethrown rather than swallowed.
            throw fe;
        }
        catch (java.io.IOException ioe)
        {
            // Other IO failures, such as exec being unable to start the program, are reported to
            // the user log and leave no identifier.
            MainWindow.logger.log(Level.WARNING,"IOException:",ioe);
            MainWindow.logger.warning("Unable to create Puid for:" + tag.getRecNo() + ':' + tag.getFile().getPath()+ioe.getMessage());
            String msg = InfoMessage.MSG_UNABLE_TO_CREATES_ACOUSTICID_BECAUSE.getMsg(tag.getRecNo(),tag.getFile().getPath(),ioe.getMessage());
            MainWindow.userInfoLogger.log(Level.WARNING,msg);
        }
        finally
        {
            //Delete temp file
            if(tempFile!=null)
            {
               // Runs on every exit path, including the rethrown exceptions.
               if(tempFile.exists())
               {
                 tempFile.delete();
               }
            }
        }
        // The value is the evaluated attribute, an empty string when the output had none, or null
        // when a handled failure came before the attribute was read.
        return puid;
    }


    /**
     * Whether we should update this value or not for preference setttings
     */
    private static boolean doUpdate(AbstractWrapper wrapper, Integer cellIndex, Integer userSetting)
    {
        // userSetting is unboxed for each comparison with the enum ordinals. Example:
        // OVERWRITE_IF_EMPTY on a populated cell gives false, so the existing value is kept; a
        // value matching no option throws RuntimeException.
        if(userSetting== MusicBrainzOverwriteFieldOptions.OVERWRITE_ALWAYS.ordinal())
        {
            return true;
        }
        else if(userSetting== MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER.ordinal())
        {
            return false;
        }
        else if(userSetting== MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_EMPTY.ordinal())
        {
            return !wrapper.isCellPopulated(cellIndex);
        }
        else
        {
            throw new RuntimeException("Invalid setting passed to doUpdate:"+userSetting+":cellIndex:"+cellIndex);
        }
    }

    /**
     * Set Title using information provided in genpuid output
     */
    private void setTitle(MetadataChangedWrapper tag, StringBuffer sb) throws XPathExpressionException
    {
        synchronized(globalFactory)
        {
            // A fresh InputSource over the same buffer is built for each evaluation, because a
            // reader is consumed once it has been parsed.
            InputSource is = new InputSource(new StringReader(sb.toString()));

            String title = xpathTitle.evaluate(is);
            // The title is written only when the overwrite-title preference allows it and the
            // output actually had a non-empty title.
            if ((doUpdate(tag, JaikozFieldName.TITLE.ordinal(), UserPreferences.getPrefs().getAmplifind().getOverwritetitle().getValue())) &&
                    (title.length() > 0))
            {
               tag.setCellValueAndUpdateStatus(JaikozFieldName.TITLE, title);
            }
        }
    }
    
    /**
     * Set Artist using information provided in genpuid output
     */
    private void setArtist(MetadataChangedWrapper tag,StringBuffer sb) throws XPathExpressionException
    {
        synchronized(globalFactory)
        {
            InputSource is = new InputSource(new StringReader(sb.toString()));
            String artist = xpathArtist.evaluate(is);
            // The same rule as setTitle, using the overwrite-artist preference and the artist name
            // element.
            if ((doUpdate(tag, JaikozFieldName.ARTIST.ordinal(), UserPreferences.getPrefs().getAmplifind().getOverwriteartist().getValue())) &&
                    (artist.length() > 0))
            {
                tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, artist);
            }
        }
    }

    /**
     * Unable to create acoustid, can be for various reasons find out which and report
     */
    private void checkFailedAnalysis(MetadataChangedWrapper tag, StringBuffer sb) throws XPathExpressionException
    {
        //Not available
        if (xpathPuidUnavailable.evaluate(new InputSource(new StringReader(sb.toString()))).equals("true"))
        {
            // Statuses are tested in the order unavailable, pending, unanalyzable, and the first
            // one that is true picks the message. Only pending is logged at INFO, and any other
            // outcome reports the whole raw output.
            String msg = Validation.getMsg(46, tag.getRecNo() , tag.getFile().getPath());
            MainWindow.userInfoLogger.log(Level.WARNING,msg);
        }
        //Pending, musicip needs more time
        else if (xpathPuidPending.evaluate(new InputSource(new StringReader(sb.toString()))).equals("true"))
        {
            String msg = Validation.getMsg(54, tag.getRecNo() , tag.getFile().getPath());
            MainWindow.userInfoLogger.log(Level.INFO,msg);
        }

        //Unanalyzable
        else if (xpathPuidUnanalyzable.evaluate(new InputSource(new StringReader(sb.toString()))).equals("true"))
        {
            String msg = Validation.getMsg(47, tag.getRecNo() , tag.getFile().getPath());
            MainWindow.userInfoLogger.log(Level.WARNING,msg);
        }
        else
        {
            String msg = InfoMessage.MSG_UNABLE_TO_CREATES_ACOUSTICID_BECAUSE.getMsg(tag.getRecNo(),tag.getFile().getPath(),sb.toString());
            MainWindow.userInfoLogger.log(Level.WARNING,msg);
        }
    }
    
    public boolean isServiceAvailableForSession()
    {
        // Reads the static flag, so the answer is the same for every instance.
        return isServiceAvailableForSession;
    }

    
    /**
     * Saves MUSICIP_ID dependant on save_when_created preference setting
     */
    public void saveAcousticId(MetadataChangedWrapper tag,String puid)
    {
        // When saving on creation is enabled, the cell is set and its status forced to 0;
        // otherwise setCellValueAndUpdateStatus sets the status.
        if (UserPreferences.getPrefs().getMusicbrainz().getPuidSaveWhenCreated().isValue())
        {
            tag.setCellValue(JaikozFieldName.MUSICIP_ID, puid);
            tag.getCell(JaikozFieldName.MUSICIP_ID.ordinal()).setStatus(0);
        }
        else
        {
            tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICIP_ID, puid);
        }
        
    }


    /**
     * One-shot timer task that records that it fired before interrupting the waiting thread,
     * letting the catch in generatePUID tell a timeout from a cancellation.
     */
    private class InterruptScheduler extends TimerTask
    {
        private Thread target=null;

        private boolean isRun=false;

        public InterruptScheduler(Thread target)
        {
            this.target=target;
        }

        @Override
        public void run()
        {
            isRun=true;
            MainWindow.logger.finest("Interrupt Scheduler called interrupt");
            target.interrupt();
        }
        
        public boolean isRun()
        {
            return isRun;
        }
    }

    public void checkPortIsOpen()
    {
        try
        {
            // Only opens and closes a TCP connection. Any failure, including an unknown host or a
            // refused connection, is logged as a warning rather than thrown.
            Socket sock = new Socket(MUSIC_PREDIXIS_COM, MUSIC_PORT);
            sock.close();
        }
        catch (IOException e)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_MUSICIP_PORT_CLOSED.getMsg());
        }
    }

    public void checkPortIsOpenAndDisplayLog()
    {
        try
        {
            Socket sock = new Socket(MUSIC_PREDIXIS_COM, MUSIC_PORT);
            sock.close();
        }
        catch (IOException e)
        {                                    
            // The popup is posted to the Swing event thread through invokeLater, so this method
            // can be called from a worker thread.
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_MUSICIP_PORT_CLOSED.getMsg(),14));
        }
    }
    

}
