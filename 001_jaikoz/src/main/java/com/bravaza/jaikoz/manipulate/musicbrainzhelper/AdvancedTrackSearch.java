/*
 * A modal Swing dialog that searches MusicBrainz for recordings and lets the user pick one match
 * for a tag. display reuses one shared instance, clears the previous result and builds a default
 * query from the tag's title, artist, album and track number. It puts that query into the text
 * field, queues RunQuery and then shows the dialog, which blocks until the dialog is hidden.
 * RunQuery sends the query on a worker thread, then fills the SearchRecordingModel table back on
 * the event thread, one row per recording and release pair. OK turns the selected row into the
 * twus field, which display then returns; Cancel leaves it null.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioInfoTagNames;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.scoring.TrackWithUnnormalizationScore;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.mb.lookup.MBWSParams;
import com.bravaza.mb.MBWSRecordingQueryFields;
import com.bravaza.mb.TrackNameVariations;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;
import org.musicbrainz.mmd2.Metadata;
import org.musicbrainz.mmd2.Recording;
import org.musicbrainz.mmd2.Release;

/** Search for Tracks in Musicbrainz
 */
public class AdvancedTrackSearch implements ActionListener, KeyListener
{
    /**
     * Shared instance created on the first call to display; later calls reuse the same dialog,
     * table and text field.
     */
    private static AdvancedTrackSearch advancedSearch;
    /**
     * Tag the current search was built from; OKButtonListener passes it into the
     * TrackWithUnnormalizationScore it creates.
     */
    private MetadataChangedWrapper tag;
    /**
     * Value that display returns: set only by OKButtonListener, and cleared at each display and by
     * Cancel.
     */
    TrackWithUnnormalizationScore twus;
    JXPanel buttons;
    JPanel panel;
    JDialog searchFrame;
    JXHyperlink viewSyntaxHelp;
    JXHyperlink viewTrackInMusicbrainz;
    JButton searchButton;
    JTextField search;
    JXTable results;
    JScrollPane scrollPane;
    GroupLayout layout;

    /**
     * Display advancedSearch dialog or create to
     *
     * @param tag
     */
    public static TrackWithUnnormalizationScore display(MetadataChangedWrapper tag)
    {
        if(advancedSearch == null)
        {
            advancedSearch = new AdvancedTrackSearch();
        }
        // Cleared before showing, so closing or cancelling never returns a match chosen in an
        // earlier call.
        advancedSearch.twus = null;
        // If the tag has no title, this returns early: the text field and table keep whatever the
        // previous search left there.
        advancedSearch.createDefaultSearch(tag);
        // The dialog was created modal, so this call blocks until OK, Cancel or closing hides it;
        // only after that is twus read.
        advancedSearch.searchFrame.setVisible(true);
        return advancedSearch.twus;
    }

    /**
     * Constructor
     */
    public AdvancedTrackSearch()
    {
        configureGUI();
    }

    /**
     * Create search using combination of search fields
     *
     * @param tag
     */
    private void createDefaultSearch(MetadataChangedWrapper tag)
    {
        // Stored before the title check, so OK after an early return still pairs the chosen
        // recording with this tag.
        this.tag = tag;
        StringBuilder queryValue = new StringBuilder();

        //Title   (Always required)
        if(!tag.isCellPopulated(JaikozFieldName.TITLE.ordinal()))
        {
            // A title is required; without one no query text is set and no search is queued.
            return;
        }

        List<String> titles  = TrackNameVariations.getVariations(tag.getCellStringValueOrEmptyString(JaikozFieldName.TITLE));

        queryValue.append('(');

        // With several title variations, each phrase term is appended back to back inside the one
        // pair of parentheses, e.g. two variations give "(" + term1 + term2 + ")".
        if(titles.size()>1)
        {
            for(String title:titles)
            {
                queryValue.append(MBTermCreator.createPhraseTerm(MBWSRecordingQueryFields.RECORDING.getFieldname(), title));
            }

        }
        else
        {
            queryValue.append(MBTermCreator.createPhraseTerm(MBWSRecordingQueryFields.RECORDING.getFieldname(), titles.get(0)));
        }
        queryValue.append(')');


        //Only bother to other search terms if one of trackNo, Album or Artist defined

        if(tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal()) ||
           tag.isCellPopulated(JaikozFieldName.ALBUM.ordinal()) ||
           (TrackFormatter.getInstanceOf().formatAsNumber (tag.getCellStringValueOrEmptyString(JaikozFieldName.TRACK_NO.ordinal())) > -1))
        {
            // Reached when artist or album is populated, or the track number formats to 0 or more;
            // e.g. a title and artist give "(title terms) AND (artist term)  ".
            queryValue.append(" AND ");
            queryValue.append('(');

            //Artist
            if(tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal()))
            {
                queryValue.append(MBTermCreator.createPhraseTerm(MBWSRecordingQueryFields.ARTIST.getFieldname(), tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValue()));
            }

            //Album
            if(tag.isCellPopulated(JaikozFieldName.ALBUM.ordinal()))
            {
                queryValue.append(MBTermCreator.createPhraseTerm(MBWSRecordingQueryFields.RELEASE.getFieldname(), tag.getCell(JaikozFieldName.ALBUM.ordinal()).getValue()));
            }

            //Track No   (check is numeric)
            if(tag.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal()))
            {
                // Parsed again here because the outer test may have passed on artist or album
                // alone; a value that formats below 0 adds no track term.
                int trackNo = TrackFormatter.getInstanceOf().formatAsNumber(tag.getCellStringValueOrEmptyString(JaikozFieldName.TRACK_NO.ordinal()));
                if(trackNo>=0)
                {
                    queryValue.append(MBTermCreator.createNumericTerm(MBWSRecordingQueryFields.TRACKNUM.getFieldname(), String.valueOf(trackNo)));
                }
            }
            // Closes the second group; with only a title set, the query ends after the first
            // closing parenthesis.
            queryValue.append(")  ");
        }

        // The query is shown in the text field, so the user can edit it and search again with
        // Enter or the search button.
        search.setText(queryValue.toString());

        // Queued so it runs after the current event; RunQuery reads the text that was just set.
        SwingUtilities.invokeLater(new RunQuery());
    }


    /**
     * View Search Syntax  (on Musicbrainz)
     */
    private class ViewSyntaxAction extends AbstractAction
    {
        public ViewSyntaxAction(){
            super.putValue(Action.NAME, TextLabel.MENU_VIEW_SEARCH_QUERY_SYNTAX.getMsg());
            super.putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_VIEW_SEARCH_QUERY_SYNTAX.getMsg());
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // Opens the search syntax help page; an IOException is ignored, so a failed launch
                // shows nothing.
                LaunchBrowser.openURL("http://musicbrainz.org/doc/Text_Search_Syntax");
            }
            catch (java.io.IOException ioe)
            {
            }
        }
    }

    /**
     * View Track In MusicBrainz
     */
    private class ViewInMusicBrainzAction extends AbstractAction
    {
        public ViewInMusicBrainzAction(){
            super.putValue(Action.NAME, TextLabel.MENU_VIEW_TRACK_IN_MUSICBRAINZ.getMsg());
            super.putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_VIEW_TRACK_IN_MUSICBRAINZ.getMsg());
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // -1 means no row is selected, and then nothing is opened.
                int selectedRow  = results.getSelectedRow();
                if(selectedRow > -1)
                {
                    // The recording id lives in a column that is hidden in the view, so it is read
                    // from the model after converting the view row, which differs from the model
                    // row when the table is sorted.
                    String recordingId   = (String)results.getModel().getValueAt(results.convertRowIndexToModel(selectedRow),SearchRecordingModel.UNIQUE_ID);
                    LaunchBrowser.openURL(MusicBrainzHtmlQuery.showTrackUrl(recordingId));
                }
            }
            catch (java.io.IOException ioe)
            {
            }
        }
    }
    /**
     * Configure and layout GUI
     */
    private void configureGUI()
    {
        scrollPane   = new JScrollPane();

        // Modal dialog owned by the main frame; modality is what makes display wait for the user.
        searchFrame   = new JDialog(MainWindow.getStart().frame,TextLabel.MENU_ADVANCED_TRACK_SEARCH.getMsg(),true);
        panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);
        search = new JTextField();
        // Enter in the search field runs the query through keyPressed.
        search.addKeyListener(this);
        searchButton = new JButton(TextLabel.SEARCHBUTTON.getMsg());
        viewSyntaxHelp = new JXHyperlink(new ViewSyntaxAction());
        viewTrackInMusicbrainz = new JXHyperlink(new ViewInMusicBrainzAction());
        searchButton.addActionListener(this);
        // Rows come only from SearchRecordingModel; single selection is used because OK and the
        // view link each act on one row.
        results=new JaikozTable(new SearchRecordingModel());
        results.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        results.setColumnSelectionAllowed(false);
        results.setHorizontalScrollEnabled(true);
        // The PUID column holds "true"/"false" strings, which CheckBoxRenderer draws as a tick
        // box.
        TableColumn column = results.getColumnModel().getColumn(SearchRecordingModel.PUID);
        column.setCellRenderer(new CheckBoxRenderer());

        //Buttons
        buttons = new JXPanel();
        buttons.setLayout(new FlowLayout());
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OKButtonListener());
        buttons.add(okButton);
        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(new CancelButtonListener());
        buttons.add(cancelButton);


        //Hide some of the columns by default
        TableColumnModelExt columnModels = (TableColumnModelExt)results.getColumnModel();
        // getColumns(true) also returns hidden columns, so the model's column constants are valid
        // indexes into this list.
        List<TableColumn> cols = columnModels.getColumns(true);
        ((TableColumnExt)cols.get(SearchRecordingModel.UNIQUE_ID)).setVisible(false);

        ((TableColumnExt)cols.get(SearchRecordingModel.RELEASE_ID)).setVisible(false);

        //Put table in a scrollable list
        scrollPane.setViewportView(results);

        //Layout the Layout window
        setVGroup();
        // Both axes must be set on the GroupLayout before pack sizes the dialog.
        setHGroup();

        //Layout the Frame Window
        searchFrame.getContentPane().setLayout(new BorderLayout());
        searchFrame.add(panel, BorderLayout.CENTER);
        searchFrame.add(buttons, BorderLayout.SOUTH);
        // Packed before positioning, so the dialog is centred over the main frame using its final
        // size.
        searchFrame.pack();
        searchFrame.setLocationRelativeTo(MainWindow.getStart().frame);
        // Closing with the window control hides the dialog without touching twus, so display
        // returns the null set before showing.
        searchFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);


    }

     /**
      * Draws a string cell as a disabled, centred check box that is ticked only when the text is
      * "true", ignoring case.
      */
     static class CheckBoxRenderer implements TableCellRenderer
     {
      /**
       * One check box is reused for every cell, so each call must set its state and colours
       * afresh.
       */
      public JCheckBox cb = new JCheckBox();
      public CheckBoxRenderer() {
       cb.setEnabled(false);
       cb.setHorizontalAlignment(JLabel.CENTER);
      }
      public Component getTableCellRendererComponent
      (JTable table, Object value, boolean isSelected, boolean hasFocus,
       int row, int column) {
        // A null cell returns no component.
        if (value == null)
         return null;
        // "TRUE" or "true" tick the box; any other text, including "", leaves it unticked.
        if(((String)value).equalsIgnoreCase("true"))
        {
            cb.setSelected(true);
        }
        else
        {
            cb.setSelected(false);
        }
        // Colours follow the table's selection colours, so a selected row stays highlighted across
        // the check box cell.
        if (isSelected){
         cb.setForeground(table.getSelectionForeground());
         cb.setBackground(table.getSelectionBackground());
        } else {
         cb.setForeground(table.getForeground());
         cb.setBackground(table.getBackground());
        }
        return cb;
      }
     }


    /**
     * Initialse vertical layout
     */
    private void setVGroup()
    {
        // Vertically: the search field and button share one row, then the two links and the
        // scrollable table are stacked below.
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        vGroup.addContainerGap();
        vGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment()).add(search).add(searchButton));
        vGroup.add(viewSyntaxHelp);
        vGroup.add(viewTrackInMusicbrainz);
        vGroup.add(scrollPane);
        vGroup.addContainerGap();
        layout.setVerticalGroup(vGroup);
    }


    /**
     * Initialse horizontal layout
     */
    private void setHGroup()
    {
        // Horizontally: the field and button sit side by side, and that pair, both links and the
        // table are aligned in one column.
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        hGroup.addContainerGap();
        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
        hs1.add(search).add(searchButton);
        hp1.add(hs1).add(viewSyntaxHelp).add(viewTrackInMusicbrainz).add(scrollPane);
        hGroup.add(hp1);
        hGroup.addContainerGap();
        layout.setHorizontalGroup(hGroup);
    }


    /**
     * Perform Search
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        // The search button queues the same RunQuery as Enter does.
        SwingUtilities.invokeLater(new RunQuery());
    }

    /**
     * Execute Search
     *
     */
    class RunQuery implements Runnable
    {
        public void run()
        {
            final FindTrackQuery query = new FindTrackQuery();
            // At most 20 recordings are asked for per search.
            query.setParam(MBWSParams.LIMIT, "20");
            // The text is read here on the event thread, since RunQuery is always queued with
            // invokeLater, before the worker thread starts.
            query.setParam(MBWSParams.QUERY, search.getText());

            // The query runs on a background thread; the table is filled back on the event thread.
            new Thread(new Runnable()
            {
                public void run()
                {
                    Metadata result = null;
                    try
                    {
                        // Any failure is printed and leaves result null, which showResults treats
                        // as an empty result.
                        result = query.doQuery();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    final Metadata metadata = result;
                    // Table updates are handed back to the event thread, because Swing components
                    // should only be touched there.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            showResults(metadata);
                        }
                    });
                }
            }).start();
        }

        /**
         * Rebuilds the whole model: old rows are cleared first, so a failed query leaves an empty
         * table rather than stale results.
         */
        private void showResults(Metadata metadata)
        {
            ((SearchRecordingModel)results.getModel()).tracks.clear();
            //Query failed, just show an empty table
            if(metadata != null)
            {
            // A recording with three releases produces three rows that share title, score, id,
            // duration and PUID flag but differ in the release columns.
            for(Recording recording:metadata.getRecordingList().getRecording())
            {
                String title  = recording.getTitle();
                String score  = recording.getScore();                //Score exists even if no Realeses
                String duration = MusicBrainzTrackHelper.getDuration(recording);
                String mbId    = recording.getId();
                String isPuid = "false";
                // "true" only when a PUID list exists and holds at least one entry.
                if(recording.getPuidList()!=null && recording.getPuidList().getPuid().size()>0 )
                {
                    isPuid ="true";
                }

                if(recording.getReleaseList()!=null)
                {
                    List<Release> releases = recording.getReleaseList().getRelease();
                    for(Release release:releases)
                    {
                        // Values must be added in the order of the column constants, PUID through
                        // NO_OF_TRACKS, 14 in all, because getValueAt indexes rows by those
                        // constants.
                        ArrayList<String> row = new ArrayList<String>();
                        String artist = MusicBrainzTrackHelper.getArtistFromTrackOrRelease(recording, release);
                        row.add(isPuid);
                        row.add(score);
                        row.add(mbId);
                        row.add(artist);
                        row.add(release.getTitle());
                        row.add(release.getId());
                        row.add(title);
                        // Track number is the first medium's track list offset plus one, e.g.
                        // offset 4 shows as "5"; other media are not looked at.
                        row.add(String.valueOf(release.getMediumList().getMedium().get(0).getTrackList().getOffset().intValue()+1 ));
                        row.add(duration);
                        row.add(MusicBrainzTrackHelper.getReleaseCountry(release));
                        row.add(MusicBrainzTrackHelper.getReleaseGroupType(release));
                        row.add(MusicBrainzTrackHelper.getReleaseFormat(release));
                        // A missing release date becomes "", so the YEAR cell is never null.
                        row.add(Strings.nullToEmpty((release.getDate())));
                        row.add(MusicBrainzTrackHelper.getTrackCountFromRelease(release));

                        ((SearchRecordingModel)results.getModel()).setRow(row);
                    }
                }
                else
                {
                    // Without a release list the artist comes from the recording alone and the
                    // release columns are blank, but the row still has 14 entries so every column
                    // can be read.
                    String artist = MusicBrainzTrackHelper.getArtistName(recording);
                    ArrayList<String> row = new ArrayList<String>();
                    row.add(isPuid);
                    row.add(score);
                    row.add(mbId);
                    row.add(artist);
                    row.add("");
                    row.add("");
                    row.add(title);
                    row.add("");
                    row.add(duration);
                    row.add("");
                    row.add("");
                    row.add("");
                    row.add("");
                    row.add("");
                    ((SearchRecordingModel)results.getModel()).setRow(row);
                }

            }
            }
            ((SearchRecordingModel)results.getModel()).fireTableDataChanged();
        }
    }


    /**
     * Table Model
     *
     */
    static class SearchRecordingModel extends AbstractTableModel
    {
        //Used to hold the data in Row/Col format
        private List<ArrayList<String>> tracks = new ArrayList<ArrayList<String>>();

        /**
         * Maps each column index to its header; its size is the column count, so every index 0 to
         * 13 needs an entry.
         */
        private static Map<Integer, String> columnMap = new HashMap(14);

        //Used when need to know which specific column a value is in
        public static final int PUID               = 0;
        /**
         * Column indexes; showResults builds each row in this same order, and the hidden columns
         * are chosen by these values.
         */
        private static final int SCORE             = 1;
        private static final int UNIQUE_ID         = 2;
        private static final int ARTIST            = 3;
        private static final int ALBUM             = 4;
        private static final int RELEASE_ID        = 5;
        private static final int TITLE             = 6;
        private static final int TRACK             = 7;
        private static final int DURATION          = 8;
        private static final int RELEASE_COUNTRY   = 9;
        private static final int RELEASE_TYPE      = 10;
        private static final int RELEASE_FORMAT    = 11;
        private static final int YEAR              = 12;
        private static final int NO_OF_TRACKS      = 13;


        /**
         * Header texts come from field names and labels, so headers match the names used elsewhere
         * for the same fields.
         */
        static
        {
            columnMap.put(PUID,JaikozFieldName.MUSICIP_ID.getName());
            columnMap.put(SCORE,TextLabel.MB_MANUAL_SCORE_LABEL.getMsg());
            columnMap.put(UNIQUE_ID,JaikozFieldName.MUSICBRAINZ_RECORDING_ID.getName());
            columnMap.put(ARTIST,JaikozFieldName.ARTIST.getName());
            columnMap.put(ALBUM,JaikozFieldName.ALBUM.getName());
            columnMap.put(RELEASE_ID,JaikozFieldName.MUSICBRAINZ_RELEASEID.getName());
            columnMap.put(TITLE,JaikozFieldName.TITLE.getName());
            columnMap.put(TRACK,JaikozFieldName.TRACK_NO.getName());
            columnMap.put(DURATION,AudioInfoTagNames.getInstanceOf().getColumnName(AudioInfoTagNames.INDEX_TRACK_LENGTH));
            columnMap.put(RELEASE_COUNTRY,JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.getName());
            columnMap.put(RELEASE_TYPE,JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.getName());
            columnMap.put(RELEASE_FORMAT,JaikozFieldName.MEDIA.getName());
            columnMap.put(YEAR,JaikozFieldName.YEAR.getName());
            columnMap.put(NO_OF_TRACKS,TextLabel.AUDIOTAGNAME_NO_TRACKS.getMsg());
        }


        public int getColumnCount()
        {
            // Always 14, the number of entries put into columnMap.
            return columnMap.size();
        }

        @Override
        public final Class getColumnClass(int col)
        {
            // Every cell is a String, including the PUID flag, the score and the track number.
            return String.class;
        }


        public final int getRowCount()
        {
            return tracks.size();
        }

        @Override
        public String getColumnName(int colNo)
        {
            return columnMap.get(colNo);
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            // Relies on every row holding a value for every column, which showResults ensures.
            return tracks.get(rowIndex).get(columnIndex);
        }

        /**
         * Appends without firing an event; showResults fires one table change after all rows are
         * added.
         */
        public void setRow(ArrayList<String> track)
        {
            tracks.add(track);
        }
    }

    /**
     * CancelButton Listener
     */
    private final class CancelButtonListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {
            // Hiding the modal dialog lets the blocked display call continue.
            searchFrame.setVisible(false);
            // Cleared so display returns null when the user cancels.
            twus = null;
        }
    }

    /**
     * OKButton Listener
     */
    private final class OKButtonListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {
            try
            {
                // With no row selected, twus stays null and the dialog just closes.
                int selectedRow = results.getSelectedRow();
                if(selectedRow > -1)
                {
                    // Both ids come from hidden columns, read through the model after converting
                    // the view row to the model row.
                    String recordingId = (String)results.getModel().getValueAt(results.convertRowIndexToModel(selectedRow),SearchRecordingModel.UNIQUE_ID);
                    String releaseId  = (String)results.getModel().getValueAt(results.convertRowIndexToModel(selectedRow),SearchRecordingModel.RELEASE_ID);
                    // Rows built from recordings without releases hold "" here, so those pass a
                    // null release.
                    if (releaseId != null && releaseId.length() > 0)
                    {
                         // The release is fetched through ReleaseCache, so repeated picks from the
                         // same release can reuse one entry.
                         twus = new TrackWithUnnormalizationScore(MusicBrainzGetQuerys.getMusicBrainzRecordingByIdWithRelease(recordingId), tag, ReleaseCache.getOrAdd(releaseId));
                    }
                    else
                    {
                        twus = new TrackWithUnnormalizationScore(MusicBrainzGetQuerys.getMusicBrainzRecordingByIdWithRelease(recordingId), tag, null);
                    }
                }

            }
            catch(Exception ex)
            {
                // Any exception is printed and leaves twus unchanged, so the cleared value from
                // display is returned.
                ex.printStackTrace();
            }
            // Runs whether or not a row was chosen or the lookup failed, so OK always closes the
            // dialog.
            searchFrame.setVisible(false);
        }
    }

    public void keyTyped(KeyEvent e)
    {
        //Do nothing
    }

    public void keyPressed(KeyEvent e)
    {
        // Only Enter starts a search; other keys are left to the text field.
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            SwingUtilities.invokeLater(new RunQuery());
        }
    }

    public void keyReleased(KeyEvent e)
    {
        //Do nothing
    }
}
