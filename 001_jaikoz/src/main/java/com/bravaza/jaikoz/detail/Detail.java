package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.MainWindow;

import java.util.logging.Level;

/**
 * Holds one instance of each detail tab. The tabs share a static active pane and a disabled flag,
 * which together decide which tab listens to the table and whether it may be enabled.
 */
public class Detail
{
    /**
     * Provides the Details View for user
     */
    private static Detail detail;

    /**
     * Used to handle to current active and visible tab
     */
    static AbstractDetailPane activePanel;
    /**
     * Individual Tabs of Detail View
     */

    private SummaryDetailPane summaryDetailPane;
    private InfoDetailPane infoDetailPane;
    private MusicBrainzDetailPane musicbrainzDetailPane;
    private SortingDetailPane sortingDetailPane;
    private RelationDetailPane relationDetailPane;
    private RoonDetailPane roonDetailPane;
    private ClassicalDetailPane classicalDetailPane;
    private MoodDetailPane moodDetailPane;
    private CustomDetailPane customDetailPane;
    private LyricsDetailPane lyricsDetailPane;
    private ArtworkDetailPane artworkDetailPane;
    private ChangesDetailPane changesDetailPane;

    /**
     * Is entire panel disabled
     */
    boolean isDisabled = false;


    /**
     * enable all panels
     */
    public void enablePanels()
    {
        // The flag is set before the panes are touched, because the selection and data listeners
        // read it to decide whether a row change may re-enable a pane.
        isDisabled = false;
        getArtworkPanel().enablePanel();
        getInfoPanel().enablePanel();
        getLyricsPanel().enablePanel();
        getMusicBrainzPanel().enablePanel();
        getRelationPanel().enablePanel();
        getRoonPanel().enablePanel();
        getClassicalPanel().enablePanel();
        getMoodPanel().enablePanel();
        getSortingPanel().enablePanel();
        getCustomPanel().enablePanel();
        getSummaryPanel().enablePanel();
        getChangesPanel().enablePanel();
    }

    /**
     * disable all panels
     */
    public void disablePanels()
    {
        // While this flag is true, row changes still refresh pane contents but never re-enable the
        // widgets.
        isDisabled = true;
        getArtworkPanel().disablePanel();
        getInfoPanel().disablePanel();
        getLyricsPanel().disablePanel();
        getMusicBrainzPanel().disablePanel();
        getRelationPanel().disablePanel();
        getRoonPanel().disablePanel();
        getClassicalPanel().disablePanel();
        getMoodPanel().disablePanel();
        getSortingPanel().disablePanel();
        getCustomPanel().disablePanel();
        getSummaryPanel().disablePanel();
        getChangesPanel().disablePanel();
    }


    /**
     * Constructor
     */
    private Detail()
    {
        // If one pane's constructor throws, the error is logged and that pane and all panes after
        // it stay null, so their getters return null.
        try
        {
            createPanels();
        }
        catch (RuntimeException re)
        {
            MainWindow.logger.log(Level.SEVERE, re.getMessage(), re);
        }
    }

    /**
     * Get instance
     *
     * @return detail
     */
    public static Detail getInstanceOf()
    {
        // Lazy creation with no synchronisation, so the first call must not race with another
        // thread.
        if (detail == null)
        {
            detail = new Detail();
        }
        return detail;
    }


    /**
     * Update all tabs because language has changed
     */
    public void updateLanguage()
    {
        // Each pane reads its label text from TextLabel when it is built, so rebuilding is how a
        // new language takes effect. Code that kept an old pane reference, including the static
        // activePanel, still points at the old pane.
        createPanels();
    }

    private void createPanels()
    {
        summaryDetailPane = new SummaryDetailPane(this);
        infoDetailPane = new InfoDetailPane(this);
        musicbrainzDetailPane = new MusicBrainzDetailPane(this);
        sortingDetailPane = new SortingDetailPane(this);
        relationDetailPane = new RelationDetailPane(this);
        roonDetailPane = new RoonDetailPane(this);
        classicalDetailPane = new ClassicalDetailPane(this);
        moodDetailPane = new MoodDetailPane(this);
        customDetailPane = new CustomDetailPane(this);
        lyricsDetailPane = new LyricsDetailPane(this);
        artworkDetailPane = new ArtworkDetailPane(this);
        changesDetailPane = new ChangesDetailPane(this);
    }

    /**
     * The currently selected tab
     *
     * @return active tab
     */
    public AbstractDetailPane getActivePanel()
    {
        return activePanel;
    }

    /**
     * Get summary tab
     *
     * @return summary tab
     */
    public SummaryDetailPane getSummaryPanel()
    {
        return summaryDetailPane;
    }

    /**
     * Get info tab
     *
     * @return info tab
     */
    public InfoDetailPane getInfoPanel()
    {
        return infoDetailPane;
    }

    /**
     * Get music brainz tab
     *
     * @return music brainz tab
     */
    public MusicBrainzDetailPane getMusicBrainzPanel()
    {
        return musicbrainzDetailPane;
    }

    /**
     * Get sorting tab
     *
     * @return sorting tab
     */
    public SortingDetailPane getSortingPanel()
    {
        return sortingDetailPane;
    }

    /**
     * Get relation tab
     *
     * @return relation tab
     */
    public RelationDetailPane getRelationPanel()
    {
        return relationDetailPane;
    }

    public RoonDetailPane getRoonPanel()
    {
        return roonDetailPane;
    }

    public ClassicalDetailPane getClassicalPanel()
    {
        return classicalDetailPane;
    }

    public MoodDetailPane getMoodPanel()
    {
        return moodDetailPane;
    }

    /**
     * Get custom tab
     *
     * @return custom tab
     */
    public CustomDetailPane getCustomPanel()
    {
        return customDetailPane;
    }

    /**
     * Get lyrics tab
     *
     * @return get lyrics tab
     */
    public LyricsDetailPane getLyricsPanel()
    {
        return lyricsDetailPane;
    }

    /**
     * Get artwork tab
     *
     * @return artwork tab
     */
    public ArtworkDetailPane getArtworkPanel()
    {
        return artworkDetailPane;
    }

    /**
     * Get changes tab
     *
     * @return Changes Tab
     */
    public ChangesDetailPane getChangesPanel()
    {
        return changesDetailPane;
    }

    /**
     * Suspend listening for table selection and model events on the active tab
     */
    public void suspendActiveListSelectionListener()
    {
        // Suspending only switches the listeners off. They stay registered, so resume must be
        // called to get events again; there is no nesting count.
        AbstractDetailPane activePanel = getActivePanel();
        if (activePanel != null)
        {
            MainWindow.logger.finer("Activepanel:Disabling listening for table selection and model events");
            activePanel.newRecordSelectedListener.setEnabled(false);
            activePanel.dataChangedListener.setEnabled(false);
        }
        else
        {
            MainWindow.logger.finer("ActivePanel:Is Null, unable to disable listening");
        }
    }

    /**
     * Resume listening for table selection and model events
     */
    public void resumeActiveListSelectionListener()
    {
        // activePanel is static, so this reads the same value as the suspend path. If no pane is
        // visible, nothing is resumed.
        AbstractDetailPane activePanel = getInstanceOf().getActivePanel();
        if (activePanel != null)
        {
            MainWindow.logger.finer("ActivePanel:Resuming listening for table selection and model events");
            activePanel.newRecordSelectedListener.setEnabled(true);
            activePanel.dataChangedListener.setEnabled(true);
        }
        else
        {
            MainWindow.logger.finer("ActivePanel:Is Null, unable to resume");
        }
    }
}
