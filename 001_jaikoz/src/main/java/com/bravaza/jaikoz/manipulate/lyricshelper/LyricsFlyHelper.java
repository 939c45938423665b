package com.bravaza.jaikoz.manipulate.lyricshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;

import java.io.FileNotFoundException;
import java.io.StringReader;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.InputSource;

/**
 * Finds lyrics using xml query to lyricsfly api
 */
public class LyricsFlyHelper extends LyricsHelper
{
    private static final Map<String, LyricsFlyHelper> instances = new HashMap<String, LyricsFlyHelper>();
    private static final int NO_OF_RETRYS_TO_LYRICS_SERVER = 5;
    private Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.LyricsFlyHelper");

    private static volatile boolean isServiceAvailableForSession = true;

    private LyricsFlyHelper()
    {
        XPathFactory xpf = XPathFactory.newInstance();
        XPath path = xpf.newXPath();

        //TODO assumes only one lyrics per request
        try
        {
            XPATH_MATCH_SUCCESS = path.compile("/start/sg/tx[1]");
            XPATH_MATCH_CHECKSUM = path.compile("/start/sg/cs[1]");
            XPATH_MATCH_ID = path.compile("/start/sg/id[1]");
        }
        catch (XPathExpressionException e)
        {
            throw new RuntimeException("Problem generating xpaths expressions in LyricsFlyHelper:" + e.getMessage());
        }
    }

    /**
     * An instance per key
     * @param key
     * @return instance for the key
     */
    public static LyricsFlyHelper getInstance(String key)
    {
        synchronized(instances)
        {
            LyricsFlyHelper instance = LyricsFlyHelper.instances.get(key);
            if(instance == null)
            {
                instance = new LyricsFlyHelper();
                LyricsFlyHelper.instances.put(key,instance);
                return instance;
            }
            else
            {
                return instance;
            }
        }
    }

    public static void initServiceAvailableForSession()
    {
        isServiceAvailableForSession = true;
    }

    /**
     * @return true if lyrics service is available for this session
     */
    public static boolean isServiceAvailableForSession()
    {
        return isServiceAvailableForSession;
    }

    /**
     * Create Lyrics for track, wrapping the process with retry mechanism
     * <p>
     * On network problems tries querying the lyrics service up to five times, waiting 2 seconds before each of the later retries,
     * if all retries fail then all lyrics fetching is disabled for the session.
     * </p>
     * <p>If the user cancels the thread for this is interrupted and we throw a UserCancelException
     * which does not count as an error</p>
     *
     * @param editTag
     * @return lyrics or empty string if no lyrics available
     * @throws NetworkRetriesExceededException
     * @throws FileNotFoundException
     */
    @Override
    public String createLyrics(MetadataChangedWrapper editTag) throws NetworkRetriesExceededException, FileNotFoundException
    {
        String lyrics = null;
        for (int i = 0; i < NO_OF_RETRYS_TO_LYRICS_SERVER; i++)
        {
            if(Thread.currentThread().isInterrupted())
            {
                throw new UserCancelException("User cancelled task so finish");
            }

            if(i>1)
            {
                try
                {
                    Thread.sleep(2000);
                }
                catch (InterruptedException ie)
                {
                    Thread.currentThread().interrupt();
                    throw new UserCancelException("User Cancelled whilst thread was sleeping");
                }
            }

            if (!isServiceAvailableForSession)
            {
                throw new NetworkRetriesExceededException("Lyrics service already marked unavailable");
            }

            try
            {
                lyrics = generateLyrics(editTag);
                break;
            }
            catch (NetworkException ne)
            {
                if (i == NO_OF_RETRYS_TO_LYRICS_SERVER - 1)
                {
                    isServiceAvailableForSession = false;
                    throw new NetworkRetriesExceededException(ne.getMessage());
                }
                Object[] args = new Object[2];
                args[0] = Thread.currentThread().getName();
                args[1] = i + 1;
                logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_LYRICS_SERVER_RETRY.getMsg(args));
            }
        }
        return lyrics;
    }

    private String replaceChars(String value)
    {
        //Replace ampersands and quotes in query values
        return value.replace("&","and").replace("'", "%").replace('"', '%');        
    }

    /**
     * Replace any special chars in result
     *
     * @param value
     * @return value with alternate characters
     */
    private String replaceCharsInResults(String value)
    {
        return StringEscapeUtils.unescapeHtml(value.replace("[br]", "\n"));
    }

    /**
     * Look up lyrics, retrying with a shorter title if none found
     *
     * @param tag
     * @return lyrics
     * @throws NetworkException
     * @throws FileNotFoundException
     */
    @Override
    protected String generateLyrics(MetadataChangedWrapper tag) throws NetworkException, FileNotFoundException
    {
        String artist = tag.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
        String title = tag.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal());
        String lyrics = generateLyrics(tag, artist, title);

        //If no lyrics try again with shorter title
        if (lyrics == null || lyrics.length() == 0)
        {
            String shortTitle = MusicBrainzNameParser.getShortTitle(title);
            if(!shortTitle.equals(title))
            {
                lyrics = generateLyrics(tag, artist, shortTitle);
            }
        }

        return lyrics;
    }
    
    private String removeInvalidXmlCharacters(String xmlOutput)
    {
        xmlOutput = xmlOutput.replace("\u0001", "");
        xmlOutput = xmlOutput.replace("\u0002", "");
        xmlOutput = xmlOutput.replace("\u0003", "");
        xmlOutput = xmlOutput.replace("\u0004", "");
        xmlOutput = xmlOutput.replace("\u0005", "");
        xmlOutput = xmlOutput.replace("\u0005", "&#x05;");
        xmlOutput = xmlOutput.replace("\u0006", "");
        xmlOutput = xmlOutput.replace("\u0007", "");
        xmlOutput = xmlOutput.replace("\b", "");
        xmlOutput = xmlOutput.replace("\t", "");
        xmlOutput = xmlOutput.replace("\u000b", "");
        xmlOutput = xmlOutput.replace("\f", "");
        xmlOutput = xmlOutput.replace("\u000e", "");
        xmlOutput = xmlOutput.replace("\u000f", "");
        xmlOutput = xmlOutput.replace("\u0010", "");
        xmlOutput = xmlOutput.replace("\u0011", "");
        xmlOutput = xmlOutput.replace("\u0012", "");
        xmlOutput = xmlOutput.replace("\u0013", "");
        xmlOutput = xmlOutput.replace("\u0014", "");
        xmlOutput = xmlOutput.replace("\u0015", "");
        xmlOutput = xmlOutput.replace("\u0016", "");
        xmlOutput = xmlOutput.replace("\u0017", "");
        xmlOutput = xmlOutput.replace("\u0018", "");
        xmlOutput = xmlOutput.replace("\u0019", "");
        xmlOutput = xmlOutput.replace("\u001a", "");
        xmlOutput = xmlOutput.replace("\u001b", "");
        xmlOutput = xmlOutput.replace("\u001c", "");
        xmlOutput = xmlOutput.replace("\u001d", "");
        xmlOutput = xmlOutput.replace("\u001e", "");
        xmlOutput = xmlOutput.replace("\u001f", "");
        return xmlOutput;

    }
    
    public String removeBreaks(String xmlOutput)
    {
        //Remove any break tags
        xmlOutput = xmlOutput.replace("<Br>","");
        xmlOutput= xmlOutput.replace("</Br>","");
        xmlOutput= xmlOutput.replace("<br>","");
        xmlOutput= xmlOutput.replace("</br>","");
        return xmlOutput;
    }


    /**
     * Query lyrics for the given artist and title
     *
     * @param tag
     * @param artist
     * @param title
     * @return lyrics
     * @throws NetworkException
     * @throws FileNotFoundException
     */
    String generateLyrics(MetadataChangedWrapper tag, String artist, String title) throws NetworkException, FileNotFoundException
    {
        //Get lyrics
        InitialLyricsQuery query = new InitialLyricsQuery();
        query.setParam(LyricsFlyParams.ARTIST, replaceChars(artist));
        query.setParam(LyricsFlyParams.SONGTITLE, replaceChars(title));
        String xmlRaw = query.performQuery();
        MainWindow.logger.info("result:" + xmlRaw);
        if(xmlRaw.length()==0)
        {
            return "";
        }

        String xmlOutput = removeBreaks(removeInvalidXmlCharacters(xmlRaw));
      
        try
        {
            InputSource is = new InputSource(new StringReader(xmlOutput));
            String lyrics = XPATH_MATCH_SUCCESS.evaluate(is);
            if (lyrics == null || lyrics.length() == 0)
            {
                return "";
            }
            is = new InputSource(new StringReader(xmlOutput));
            String checksum = XPATH_MATCH_CHECKSUM.evaluate(is);
            is = new InputSource(new StringReader(xmlOutput));
            String id = XPATH_MATCH_ID.evaluate(is);
            String linkBack = "";
            if (id != null & checksum != null)
            {
                linkBack = "http://lyricsfly.com/search/correction.php?" + checksum + "&id=" + id + "\n\n";
            }
            String escapedLyrics = replaceCharsInResults(lyrics);
            if (saveLyrics(tag, escapedLyrics, linkBack))
            {
                return escapedLyrics;
            }
            return "";
        }
        catch (XPathExpressionException xpee)
        {
            if (xpee.getCause() != null)
            {
                MainWindow.userInfoLogger.warning(
                        InfoMessage.MSG_LYRICS_ERROR.getMsg(tag.getRecNo(), tag.getFile().getPath(), xpee.getCause().getMessage()));
                MainWindow.logger.warning(
                        InfoMessage.MSG_LYRICS_ERROR.getMsg(tag.getRecNo(), tag.getFile().getPath(), xpee.getCause().getMessage()+':'+xmlOutput));
            }
            else
            {
                MainWindow.userInfoLogger.warning(
                        InfoMessage.MSG_LYRICS_ERROR.getMsg(tag.getRecNo(), tag.getFile().getPath(), xpee.getMessage()));
                MainWindow.logger.warning(
                        InfoMessage.MSG_LYRICS_ERROR.getMsg(tag.getRecNo(), tag.getFile().getPath(), xpee.getMessage() + ':' + xmlOutput));
            }
            return "";
        }
    }

    enum LyricsFlyParams
    {
        ARTIST("a"),
        SONGTITLE("t");

        private String param;

        LyricsFlyParams(String param)
        {
            this.param = param;
        }

        public String getParam()
        {
            return param;
        }

        public String getParamAsParameter()
        {
            return ('&' + param + '=');
        }
    }

    /**
     * All queries must be at least 1 second apart
     */
    public static long DELAY_IN_MILLISECONDS = 1000;
    public static volatile Date querySentDate = new Date();
    public static Lock lock = new ReentrantLock();

    private XPathExpression XPATH_MATCH_SUCCESS;
    private XPathExpression XPATH_MATCH_CHECKSUM;
    private XPathExpression XPATH_MATCH_ID;

    class InitialLyricsQuery extends LyricsFlyServerQuery
    {
        static final String API_SEARCH_QUERY = "api/api.php?i=YOUR_LYRICSFLY_API_KEY";

        public InitialLyricsQuery()
        {
            super(EnumSet.of(LyricsFlyParams.ARTIST, LyricsFlyParams.SONGTITLE));
        }

        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + API_SEARCH_QUERY;
        }
    }

}
