/*
 * Shows a Swing dialog that lists local songs beside candidate MusicBrainz release matches in a
 * table, and hands the user's choices back to a waiting task. The task builds the dialog, then
 * calls setupDialog, which builds and shows the UI on the event thread. The task then calls pause,
 * which blocks on a latch until OK, Cancel or the window's close button calls dismiss. OK copies
 * the ticked candidate rows into userMatches, which the task reads through getUserMatches. Cancel
 * sets the task's stopTask flag instead. Window position and size are kept in static fields, so
 * the next dialog reopens where the last one closed, and column layout is saved to preferences on
 * every exit.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.cellrenderer.FixedDefaultRenderer;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzHtmlQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.TrackModel;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.TrackModelColumnModel;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Medium;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.decorator.ShadingColorHighlighter;

public class ManualCorrectTagsFromMusicBrainzDialog extends SizeConstrainedDialog
{
    /**
     * A one-shot latch with a count of 1, created per dialog. dismiss counts it down and pause
     * waits on it. Once it has been released, any later pause call returns at once.
     */
    private CountDownLatch startSignal = new CountDownLatch(1);

    /**
     * Reference back to task
     */
    private ManualCorrectFromMusicBrainz manualCorrectFromMusicBrainz = null;

    /**
     * The tags to be matched
     */
    private SortedMap<ManualCorrectFromMusicBrainz.OrderedWrapper, List<Score>> matchingTracks;

    /* Stores the users selected matches from the dialog */
    private Map<ManualCorrectFromMusicBrainz.OrderedWrapper, Score> userMatches = new LinkedHashMap<ManualCorrectFromMusicBrainz.OrderedWrapper, Score>();

    /**
     * Table used to show the results
     */
    private JaikozTable table;

    /**
     * Model used to hold data displayed in the table
     */
    private TrackModel tableModel;
    JList list;

    /**
     * Panel used to display buttons
     */
    private JXPanel dcButtonPanel;

    protected int row;
    protected int col;

    private JButton cancelButton;
    private JButton okButton;
    private JButton resetButton;
    Cell value;

    private static final int MANUAL_DIALOG_INSTANCE = 100;

    /**
     * Uses the main window's frame as parent. The caller waits through pause rather than on the
     * dialog itself, because setupDialog returns before anything is shown.
     */
    public ManualCorrectTagsFromMusicBrainzDialog(ManualCorrectFromMusicBrainz manualCorrectFromMusicBrainz) throws HeadlessException
    {
        super(MainWindow.getStart().frame, TextLabel.MENU_MANUAL_CORRECT_FROM_MUSICBRAINZ.getMsg(), false);
        this.manualCorrectFromMusicBrainz = manualCorrectFromMusicBrainz;
    }

    /**
     * Gives callers the table model built in createPanel. It is null until setupDialog's runnable
     * has run on the event thread.
     */
    public TrackModel getModel()
    {
        return tableModel;
    }
    /**
     * Create dialog
     *
     * @param matchingTracks
     */
    public void setupDialog(final SortedMap<ManualCorrectFromMusicBrainz.OrderedWrapper, List<Score>> matchingTracks)
    {
        // All work is queued with invokeLater, so this returns before the dialog exists, and the
        // caller must use pause to wait for a result. Inside, the order matters: matchingTracks is
        // stored before createPanel needs it, dcButtonPanel exists before setupButtons adds to it,
        // and pack runs before centreDisplay so that getWidth and getHeight reflect the packed
        // size.
        SwingUtilities.invokeLater
            (
                new Runnable()
                {
                    public void run()
                    {
                        ManualCorrectTagsFromMusicBrainzDialog.this.matchingTracks = matchingTracks;

                        //Create the main panel
                        dcButtonPanel = new JXPanel();
                        dcButtonPanel.setLayout(new FlowLayout());
                        JXPanel mainPanel = createPanel();

                        //Create a border layout to store the main panel and a bottom panel
                        JXPanel dcPanel = new JXPanel();
                        dcPanel.setLayout(new BorderLayout());
                        dcPanel.add(mainPanel, BorderLayout.CENTER);
                        setupButtons();
                        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);

                        getContentPane().add(dcPanel);
                        pack();
                        centreDisplay();
                        setVisible(true);
                    }
                }
            );
    }

    //Remember size of last time
    private static Integer locationX = null;
    /**
     * These four are shared by every instance of this dialog. They stay null until the first
     * display and are then overwritten by each dismiss.
     */
    private static Integer locationY = null;
    private static Integer sizeHeight = null;
    private static Integer sizeWidth = null;
    
    @Override
    protected void centreDisplay()
    {
        // Only locationX is tested, because all four values are always set together. On the first
        // display the dialog is centred in the usable screen area: for example, a 1280-wide screen
        // and an 800-wide dialog give x = (1280 - 800) / 2 = 240. The size is then recorded after
        // constrainDisplay has run. Later dialogs skip this and reuse the stored location and
        // size.
        if(locationX==null)
        {
            locationX = (SizeConstrainedDialog.getUsableScreenWidth() - getWidth()) / 2;
            locationY = (SizeConstrainedDialog.getUsableScreenHeight() - getHeight()) / 2;
            constrainDisplay();

            sizeHeight = getSize().height;
            sizeWidth  = getSize().width;
        }
        setLocation(locationX, locationY);
        setSize(sizeWidth,sizeHeight);
    }
    
    /**
     * Create panel to hold table
     *
     * @return
     */
    private JXPanel createPanel()
    {
        JXPanel mainPanel = new JXPanel();
        GroupLayout layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(layout);
        // Aqua gets no automatic gaps. Other looks and feels get gaps between components and at
        // the container edge.
        if (LAF.isAquaLAF())
        {
            ;
        } else
        {
            layout.setAutocreateGaps(true);
            layout.setAutocreateContainerGaps(true);
        }

        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        // Needs matchingTracks to be set already. The table's rows, and the master versus
        // candidate split used throughout, come from this model.
        tableModel = new TrackModel(matchingTracks);

        table = new JaikozTable(tableModel);
        table.setDefaultRenderer(String.class, new FixedDefaultRenderer());

        // Striping is created only for Aqua. It stays null otherwise, and it is passed to
        // setHighlighters only inside the Aqua branches.
        Highlighter simpleStriping = null;
        if (LAF.isAquaLAF())
        {
            //Striping for aqua
            simpleStriping = HighlighterFactory.createSimpleStriping();
            table.setHighlighters(simpleStriping);
            table.setSelectionBackground(OSXExtensions.getListSelectionColor());
        }

        //Highlight the wrapper rows
        HighlightPredicate wrapperRowPredicate = new HighlightPredicate()
        {
            public boolean isHighlighted(Component renderer, ComponentAdapter adapter)
            {
                // A row counts as a wrapper row when its column 0 value is non-null. These rows
                // get a background about 10% darker than normal.
                return adapter.getValueAt(adapter.row, 0) != null;
            }
        };
        Highlighter wrapperRowHighlighter = new MoreShadingColorHighlighter(wrapperRowPredicate);

        //Highlight the selected rows
        HighlightPredicate selectedRowPredicate = new HighlightPredicate()
        {
            public boolean isHighlighted(Component renderer, ComponentAdapter adapter)
            {
                // Column 1 holds the Boolean chosen flag. Rows where it is TRUE are painted purple
                // with white text.
                return adapter.getValueAt(adapter.row, 1).equals(Boolean.valueOf(true));
            }
        };
        Highlighter selectedRowHighlighter = new ColorHighlighter(selectedRowPredicate, new Color(190, 164, 209), Color.WHITE);

        // Highlighters are applied in the order given, so the chosen-row colours are applied
        // after, and therefore over, the wrapper shading and the striping.
        if (LAF.isAquaLAF())
        {
            table.setHighlighters(simpleStriping, wrapperRowHighlighter, selectedRowHighlighter);
        } else
        {
            table.setHighlighters(wrapperRowHighlighter, selectedRowHighlighter);
        }

        TableColumn column = null;

        //Add radio
        column = table.getColumnModel().getColumn(1);
        table.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        // With single selection plus column selection, a click selects one cell rather than a
        // whole row.
        table.setColumnSelectionAllowed(true);
        if (LAF.isAquaLAF())
        {
            table.setSelectionBackground(OSXExtensions.getListSelectionColor());
        }
        table.addMouseListener(new PopupMenu(table));
        column.setCellRenderer(new RadioButtonRenderer());
        // DefaultCellEditor needs a concrete component, so a JCheckBox is supplied.
        // RadioButtonEditor returns its own radio button as the editing component instead.
        column.setCellEditor(new RadioButtonEditor(new JCheckBox()));

        //Add checkbox
        column = table.getColumnModel().getColumn(2);
        // Column 2 is display-only, because its renderer's checkbox is disabled and the column
        // gets no custom editor here.
        column.setCellRenderer(new CheckBoxRenderer());

        //Centre Align Column Title and data
        column = table.getColumnModel().getColumn(0);
        column.setCellRenderer(new CentreAlignmentRender());

        //Restore column Layout if was saved on last exit or NewVersion, otherwise pack
        TrackModelColumnModel.getInstance().initColumnPreferences(table);
        table.setHorizontalScrollEnabled(true);
        if (Jaikoz.wasFirstTime || Jaikoz.upgrade)
        {
            table.packAll();
        }

        //Add table to scroller
        JScrollPane scroll = new JScrollPane(table);
        // Keeps the current maximum height but makes the width unbounded, so GroupLayout can
        // stretch the scroller horizontally.
        scroll.setMaximumSize(new Dimension(Integer.MAX_VALUE, scroll.getMaximumSize().height));

        //Add scroller to layout
        hGroup.add(scroll);
        vGroup.add(scroll);

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
        return mainPanel;
    }

    /**
     * View Recording in MusicBrainz
     */
    class ViewRecordingInMBAction extends AbstractAction
    {
        public ViewRecordingInMBAction()
        {
            super(TextLabel.MENU_VIEW_TRACK_IN_MUSICBRAINZ.getMsg());
        }

        /**
         * Uses the row chosen through the popup, since checkCellSelection has selected it by the
         * time the menu item fires. A master row uses the song's own recording id. A candidate row
         * builds the release's track list and takes the track at the index held as the first value
         * of the score's results map; for example, a value of 3 picks the fourth track. An empty
         * id opens nothing.
         */
        public void actionPerformed(ActionEvent ae)
        {
            String ufid = "";
            try
            {
                int selRowIndex = table.getSelectedRow();
                TrackModel.Record record = tableModel.getRecord(table.convertRowIndexToModel(selRowIndex));

                if (record.isMaster())
                {
                    ufid = record.getWrapper().getSong().getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID);
                }
                else
                {
                    List<Medium.TrackList.Track> tracksInRelease = ReleaseHelper.createListOfTracksInRelease(record.getReleaseScore().getRelease());
                    // Only the first entry of the results map is used. Its value serves as the
                    // index into tracksInRelease.
                    Medium.TrackList.Track currTrack             = tracksInRelease.get(record.getReleaseScore().getResults().values().iterator().next());
                    ufid = currTrack.getRecording().getId();
                }

                if(ufid.length()>0)
                {
                    LaunchBrowser.openURL(MusicBrainzHtmlQuery.showTrackUrl(ufid));
                }
            }
            catch(IOException ioe)
            {
                MainWindow.logger.warning("Failed to load:" + ioe.getMessage());
            }
        }
    }

    /**
     * View associated release in Musicbrainz
     */
    class ViewReleaseInMBAction extends AbstractAction
    {
        public ViewReleaseInMBAction()
        {
            super(TextLabel.MENU_VIEW_ALBUM_IN_MUSICBRAINZ.getMsg());
        }

        /**
         * Mirrors the recording action. A master row takes the song's release id field, and a
         * candidate row takes its scored release's id. An empty id opens no browser.
         */
        public void actionPerformed(ActionEvent ae)
        {
            String reid = "";
            try
            {
                int selRowIndex = table.getSelectedRow();
                TrackModel.Record record = tableModel.getRecord(table.convertRowIndexToModel(selRowIndex));

                if (record.isMaster())
                {
                    reid = record.getWrapper().getSong().getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID);
                }
                else
                {
                    reid = record.getReleaseScore().getRelease().getId();
                }

                if(reid.length()>0)
                {
                    LaunchBrowser.openURL(MusicBrainzHtmlQuery.showAlbumUrl(reid));
                }
            }
            catch(IOException ioe)
            {
                MainWindow.logger.warning("Failed to load:" + ioe.getMessage());
            }
        }
    }

    /**
     * Allows the user to match all other tracks to same release
     */
    class MatchAllTracksToThisReleaseAction extends AbstractAction
    {
        public MatchAllTracksToThisReleaseAction()
        {
            super(InfoMessage.MSG_MATCH_TO_SELECTED_RELEASE.getMsg());
        }

        /**
         * Finds the release id of the selected row, returning without changes when a master song
         * has none. It then sets column 1 to true on the selected row and on every other row whose
         * release id matches. For a candidate row that id is the scored release's id; for a master
         * row it is the song's release id field.
         */
        public void actionPerformed(ActionEvent ae)
        {
            String releaseId;

            int selRowIndex = table.getSelectedRow();
            TrackModel.Record record = tableModel.getRecord(table.convertRowIndexToModel(selRowIndex));
            if (record.isMaster())
            {
                releaseId = record.getWrapper().getSong().getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID);

                //Couldn't essentially be done because does not have releaseid
                if(releaseId.length()==0)
                {
                    return;
                }

            }
            else
            {
                releaseId = record.getReleaseScore().getRelease().getId();
            }

            //Select the current row
            table.setValueAt(true, selRowIndex, 1);
            int count = 0;

            // count walks the rows in model order and is compared against the selection's model
            // index. It is converted back with convertRowIndexToView because JTable.setValueAt
            // takes view indices; for example, model row 5 may sit at view row 2 when the table is
            // sorted.
            for (TrackModel.Record next : tableModel.getTracks())
            {
                //Ignore current row
                if (count != table.convertRowIndexToModel(selRowIndex))
                {
                    if (!next.isMaster())
                    {
                        String nextId = next.getReleaseScore().getRelease().getId();
                        if (nextId.equals(releaseId))
                        {
                            table.setValueAt(true, table.convertRowIndexToView(count), 1);
                        }
                    }
                    else
                    {
                        String nextId = next.getWrapper().getSong().getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID);
                        if (nextId.equals(releaseId))
                        {
                            table.setValueAt(true, table.convertRowIndexToView(count), 1);
                        }
                    }
                }
                count++;
            }
        }
    }

    /**
     * Mouseadapter to add support for Right-Click Popup
     */
    class PopupMenu extends MouseAdapter
    {
        /**
         * Built once per listener, with the menu items in this order: match to release, view
         * release, view recording.
         */
        private JPopupMenu popupMenu = new JPopupMenu();

        private JaikozTable table;

        PopupMenu(JaikozTable table)
        {
            popupMenu.add(new MatchAllTracksToThisReleaseAction());
            popupMenu.add(new ViewReleaseInMBAction());
            popupMenu.add(new ViewRecordingInMBAction());
            this.table = table;
        }

        /**
         * 	Action to do when mouse released
         *
         * @param e
         */
        public final void mouseReleased(MouseEvent e)
        {
            // Whether a popup trigger arrives on press or on release depends on the platform. This
            // listener checks releases only on Windows, and presses only when Platform.getPlatform
            // returns 2 or 3.
            if (Platform.isWindows())
            {
                MainWindow.logger.finer("Deciding whether to display popup:mouseReleased");
                maybeShowPopup(e);
            }
        }

        /**
         * Action to do when mouse pressed
         *
         * @param e
         */
        public final void mousePressed(MouseEvent e)
        {
            if (Platform.getPlatform() == 2 || Platform.getPlatform() == 3)
            {
                MainWindow.logger.finer("Deciding whether to display popup:mousePressed");
                maybeShowPopup(e);
            }

        }

        /**
         * Launch popup if popuptrigger fired
         *
         * @param e
         */
        protected void maybeShowPopup(MouseEvent e)
        {
            // The selection is queued before the menu is shown, so the actions read the
            // right-clicked row as the selected row.
            if (e.isPopupTrigger())
            {
                //Ensure row is selected
                checkCellSelection(e);
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }

        /**
         * Allows use to right mouse click to select a row and select at same time
         * @param e
         */
        final void checkCellSelection(MouseEvent e)
        {
            // Converts the click point to a view row and column. The selection change is queued
            // with invokeLater, so it runs after the current mouse event finishes. Passing false,
            // false replaces the whole selection with that single cell.
            final int row = table.rowAtPoint(e.getPoint());
            final int col = table.columnAtPoint(e.getPoint());
            new CellLocation(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(col));

            SwingUtilities.invokeLater
            (
                new Runnable()
                {
                    public void run()
                    {
                        table.changeSelection(row, col, false, false);
                    }
                }
            );
        }
    }

    /**
     * Shades background of rows
     */
    static class MoreShadingColorHighlighter extends ShadingColorHighlighter
    {
        public MoreShadingColorHighlighter(HighlightPredicate predicate)
        {
            super(predicate);
        }

        /**
         * Scales each channel to 90% and truncates. For example, white (255, 255, 255) becomes
         * (229, 229, 229), because 255 × 0.9 = 229.5. No channel can fall below 0.
         */
        protected Color computeBackgroundSeed(Color seed)
        {
            return new Color(Math.max((int) (seed.getRed() * 0.9), 0),
                Math.max((int) (seed.getGreen() * 0.9), 0),
                Math.max((int) (seed.getBlue() * 0.9), 0));
        }
    }

    /**
     * Setup buttons for dialog box
     */
    @Override
    public final void setupButtons()
    {
        // The FlowLayout shows the buttons left to right as OK, Reset, Cancel. buttonCancelName
        // comes from the superclass.
        okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OKButtonListener());
        dcButtonPanel.add(okButton);


        resetButton = new JButton(TextLabel.RESETBUTTON.getMsg());
        resetButton.addActionListener(new ResetButtonListener());
        dcButtonPanel.add(resetButton);

        cancelButton = new JButton(buttonCancelName);
        cancelButton.addActionListener(new CancelButtonListener());
        dcButtonPanel.add(cancelButton);
    }

    /**
     * Handle user hitting cancel, which should be same logic as if user hit the x
     */
    @Override
    protected void setWindowClosingListener()
    {
        //Make this display not close when user clicks the close button on the titlebar
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // The title-bar close does nothing by default, and this listener routes it through
        // cancelDialog instead. Closing the window therefore sets stopTask and releases the
        // waiting task, exactly like pressing Cancel.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                cancelDialog();
            }
        });
    }

    /**
     * Handles the behaviour of the cancel button, simply shuts down the dialog
     */
    public void cancelDialog()
    {
        /**
         * Indicate we are cancelling
         */
        MainWindow.logger.severe(">>>>>>>>>>>>>>> User cancelling task");
        // Column preferences are saved while the table still exists. stopTask is set before
        // dismiss releases the latch, and the countDown-to-await ordering of CountDownLatch makes
        // the flag visible to the task once pause returns. dispose runs last, after dismiss has
        // read the window geometry.
        this.saveChangesToColumnModel();
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_TASK_CANCELLED.getMsg());
        manualCorrectFromMusicBrainz.stopTask = true;
        dismiss();
        dispose();
    }

    private final class CancelButtonListener implements ActionListener
    {
        /**
         * Responsible for cancelling the dialog
         *
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {
            cancelDialog();
        }
    }

    /**
     * Render the column headers and values for first column
     */
    static class CentreAlignmentRender extends DefaultTableCellRenderer
    {
        /**
         * Used for column 0 cells. It centres the text and makes it bold.
         */
        public CentreAlignmentRender()
        {
            super();
            setHorizontalAlignment(SwingConstants.CENTER);

            // Bolden the first column
            setFont(getFont().deriveFont(Font.BOLD));
        }
    }

    /**
     * Render a radio button
     */
    static class RadioButtonRenderer implements TableCellRenderer
    {
        /**
         * A single button is shared by every cell in the column. Each call only sets its state and
         * colours for the cell being painted.
         */
        public JRadioButton btn;

        public RadioButtonRenderer()
        {
            btn = new JRadioButton();
            btn.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(
            JTable table, Object	value, boolean isSelected,
            boolean hasFocus, int row, int column)
        {
            // A null value returns no component. Otherwise the button mirrors the Boolean and
            // takes the table's selection or normal colours.
            if (value == null) return null;

            if(((Boolean)value))
            {
                btn.setSelected(true);
            }
            else
            {
                btn.setSelected(false);
            }
            if (isSelected)
            {
                btn.setForeground(table.getSelectionForeground());
                btn.setBackground(table.getSelectionBackground());
            }
            else
            {
                btn.setForeground(table.getForeground());
                btn.setBackground(table.getBackground());
            }
            return btn;
        }
    }

    /**
     * Edit Radiobutton so when clicked it stays selected
     */
    static class RadioButtonEditor extends DefaultCellEditor implements ItemListener
    {
        /**
         * The component actually shown while editing. It replaces the JCheckBox passed to the
         * superclass constructor.
         */
        public JRadioButton btn;

        public RadioButtonEditor(JCheckBox checkBox)
        {
            super(checkBox);
            btn = new JRadioButton();
            btn.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellEditorComponent(
            JTable table, Object	value, boolean isSelected,
            int row, int column)
        {
            if (value==null)
            {
                return null;
            }
            // Called on each edit, so any earlier registration is removed before registering again.
            btn.removeItemListener(this);
            btn.addItemListener(this);
            // The listener is already attached here, so setting the button's state can fire
            // itemStateChanged when the state changes.
            if(((Boolean)value))
            {
                btn.setSelected(true);
            }
            else
            {
                btn.setSelected(false);
            }
            return btn;
        }

        public Object getCellEditorValue()
        {
            // The edited value is the radio button's state, not the state of the JCheckBox passed
            // to the constructor. This is what the table writes back to column 1.
            return btn.isSelected();
        }

        public void itemStateChanged(ItemEvent e)
        {
            // Ends editing as soon as the button toggles. The new value is committed through
            // getCellEditorValue without the user having to leave the cell.
            super.fireEditingStopped();
        }
    }

    /**
     * Render a checkbox
     */
    static class CheckBoxRenderer	implements TableCellRenderer
    {
        public JCheckBox cb;

        public CheckBoxRenderer()
        {
            cb = new JCheckBox();
            // Disabled so it draws as read-only. It only reflects the column 2 Boolean.
            cb.setEnabled(false);
            cb.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
        {
            if (value == null) return null;

            if(((Boolean)value))
            {
                cb.setSelected(true);
            }
            else
            {
                cb.setSelected(false);
            }
            if (isSelected)
            {
                cb.setForeground(table.getSelectionForeground());
                cb.setBackground(table.getSelectionBackground());
            }
            else
            {
                cb.setForeground(table.getForeground());
                cb.setBackground(table.getBackground());
            }
            return cb;
        }
    }

    /**
     * Perform changes needed when user click the OK button
     */
    private final class OKButtonListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {
            //Save the users favourite matches
            int matchedModelCount = 0;
            // Only candidate rows that are chosen are kept, and each new OrderedWrapper gets the
            // next number in model order. For example, chosen candidates at model positions 1 and
            // 4 get keys 0 and 1. Each value is the release score of the chosen row.
            for (TrackModel.Record record : tableModel.getTracks())
            {
                if(!record.isMaster())
                {
                    if(record.isSelected())
                    {
                        userMatches.put(new ManualCorrectFromMusicBrainz.OrderedWrapper(record.getWrapper().getSong(), matchedModelCount), record.getReleaseScore());
                        matchedModelCount++;
                    }
                }
            }
            // Like cancel, this saves the column layout and then releases the latch. stopTask is
            // left unchanged, so the task goes on to read userMatches.
            saveChangesToColumnModel();
            dismiss();
            dispose();
        }
    }

    private final class ResetButtonListener implements ActionListener
    {
        /**
         * Perform changes needed when user click the Reset button
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {
            // Sets column 1 to true on every master row. rowIndex follows getTracks order and is
            // passed straight to tableModel.setValueAt, which takes model indices, so sorting the
            // view does not affect it.
            int rowIndex = 0;
            for (TrackModel.Record record : tableModel.getTracks())
            {
                if(record.isMaster())
                {
                    tableModel.setValueAt(true,rowIndex,1);
                }
                rowIndex++;
            }
        }
    }

    /**
     * Returns the map itself, not a copy. It holds the OK choices only after pause has returned.
     */
    public Map<ManualCorrectFromMusicBrainz.OrderedWrapper, Score> getUserMatches()
    {
        return userMatches;
    }

    /**
     * Blocks until the dialog has been dismissed
     * @throws java.lang.InterruptedException
     */
    public void pause() throws InterruptedException
    {
        // Must be called off the event thread. dismiss runs on the event thread from the button
        // and window listeners, so waiting there would block the very events that release the
        // latch.
        startSignal.await();
    }

    /**
     * Remember display settings and release the waiting task
     *
     * called by ok or cancel button or if window closed
     */
    private void dismiss()
    {
        // Records this dialog's final position and size for the next instance, before dispose. It
        // then counts down the latch, which lets pause return.
        locationX = getLocation().x;
        locationY = getLocation().y;
        sizeHeight = getSize().height;
        sizeWidth = getSize().width;
        startSignal.countDown();
        return;
    }

    private void saveChangesToColumnModel()
    {
        // Writes the current column layout to preferences, so that initColumnPreferences can
        // restore it when the next dialog opens.
        TrackModelColumnModel.getInstance().saveChangesToPreferences(table);
    }
}
