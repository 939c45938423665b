package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.osx.ApplicationFile;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.MusicPlayerSettings;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Play music using whatever system command is required on each platform.
 */
public final class PlayMusic
{
    //Singleton
    private static PlayMusic pm;

    /**
     * Command of the music player the user wants to use, if any
     */
    private String path;

    public static final String IDENT = "$Id: PlayMusic.java,v 1.19 2009/12/04 10:39:52 builder Exp $";

    /**
      * Creates a new PlayMusic object.
      *
      */
    public PlayMusic()
    {
        applyPreferences();
    }

    /**
     *
     * @return instance of PlayMusic
     */
    public static PlayMusic getInstanceOf()
    {
        // Created on first use. The player command is read at construction, so later settings
        // changes need applyPreferences.
        if(pm == null)
        {
            pm = new PlayMusic();
        }
        return pm;
    }

    /**
     * Reload the music player command from the user properties
     */
    public final void applyPreferences()
    {
          // An empty or null value means the files are opened with the system default application
          // in play.
          path = UserProperties.getInst().getMusicPlayerPath();
    }

    /**
     * Open the file with the default application on OSX
     *
     * @param file
     * @return true if the command exited successfully
     * @throws IOException
     */
    private boolean openFileOnOSX(File file) throws IOException
    {
        Process p = null;
        try
        {
            p = Runtime.getRuntime().exec(new String[]
            {
                "open", file.getAbsolutePath()
            });
            // Blocks until the open command exits. An interrupt gives false instead of an
            // exception.
            int exitValue = p.waitFor();
            if(exitValue ==0 )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (InterruptedException e)
        {
            return false;
        }
        finally
        {
            if (p != null)
            {
                p.getInputStream().close();
                p.getOutputStream().close();
                p.getErrorStream().close();
            }
        }
    }

    /**
     * Open the file with the default application on Windows
     *
     * @param file
     * @return true if the command exited successfully
     * @throws IOException
     */
    private boolean openFileOnWindows(File file) throws IOException
    {
        Process p = null;
        try
        {
            // The empty quoted string fills start's window-title slot, so a quoted file path is
            // not taken as the title.
            p = Runtime.getRuntime().exec(new String[]
            {
                "cmd", "/c", "start", "\"\"", file.getAbsolutePath()
            });
            // Blocks until cmd exits. An interrupt gives false instead of an exception.
            int exitValue = p.waitFor();
            if(exitValue ==0 )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (InterruptedException e)
        {
            return false;
        }
        finally
        {
            if (p != null)
            {
                p.getInputStream().close();
                p.getOutputStream().close();
                p.getErrorStream().close();
            }
        }
    }



    /**
     * Play file using appropriate command.
     * @param tags files
     */
    public final void play(List<MetadataChangedWrapper> tags)
    {
        //No player set so open the files with the system's default application
        if (path == null || path.length() == 0)
        {
            if (Platform.isOSX())
            {
                try
                {
                    for (MetadataChangedWrapper tag : tags)
                    {
                        // The return value is ignored, so a non-zero exit does not fall through to
                        // a custom player. Only an IOException does.
                        openFileOnOSX(tag.getFile());
                    }
                    return;
                }
                catch (IOException e)
                {
                    // After the user is prompted for a player command, the new path is loaded and
                    // control falls through to the switch below.
                    JOptionPane.showMessageDialog(MainWindow.getStart().frame, TextLabel.MUSICPLAYER_MESSAGEPLAYERERROR.getMsg());
                    //Prompt for system command for media player
                    new MusicPlayerSettings();
                    //Could now contain a valid command
                    applyPreferences();
                }
            }
            else if (Platform.isWindows())
            {
                try
                {
                    for (MetadataWrapper tag : tags)
                    {
                        // The return value is ignored, so only an IOException leads to the custom
                        // player below.
                        openFileOnWindows(tag.getFile());
                    }
                    return;
                }
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(MainWindow.getStart().frame, TextLabel.MUSICPLAYER_MESSAGEPLAYERERROR.getMsg());
                    //Prompt for system command for media player
                    new MusicPlayerSettings();
                    //Could now contain a valid command
                    applyPreferences();
                }
            }

            //Otherwise no support for this opening so must use custom setting instead
        }

        //If it has got this far then it means auto-launch failed, or there is an explicit setting
        //which we should use instead.
        switch (Platform.getPlatform())
        {
            case 0 :
            case 1 :


                // StringTokenizer splits on whitespace, so a configured command with options
                // becomes separate arguments. A command path that contains spaces is split as
                // well.
                StringBuilder sb = new StringBuilder();
                sb.append(path).append(' ');
                //Player command split into words, followed by each file as a single argument
                List<String> args = new ArrayList<String>();
                StringTokenizer st = new StringTokenizer(sb.toString());
                while (st.hasMoreTokens())
                {
                    args.add(st.nextToken());
                }
                try
                {
                    String path;
                    for(MetadataWrapper tag: tags)
                    {
                        path = tag.getFile().getPath();
                        // The quoted form is only for the log line. exec gets each file path
                        // unquoted as one argument.
                        sb.append('"').append(path).append("\" ");
                        args.add(path);
                    }
                    MainWindow.logger.fine("Trying to execute:"+sb);
                    Runtime.getRuntime().exec(args.toArray(new String[0]));
                }
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(MainWindow.getStart().frame, LanguagePreferences.getInstanceOf().getValue("musicplayer.", "messageplayererror"));
                }

                break;

            case 2 :
                try
                {
                    ArrayList<File> files = new ArrayList<File>();
                    String path;
                    for(MetadataWrapper tag: tags)
                    {
                        path = tag.getFile().getPath();
                        files.add(new File(path));
                    }
                    ApplicationFile af;
                    // Uses this.path because the local path hides the field in this block.
                    af = new ApplicationFile(this.path);
                    af.openDocuments(files.toArray(new File[1]));
                }

                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(MainWindow.getStart().frame, LanguagePreferences.getInstanceOf().getValue("musicplayer.", "messageplayererror"));
                }

                break;
            case 3 :
                ArrayList command = new ArrayList();
                //Add command
                command.add(path);

                try
                {
                    //add files
                    String path;
                    for(MetadataWrapper tag: tags)
                    {
                        path = tag.getFile().getPath();
                        command.add(path);
                    }

                    //Try and execute
                    String[] commands = (String[]) command.toArray(new String[1]);
                    StringBuilder debug = new StringBuilder();
                    for (int i = 0; i < command.size(); i++)
                    {
                        debug.append(commands[i]);
                    }
                    MainWindow.logger.fine("Trying to execute:"+debug);
                    Runtime.getRuntime().exec(commands);
                }
                catch (IOException e)
                {
                    JOptionPane.showMessageDialog(MainWindow.getStart().frame, LanguagePreferences.getInstanceOf().getValue("musicplayer.", "messageplayererror"));
                }
                break;

            // For any other platform value nothing is launched and no message is shown.
            default :
                break;
        }
    }
}
