/*
 * Shows the results of a missing-track search in a dialog with four read-only tabs: missing tracks
 * as HTML, matching tracks as HTML, and the same two lists as CSV. The caller constructs the
 * dialog and then calls setupDialog with the result list. setupDialog stores the list, builds the
 * text of all four tabs from it once, adds the save and cancel buttons, and shows the dialog. In
 * each view, a track's number is its 1-based position in the release's track list, and its title
 * follows a user preference. The save button writes the text of whichever tab is selected to a
 * file picked in an HTML or CSV file chooser.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozHtmlEditorPane;
import com.bravaza.jaikoz.guielement.swing.JaikozTabbedPane;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.reports.HyperlinkMaker;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXPanel;

public class ShowMissingTracksDialog extends SizeConstrainedDialog
{
    /* Missing tracks */
    private List<FindMissingAlbumTracks.ReleaseAndMissingTracks> results;

    /* Dialog */
    JList list;
    private JXPanel dcButtonPanel;
    /**
     * Each editor pane holds the generated text that save writes out, while the tab holds the
     * matching scroll pane. SaveButtonListener therefore finds the selected tab by comparing the
     * selected component with the scroll pane fields.
     */
    private JEditorPane editMissingHtml;
    private JScrollPane scrollMissingHtml;
    private JEditorPane editMissingCsv;
    private JScrollPane scrollMissingCsv;
    private JEditorPane editMatchingHtml;
    private JScrollPane scrollMatchingHtml;
    private JEditorPane editMatchingCsv;
    private JScrollPane scrollMatchingCsv;
    /**
     * Tab order is missing HTML, matching HTML, missing CSV, matching CSV, as added in
     * setupDialog.
     */
    private JTabbedPane tabbedPane;

    protected int row;
    protected int col;

    /* Buttons */
    private JButton cancelButton;
    private JButton saveButton;

    /* Cell */
    Cell value;

    /**
     * @throws HeadlessException
     */
    public ShowMissingTracksDialog() throws HeadlessException
    {
        super(MainWindow.getStart().frame, TextLabel.FIND_MISSING_TRACKS.getMsg(), false);
    }

    /**
     * Set listener to listen for window close events
     */
    protected void setWindowClosingListener()
    {
        // Closing the window is routed through the listener below, which only disposes the dialog.
        // Unlike the cancel button, it does not run EnableCursor on the main frame.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                dispose();
            }
        });
    }

    /**
     * Set up the dialog itself
     *
     * @param results
     */
    public void setupDialog(List<FindMissingAlbumTracks.ReleaseAndMissingTracks> results)
    {
        // The results must be stored first, because each create method below iterates this field;
        // a null list makes the first builder throw a NullPointerException.
        this.results = results;
        dcButtonPanel = new JXPanel();
        dcButtonPanel.setLayout(new FlowLayout());
        // All four views are built eagerly here, so their text reflects the result list as it is
        // at this moment; changes made to the list later are not shown.
        editMissingHtml = createHtmlMissingView();
        scrollMissingHtml = new JScrollPane(editMissingHtml);
        editMatchingHtml = createHtmlMatchingView();
        scrollMatchingHtml = new JScrollPane(editMatchingHtml);
        editMissingCsv = createCsvFileMissingView();
        scrollMissingCsv = new JScrollPane(editMissingCsv);
        editMatchingCsv = createCsvFileMatchingView();
        scrollMatchingCsv = new JScrollPane(editMatchingCsv);

        tabbedPane =  new JaikozTabbedPane();
        tabbedPane.addTab(TextLabel.FIND_MISSING_TRACKS_HTML_TITLE.getMsg(), scrollMissingHtml);
        tabbedPane.addTab(TextLabel.FIND_MISSING_TRACKS_HTML_MATCHING_TITLE.getMsg(), scrollMatchingHtml);
        tabbedPane.addTab(TextLabel.FIND_MISSING_TRACKS_CSV_TITLE.getMsg(), scrollMissingCsv);
        tabbedPane.addTab(TextLabel.FIND_MISSING_TRACKS_CSV_MATCHING_TITLE.getMsg(), scrollMatchingCsv);

        final JXPanel dcPanel = new JXPanel();
        dcPanel.setLayout(new BorderLayout());

        dcPanel.add(tabbedPane,BorderLayout.CENTER);

        // This must run after dcButtonPanel is created above, because setupButtons adds its
        // buttons directly to that panel.
        setupButtons();
        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);
        getContentPane().add(dcPanel);
        // pack sizes the dialog to its content before it is centred and made visible.
        pack();

        /* Display in centre of screen */
        centreDisplay();
        setVisible(true);
    }

    /**
     * Get Track title from track using configuration option
     *
     * @param track
     * @return track title
     */
    private String getTrackTitle(Medium.TrackList.Track track)
    {
        // When the recording-title preference is on, the recording title is always used. Otherwise
        // the track's own title is used, falling back to the recording title when the track title
        // is null or empty. For example, a track title of "" with a recording title of "Intro"
        // gives "Intro".
        if(UserProperties.getInst().isUseRecordingTitle())
        {
            return track.getRecording().getTitle();
        }
        else
        {
            if(!Strings.isNullOrEmpty(track.getTitle()))
            {
               return track.getTitle();
            }
            else
            {
                return track.getRecording().getTitle();
            }
        }
    }

    /**
     * Create the HTML text view
     *
     * @return html text
     */
    private JEditorPane createHtmlMissingView()
    {
        // Builds one section per result: a heading with the escaped release title and the release
        // id, a summary paragraph, and a bullet list of that release's missing tracks.
        StringBuilder sb = new StringBuilder();
        Release release;
        for (FindMissingAlbumTracks.ReleaseAndMissingTracks result : results)
        {
            sb.append("<h1>");
            release = result.getRelease();
            sb.append(HyperlinkMaker.escapeHtml(release.getTitle()));
            sb.append(" (");
            sb.append(release.getId());
            sb.append(')');
            sb.append("</h1>");
            sb.append("<p>");
            String artist = ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit());
            // The release's full track list serves two purposes: it supplies the total count for
            // the summary, and it is the list in which each missing track's position is looked up.
            final List<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);
            int trackCount                         = tracks.size();
            // The summary receives the escaped release artist, the total track count and the
            // missing count; a 12-track release with 3 missing tracks passes 12 and 3.
            String summary = TextLabel.FIND_MISSING_TRACKS_SUMMARY_TEXT.getMsg(HyperlinkMaker.escapeHtml(artist), trackCount, result.getMissingTracks().size());
            sb.append(summary);
            sb.append("</p>");
            sb.append("<ul>");
            for(int i=0;i<result.getMissingTracks().size();i++)
            {
                sb.append("<li>");
                Medium.TrackList.Track track = result.getMissingTracks().get(i);
                // indexOf matches by equals and the result is shifted to 1-based, so a track at
                // index 4 is shown as 5. A track not found in the list gives -1 + 1 = 0.
                sb.append(tracks.indexOf(track)+1);
                sb.append(' ').append(HyperlinkMaker.escapeHtml(getTrackTitle(track))).append(' ');
                String trackArtist = ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(track,release));
                // The "by" text is added only for a non-empty track artist; the HTML lists do not
                // fall back to the release artist, whereas the CSV rows do.
                if(!Strings.isNullOrEmpty(trackArtist))
                {
                    sb.append(TextLabel.FIND_MISSING_TRACKS_BY_TEXT.getMsg()).append(' ').append(HyperlinkMaker.escapeHtml(trackArtist));
                }
                sb.append("</li>");
            }
            sb.append("</ul>");
        }

        // A read-only HTML pane whose caret is put at offset 0, so the view opens scrolled to the
        // first release.
        javax.swing.JEditorPane textPane = new javax.swing.JTextPane();
        textPane.setEditable(false);
        textPane.setContentType("text/html");
        textPane.setText(sb.toString());
        textPane.setCaretPosition(0);
        JaikozHtmlEditorPane.fixFont(textPane);
        return textPane;
    }

    /**
     * Create the HTML text view
     *
     * @return html text
     */
    private JEditorPane createHtmlMatchingView()
    {
        // Same layout as the missing view, but it lists getMatchingTracks and uses the matching
        // summary text, so the count passed is the number of matching tracks.
        StringBuilder sb = new StringBuilder();
        Release release;
        for (FindMissingAlbumTracks.ReleaseAndMissingTracks result : results)
        {
            sb.append("<h1>");
            release = result.getRelease();
            sb.append(HyperlinkMaker.escapeHtml(release.getTitle()));
            sb.append(" (");
            sb.append(release.getId());
            sb.append(')');
            sb.append("</h1>");
            sb.append("<p>");
            String artist = ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit());
            final List<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);
            int trackCount                         = tracks.size();
            String summary = TextLabel.FIND_MISSING_TRACKS_SUMMARY_MATCHING_TEXT.getMsg(HyperlinkMaker.escapeHtml(artist), trackCount, result.getMatchingTracks().size());
            sb.append(summary);
            sb.append("</p>");
            sb.append("<ul>");
            for(int i=0;i<result.getMatchingTracks().size();i++)
            {
                sb.append("<li>");
                Medium.TrackList.Track track = result.getMatchingTracks().get(i);
                sb.append(tracks.indexOf(track)+1);
                sb.append(' ').append(HyperlinkMaker.escapeHtml(getTrackTitle(track))).append(' ');
                String trackArtist = ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(track,release));
                if(!Strings.isNullOrEmpty(trackArtist))
                {
                    sb.append(TextLabel.FIND_MISSING_TRACKS_BY_TEXT.getMsg()).append(' ').append(HyperlinkMaker.escapeHtml(trackArtist));
                }
                sb.append("</li>");
            }
            sb.append("</ul>");
        }

        javax.swing.JEditorPane textPane = new javax.swing.JTextPane();
        textPane.setEditable(false);
        textPane.setContentType("text/html");
        textPane.setText(sb.toString());
        textPane.setCaretPosition(0);
        JaikozHtmlEditorPane.fixFont(textPane);
        return textPane;
    }

    /**
     * Create the CSV text view
     *
     * @return csv text
     */
    private JEditorPane createCsvFileMissingView()
    {
        StringBuilder sb = new StringBuilder();
        // The header row is written unquoted, with column names taken from the field names and the
        // album-id label: album, album id, track number, title, artist.
        sb.append(JaikozFieldName.ALBUM.getName()).append(',').append(TextLabel.FIND_MISSING_CSV_ALBUMID.getMsg()).append(',') .append(JaikozFieldName.TRACK_NO.getName()).append(',').append(JaikozFieldName.TITLE.getName()).append(',').append(JaikozFieldName.ARTIST.getName()).append('\n');
        Release release;
        for (FindMissingAlbumTracks.ReleaseAndMissingTracks result : results)
        {
            release = result.getRelease();
            String artist = ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit());
            final List<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);
            int trackCount                         = tracks.size();
            for(int i=0;i<result.getMissingTracks().size();i++){
                Medium.TrackList.Track track = result.getMissingTracks().get(i);
                // Every data field is wrapped in double quotes, and quotes inside it are doubled
                // by escapeCsv. For example, a title He said "hi" becomes "He said ""hi""".
                sb.append('"').append(escapeCsv(release.getTitle())).append("\",");
                sb.append('"').append(escapeCsv(release.getId())).append("\",");
                int trackNo = tracks.indexOf(track)+1;
                // The track number is quoted like the other fields and uses the same 1-based
                // position lookup as the HTML view, so an unfound track is written as "0".
                sb.append('"').append(trackNo).append("\",");
                sb.append('"').append(escapeCsv(getTrackTitle(track))).append("\",");
                String trackArtist = ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(track,release));
                // When the track has no artist credit name, the row falls back to the release
                // artist, so the artist column is filled whenever either name exists.
                if(!Strings.isNullOrEmpty(trackArtist))
                {
                    sb.append('"').append(escapeCsv(trackArtist)).append("\"\n");
                }
                else
                {
                    sb.append('"').append(escapeCsv(artist)).append("\"\n");
                }
            }
        }

        javax.swing.JEditorPane textPane = new javax.swing.JTextPane();
        textPane.setEditable(false);
        // Plain text content type shows the CSV exactly as built, and save writes that same text
        // to the file.
        textPane.setContentType("text/plain");
        textPane.setText(sb.toString());
        textPane.setCaretPosition(0);
        return textPane;
    }


    /**
     * Create the CSV text view
     *
     * @return csv text
     */
    private JEditorPane createCsvFileMatchingView()
    {
        StringBuilder sb = new StringBuilder();
        // Same header and row format as the missing CSV view, but rows come from
        // getMatchingTracks.
        sb.append(JaikozFieldName.ALBUM.getName()).append(',').append(TextLabel.FIND_MISSING_CSV_ALBUMID.getMsg()).append(',') .append(JaikozFieldName.TRACK_NO.getName()).append(',').append(JaikozFieldName.TITLE.getName()).append(',').append(JaikozFieldName.ARTIST.getName()).append('\n');
        Release release;
        for (FindMissingAlbumTracks.ReleaseAndMissingTracks result : results)
        {
            release = result.getRelease();
            String artist = ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit());
            final List<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);
            int trackCount                         = tracks.size();
            for(int i=0;i<result.getMatchingTracks().size();i++){
                Medium.TrackList.Track track = result.getMatchingTracks().get(i);
                sb.append('"').append(escapeCsv(release.getTitle())).append("\",");
                sb.append('"').append(escapeCsv(release.getId())).append("\",");
                int trackNo = tracks.indexOf(track)+1;
                sb.append('"').append(trackNo).append("\",");
                sb.append('"').append(escapeCsv(getTrackTitle(track))).append("\",");
                String trackArtist = ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(track,release));
                // Same fallback as the missing CSV: the track artist if it is non-empty, otherwise
                // the release artist.
                if(!Strings.isNullOrEmpty(trackArtist))
                {
                    sb.append('"').append(escapeCsv(trackArtist)).append("\"\n");
                }
                else
                {
                    sb.append('"').append(escapeCsv(artist)).append("\"\n");
                }
            }
        }

        javax.swing.JEditorPane textPane = new javax.swing.JTextPane();
        textPane.setEditable(false);
        textPane.setContentType("text/plain");
        textPane.setText(sb.toString());
        textPane.setCaretPosition(0);
        return textPane;
    }

    private static String escapeCsv(String s)
    {
        // Doubles each double quote, the standard CSV escape inside a quoted field. A null input
        // is returned unchanged, and StringBuilder.append then writes it as the text null.
        return s == null ? s : s.replace("\"", "\"\"");
    }

    /**
     * Sets up buttons
     */
    public final void setupButtons()
    {
        // The save and cancel buttons are added in that order to the flow-laid-out button panel,
        // so save appears first.
        saveButton = new JButton(TextLabel.SAVEBUTTON.getMsg());
        saveButton.addActionListener(new SaveButtonListener());
        dcButtonPanel.add(saveButton);
        cancelButton = new JButton(buttonCancelName);
        cancelButton.addActionListener(new CancelButtonListener());
        dcButtonPanel.add(cancelButton);
    }

    private final class CancelButtonListener implements ActionListener
    {

        public final void actionPerformed(final ActionEvent e)
        {
            // The dialog is disposed first; then EnableCursor is run directly on the event thread
            // against the main frame.
            ShowMissingTracksDialog.this.dispose();
            EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
            cursorEnabler.run();
        }
    }

    /**
     * FileChooser for choosing a folder to save to
     *
     */
    private static class SaveLimewireFolderChooser extends JFileChooser
    {
        public SaveLimewireFolderChooser()
        {
            // Configured to pick directories only, with the all-files filter hidden and the
            // approve button relabelled with the save-to text.
            this.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            this.setAcceptAllFileFilterUsed(false);
            this.setApproveButtonText(TextLabel.SAVETOBUTTON.getMsg());
        }
    }

    final class SaveButtonListener implements ActionListener
    {

        public final void actionPerformed(final ActionEvent e)
        {
            // Dispatches on the identity of the selected tab's scroll pane. Missing and matching
            // tabs use different default save names, and HTML and CSV tabs use different choosers.
            // If no branch matches, nothing happens.
            if(tabbedPane.getSelectedComponent().equals(scrollMissingHtml))
            {
                save(new SaveHtmlFileChooser(TextLabel.FIND_MISSING_TRACKS_SAVENAME.getMsg()),editMissingHtml);
            }
            else if(tabbedPane.getSelectedComponent().equals(scrollMissingCsv))
            {
                save(new SaveCsvFileChooser(TextLabel.FIND_MISSING_TRACKS_SAVENAME.getMsg()),editMissingCsv);
            }
            else if(tabbedPane.getSelectedComponent().equals(scrollMatchingHtml))
            {
                save(new SaveHtmlFileChooser(TextLabel.FIND_MATCHING_TRACKS_SAVENAME.getMsg()),editMatchingHtml);
            }
            else if(tabbedPane.getSelectedComponent().equals(scrollMatchingCsv))
            {
                save(new SaveCsvFileChooser(TextLabel.FIND_MATCHING_TRACKS_SAVENAME.getMsg()),editMatchingCsv);
            }
        }

        /**
         * Save panel content to the file chosen with the file chooser
         *
         * @param fc
         * @param panel
         */
        private void save(JFileChooser fc,JEditorPane panel)
        {
            // showSaveDialog blocks until the user closes the chooser. Cancel and error both
            // return here without writing anything.
            int returnCode = fc.showSaveDialog(ShowMissingTracksDialog.this);
            if (returnCode != JFileChooser.APPROVE_OPTION)
            {
                return;
            }

            File saveFile = fc.getSelectedFile();
            // Only an existing, unwritable file is rejected here. A new file in an unwritable
            // directory fails later in FileWriter and is reported through the catch block.
            if (saveFile.exists() && !saveFile.canWrite())
            {
                // The popup is queued on the event thread with invokeLater. quoteReplacement
                // escapes backslashes and dollar signs in the path so they stay literal if the
                // message text is used as a regex replacement.
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(
                        Validation.getMsg(Validation.FILE_IS_NOT_WRITABLE, Matcher.quoteReplacement(saveFile.getPath())),
                        11));
                return;
            }

            File normalisedSaveFile = new File(saveFile.getPath());

            try
            {
                // FileWriter uses the platform default charset, and no extension is added, so a
                // name typed without .html or .csv is saved exactly as given. The inner finally
                // closes the writer even when write fails, and that failure still reaches the
                // outer catch.
                FileWriter fw = new FileWriter(normalisedSaveFile);
                try
                {
                    fw.write(panel.getText());
                    fw.flush();
                }
                finally
                {
                    fw.close();
                }
                // The log message is chosen by chooser type: HTML for SaveHtmlFileChooser, and the
                // CSV message for any other chooser.
                if(fc instanceof SaveHtmlFileChooser)
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_MISSING_TRACKS_HTML_CREATED.getMsg(normalisedSaveFile.getPath()));
                }
                else
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_MISSING_TRACKS_CSV_CREATED.getMsg(normalisedSaveFile.getPath()));
                }

            }
            catch (IOException ioe)
            {
                // The popup text is the file path, a space, and the exception message.
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(normalisedSaveFile.getPath() + ' ' + ioe.getMessage(), 11));
            }
        }
    }

    /**
     * FileChooser for Save HTML
     *
     */
    static class SaveHtmlFileChooser extends JFileChooser
    {
        public SaveHtmlFileChooser(final String filename)
        {
            // Preselects the given name plus ".html" in the chooser's current directory, and shows
            // only the HTML filter.
            this.setSelectedFile(new File(filename+".html"));
            this.setFileFilter(new HtmlFileFilter());
            this.setAcceptAllFileFilterUsed(false);
        }

        class HtmlFileFilter extends FileFilter
        {
            public final boolean accept(File file)
            {
                // Case-insensitive suffix test without a dot, so both page.htm and PAGE.HTML are
                // listed, along with directories so the user can navigate.
                return file.getName().toLowerCase().endsWith("htm") || file.getName()
                        .toLowerCase()
                        .endsWith("html") || file.isDirectory();
            }

            public final String getDescription()
            {
                // The description is the .html prefix plus the localised filter label, passed
                // through Intern.intern.
                return Intern.intern(".html " + TextLabel.FILE_FILTER.getMsg());
            }
        }
    }

    /**
     * FileChooser for Save CSV
     *
     */
    static class SaveCsvFileChooser extends JFileChooser
    {
        public SaveCsvFileChooser(final String filename)
        {
            // Preselects the given name plus ".csv", and shows only the CSV filter.
            this.setSelectedFile(new File(filename+".csv"));
            this.setFileFilter(new CsvFileFilter());
            this.setAcceptAllFileFilterUsed(false);
        }

        class CsvFileFilter extends FileFilter
        {
            public final boolean accept(File file)
            {
                // Accepts directories and any name ending in csv in any letter case. Because there
                // is no dot in the test, a name such as datacsv also matches.
                return file.getName().toLowerCase().endsWith("csv") || file.isDirectory();
            }

            public final String getDescription()
            {
                return Intern.intern(".csv " + TextLabel.FILE_FILTER.getMsg());
            }
        }
    }
}
