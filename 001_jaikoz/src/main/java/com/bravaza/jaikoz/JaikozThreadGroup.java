/*
 * Keeps one shared thread group whose uncaughtException override reports any throwable that
 * escapes a thread in the group. The thread-name constants identify the operation that failed,
 * because the handler logs the failing thread's name. Any Error, including
 * ExceptionInInitializerError, leads to a popup and then application shutdown. A RuntimeException
 * or any other throwable leads to a popup and re-enabling the main frame's cursor, and the
 * application keeps running. If reporting itself fails, the handler shuts the application down.
 */
package com.bravaza.jaikoz;

import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.layout.MainFrame;
import com.bravaza.jaikoz.manipulate.RunAndWaitForGUIUpdate;
import com.bravaza.jaikoz.text.Validation;

import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Grouping all threads that have been spawned under a thread group, so one handler can deal with them,
 * rather than having to catch exceptions on every worker thread we create.
 * <p>
 * We also use the name of each thread so we can get an indication of what operation we were doing when
 * an exception occurred.
 */
public class JaikozThreadGroup extends ThreadGroup
{
    /**
     * Group name passed to the ThreadGroup constructor.
     */
    private final static String JAIKOZ_THREAD_GROUP = "JAIKOZ Thread Group";

    /**
     * Created lazily by getInstanceOf and null until its first call.
     */
    private static JaikozThreadGroup jaikozThreadGroup;

    /**
     * Threads created with these names in the group make the log line from uncaughtException show
     * which operation was running when it failed.
     */
    public final static String THREAD_LOADAUDIOFILES = "AudioFileLoader";
    public final static String THREAD_LOADAUDIOFILES_COUNTFILES = "AudioFileLoader_CountFiles";
    public final static String THREAD_LOADAUDIOFILES_TRAVERSER = "AudioFileLoader_FolderTraverser";
    public final static String THREAD_LOADAUDIOFILESWORKER = "AudioFileLoader_Worker";
    public final static String THREAD_LOADAUDIOFILES_MESSAGES = "AudioFileLoader_Messages";

    public final static String THREAD_SAVEAUDIOFILES = "AudioFileSaver";
    /**
     * Names ending in an underscore are templates: as the comments on the DataIndexer names show,
     * a suffix such as a row number is appended to form each thread's name.
     */
    public final static String THREAD_SAVEAUDIOFILES_WORKER = "AudioFileSaver_Worker_";

    public final static String THREAD_TAG_FROM_MUSICBRAINZ = "TagFromMusicbrainz";
    public final static String THREAD_TAG_FROM_MUSICBRAINZ_WORKER = "TagFromMusicbrainz_Worker";
    public final static String THREAD_TAG_FROM_MUSICBRAINZ_CALC = "TagFromMusicbrainz_Calc";

    public final static String THREAD_UPDATE_FROM_MUSICBRAINZ = "UpdateFromMusicbrainz";
    public final static String THREAD_UPDATE_FROM_MUSICBRAINZ_WORKER = "UpdateFromMusicbrainz_Worker";

    public final static String THREAD_UPDATE_FROM_DISCOGS        = "UpdateFromDiscogs";

    public final static String THREAD_UPDATE_FROM_BANDCAMP       = "UpdateFromBandcamp";

    public final static String THREAD_TAG_FROM_DISCOGS = "TagFromDiscogs";
    public final static String THREAD_TAG_FROM_DISCOGS_CALC = "TagFromDiscogsCalc";
    public final static String THREAD_TAG_FROM_DISCOGS_WORKER = "TagFromDiscogs_Worker";

    public final static String THREAD_TAG_FROM_BANDCAMP = "TagFromBandcamp";
    public final static String THREAD_TAG_FROM_BANDCAMP_WORKER = "TagFromBandcamp_Worker";

    public final static String THREAD_UPDATE_FROM_DISCOGS_WORKER = "UpdateFromDiscogs_Worker_";
    public final static String THREAD_UPDATE_FROM_BANDCAMP_WORKER = "UpdateFromBandcamp_Worker_";

    public final static String THREAD_CORRECTER = "Correcter";
    public final static String THREAD_WAITONSAVE = "WaitOnSave";
    public final static String THREAD_SLOW_TASK = "SlowTask";

    public final static String THREAD_DATAINDEXER_MANAGER = "DataIndexerManager";
    public final static String THREAD_DATAINDEXER_MANAGER_REDOALL = "DataIndexerManagerRedoAll_";//Template append row no
    public final static String THREAD_DATAINDEXER_MANAGER_REDOROW = "DataIndexerManagerRedoRow_";//Template append row no
    public final static String THREAD_DATAINDEXER_MANAGER_REDOCOL = "DataIndexerManagerRedoRowCol_";//Template append row no/col no

    public final static String THREAD_LYRICS = "Lyrics";
    public final static String THREAD_LYRICS_WORKER = "Lyrics_Worker";

    public final static String THREAD_MANUAL_TAG_FROM_MUSICBRAINZ = "ManualTagFromMusicbrainz";
    public final static String THREAD_MANUUAL_TAG_FROM_MUSICBRAINZ_READER = "ManualTagFromMusicbrainz_Reader_";
    public final static String THREAD_MANUUAL_TAG_FROM_MUSICBRAINZ_WRITER = "ManualTagFromMusicbrainz_Writer_";

    public final static String THREAD_CREATE_ACOUSTICID = "CreateAcousticId";
    public final static String THREAD_SAVE_ACOUSTICID = "SaveAcousticId";
    public final static String THREAD_CREATE_ACOUSTICID_WORKER = "CreateAcousticId_Worker";

    public final static String THREAD_RENAME_FILENAME_FROM_TAGS_WORKER = "RenameFilenameFromTags_Worker_";
    public final static String THREAD_RENAME_SUBFOLDER_FROM_TAGS_WORKER = "RenameSubFolderFromTags_Worker_";
    public final static String THREAD_AUTOCORRECT_SONG_BY_SONG_WORKER = "Autocorrect_SongBySong_Worker_";

    public final static String THREAD_VIEW_COVERART_FULLSIZE = "ViewArtworkFullSize";

    public final static String THREAD_REPLACE_SONG_ON_GUI = "ReplaceSongOnGui";
    public final static String THREAD_MONITOR_DB_SIZE = "MonitorDbSize";
    public final static String THREAD_UPDATE_ITUNES = "UpdateItunes";
    public final static String THREAD_ADD_RELEASE_TO_MUSICBRAINZ = "AddReleaseToMusicbrainz";
    public final static String THREAD_STREAM_GOBBLER = "StreamGobbler";
    public final static String THREAD_GEN_ACOUSTID = "GenAcoustId";
    public final static String THREAD_ADD_FILE_DATABASE_WORKER = "AddFileToDatabase_Worker";
    public final static String THREAD_ITUNES_MODEL_WORKER = "iTunesModel";

    /**
     * Private, so getInstanceOf is the only way to obtain the group.
     */
    private JaikozThreadGroup()
    {
        super(JAIKOZ_THREAD_GROUP);
    }

    /**
     * Singleton pattern.
     */
    public static JaikozThreadGroup getInstanceOf()
    {
        // The first call creates the group and every later call returns that same object.
        if (jaikozThreadGroup == null)
        {
            jaikozThreadGroup = new JaikozThreadGroup();
        }
        return jaikozThreadGroup;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        // The log text falls back in order: the throwable's own message, then its cause's message,
        // then a fixed no-message text. For example, a wrapper with a null message whose cause
        // says "disk full" logs "cause was:disk full".
        if (e.getMessage() != null)
        {
            MainWindow.logger.severe("Uncaught throwable:" + e.getMessage() + " on thread:" + t.getName() + " caught by JaikozThreadGroup");
        }
        else if (e.getCause() != null && e.getCause().getMessage() != null)
        {
            MainWindow.logger.severe("Uncaught throwable, cause was:" + e.getCause().getMessage() + " on thread:" + t.getName() + " caught by JaikozThreadGroup");
        }
        else
        {
            MainWindow.logger.severe("Uncaught throwable with no error message on thread:" + t.getName() + " caught by JaikozThreadGroup");
        }

        // Any throwable raised while showing the popup or shutting down is caught below, so
        // failures in reporting cannot escape the handler.
        try
        {
            // This test must come before the general Error branch, because
            // ExceptionInInitializerError is a subclass of Error. If it came later, this case
            // would fall into that branch and the popup would show the wrapper's message instead
            // of the cause's.
            if (e instanceof ExceptionInInitializerError)
            {
                MainWindow.logger.log(Level.SEVERE, "Terminating application because an initializer error with cause:", e.getCause());
                // The cause carries the useful text. The wrapper's own message is only used when
                // there is no cause.
                if (e.getCause() != null)
                {
                    RunAndWaitForGUIUpdate.updateGUI(new ErrorMessagePopupDisplayer(e.getCause().getMessage(), Validation.GENERAL_ERROR, 0));
                }
                else
                {
                    RunAndWaitForGUIUpdate.updateGUI(new ErrorMessagePopupDisplayer(e.getMessage(), Validation.GENERAL_ERROR, 0));
                }
                MainFrame.shutdownJaikoz();
            }
            else if (e instanceof Error)
            {
                MainWindow.logger.log(Level.SEVERE, "Terminating application because a serious error has occurred", e);
                // Collection is requested before the popup is built, since building and showing
                // the dialog needs memory of its own.
                if (e instanceof OutOfMemoryError)
                {
                    Runtime.getRuntime().gc();
                    RunAndWaitForGUIUpdate.updateGUI(new ErrorMessagePopupDisplayer(Validation.OUT_OF_MEMORY, 0));
                }
                else
                {
                    RunAndWaitForGUIUpdate.updateGUI(new ErrorMessagePopupDisplayer(e.getMessage(), Validation.GENERAL_ERROR, 0));
                }
                // Reached for every Error, so none of them lets the application continue.
                MainFrame.shutdownJaikoz();
            }
            else if (e instanceof RuntimeException)
            {
                // RuntimeExceptions are treated as recoverable: a popup is shown but there is no
                // shutdown.
                MainWindow.logger.log(Level.SEVERE, "RuntimeException occurred in application", e);

                String formatUserFiendlyMsg;
                StackTraceElement[] stackTrace = e.getStackTrace();
                // An empty trace gives an empty frame string instead of indexing a zero-length
                // array. For example, a NullPointerException with no message yields
                // "java.lang.NullPointerException:Foo.bar(Foo.java:42)".
                String topFrame = stackTrace.length > 0 ? String.valueOf(stackTrace[0]) : "";
                if (e.getMessage() != null)
                {
                    formatUserFiendlyMsg = e.getMessage() + ":" + topFrame;
                }
                else
                {
                    formatUserFiendlyMsg = e.getClass().getName() + ":" + topFrame;
                }

                RunAndWaitForGUIUpdate.updateGUI(new ErrorMessagePopupDisplayer(formatUserFiendlyMsg, Validation.GENERAL_ERROR, 5));
                // Runs EnableCursor for the main frame on the Swing event thread, queued after the
                // popup update has completed.
                SwingUtilities.invokeLater(new EnableCursor(MainWindow.getStart().frame));
            }
            else
            {
                // Covers checked exceptions and any other non-Error, non-RuntimeException
                // throwable, again without shutting down.
                MainWindow.logger.log(Level.SEVERE, "Exception occurred in application", e);
                RunAndWaitForGUIUpdate.updateGUI(new ErrorMessagePopupDisplayer(e.getMessage(), Validation.GENERAL_ERROR, 5));
                SwingUtilities.invokeLater(new EnableCursor(MainWindow.getStart().frame));
            }
        }
        //IMPORTANT CATCH ALL THROWABLES
        catch (Throwable herror)
        {
            // Whatever failed during reporting, the application is still terminated.
            MainWindow.logger.log(Level.SEVERE, "Error in JaikozThreadGroup.uncaughtException(),continue termination", herror);
            MainFrame.shutdownJaikoz();
        }
    }


}
