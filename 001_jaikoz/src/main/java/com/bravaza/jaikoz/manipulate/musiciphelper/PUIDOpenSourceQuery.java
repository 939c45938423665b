/*
 * Gets a Puid for an audio file by decoding the mp3 to a temporary wav, running an external
 * fingerprint program on it, and reading its output for a "  PUID: " line. A found Puid is stored
 * through saveAcousticId. Otherwise the user is warned and null is returned. Instances are cached
 * per caller key in a synchronized map. The session flag inherited from PUIDQuery, which
 * AcousticIdentifierQueryFactory.initQuery sets to true, is checked first so a session can skip
 * the external program entirely.
 */
package com.bravaza.jaikoz.manipulate.musiciphelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.settings.OSXArch;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javazoom.jl.converter.Converter;
import javazoom.jl.decoder.DecoderException;
import javazoom.jl.decoder.JavaLayerException;

import org.xml.sax.InputSource;

/**
 * To query using the command line version of Puid tool
 */
public class PUIDOpenSourceQuery extends PUIDQuery
{
    private static final String OSX_PROGRAM="genfingerprint";
    /**
     * These prefixes are matched with startsWith against each line of the tool's output. The first
     * two only log a warning, while the server-down prefix aborts with a NetworkException.
     */
    private static final String MUSIC_DNS_UNABLE_TO_LOAD_FILE="** Failed to load file";
    private static final String MUSIC_DNS_UNABLE_TO_CREATE_FINGERPRINT="** Failed to create print";
    private static final String MUSIC_DNS_SERVER_DOWN="** Failed to get metadata";
    protected Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.musiciphelper.PUIDOpenSourceQuery");

    /**
     * Private so that instances come only from getInstance and the per-key cache.
     */
    private PUIDOpenSourceQuery()
    {
    }

    private static final Map instances = new HashMap();

    /**
     * Locking the map makes the lookup and insert one step, so concurrent callers with equal keys
     * share one instance.
     */
    public static PUIDOpenSourceQuery getInstance(Object key)
    {
        synchronized (instances)
        {
            PUIDOpenSourceQuery instance = (PUIDOpenSourceQuery) instances.get(key);
            if (instance == null)
            {
                instance = new PUIDOpenSourceQuery();
                instances.put(key, instance);
            }
            return instance;
        }
    }

    /**
     * Convert mp3 to wav file
     *
     * @param file mp3 file
     * @return wav file created alongside the mp3 file
     * @throws javazoom.jl.decoder.JavaLayerException
     * @todo We create each time write audio data to file and then delete, there is a better way to do this?
     */
    private File convertMp3toWav(File file) throws JavaLayerException
    {
        Converter converter = new Converter();
        // The wav goes beside the mp3 and is named from the text before the first ".mp3":
        // "/music/song.mp3" gives "/music/song.wav". A name without ".mp3" in any case makes
        // substring throw StringIndexOutOfBoundsException.
        File wavFile = new File(file.getParent() + "/" + file.getName().substring(0, file.getName().toLowerCase().indexOf(".mp3")) + ".wav");
        converter.convert(file.getPath(), wavFile.getPath());
        return wavFile;
    }

    /**
     * Generate a Puid using the command line fingerprint tool, unless we have already found that the
     * service is not available for this session.
     */
    protected String generatePUID(MetadataChangedWrapper tag) throws NetworkException, FileNotFoundException
    {
        //No point repeatedly trying to contact the server if already know the commands not available for this session
        if (!isServiceAvailableForSession)
        {
            // Returns an empty string rather than null, and skips both saveAcousticId and the user
            // warning.
            return "";
        }

        // The original file must exist before conversion; if it does not, FileNotFoundException
        // goes to the caller and no wav is created.
        File mp3file = new File(AudioDataModel.getInstance().constructOriginalFilename(tag));
        // Declared outside the try so the finally block can delete whatever wav was created.
        File wavFile = null;
        if (!mp3file.exists())
        {
            throw new FileNotFoundException(mp3file.getPath());
        }
        // Stays null unless a PUID line is read, and null leads to the user warning at the end.
        String puid = null;

        try
        {
            wavFile = convertMp3toWav(mp3file);

            InputSource is = null;
            BufferedReader br = null;
            try
            {
                Process p = null;
                // Cases 0, 1 and 3 run the same command with the wav path as the only argument.
                // Case 2 also passes artist, album and title.
                switch (Platform.getPlatform())
                {
                    case 0:
                    case 1:
                        {
                            p = Runtime.getRuntime().exec(new String[]{"example", wavFile.getPath()});
                        }
                        break;
                    case 2:
                        {
                            // Each field defaults to "" when the cell is empty, because
                            // Runtime.exec rejects a null array element.
                            String artist = "";
                            if (tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal()))
                                artist = tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValue();
                            String album = "";
                            if (tag.isCellPopulated(JaikozFieldName.ALBUM.ordinal()))
                                album = tag.getCell(JaikozFieldName.ALBUM.ordinal()).getValue();
                            String title = "";
                            if (tag.isCellPopulated(JaikozFieldName.TITLE.ordinal()))
                                title = tag.getCell(JaikozFieldName.TITLE.ordinal()).getValue();
                            String[] params = new String[5];
                            params[0] = new File(MainWindow.rootDir, OSX_PROGRAM + OSXArch.getArchitecture()).getPath();
                            params[1] = wavFile.getPath();
                            params[2] = artist;
                            params[3] = album;
                            params[4] = title;
                            p = Runtime.getRuntime().exec(params);
                        }
                        break;
                    case 3:
                         {
                            p = Runtime.getRuntime().exec(new String[]{"example", wavFile.getPath()});
                        }
                        break;
                }

                //This is where normal outputs go plus errors
                List<String> outputList = Collections.synchronizedList(new ArrayList<String>());
                // Both streams are drained on their own threads into one synchronized list, since
                // an unread pipe that fills up can block the process and waitFor would never
                // return.
                StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "Error", outputList);
                StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), "Output", outputList);
                errorGobbler.start();
                outputGobbler.start();

                // Joining both gobblers after waitFor makes sure every line is in the list before
                // the loop below reads it without locking.
                p.waitFor();
                errorGobbler.join();
                outputGobbler.join();


                // Lines from both streams are scanned in arrival order. A later PUID line replaces
                // an earlier one, and the server-down line throws at once, so the save step is
                // skipped.
                for (String nextLine : outputList)
                {
                    if (nextLine.startsWith(MUSIC_DNS_UNABLE_TO_LOAD_FILE))
                    {
                        MainWindow.logger.warning("Rec No:" + tag.getRecNo() + " Unable to load file:" + puid);
                    }
                    else if (nextLine.startsWith(MUSIC_DNS_UNABLE_TO_CREATE_FINGERPRINT))
                    {
                        MainWindow.logger.warning("Rec No:" + tag.getRecNo() + " Unable to create fingerprint:" + puid);
                    }
                    else if (nextLine.startsWith(MUSIC_DNS_SERVER_DOWN))
                    {
                        MainWindow.logger.warning("Unable to contact server for Record:" + tag.getRecNo());
                        throw new NetworkException(Validation.getMsg(44));
                    }
                    else if (nextLine.startsWith("  PUID: "))
                    {
                        // Drops the 8-character prefix "  PUID: ", so "  PUID: abc" gives "abc".
                        puid = nextLine.substring(8);
                    }
                }

                MainWindow.logger.finest("Rec No:" + tag.getRecNo() + " Puid calculated is:" + puid);
            }
            catch (IOException ioe)
            {
                // IO and interrupt failures are only logged here. The method then goes on to the
                // user warning below and returns null.
                MainWindow.logger.log(Level.INFO, "IOException:", ioe);
                MainWindow.logger.warning("Unable to create Puid for:" + tag.getRecNo() + ":" + mp3file.getPath() + ":Error message was:" + ioe.getMessage());
            }
            catch (InterruptedException ie)
            {
                MainWindow.logger.log(Level.INFO, "InterruptedException:", ie);
                MainWindow.logger.warning("Unable to create Puid for:" + tag.getRecNo() + ":" + mp3file.getPath() + ":Error message was:" + ie.getMessage());
            }
        } catch (DecoderException de)
        {
            // DecoderException is a subclass of JavaLayerException, so it must be caught first to
            // get its error-code text.
            MainWindow.logger.log(Level.INFO, "DecoderException:", de);
            MainWindow.logger.warning("Unable to create Puid for:" + tag.getRecNo() + ":" + mp3file.getPath() + ":Exception was of type DecoderException:error message:" + DecoderException.getErrorString(de.getErrorCode()));
            String msg = Validation.getMsg(45, Matcher.quoteReplacement(tag.getFile().getPath()));
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
            // Returns after warning the user here, so the final warning is not repeated; the
            // finally block still deletes the wav.
            return null;
        } catch (JavaLayerException jle)
        {
            MainWindow.logger.log(Level.INFO, "JavaLayerException:", jle);
            MainWindow.logger.warning("Unable to create Puid for:" + tag.getRecNo() + ":" + mp3file.getPath() + ":Exception was of type JavalayerException:error message:" + jle.getMessage());
            String msg = Validation.getMsg(45, Matcher.quoteReplacement(tag.getFile().getPath()));
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
            return null;
        } finally
        {
            if (wavFile != null)
            {
                // Runs on every exit path, including early returns and a thrown NetworkException.
                wavFile.delete();
            }
        }

        // Only a non-empty Puid is saved through the inherited saveAcousticId.
        if (puid != null && !puid.equals(""))
        {
            saveAcousticId(tag, puid);
        }
        else
        {
            // quoteReplacement escapes backslashes and dollar signs in the path before it goes
            // into the message.
            String msg = Validation.getMsg(45, Matcher.quoteReplacement(tag.getFile().getPath()));
            MainWindow.userInfoLogger.log(Level.WARNING, msg);
        }
        // Returns null when no PUID line was found, or an empty string if the line held nothing
        // after the prefix.
        return puid;
    }
}
