package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Abstract Class for viewing MusicBrainz Information
 */
public abstract class AbstractViewInMusicBrainz extends JaikozAction {
    public static final int URLS_OPEN = 10;

    AbstractWrapper record;

    /**
     * Creates an new instance
     *
     * @param actionName
     * @param actionDisplayName
     */
    AbstractViewInMusicBrainz(String actionName, String actionDisplayName) {
        super(actionName, actionDisplayName, -1);
    }

    /**
     * Set the single record whose pages should be viewed
     *
     * @param record
     */
    public void setRecord(AbstractWrapper record) {
        // While this is set, openPage uses only this record and actionPerformed skips the
        // confirmation dialog.
        this.record = record;
    }

    /**
     * Open the web pages for the rows in the browser, up to URLS_OPEN pages
     */
    private void openPage() {
        try {
            Set<String> urls = new HashSet<String>();
            List<AbstractWrapper> rows = new ArrayList();

            //A single record has been set, so only use that one
            if (record != null) {
                rows.add(record);
            }
            //Otherwise see if there is a selection and use it, otherwise all
            else {
                // A set record takes precedence. Otherwise the selected rows are used, and if none
                // are selected, every visible row in display order.
                rows = Datasheets.getActiveEditSheet().getRowHeader().getSelectedRecords();
                if (rows.isEmpty()) {
                    rows = Datasheets.getActiveEditSheet().getRowHeader().getAllVisibleRecordsInSortedOrder();
                }
            }

            int i = 0;
            for (Iterator it = rows.iterator(); it.hasNext(); ) {
                AbstractWrapper next = (AbstractWrapper) it.next();

                List<String> lookupValues = getLookupValue(next);
                if (lookupValues != null) {
                    for (String lookupValue : lookupValues) {
                        if (lookupValue != null && lookupValue.length() != 0) {
                            String url = getWebPageUrl(lookupValue);
                            // A URL already opened for an earlier row or value is not opened
                            // again, and it does not count towards the limit.
                            if(urls.add(url)) {
                                LaunchBrowser.openURL(url);
                                i++;
                            }
                        }
                    }
                }

                //Only open up to 10 pages in browser tabs
                if (i >= URLS_OPEN) {
                    // The limit is only checked after a whole row, so every new URL of that row
                    // still opens. With 9 pages opened, a row giving 3 new URLs ends at 12.
                    break;
                }
            }

        } catch (IOException ex) {
            // A failure to launch one page ends the loop, so later pages are not opened.
            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The early returns below leave without the matching exiting log call.
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");

        //Check MusicBrainz Server has been set, required for this action
        if (UserProperties.getInst().getMusicbrainzServer() == null
                || UserProperties.getInst().getMusicbrainzServer().length() == 0) {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(Validation.NO_MUSICBRAINZ_SERVER_DEFINED, 9));
            return;
        }

        //And that it is valid
        try {
            // Parsing the setting is the validity check, so a string with no known protocol is
            // rejected here.
            URL ul = new URL(UserProperties.getInst().getMusicbrainzServer());
        } catch (MalformedURLException me) {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(Validation.INVALID_MUSICBRAINZ_SERVER_DEFINED, 9));
            return;
        }

        //Seems okay so lets open the pages
        if (record == null) {
            // Any response other than 0 opens nothing.
            int response = ConfirmTask.confirmTaskAndLimitRowsActioned(this, URLS_OPEN);
            switch (response) {
                case 0:
                    openPage();
                    break;
            }
        }
        //Only one record so don't bother with dialog
        else {
            openPage();
        }
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }


    /**
     * Used to get the lookup value every song
     *
     * @param next
     * @return lookup value
     */
    protected abstract List<String> getLookupValue(AbstractWrapper next);

    /**
     * Get page url for this lookup value
     *
     * @param lookupValue
     * @return url
     */
    protected abstract String getWebPageUrl(String lookupValue);


}
