/*
 * Shows three side-by-side single-selection lists of genres, artists and albums taken from the
 * indexed records, each headed by an All entry, and turns the selections into a record filter
 * shown in every view. Selecting a value runs that list's listener. The listener searches the
 * DataIndexer for records matching the current selections, passes the record numbers to
 * FilterAndHighlighterController, rebuilds the lists to its right and refreshes the status bar
 * count. The listener that ran last is kept as the active filter so it can be reapplied or
 * described. One lazily created instance is shared, and the update, restrict and reset methods
 * rebuild list contents when the loaded records change.
 */
package com.bravaza.jaikoz.tagbrowser;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.guielement.swing.JaikozStatusBar;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.FilterAndHighlighterController;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXPanel;

/**
 * Browser panel for selecting based on tag fields
 */
public class TagBrowser extends JXPanel
{
    /**
     * The three lists are built in field initialisers, before the constructor body runs, so the
     * constructor can add their scroll panes. They are inner classes, so their listeners can read
     * the sibling lists and set activeFilter on this instance.
     */
    private TagBrowserList genres = new GenreBrowserList();
    private TagBrowserList artists = new ArtistBrowserList();
    private TagBrowserList albums = new AlbumBrowserList();
    /**
     * Listener of whichever list set the filter most recently; null while no tag browser filter is
     * in force, as after resetFilter.
     */
    private TagBrowserList.SelectionListener activeFilter;

    /**
     * Single shared instance, created on the first call to getInstanceOf.
     */
    private static TagBrowser tagBrowser;

    /**
     * Get instance of TagBrowser
     */
    public static TagBrowser getInstanceOf()
    {
        // Created lazily, so the first caller, including reset(), builds the panel and its lists.
        if (tagBrowser == null)
        {
            tagBrowser = new TagBrowser();
        }
        return tagBrowser;
    }

    /**
     * Create Tag Browser Panel
     */
    private TagBrowser()
    {
        //Set Layout
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        //Set GUI look
        if (!LAF.isAquaLAF())
        {
            // Automatic gaps between the lists and at the panel edges are used under every look
            // and feel except Aqua.
            layout.setAutocreateGaps(true);
            layout.setAutocreateContainerGaps(true);
        }

        //Add lists
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        // The sequential horizontal group places the three scroll panes left to right in genre,
        // artist, album order. The parallel vertical group gives them the same vertical span.
        hGroup.add(genres.getScrollPane());
        hGroup.add(artists.getScrollPane());
        hGroup.add(albums.getScrollPane());
        layout.setHorizontalGroup(hGroup);

        GroupLayout.ParallelGroup vGroup = layout.createParallelGroup();
        vGroup.add(genres.getScrollPane());
        vGroup.add(artists.getScrollPane());
        vGroup.add(albums.getScrollPane());
        layout.setVerticalGroup(vGroup);

        setVisible(true);
    }

    /**
     * Fill the lists with all the values of the loaded records
     */
    public static void reset()
    {
        // Delegates to the shared instance, creating it if needed, and leaves each list showing
        // every indexed value with its All entry selected.
        getInstanceOf().resetListToAllValues();
    }

    /**
     * Update to the current look and feel, also when the browser is not shown
     */
    public void updateLaf()
    {
        // Walks every child of the panel, so the lists pick up the new look and feel even while
        // the panel is not in a visible window.
        SwingUtilities.updateComponentTreeUI(this);
    }

    /**
     * Update to new language
     */
    public void updateToNewLanguage()
    {
        // Only the list headers are relabelled here; the All entries keep their old text until
        // each list is next given a model.
        genres.updateToNewLanguage();
        artists.updateToNewLanguage();
        albums.updateToNewLanguage();
    }

    /**
     * Update Genre data, keeping the current selections where possible
     */
    public void updateGenreData()
    {
        // All three selections are read before the genre model is replaced, because replacing a
        // model drops its selection. Restoring the genre selection can also fire the genre
        // listener, which rebuilds and resets the artist and album lists.
        String genreValue = genres.getLookupValue();
        String artistValue = artists.getLookupValue();
        String albumValue = albums.getLookupValue();

        genres.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.GENRE.ordinal()));
        // Restored in genre, artist, album order, so each list is reselected after any list to its
        // left has rebuilt it. A value no longer present falls back to the All entry.
        genres.setToLookupValue(genreValue);
        artists.setToLookupValue(artistValue);
        albums.setToLookupValue(albumValue);
    }

    /**
     * Update Artist data
     */
    public void updateArtistData()
    {
        // Saved before the artist model is replaced, since the new model starts with no selection.
        String artistValue = artists.getLookupValue();
        String albumValue = albums.getLookupValue();

        // A specific genre limits the artists to those on records with that genre; with All genres
        // every indexed artist is listed.
        if (genres.getLookupValue() != null)
        {
            List<Integer> matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.GENRE.ordinal(), genres.getLookupValue());
            artists.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ARTIST.ordinal()));
        }
        else
        {
            artists.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.ARTIST.ordinal()));
        }
        artists.setToLookupValue(artistValue);
        albums.setToLookupValue(albumValue);
    }

    /**
     * Update Album data
     */
    public void updateAlbumData()
    {
        // Saved before the album model is replaced, so it can be reselected if it is still among
        // the rebuilt values.
        String albumValue = albums.getLookupValue();

        // The four branches cover every combination of specific or All genre and artist. For
        // example, genre Rock with All artists lists only the albums on records tagged Rock. When
        // both are specific, the two search terms are joined with the indexer's and-operator
        // before the albums are collected.
        if ((genres.getLookupValue() != null) && (artists.getLookupValue() == null))
        {
            List<Integer> matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.GENRE.ordinal(), genres.getLookupValue());
            albums.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ALBUM.ordinal()));
        }
        else if ((genres.getLookupValue() == null) && (artists.getLookupValue() != null))
        {
            List<Integer> matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.ARTIST.ordinal(), artists.getLookupValue());
            albums.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ALBUM.ordinal()));
        }
        else if ((genres.getLookupValue() != null) && (artists.getLookupValue() != null))
        {
            // Both lists hold a specific value in this branch, so their selected values equal
            // their lookup values.
            List<Integer> matchingRecNos = DataIndexer.getInstance().generalSearch(
                    DataIndexer.createSearchTerm(JaikozFieldName.GENRE.ordinal(), (String) genres.list.getSelectedValue())
                            + DataIndexer.getAnd() +
                            DataIndexer.createSearchTerm(JaikozFieldName.ARTIST.ordinal(), (String) artists.list.getSelectedValue())
            );
            albums.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ALBUM.ordinal()));
        }
        else if ((genres.getLookupValue() == null) && (artists.getLookupValue() == null))
        {
            albums.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.ALBUM.ordinal()));
        }

        // Falls back to the All entry when the previous album is not among the rebuilt values.
        albums.setToLookupValue(albumValue);

    }

    /**
     * Re apply the active filter
     */

    public void reapplyFilter()
    {
        // Runs setFilter of the last list that filtered, which recomputes its record numbers from
        // the current index and list selections. Does nothing when no filter is active.
        if (activeFilter != null)
        {
            activeFilter.setFilter();
        }
    }

    /**
     * Can be used to retrieve a suitable filter label text
     * @return filter label text
     */
    public String getFilterLabelText()
    {
        // With no active filter the inactive message is returned; otherwise the text stored by the
        // last listener run.
        if (activeFilter == null)
        {
            return InfoMessage.MSG_TAG_BROWSER_FILTER_INACTIVE.getMsg();
        }
        return activeFilter.getFilterLabelText();
    }

    /**
     * Selecting index 0 in each list picks its All entry, and each change of selection can fire
     * that list's listener.
     */
    public void resetSelection()
    {
        genres.list.setSelectedIndex(0);
        artists.list.setSelectedIndex(0);
        albums.list.setSelectedIndex(0);
    }

    /**
     * Reset the filter back to 'All'
     */
    public void resetFilter()
    {
        // The selection changes can run list listeners that set activeFilter. The filter is
        // therefore cleared in the views and activeFilter set to null afterwards, leaving the
        // browser inactive whatever those listeners did.
        resetSelection();
        FilterAndHighlighterController.showTagBrowserFilterInAllViews(null);
        activeFilter = null;
        // The status bar count is refreshed only after the filter has been cleared, so it shows
        // the unfiltered state.
        JaikozStatusBar.getInstance().updateFilterCount();
    }

    /**
     * Base list
     */
    class TagBrowserList
    {
        /**
         * Which field this list shows. It supplies the header text and the singular and plural
         * names in the All entry.
         */
        BrowserList type;
        JList list;
        JScrollPane scrollPane;
        JLabel header;
        /**
         * Set by the subclass constructor after this constructor finishes, so it is null while the
         * base constructor runs.
         */
        protected SelectionListener callback;

        public TagBrowserList(BrowserList type)
        {
            this.type = type;
            // Single selection, ten visible rows and a fixed cell width of 200 pixels. The header
            // label sits in the scroll pane's column header, so it stays in view while the list
            // scrolls.
            list = new JaikozList();
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.setVisibleRowCount(10);
            list.setFixedCellWidth(200);
            header = new JLabel(type.getName());
            scrollPane = new JScrollPane(list);
            scrollPane.setColumnHeaderView(header);
            // Starting with an empty list gives a model holding only the All entry, so index 0 can
            // be selected and isSelectedAll works before any data is loaded.
            setModel(new ArrayList());
            list.setSelectedIndex(0);

            // Aqua uses the small system font for both list and header, and Windows Vista gives
            // the header an opaque background. Any Windows look and feel, Vista included, also
            // sets the list font.
            if (LAF.isAquaLAF())
            {
                list.setFont(UIManager.getFont("SmallSystemFont"));
                header.setFont(UIManager.getFont("SmallSystemFont"));
            }
            else if (LAF.isWindowsVistaLAF())
            {
                header.setBackground(LAF.getWindowsVistabackgroundColour());
                header.setOpaque(true);
            }

            if (LAF.isWindowsLAF())
            {
                list.setFont(Font.decode("arial unicode 11"));
            }
        }

        public void updateToNewLanguage()
        {
            header.setText(type.getName());
        }

        public SelectionListener getCallback()
        {
            return callback;
        }

        public JScrollPane getScrollPane()
        {
            return scrollPane;
        }

        /**
         * The new model inserts the All entry at index 0 of the passed list object itself.
         * JList.setModel also clears the current selection, which is why callers reselect
         * afterwards.
         */
        public void setModel(List values)
        {
            list.setModel(new TagBrowserListModel(values));
        }

        /**
         * Compares the selected value with element 0 using equals. It needs a current selection,
         * since getSelectedValue returns null when nothing is selected.
         */
        public boolean isSelectedAll()
        {
            return (list.getSelectedValue().equals(list.getModel().getElementAt(0)));
        }

        /**
         * Returns null for the All entry and the selected value otherwise; the update methods
         * treat null as no restriction on this field.
         */
        public String getLookupValue()
        {
            String lookupValue = null;
            if (!isSelectedAll())
            {
                lookupValue = (String) list.getSelectedValue();
            }
            return lookupValue;
        }

        /**
         * null selects the All entry. When the value is absent from the model and nothing was
         * selected, the index stays -1, so the All entry is chosen instead.
         */
        public void setToLookupValue(String lookupValue)
        {
            if (lookupValue == null)
            {
                list.setSelectedIndex(0);
            }
            else
            {
                list.setSelectedValue(lookupValue, true);
                if (list.getSelectedIndex() == -1)
                {
                    list.setSelectedIndex(0);
                }
            }
        }

        /**
         * @return filter label for this field
         */
        public String getFilterLabelText()
        {
            // For header name N and value Rock this gives N:Rock followed by a space, so several
            // fields can be appended one after another.
            return type.getName() + ":" + list.getSelectedValue() + " ";
        }

        //Data container to be used by list
        class TagBrowserListModel extends AbstractListModel
        {
            /**
             * The same list object the caller passed in, with the All entry added at index 0.
             */
            private List<String> listdata;

            public TagBrowserListModel(List values)
            {
                // getAddAllOption runs before the entry is inserted, so the size it reports counts
                // only real values.
                listdata = values;

                //Add all option
                listdata.add(0, getAddAllOption());
            }

            public int getSize()
            {
                return listdata.size();
            }

            public String getElementAt(int i)
            {
                return listdata.get(i);
            }

            protected String getAddAllOption()
            {
                // Size 1 means one real value and takes the singular name, giving the All text
                // followed by (1 and the singular name). Counts of 0 or 3 take the plural name, as
                // in (3 and the plural name).
                if (listdata.size() == 1)
                {
                    return TextLabel.TAGBROWSER_ALLCOLUMNS.getMsg() + "(" + listdata.size() + " " + type.getName() + ")";
                }
                else
                {
                    return TextLabel.TAGBROWSER_ALLCOLUMNS.getMsg() + "(" + listdata.size() + " " + type.getNamePlural() + ")";
                }
            }
        }

        //Listener to be attached to change in selection
        abstract class SelectionListener implements ListSelectionListener
        {
            /**
             * Text built by the last setFilterLabelText call; null until this listener has
             * filtered at least once.
             */
            private String filterLabelText;

            public void valueChanged(ListSelectionEvent e)
            {
                // Skips intermediate events while the selection is still being adjusted, so only
                // the final one is acted on.
                if (e.getValueIsAdjusting())
                {
                    return;
                }
                // A null selection follows a model replacement, which clears the selection;
                // nothing is filtered until a value is selected again.
                if (list.getSelectedValue() == null)
                {
                    return;
                }
                else
                {
                    // Any edit in progress on the active datasheet is stopped before the filter
                    // changes which rows are shown.
                    TableCellEditor cellEditor = Datasheet.getActiveEditSheet().getTable().getCellEditor();
                    if (cellEditor != null)
                    {
                        cellEditor.stopCellEditing();
                    }
                    setFilter();
                }
            }

            /**
             * Each list implements this by computing matching record numbers, showing them in
             * every view, updating the lists to its right and building the label text.
             */
            public abstract void setFilter();

            /**
             * Set Filter Label Text
             */
            protected void setFilterLabelText()
            {
                // Example: genre Rock, artist All and album Blue give the active message followed
                // by the genre part and then the album part, each as name:value with a trailing
                // space. All three at All give only the inactive message.
                StringBuffer sb = new StringBuffer();
                //Filter inactive no selection made
                if (genres.isSelectedAll() && artists.isSelectedAll() && albums.isSelectedAll())
                {
                    sb.append(InfoMessage.MSG_TAG_BROWSER_FILTER_INACTIVE.getMsg());
                }
                //Filter active, list the selected values
                else
                {
                    sb.append(InfoMessage.MSG_TAG_BROWSER_FILTER_ACTIVE.getMsg());
                    if (!genres.isSelectedAll())
                    {
                        sb.append(genres.getFilterLabelText());
                    }
                    if (!artists.isSelectedAll())
                    {
                        sb.append(artists.getFilterLabelText());
                    }
                    if (!albums.isSelectedAll())
                    {
                        sb.append(albums.getFilterLabelText());
                    }
                }
                filterLabelText = sb.toString();
            }

            /**
             * @return filter label text
             */
            public String getFilterLabelText()
            {
                return filterLabelText;
            }
        }
    }

    /**
     * Names used by each list: the singular field name for the header and for an All entry with
     * one value, and a plural text label for other counts.
     */
    enum BrowserList
    {
        GENRES
                {
                    @Override
                    public String getName()
                    {
                        return JaikozFieldName.GENRE.getName();
                    }

                    @Override
                    public String getNamePlural()
                    {
                        return TextLabel.ID3TAGNAME_PLURAL_C10.getMsg();
                    }
                },
        ARTISTS
                {
                    @Override
                    public String getName()
                    {
                        return JaikozFieldName.ARTIST.getName();
                    }

                    @Override
                    public String getNamePlural()
                    {
                        return TextLabel.ID3TAGNAME_PLURAL_C6.getMsg();
                    }
                },
        ALBUMS
                {
                    @Override
                    public String getName()
                    {
                        return JaikozFieldName.ALBUM.getName();
                    }

                    @Override
                    public String getNamePlural()
                    {
                        return TextLabel.ID3TAGNAME_PLURAL_C7.getMsg();
                    }
                };

        public abstract String getName();

        public abstract String getNamePlural();
    }

    class GenreBrowserList extends TagBrowserList
    {
        //Constructor
        GenreBrowserList()
        {
            // The listener is created after super returns. It is stored in callback so the other
            // lists' listeners can detach and reattach it.
            super(BrowserList.GENRES);
            callback = new GenreSelectionListener();
            list.addListSelectionListener(callback);
        }

        //Handle selection
        class GenreSelectionListener extends SelectionListener
        {
            /**
             * A genre change rebuilds both lists to its right, so their listeners are detached
             * while their models and selections are reset. Otherwise selecting index 0 there would
             * run their own setFilter and replace this filter.
             */
            @Override
            public void setFilter()
            {
                //Save Active Filter
                activeFilter = this;

                //Turn off selection listeners
                artists.list.removeListSelectionListener(artists.getCallback());
                albums.list.removeListSelectionListener(albums.getCallback());

                //Specific Genre selected
                if (!isSelectedAll())
                {
                    String value = (String) list.getSelectedValue();

                    //Get Matching Records
                    List<Integer> matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.GENRE.ordinal(), value);

                    //Set Lists to have correct content
                    artists.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ARTIST.ordinal()));
                    albums.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ALBUM.ordinal()));
                    artists.list.setSelectedIndex(0);
                    albums.list.setSelectedIndex(0);

                    // matchingRecNos holds the records whose genre field matches the value, e.g.
                    // those tagged Rock. The artist and album lists now show only values from
                    // those records.
                    FilterAndHighlighterController.showTagBrowserFilterInAllViews(matchingRecNos);
                }

                //All Genres selected
                else
                {
                    // With All genres the views show all records again, and the other lists show
                    // every indexed value.
                    FilterAndHighlighterController.showTagBrowserFilterInAllViews(null);
                    artists.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.ARTIST.ordinal()));
                    albums.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.ALBUM.ordinal()));
                    artists.list.setSelectedIndex(0);
                    albums.list.setSelectedIndex(0);
                }
                // Reattached only after both selections are reset, so later user selections in
                // those lists filter again.
                artists.list.addListSelectionListener(artists.getCallback());
                albums.list.addListSelectionListener(albums.getCallback());

                // The label text is built after the lists are reset, so it reflects the All
                // entries just chosen on the right.
                setFilterLabelText();
                JaikozStatusBar.getInstance().updateFilterCount();
            }
        }
    }

    class ArtistBrowserList extends TagBrowserList
    {
        //Constructor
        ArtistBrowserList()
        {
            super(BrowserList.ARTISTS);
            callback = new ArtistSelectionListener();
            list.addListSelectionListener(callback);
        }

        //Handle selection
        class ArtistSelectionListener extends SelectionListener
        {
            /**
             * Only the album list is rebuilt, so only its listener is detached; the genre list is
             * read but left unchanged.
             */
            @Override
            public void setFilter()
            {
                List<Integer> matchingRecNos = null;
                activeFilter = this;

                //Turn off selection listeners
                albums.list.removeListSelectionListener(albums.getCallback());

                //Specific Artist selected
                if (!isSelectedAll())
                {
                    String value = (String) list.getSelectedValue();

                    //All genres are selected
                    if (genres.isSelectedAll())
                    {
                        //Get matching records
                        matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.ARTIST.ordinal(), value);
                    }
                    else
                    {
                        // With a specific genre, the genre and artist terms are joined with the
                        // indexer's and-operator, so only records matching both are kept.
                        matchingRecNos = DataIndexer.getInstance().generalSearch(
                                DataIndexer.createSearchTerm(JaikozFieldName.GENRE.ordinal(), (String) genres.list.getSelectedValue())
                                        + DataIndexer.getAnd() +
                                        DataIndexer.createSearchTerm(JaikozFieldName.ARTIST.ordinal(), value)
                        );

                    }

                    //Set Lists to have correct content
                    albums.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ALBUM.ordinal()));
                    albums.list.setSelectedIndex(0);
                    FilterAndHighlighterController.showTagBrowserFilterInAllViews(matchingRecNos);
                }
                //All Artists selected
                else
                {
                    //Specific Genre selected
                    if (!genres.isSelectedAll())
                    {
                        // All artists with a specific genre falls back to the genre alone, the
                        // same record set the genre listener produces.
                        matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.GENRE.ordinal(), (String) genres.list.getSelectedValue());
                        FilterAndHighlighterController.showTagBrowserFilterInAllViews(matchingRecNos);
                        albums.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ALBUM.ordinal()));
                        albums.list.setSelectedIndex(0);
                    }
                    //All Genres selected, clear the filter
                    else
                    {
                        // No genre or artist restriction remains, so the views show all records
                        // and the album list shows every indexed album.
                        FilterAndHighlighterController.showTagBrowserFilterInAllViews(null);
                        albums.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.ALBUM.ordinal()));
                        albums.list.setSelectedIndex(0);
                    }
                }
                //Turn selection listeners back on
                albums.list.addListSelectionListener(albums.getCallback());

                setFilterLabelText();
                JaikozStatusBar.getInstance().updateFilterCount();

            }
        }
    }

    class AlbumBrowserList extends TagBrowserList
    {
        //Constructor
        AlbumBrowserList()
        {
            super(BrowserList.ALBUMS);
            callback = new AlbumSelectionListener();
            list.addListSelectionListener(callback);
        }

        //Handle selection
        class AlbumSelectionListener extends SelectionListener
        {
            /**
             * An album change rebuilds no other list, so no listeners are detached. The record set
             * combines the album value with whichever of genre and artist are specific.
             */
            @Override
            public void setFilter()
            {
                activeFilter = this;
                
                List<Integer> matchingRecNos = null;
                //Specific Album selected
                if (!isSelectedAll())
                {
                    String value = (String) list.getSelectedValue();

                    //All Genres and Artists
                    if ((genres.isSelectedAll()) && (artists.isSelectedAll()))
                    {
                        // Example: album Blue with genre and artist both at All searches the album
                        // field only.
                        matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.ALBUM.ordinal(), value);
                    }
                    else if ((!genres.isSelectedAll()) && (artists.isSelectedAll()))
                    {
                        matchingRecNos = DataIndexer.getInstance().generalSearch(
                                DataIndexer.createSearchTerm(JaikozFieldName.GENRE.ordinal(), (String) genres.list.getSelectedValue())
                                        + DataIndexer.getAnd() +
                                        DataIndexer.createSearchTerm(JaikozFieldName.ALBUM.ordinal(), value)
                        );
                    }
                    else if ((genres.isSelectedAll()) && (!artists.isSelectedAll()))
                    {
                        matchingRecNos = DataIndexer.getInstance().generalSearch(
                                DataIndexer.createSearchTerm(JaikozFieldName.ARTIST.ordinal(), (String) artists.list.getSelectedValue())
                                        + DataIndexer.getAnd() +
                                        DataIndexer.createSearchTerm(JaikozFieldName.ALBUM.ordinal(), value)
                        );
                    }
                    else if ((!genres.isSelectedAll()) && (!artists.isSelectedAll()))
                    {
                        matchingRecNos = DataIndexer.getInstance().generalSearch(
                                DataIndexer.createSearchTerm(JaikozFieldName.GENRE.ordinal(), (String) genres.list.getSelectedValue())
                                        + DataIndexer.getAnd() +
                                        DataIndexer.createSearchTerm(JaikozFieldName.ARTIST.ordinal(), (String) artists.list.getSelectedValue())
                                        + DataIndexer.getAnd() +
                                        DataIndexer.createSearchTerm(JaikozFieldName.ALBUM.ordinal(), value)
                        );
                    }
                    // The four branches above cover every combination of genre and artist, so
                    // matchingRecNos is set whenever this line runs.
                    FilterAndHighlighterController.showTagBrowserFilterInAllViews(matchingRecNos);
                }
                //All Albums selected
                else
                {
                    //No restriction, clear the filter
                    if ((genres.isSelectedAll()) && (artists.isSelectedAll()))
                    {
                        // With All albums the filter depends only on genre and artist; with both
                        // at All the views show all records.
                        FilterAndHighlighterController.showTagBrowserFilterInAllViews(null);
                    }
                    //Specific genre
                    else if ((!genres.isSelectedAll()) && (artists.isSelectedAll()))
                    {
                        matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.GENRE.ordinal(), (String) genres.list.getSelectedValue());
                        FilterAndHighlighterController.showTagBrowserFilterInAllViews(matchingRecNos);
                    }
                    //Specific artist
                    else if ((genres.isSelectedAll()) && (!artists.isSelectedAll()))
                    {
                        matchingRecNos = DataIndexer.getInstance().singleTermSearch(JaikozFieldName.ARTIST.ordinal(), (String) artists.list.getSelectedValue());
                        FilterAndHighlighterController.showTagBrowserFilterInAllViews(matchingRecNos);
                    }
                    //Specific genre and artist
                    else if ((!genres.isSelectedAll()) && (!artists.isSelectedAll()))
                    {
                        // Genre and artist are joined by the and-operator; the album list keeps
                        // its current contents in every All-albums branch.
                        matchingRecNos = DataIndexer.getInstance().generalSearch(
                                DataIndexer.createSearchTerm(JaikozFieldName.GENRE.ordinal(), (String) genres.list.getSelectedValue())
                                        + DataIndexer.getAnd() +
                                        DataIndexer.createSearchTerm(JaikozFieldName.ARTIST.ordinal(), (String) artists.list.getSelectedValue())
                        );
                        FilterAndHighlighterController.showTagBrowserFilterInAllViews(matchingRecNos);
                    }
                }

                setFilterLabelText();
                JaikozStatusBar.getInstance().updateFilterCount();
            }
        }
    }


    /**
     * Restrict TagBrowser data to those records that match those provided
     */
    public void restrictToRecordsThatMatchSearch(List<Integer> matchingRecNos)
    {
        // Each list is rebuilt from only the given record numbers and set to its All entry, in
        // genre, artist, album order. The restricted artist and album models are therefore in
        // place after any listener run by the genre selection.
        this.genres.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.GENRE.ordinal()));
        this.genres.list.setSelectedIndex(0);
        this.artists.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ARTIST.ordinal()));
        this.artists.list.setSelectedIndex(0);
        this.albums.setModel(DataIndexer.getInstance().getValuesWithinSubList(matchingRecNos, JaikozFieldName.ALBUM.ordinal()));
        this.albums.list.setSelectedIndex(0);
    }


    /**
     * Reset List to be all Values
     */
    public void resetListToAllValues()
    {
        //Update Existing List Data and select first entry
        this.genres.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.GENRE.ordinal()));
        // All models are replaced before any selection is made; selecting All in each list
        // afterwards leaves every list unrestricted.
        this.artists.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.ARTIST.ordinal()));
        this.albums.setModel(DataIndexer.getInstance().getValues(JaikozFieldName.ALBUM.ordinal()));
        genres.list.setSelectedIndex(0);
        artists.list.setSelectedIndex(0);
        albums.list.setSelectedIndex(0);
    }
}
