/*
 * Builds a singleton Swing status bar showing a ready message, counts of loaded and visible files,
 * the search and tag-browser filter text, a summary of active filters, the MusicBrainz query delay
 * and heap usage. The first getInstance call creates the labels and starts a one-thread scheduler
 * whose CheckUsage task refreshes the delay and memory labels. updateFileCount and
 * updateFilterCount may be called from any thread. Every label write they make is posted to the
 * event dispatch thread with invokeLater. updateFileCount always chains into updateFilterCount, so
 * both counts stay in step.
 */
package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.action.FilterAcoustIdsExists;
import com.bravaza.jaikoz.action.FilterAcoustIdsNotExists;
import com.bravaza.jaikoz.action.FilterDiscogsReleaseIdExists;
import com.bravaza.jaikoz.action.FilterDiscogsReleaseIdNotExists;
import com.bravaza.jaikoz.action.FilterDuplicateAcoustIds;
import com.bravaza.jaikoz.action.FilterDuplicateMBAndAcoustIds;
import com.bravaza.jaikoz.action.FilterDuplicateMBIds;
import com.bravaza.jaikoz.action.FilterMBIdsExists;
import com.bravaza.jaikoz.action.FilterMBIdsNotExists;
import com.bravaza.jaikoz.action.FilterNonItunesGenres;
import com.bravaza.jaikoz.action.FilterNonStandardGenres;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.guielement.FlatLafHelper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzServerQuery;
import com.bravaza.jaikoz.menu.SearchField;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.tagbrowser.TagBrowser;
import com.bravaza.jaikoz.text.InfoMessage;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXStatusBar;

/**
 * Status Bar
 */
public class JaikozStatusBar
{
    /**
     * Formats the web-service delay as hours, minutes and seconds; only checkWsDelay, on the
     * scheduler thread, uses it.
     */
    private SimpleDateFormat delay = new SimpleDateFormat("HH:mm:ss");

    /**
     * Created lazily by getInstance; creating it also starts the usage scheduler, so there is one
     * scheduler per instance.
     */
    private static JaikozStatusBar statusbar;
    /**
     * Panel returned by getComponent; it holds the seven labels in the order setupStatusBar adds
     * them.
     */
    private JComponent component;
    private JLabel statusLabel;
    private JLabel filesLoadedLabel;
    private JLabel filesFilteredLabel;
    private JLabel tagBrowserFilterLabel;
    private JLabel activeFiltersLabel;
    private JLabel mbDelayLabel;
    private JLabel memoryLabel;

    private JaikozStatusBar()
    {
        // The delay Date is built from the epoch, so formatting in UTC prints a zero delay as
        // 00:00:00 whatever the local time zone.
        delay.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The labels must exist before the scheduler starts, because CheckUsage writes to
        // mbDelayLabel and memoryLabel.
        setupStatusBar();

        //Monitor WebService Delay and memory usage
        ScheduledExecutorService es = Executors.newScheduledThreadPool(1);
        // The first check runs after 1 second, then 10 seconds after each run ends; until then the
        // delay and memory labels stay empty.
        es.scheduleWithFixedDelay(new CheckUsage(), 1, 10, TimeUnit.SECONDS);
    }

    /**
     * Construct the Status Bar
     */
    private void setupStatusBar()
    {
        component = new JPanel();
        // The panel uses a custom layout manager, which receives the JXStatusBar constraints
        // passed with each add call below.
        component.setLayout(new JaikozStatusBarLayoutManager());

        statusLabel = new JLabel(InfoMessage.MSG_JAIKOZ_READY.getMsg());
        // Counts start at 0; updateFileCount replaces them once files are loaded.
        filesLoadedLabel = new JLabel(InfoMessage.MSG_FILE_LOADED.getMsg(0));
        filesFilteredLabel = new JLabel(InfoMessage.MSG_FILES_VISIBLE_WITH_ACTIVE_FILTERS.getMsg(0));
        activeFiltersLabel = new JLabel(InfoMessage.MSG_NO_FILTERS_ACTIVE.getMsg());
        tagBrowserFilterLabel = new JLabel(InfoMessage.MSG_TAG_BROWSER_FILTER_INACTIVE.getMsg());
        // Empty until the first CheckUsage run fills them.
        mbDelayLabel = new JLabel("");
        memoryLabel = new JLabel("");

        // Use small font
        FlatLafHelper.setSmall(statusLabel);
        FlatLafHelper.setSmall(filesLoadedLabel);
        FlatLafHelper.setSmall(filesFilteredLabel);
        FlatLafHelper.setSmall(activeFiltersLabel);
        FlatLafHelper.setSmall(tagBrowserFilterLabel);
        FlatLafHelper.setSmall(mbDelayLabel);
        FlatLafHelper.setSmall(memoryLabel);

        // Construct constraints
        JXStatusBar.Constraint c1 = new JXStatusBar.Constraint();
        c1.setFixedWidth(100);
        component.add(statusLabel, c1);
        // One FILL constraint with a fixed width of 200 is shared by the four count and filter
        // labels.
        JXStatusBar.Constraint c2 = new JXStatusBar.Constraint(JXStatusBar.Constraint.ResizeBehavior.FILL);
        c2.setFixedWidth(200);
        // Fixed width of 130 for the delay and memory labels.
        JXStatusBar.Constraint c4 = new JXStatusBar.Constraint(130);
        component.add(filesLoadedLabel, c2);
        component.add(filesFilteredLabel, c2);
        component.add(tagBrowserFilterLabel, c2);
        component.add(activeFiltersLabel, c2);
        component.add(mbDelayLabel, c4);
        component.add(memoryLabel, c4);
    }

    /**
     * @return singleton
     */
    public static JaikozStatusBar getInstance()
    {
        // The first call builds the labels and starts the scheduler; later calls return the same
        // instance.
        if (statusbar == null)
        {
            statusbar = new JaikozStatusBar();
        }
        return statusbar;
    }

    /**
     * Update the status bar text to the current language
     */
    public void updateToNewLanguage()
    {
        // Resets the five text labels to default texts in the current language, with counts of 0,
        // before the real counts are posted.
        statusLabel.setText(InfoMessage.MSG_JAIKOZ_READY.getMsg());
        filesLoadedLabel.setText(InfoMessage.MSG_FILE_LOADED.getMsg(0));
        filesFilteredLabel.setText(InfoMessage.MSG_FILES_VISIBLE_WITH_ACTIVE_FILTERS.getMsg(0));
        activeFiltersLabel.setText(InfoMessage.MSG_NO_FILTERS_ACTIVE.getMsg());
        tagBrowserFilterLabel.setText(InfoMessage.MSG_NO_FILTERS_ACTIVE.getMsg());

        // Posts the real loaded count, which in turn refreshes the visible count, the search and
        // tag-browser text and the filter summary.
        updateFileCount(AudioDataModel.getInstance().getRowCount());
    }

    /**
     * Component must be added to a container in the normal manner
     *
     * @return component
     */
    public JComponent getComponent()
    {
        return component;
    }

    /**
     * Update the file count (the filter count will also need updating as some of the loaded files may not be
     * visible due to the filters being in operation).
     *
     * @param filecount number of files loaded
     */
    public void updateFileCount(final int filecount)
    {
        // Both the label write and the chained filter refresh run on the event dispatch thread,
        // after any events already queued.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                filesLoadedLabel.setText(InfoMessage.MSG_FILE_LOADED.getMsg(filecount));

                // Runs on the event dispatch thread here, so the table row count is read there,
                // and the filter labels are written in a later event.
                updateFilterCount();
            }
        });
    }

    /**
     * Update the filter count, and display the currently active filters
     * <p/>
     * This can be called from manipulation threads so must ensure executed on the edt
     */
    public void updateFilterCount()
    {
        // Read on the calling thread before posting and captured as a final value for the
        // Runnable; it is the row count of the metadata edit sheet's table.
        final int filtercount = Datasheets.getMetadataEditSheet().getTable().getRowCount();

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                filesFilteredLabel.setText(InfoMessage.MSG_FILES_VISIBLE_WITH_ACTIVE_FILTERS.getMsg(filtercount));
                // The two filter texts are joined with nothing between them.
                tagBrowserFilterLabel.setText(SearchField.getInstanceOf().getFilterLabelText() +
                        TagBrowser.getInstanceOf().getFilterLabelText());

                // Built from up to five groups: the combined duplicate filter, then one text each
                // for MusicBrainz, AcoustId, Discogs and genre; within each else-if chain only the
                // first selected filter is shown.
                StringBuilder filterText = new StringBuilder();

                //MusicBrainz
                if (FilterDuplicateMBAndAcoustIds.getInstance().isSelected())
                {
                    filterText.append(InfoMessage.MSG_DUPLICATE_BOTH_ACTIVE.getMsg());
                }
                // Checked independently of the combined duplicate filter, so both texts can appear
                // together.
                if (FilterDuplicateMBIds.getInstance().isSelected())
                {
                    filterText.append(InfoMessage.MSG_DUPLICATE_UNIQUEID_FILTER_ACTIVE.getMsg());
                }
                else if (FilterMBIdsExists.getInstance().isSelected())
                {
                    filterText.append(InfoMessage.MSG_MUSICBRAINZ_EXISTS_FILTER.getMsg());
                }
                else if (FilterMBIdsNotExists.getInstance().isSelected())
                {
                    filterText.append(InfoMessage.MSG_MUSICBRAINZ_DOES_NOT_EXIST_FILTER.getMsg());
                }

                //AcoustId
                if (FilterDuplicateAcoustIds.getInstance().isSelected())
                {
                    // Each later group adds ", " only when text already exists. For example,
                    // MusicBrainz-exists plus Discogs-not-exists gives the two messages joined by
                    // one comma and space.
                    if (filterText.length() > 0)
                    {
                        filterText.append(", ");
                    }
                    filterText.append(InfoMessage.MSG_DUPLICATE_ACOUSTID_ACTIVE.getMsg());
                }
                else if (FilterAcoustIdsExists.getInstance().isSelected())
                {
                    if (filterText.length() > 0)
                    {
                        filterText.append(", ");
                    }
                    filterText.append(InfoMessage.MSG_ACOUSTID_EXISTS_FILTER.getMsg());
                }
                else if (FilterAcoustIdsNotExists.getInstance().isSelected())
                {
                    if (filterText.length() > 0)
                    {
                        filterText.append(", ");
                    }
                    filterText.append(InfoMessage.MSG_ACOUSTID_DOES_NOT_EXIST_FILTER.getMsg());
                }

                //Discogs
                if (FilterDiscogsReleaseIdExists.getInstance().isSelected())
                {
                    if (filterText.length() > 0)
                    {
                        filterText.append(", ");
                    }
                    filterText.append(InfoMessage.MSG_DISCOGSID_EXISTS_FILTER.getMsg());
                }
                else if (FilterDiscogsReleaseIdNotExists.getInstance().isSelected())
                {
                    if (filterText.length() > 0)
                    {
                        filterText.append(", ");
                    }
                    filterText.append(InfoMessage.MSG_DISCOGSID_DOES_NOT_EXIST_FILTER.getMsg());
                }

                // Non-standard genres wins over non-iTunes genres when both are selected.
                if (FilterNonStandardGenres.getInstance().isSelected())
                {
                    if (filterText.length() > 0)
                    {
                        filterText.append(", ");
                    }
                    filterText.append(InfoMessage.MSG_NON_STANDARD_FILTER_ACTIVE.getMsg());
                }
                else if (FilterNonItunesGenres.getInstance().isSelected())
                {
                    if (filterText.length() > 0)
                    {
                        filterText.append(", ");
                    }
                    filterText.append(InfoMessage.MSG_NON_ITUNES_FILTER_ACTIVE.getMsg());
                }
                // With nothing selected in any group, the label falls back to the no-filters
                // message.
                if (filterText.length() == 0)
                {
                    activeFiltersLabel.setText(InfoMessage.MSG_NO_FILTERS_ACTIVE.getMsg());
                }
                else
                {
                    activeFiltersLabel.setText(filterText.toString());
                }
                component.repaint();
            }
        });
    }

    /**
     * Perform these checks on scheduler thread
     */
    class CheckUsage implements Runnable
    {
        /**
         * Check the memory
         */
        private void checkMemory()
        {
            // Heap used and maximum are converted from bytes to whole megabytes of 1024 × 1024 by
            // integer division, so 268435456 bytes shows as 256; a maximum the JVM reports as -1
            // shows as 0.
            MemoryMXBean memBean = ManagementFactory.getMemoryMXBean();
            final String memoryText = InfoMessage.MSG_MEMORY_USAGE.getMsg((memBean.getHeapMemoryUsage().getUsed() / 1024 / 1024),
                    (memBean.getHeapMemoryUsage().getMax() / 1024 / 1024));
            // Only the finished string crosses to the event dispatch thread; the MXBean is read on
            // the scheduler thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    memoryLabel.setText(memoryText);
                }
            });
        }

        /**
         * Check the delay in using the webservice and display the remaining time
         */
        private void checkWsDelay()
        {
            // Starts at the epoch, so the formatted time equals the delay itself.
            Date delayDate = new Date(0);
            // A zero or negative delay leaves the Date at the epoch, which shows 00:00:00.
            if (MusicBrainzServerQuery.getQueryDelay() > 0)
            {
                // The delay is treated as milliseconds, and the cast binds before the division.
                // Seconds above 59 roll into minutes and hours, so 90000 gives 90 seconds and
                // prints 00:01:30.
                delayDate.setSeconds((int) MusicBrainzServerQuery.getQueryDelay()/1000);
            }
            final String delayText = InfoMessage.MSG_WEBSERVICE_DELAY.getMsg(delay.format(delayDate));
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    mbDelayLabel.setText(delayText);
                }
            });
        }

        /**
         * Checks the delay, then memory, and each posts its own label update; an exception thrown
         * here stops all later scheduled runs.
         */
        public void run()
        {
            checkWsDelay();

            checkMemory();
        }
    }
}
