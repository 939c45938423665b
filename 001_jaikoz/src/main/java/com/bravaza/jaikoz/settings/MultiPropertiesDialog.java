/*
 * Shows a modal dialog that loads a properties file as UTF-8 and lets the user edit its values
 * across three tabs, one each for Jaikoz, MusicBrainz and Discogs field names. All tabs edit the
 * same Properties object. After construction, setupPanel must be called: it builds the buttons,
 * then setupInnerPanel loads the file and only afterwards calls setupTabs, because the tabs need
 * the loaded properties. OK copies every table row back into the properties and rewrites the file;
 * Cancel, or closing the window, disposes the dialog without saving.
 */
package com.bravaza.jaikoz.settings;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.data.DiscogsFieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MusicBrainzFieldName;
import com.bravaza.jaikoz.settings.properties.PropertiesTab;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * A modal JDialog with the given title which allows a properties file to be displayed/configured over one or
 * more tabs.
 *
 */
public class MultiPropertiesDialog extends SizeConstrainedDialog implements ActionListener
{
    /**
     * Built by setupButtons and placed at the bottom of the dialog by setupPanel.
     */
    protected JPanel buttonPanel;
    private Path propertyFile;
    protected JTabbedPane tabbedPane;
    /**
     * Loaded in setupInnerPanel and shared by every tab; OK writes into it before storing it.
     */
    protected Properties properties;

    /**
     * Called with the file containing properties
     * @param owner
     * @param propertyFile
     * @param title
     */
    public MultiPropertiesDialog(JDialog owner, Path propertyFile, String title)
    {
        // Only stores the path; the file is not read until setupPanel runs.
        super(owner, title, true); //modal
        this.propertyFile=propertyFile;
    }

    /**
     * Add a tab for each array of fields
     */
    protected void setupTabs()
    {
        // Subclasses can override this to show other tabs, but the OK handler casts every tab to
        // PropertiesTab.
        tabbedPane.add(TextLabel.SCRIPTER_SCRIPT_FIELDS.getMsg(), new PropertiesTab(properties,InfoMessage.MSG_EXAMPLE_SONG_DATA_TOOLTIP.getMsg(),JaikozFieldName.class));
        tabbedPane.add(TextLabel.SCRIPTER_MUSICBRAINZ_SCRIPT_FIELDS.getMsg(), new PropertiesTab(properties,InfoMessage.MSG_EXAMPLE_SONG_MUSICBRAINZ_TOOLTIP.getMsg()+ " "+InfoMessage.MSG_EXAMPLE_SONG_DATA_TOOLTIP.getMsg(),MusicBrainzFieldName.class));
        tabbedPane.add(TextLabel.SCRIPTER_DISCOGS_SCRIPT_FIELDS.getMsg(), new PropertiesTab(properties,InfoMessage.MSG_EXAMPLE_SONG_DISCOGS_TOOLTIP.getMsg()+ " "+InfoMessage.MSG_EXAMPLE_SONG_DATA_TOOLTIP.getMsg(),DiscogsFieldName.class));
    }

    /**
     * Create inner panel, with a tab for each set of fields
     * @return
     */
    protected JTabbedPane setupInnerPanel()
    {
        tabbedPane = new JTabbedPane();
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(propertyFile.toFile()), "UTF8"))
        {

            properties=new SortedProperties();
            properties.load(isr);
        }
        catch(FileNotFoundException fnfe)
        {
            // A missing or unreadable file is rethrown unchecked with its path, so setupPanel
            // fails before the dialog is packed.
            throw new RuntimeException("Missing file:"+propertyFile);
        }
        catch(IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:"+propertyFile);
        }
        setupTabs();
        return tabbedPane;
    }

    /**
     * Setup Panel and buttons on dialog
     */
    public void setupPanel() {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE,BORDER_SIZE,BORDER_SIZE,BORDER_SIZE));

        //Setup Buttons
        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(topPanel);
        pack();
        positionDisplay();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Setup Okay/Cancel Button
     */
    @Override
    public void setupButtons() {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OkayButtonListener());
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
    }

    /**
     * Process Cancel button
     *
     * @param ae
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        dispose();
    }

    /**
     * What happens when you push the Okay/enter button
     * Replace properties in table and save too disk
     */
    class OkayButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            for(int i=0;i<tabbedPane.getTabCount();i++) {
                PropertiesTab tab=(PropertiesTab)tabbedPane.getComponentAt(i);
                for(int j=0;j<tab.getTable().getRowCount();j++){
                    // Column 1 holds the property key and column 2 its value.
                    String scriptField=(String)tab.getTable().getModel().getValueAt(j, 1);
                    String propertyValue=(String)tab.getTable().getModel().getValueAt(j, 2);
                    // A null value is stored as an empty string, since Properties does not accept
                    // null values.
                    properties.setProperty(scriptField, Strings.nullToEmpty(propertyValue));
                }
            }
            try (OutputStreamWriter osw= new OutputStreamWriter(new FileOutputStream(propertyFile.toFile()), "UTF8"))
            {
                // Rewrites the whole file as UTF-8 with no comment text, only the date line that
                // Properties always writes.
                properties.store(osw, null);
                // The dialog closes only after a successful store. On failure it stays open with
                // the edits kept, and the stack trace is printed.
                dispose();
            }
            catch(IOException ioe)
            {
                ioe.printStackTrace();
            }

        }
    }
}
