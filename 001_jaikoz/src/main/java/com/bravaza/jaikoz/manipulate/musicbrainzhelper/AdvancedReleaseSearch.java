/*
 * Shows a modal dialog in which the user edits a MusicBrainz release search query, runs it, and
 * picks one release from a results table; display() returns the chosen release id or null. One
 * shared instance is built once and reused, and each display() fills the query from the first
 * track's album and artist and starts a search at once. A search is a RunQuery queued on the event
 * dispatch thread: it hands the web query to a background thread, then is queued again to fill the
 * SearchReleaseModel. A counter shared by RunQuery and the clear step drops results from
 * superseded queries, and OK or Cancel hide the dialog, which ends the blocking call in display().
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.mb.queryfields.MBWSReleaseQueryFields;
import com.bravaza.musicschema.Release;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

public class AdvancedReleaseSearch implements ActionListener, KeyListener {
    /**
     * Created on the first display() call and kept for all later calls, so the dialog, its table
     * and querySeq persist between uses.
     */
    private static AdvancedReleaseSearch advancedSearch;

    /**
     * Static result of the dialog. display() and Cancel set it to null, and OK sets it only when a
     * row is selected.
     */
    private static String releaseId = null;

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
     * Incremented on the event dispatch thread for each query started and each clear, so only the
     * latest query's results reach the table.
     */
    private int querySeq;

    /**
     * The dialog is modal, so setVisible(true) blocks until OK, Cancel or the window close hides
     * it, and only then is releaseId read. The tags list must hold at least one element, because
     * only the first is used and get(0) throws on an empty list.
     */
    public static String display(List<MetadataChangedWrapper> tags) {
        if (advancedSearch == null) {
            advancedSearch = new AdvancedReleaseSearch();
        }
        // Cleared before showing so that a Cancel, a window close or an OK with no selection
        // returns null rather than the previous call's result.
        releaseId = null;

        // Runs before setVisible because the call below blocks; the search it queues runs on the
        // event dispatch thread while the modal dialog is open.
        advancedSearch.createDefaultSearch(tags.get(0));
        advancedSearch.searchFrame.setVisible(true);
        return releaseId;
    }

    public AdvancedReleaseSearch() {
        configureGUI();
    }


    private class ViewSyntaxAction extends AbstractAction {
        public ViewSyntaxAction() {
            super.putValue(Action.NAME, TextLabel.MENU_VIEW_SEARCH_QUERY_SYNTAX.getMsg());
            super.putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_VIEW_SEARCH_QUERY_SYNTAX.getMsg());
        }

        public void actionPerformed(ActionEvent e) {
            try {
                LaunchBrowser.openURL("http://musicbrainz.org/doc/Text_Search_Syntax");
            } catch (IOException e1) {
                return;
            }
        }
    }

    private class ViewInMusicBrainzAction extends AbstractAction {
        public ViewInMusicBrainzAction() {
            super.putValue(Action.NAME, TextLabel.MENU_VIEW_ALBUM_IN_MUSICBRAINZ.getMsg());
            super.putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_VIEW_ALBUM_IN_MUSICBRAINZ.getMsg());
        }

        public void actionPerformed(ActionEvent e) {
            try {
                int selectedRow = results.getSelectedRow();
                if (selectedRow > -1) {
                    // The table may be sorted, so the view row is converted to a model row before
                    // reading the release id column. If opening the browser throws IOException,
                    // the action just returns.
                    String releaseId = (String) results.getModel().getValueAt(results.convertRowIndexToModel(selectedRow), SearchReleaseModel.RELEASE_ID);
                    LaunchBrowser.openURL(MusicBrainzHtmlQuery.showAlbumUrl(releaseId));
                }
            } catch (IOException e1) {
                return;
            }
        }
    }

    private void configureGUI() {
        scrollPane = new JScrollPane();
        // The third argument makes the dialog modal, which is what lets display() block and then
        // return the chosen id.
        searchFrame = new JDialog(MainWindow.getStart().frame, TextLabel.MENU_ADVANCED_RELEASE_SEARCH.getMsg(), true);
        panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);

        //Query fields
        search = new JTextField();
        // Enter in the query field runs a search through keyPressed, and the Search button does
        // the same through actionPerformed.
        search.addKeyListener(this);
        searchButton = new JButton(TextLabel.SEARCHBUTTON.getMsg());
        viewSyntaxHelp = new JXHyperlink(new ViewSyntaxAction());
        viewTrackInMusicbrainz = new JXHyperlink(new ViewInMusicBrainzAction());

        searchButton.addActionListener(this);

        results = new JaikozTable(new SearchReleaseModel());
        // Single selection means OK and the view link each act on one row, read through
        // getSelectedRow.
        results.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        results.setColumnSelectionAllowed(false);
        results.setHorizontalScrollEnabled(true);
        buttons = new JXPanel();
        buttons.setLayout(new FlowLayout());
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OKButtonListener());
        buttons.add(okButton);
        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(new CancelButtonListener());
        buttons.add(cancelButton);

        scrollPane.setViewportView(results);
        setVGroup();
        setHGroup();
        searchFrame.getContentPane().setLayout(new BorderLayout());
        searchFrame.add(panel, BorderLayout.CENTER);
        searchFrame.add(buttons, BorderLayout.SOUTH);
        searchFrame.pack();
        searchFrame.setLocationRelativeTo(MainWindow.getStart().frame);
        // Closing the window only hides or disposes it and leaves releaseId as display() set it,
        // null.
        searchFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Draws a string cell as a disabled, centered check box that is ticked when the text equals
     * "true" in any case and unticked for any other text. A null value returns null instead of a
     * component, and a non-String value would fail the cast. A single JCheckBox is reused for
     * every cell, and its colours follow the table's selection state.
     */
    static class CheckBoxRenderer implements TableCellRenderer {
        public JCheckBox cb = new JCheckBox();

        public CheckBoxRenderer() {
            cb.setEnabled(false);
            cb.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value == null) {
                return null;
            }

            if (((String) value).equalsIgnoreCase("true")) {
                cb.setSelected(true);
            } else {
                cb.setSelected(false);
            }

            if (isSelected) {
                cb.setForeground(table.getSelectionForeground());
                cb.setBackground(table.getSelectionBackground());
            } else {
                cb.setForeground(table.getForeground());
                cb.setBackground(table.getBackground());
            }

            return cb;
        }
    }

    private void setVGroup() {
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        vGroup.addContainerGap();
        vGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(search).add(searchButton));
        vGroup.add(viewSyntaxHelp);
        vGroup.add(viewTrackInMusicbrainz);
        vGroup.add(scrollPane);
        vGroup.addContainerGap();
        layout.setVerticalGroup(vGroup);
    }

    private void setHGroup() {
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
     * Called by the Search button; the query is not run here but queued as a new RunQuery on the
     * event dispatch thread.
     */
    public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new RunQuery());
    }

    /**
     * Each instance is run twice on the event dispatch thread: first to start the fetch, then,
     * once fetchDone is set, to show the results. A new instance is made for every search, so its
     * fields are never reused.
     */
    class RunQuery implements Runnable {
        /**
         * Written by the background thread before fetchDone and read on the second run, which
         * comes after invokeLater.
         */
        private List<Release> fetched;

        private boolean fetchDone;

        /**
         * The querySeq value taken when this search started, compared on the second run to find
         * out whether a newer search or a clear has come since.
         */
        private int seq;

        /**
         * Replaces the table contents with at most 20 releases. If the query throws before the
         * clear, the previous rows stay. The exception is only printed. The query itself runs on a
         * background thread, and this runnable is queued again on the event dispatch thread with
         * its results.
         */
        public void run() {
            if (!fetchDone) {
                final MusicBrainzSearchRelease dsr = new MusicBrainzSearchRelease();
                // The query text and the sequence number are both taken on the event dispatch
                // thread, before the worker starts, so they match the moment the search was asked
                // for.
                final String queryText = search.getText();
                seq = ++querySeq;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Asks for at most 20 releases. If this throws, fetchDone stays false
                            // and the runnable is never queued again, so the table is left as it
                            // was.
                            fetched = dsr.query("", queryText, 20);
                            fetchDone = true;
                            // Queues this same object again; the second run finds fetchDone true
                            // and goes on to the table update.
                            SwingUtilities.invokeLater(RunQuery.this);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();
                return;
            }
            // Stale results are thrown away. For example, pressing Enter twice gives seq 1 and
            // then 2; if the first query returns last, 1 does not equal querySeq 2, so its rows
            // are not shown.
            if (seq != querySeq) {
                return;
            }

            try {
                List<Release> releases = fetched;
                ((SearchReleaseModel) results.getModel()).releases.clear();
                // Each row must hold its values in the order of the column constants in
                // SearchReleaseModel, from SCORE at 0 to NO_OF_TRACKS at 10, because getValueAt
                // indexes the row list by column number.
                for (Release release : releases) {
                    ArrayList<String> row = new ArrayList<>();
                    row.add(release.getScore());
                    row.add(release.getId());
                    row.add(release.getTitle());
                    row.add(Strings.nullToEmpty(ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit())));
                    row.add(MusicBrainzTrackHelper.getReleaseCountry(release));
                    row.add(MusicBrainzTrackHelper.getReleaseGroupType(release));
                    row.add(MusicBrainzTrackHelper.getRecordLabel(release));
                    row.add(MusicBrainzTrackHelper.getCatalogNo(release));
                    row.add(MusicBrainzTrackHelper.getBarcode(release));
                    row.add(MusicBrainzTrackHelper.getReleaseYear(release));
                    row.add(MusicBrainzTrackHelper.getTrackCountFromRelease(release));
                    ((SearchReleaseModel) results.getModel()).setRow(row);
                }
                ((SearchReleaseModel) results.getModel()).fireTableDataChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Holds each release as a list of strings, one per column. The outer class clears and adds
     * rows directly and then fires fireTableDataChanged itself, because setRow fires no event.
     */
    static class SearchReleaseModel extends AbstractTableModel {
        private List<ArrayList<String>> releases = new ArrayList<>();
        /**
         * Shared by all instances and filled once in the static block. Its 11 keys give both the
         * column count and the header names.
         */
        private static Map<Integer, String> columnMap = new HashMap<>(14);

        private static final int SCORE = 0;
        private static final int RELEASE_ID = 1;
        private static final int ALBUM = 2;
        private static final int ARTIST = 3;
        private static final int RELEASE_COUNTRY = 4;
        private static final int RELEASE_TYPE = 5;
        private static final int RELEASE_LABEL = 6;
        private static final int RELEASE_CATNO = 7;
        private static final int RELEASE_BARCODE = 8;
        private static final int YEAR = 9;
        private static final int NO_OF_TRACKS = 10;

        static {
            columnMap.put(SCORE, TextLabel.MB_MANUAL_SCORE_LABEL.getMsg());
            columnMap.put(ARTIST, JaikozFieldName.ARTIST.getName());
            columnMap.put(ALBUM, JaikozFieldName.ALBUM.getName());
            columnMap.put(RELEASE_ID, JaikozFieldName.MUSICBRAINZ_RELEASEID.getName());
            columnMap.put(RELEASE_COUNTRY, JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.getName());
            columnMap.put(RELEASE_LABEL, JaikozFieldName.RECORD_LABEL.getName());
            columnMap.put(RELEASE_CATNO, JaikozFieldName.CATALOG_NO.getName());
            columnMap.put(RELEASE_TYPE, JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.getName());
            columnMap.put(YEAR, JaikozFieldName.YEAR.getName());
            columnMap.put(RELEASE_BARCODE, JaikozFieldName.BARCODE.getName());
            columnMap.put(NO_OF_TRACKS, TextLabel.AUDIOTAGNAME_NO_TRACKS.getMsg());
        }


        /**
         * Returns 11, the number of entries in columnMap, which must match the length of each row
         * list.
         */
        public int getColumnCount() {
            return columnMap.size();
        }


        public final Class getColumnClass(int col) {
            return String.class;
        }

        public final int getRowCount() {
            return releases.size();
        }

        @Override
        public String getColumnName(int colNo) {
            return columnMap.get(colNo);
        }

        /**
         * Reads by model indexes. A column index past the row's length throws, so rows and
         * columnMap must stay the same size.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            return releases.get(rowIndex).get(columnIndex);
        }

        public void setRow(ArrayList<String> track) {
            releases.add(track);
        }
    }


    private final class CancelButtonListener implements ActionListener {
        public final void actionPerformed(ActionEvent e) {
            // Clearing releaseId again here makes Cancel return null even if it had been set
            // earlier in the same display() call.
            searchFrame.setVisible(false);
            releaseId = null;
        }
    }

    /**
     * If no row is selected, releaseId stays null, as display() clears it.
     */
    private final class OKButtonListener implements ActionListener {
        public final void actionPerformed(ActionEvent e) {
            int selectedRow = results.getSelectedRow();
            if (selectedRow > -1) {
                // Converts the view row to a model row because the table can be sorted, then takes
                // the release id column, which display() returns.
                releaseId = (String) results.getModel().getValueAt(results.convertRowIndexToModel(selectedRow), SearchReleaseModel.RELEASE_ID);
            }

            searchFrame.setVisible(false);
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Only Enter starts a search; other keys are left to the text field.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            SwingUtilities.invokeLater(new RunQuery());
        }
    }

    public void keyReleased(KeyEvent e) {
    }


    /**
     * When the track has no album, the query field is emptied and the table cleared with no
     * search. Otherwise the query is the album as a release phrase term in parentheses, followed
     * by " AND " and the artist phrase term in parentheses when the artist is set, and the search
     * runs at once.
     */
    private void createDefaultSearch(MetadataChangedWrapper tag) {
        StringBuilder queryValue = new StringBuilder();
        if (!tag.isCellPopulated(JaikozFieldName.ALBUM.ordinal())) {
            search.setText("");
            SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            // Raising querySeq makes any search still running fail the check in
                            // RunQuery, so its late results cannot refill the cleared table.
                            querySeq++;
                            ((SearchReleaseModel) results.getModel()).releases.clear();
                            ((SearchReleaseModel) results.getModel()).fireTableDataChanged();
                        }
                    }
            );
            return;
        }


        queryValue.append('(');
        // The term text comes from MBTermCreator.createPhraseTerm, using the release search field
        // name and the album value.
        queryValue.append(MBTermCreator.createPhraseTerm(MBWSReleaseQueryFields.RELEASE.getFieldname(), tag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)));
        queryValue.append(')');

        if (tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal())) {
            queryValue.append(" AND ");
            queryValue.append('(');
            if (tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal())) {
                queryValue.append(MBTermCreator.createPhraseTerm(MBWSReleaseQueryFields.ARTIST.getFieldname(), tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValue()));
            }
            // Closes the artist group and leaves trailing spaces in the query text.
            queryValue.append(")  ");
        }
        search.setText(queryValue.toString());
        // Queued rather than run directly, so the search starts on the event dispatch thread after
        // the field text is set.
        SwingUtilities.invokeLater(new RunQuery());

    }
}
