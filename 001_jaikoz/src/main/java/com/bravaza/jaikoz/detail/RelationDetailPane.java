/*
 * Builds the relations detail tab, which shows and edits the original artist, album and years, the
 * mixer and DJ-mixer fields, and the official, Discogs, Wikipedia and Bandcamp URLs for the row
 * selected in the active edit sheet. The constructor creates one NameLabel per field, registers
 * each component as editable, lays the list out in three columns and then attaches edit listeners.
 * updateInformation maps the selected view row to its model row, fetches that row's edited
 * metadata, queues the field refresh on the Swing event thread and refreshes the view links. Six
 * of the URL fields are paired with a View button, and each button is wired to its own action.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.action.ViewArtistInBandcamp;
import com.bravaza.jaikoz.action.ViewArtistInDiscogs;
import com.bravaza.jaikoz.action.ViewArtistInWikipedia;
import com.bravaza.jaikoz.action.ViewReleaseInBandcamp;
import com.bravaza.jaikoz.action.ViewReleaseInDiscogs;
import com.bravaza.jaikoz.action.ViewReleaseInWikipedia;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.swing.JaikozSmallButton;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

public class RelationDetailPane extends AbstractDetailPane
{
    /**
     * Fields that are shown on this panel
     */
    private List<NameLabel> fields = new ArrayList<NameLabel>();

    /**
     * The changed data
     */
    private MetadataChangedWrapper changed;

    /**
     * ViewInBrowser actions
     */
    public ViewArtistInDiscogs viewArtistInDiscogs = new ViewArtistInDiscogs();
    public ViewReleaseInDiscogs viewReleaseInDiscogs = new ViewReleaseInDiscogs();
    public ViewArtistInWikipedia viewArtistInWikipedia = new ViewArtistInWikipedia();
    public ViewReleaseInWikipedia viewReleaseInWikipedia = new ViewReleaseInWikipedia();
    public ViewArtistInBandcamp viewArtistInBandcamp = new ViewArtistInBandcamp();
    public ViewReleaseInBandcamp viewReleaseInBandcamp = new ViewReleaseInBandcamp();

    /**
     * Constructor
     *
     * @param parent
     */
    public RelationDetailPane(Detail parent)
    {
        this.parent = parent;

        // The six buttons all carry the same View text. They differ only in the listener added
        // below and the NameLabel they are handed.
        JButton discogsReleaseButton =  new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
        JButton wikipediaReleaseButton =  new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
        JButton discogsArtistButton =  new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
        JButton wikipediaArtistButton =  new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
        JButton bandcampReleaseButton =  new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
        JButton bandcampArtistButton =  new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());

        // Each button's listener is the single action instance held in the matching public field,
        // not a new copy.
        discogsReleaseButton.addActionListener(viewReleaseInDiscogs);
        discogsArtistButton.addActionListener(viewArtistInDiscogs);
        wikipediaArtistButton.addActionListener(viewArtistInWikipedia);
        wikipediaReleaseButton.addActionListener(viewReleaseInWikipedia);
        bandcampArtistButton.addActionListener(viewArtistInBandcamp);
        bandcampReleaseButton.addActionListener(viewReleaseInBandcamp);

        // The order of this list decides the layout, because setupPanel slices it by index:
        // entries 0 to 6 form column one, entries 7 to 13 form column two, and entries 14 onward
        // form column three.
        fields.add(new NameLabel(JaikozFieldName.ORIGINAL_ARTIST));
        fields.add(new NameLabel(JaikozFieldName.ORIGINAL_ALBUM));
        fields.add(new NameLabel(JaikozFieldName.ALBUM_YEAR));
        fields.add(new NameLabel(JaikozFieldName.ORIGINAL_ALBUM_YEAR));
        fields.add(new NameLabel(JaikozFieldName.ORIGINAL_YEAR));
        fields.add(new NameLabel(JaikozFieldName.ORIGINAL_LYRICIST));
        fields.add(new NameLabel(JaikozFieldName.MIXER));
        fields.add(new NameLabel(JaikozFieldName.MIXER_SORT));
        fields.add(new NameLabel(JaikozFieldName.DJMIXER));
        fields.add(new NameLabel(JaikozFieldName.DJMIXER_SORT));

        // Every URL field is passed 40 as a second argument. The six that are also passed a button
        // get the View button whose action matches their site.
        fields.add(new NameLabel(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE, 40));
        fields.add(new NameLabel(JaikozFieldName.URL_DISCOGS_ARTIST_SITE, 40, discogsArtistButton));
        fields.add(new NameLabel(JaikozFieldName.URL_DISCOGS_RELEASE_SITE, 40, discogsReleaseButton));
        fields.add(new NameLabel(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE, 40));
        fields.add(new NameLabel(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE, 40, wikipediaArtistButton));
        fields.add(new NameLabel(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE, 40, wikipediaReleaseButton));

        fields.add(new NameLabel(JaikozFieldName.URL_BANDCAMP_ARTIST_SITE, 40, bandcampArtistButton));
        fields.add(new NameLabel(JaikozFieldName.URL_BANDCAMP_RELEASE_SITE, 40, bandcampReleaseButton));

        // Each component is registered in the inherited editableFields before layout and before
        // listeners are attached.
        for (NameLabel next : fields)
        {
            editableFields.add(next.getJComponent());
        }

        // Must run after the list is filled, since subList(7, 14) throws IndexOutOfBoundsException
        // when the list has fewer than 14 entries.
        setupPanel();

        positionPanel();
        setupScroll();
        // Listeners are attached last, once every component exists and has been laid out.
        setupUserEditedChangesListener();
    }


    /**
     * @return title
     */
    @Override
    public String getTitle()
    {
        return TextLabel.DETAIL_RELATION_TITLE.getMsg();
    }

    /**
     * Setup the panel and all the fields on it
     */
    @Override
    protected void setupPanel()
    {
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // With 18 fields this gives columns of 7, 7 and 4. The last column holds the two Wikipedia
        // and the two Bandcamp URLs.
        List<NameLabel> hPairing1 = this.fields.subList(0, 7);
        List<NameLabel> hPairing2 = this.fields.subList(7, 14);
        List<NameLabel> hPairing3 = this.fields.subList(14, fields.size());

        layoutHorizontalPairing(hGroup, layout, hPairing1);
        layoutHorizontalPairing(hGroup, layout, hPairing2);
        layoutHorizontalPairing(hGroup, layout, hPairing3);

        // All three slices are passed together so the vertical groups are built across the
        // columns.
        layoutVerticalPairing(vGroup, layout, hPairing1, hPairing2, hPairing3);
    }

    /**
     * Update all fields for the record
     *
     * @param selectedViewRowIndex
     */
    @Override
    public void updateInformation(int selectedViewRowIndex)
    {
        // The selected index is a view index, so it is converted through the table. For example,
        // if the sheet is sorted and view row 0 shows model row 5, the data is then read for row
        // 5.
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        super.updateRecNo(modelRowIndex);
        // Kept in a field rather than a local, so it stays available after this call returns.
        changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
        // invokeLater only queues the refresh on the event thread, so the fields change after this
        // method has returned.
        SwingUtilities.invokeLater(new UpdateFieldsFromSpreadsheet(fields, changed));
        // This runs at once, before the queued field refresh has taken place.
        super.updateViewLinks(changed);
    }

    /**
     * Add Listeners to fields so we can detect if user makes changes to any of these fields
     */
    @Override
    public void setupUserEditedChangesListener()
    {
        for (NameLabel next : fields)
        {
            // A spinner reports each value change through a ChangeListener. Any other component
            // gets an InputVerifier, which Swing consults when focus tries to leave it.
            if (next.getJComponent() instanceof JSpinner)
            {
                ((JSpinner) next.getJComponent()).addChangeListener(new SpinnerChangeListener(next.getFieldName()));
            }
            else
            {
                next.getJComponent().setInputVerifier(new FieldVerifier(next.getFieldName()));
            }
        }
    }
}
