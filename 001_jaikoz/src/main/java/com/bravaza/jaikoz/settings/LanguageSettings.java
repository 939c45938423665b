/*
 * A settings dialog with one tab where the user picks the GUI language from a combo box of
 * locales. Building the tab reads the stored language code and preselects the matching locale. On
 * save, the chosen locale's language code is written back to the preferences and persisted. On
 * apply, the main window is asked to update its language. setupDisplay must fill tabBoxes before
 * deferring to the base class.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.TextLabel;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Language Settings
 */
public final class LanguageSettings extends AbstractSettingsDialog
{
    /**
     * Index of the language tab inside tabBoxes; TOTAL_TABS sizes that array to one slot.
     */
    private static final int LANGUAGE_TAB = 0;
    private static final int TOTAL_TABS = 1;
    public static final String IDENT = "$Id: LanguageSettings.java,v 1.14 2008/01/09 11:57:35 dev Exp $";

    /**
     * Constructor
     */
    public LanguageSettings()
    {
        super("language");
        // False marks the first build rather than a reset.
        setupDisplay(false);
    }

    /**
     * Initialise all tabs
     *
     * @param isReset
     */
    @Override
    public final void setupDisplay(boolean isReset)
    {
        // A fresh array and tab are built on every call, so a reset re-reads the stored language.
        // The array is filled before the base class's setupDisplay runs.
        tabBoxes = new SettingsPanel[TOTAL_TABS];
        tabBoxes[LANGUAGE_TAB] = new LanguageTab();
        super.setupDisplay(isReset);
    }

    /**
     * Defines layout of language Tab
     */
    final class LanguageTab extends SettingsPanel
    {
        private JComboBox cbLanguages;
        private JLabel    lLanguages;

        GroupLayout layout;
        JPanel innerPanel;

        GroupLayout.ParallelGroup hGroup;


        GroupLayout.SequentialGroup hs1;

        GroupLayout.SequentialGroup vGroup;



        /**
         * Constructor for language settings tab
         */
        public LanguageTab()
        {
            setupOptions();
        }

        /**
         * Setup the languages tab options
         */
        private void setupOptions()
        {
            // Must run first, because setHorizontal and setVertical add lLanguages and cbLanguages
            // to the layout.
            init();  //Initialise the components

            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            // The groups are created empty here; setHorizontal and setVertical append to them
            // before they are installed on the layout.
            hGroup = layout.createParallelGroup();

            hs1 = layout.createSequentialGroup();

            vGroup = layout.createSequentialGroup();

            setHorizontal();
            setVertical();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel);
        }

        /**
         * Layout the components horizontally
         */
        protected void setHorizontal()
        {
            // Container gaps at both ends keep the row clear of the panel edges.
            hs1.addContainerGap();

            // Label, then a related-size gap, then the combo box, all on one row.
            hs1.add(layout.createSequentialGroup().add(lLanguages).addPreferredGap(LayoutStyle.RELATED).add(cbLanguages));

            hs1.addContainerGap();
            hGroup.add(hs1);
        }

        /**
         * Layout the components vertically
           */
        protected void setVertical()
        {


            vGroup.addContainerGap();

            // The baseline group lines up the label text with the combo box text.
            GroupLayout.ParallelGroup grp1 = layout.createBaselineGroup(true, true);
            grp1.add(lLanguages);
            grp1.add(cbLanguages);
            vGroup.add(grp1);

            vGroup.addContainerGap();
        }

        /**
         * Initialise the components
         */
        private void init()
        {
            lLanguages = new JLabel(TextLabel.LANGUAGE_LANGUAGELABEL.getMsg());
            cbLanguages = new JComboBox(Locales.getInstanceOf().getLocaleList());


            //Restrict the width of combobox to its preferred width
            cbLanguages.setMaximumSize(cbLanguages.getPreferredSize());

            // The preference holds only a language code, so it is mapped back to a locale object
            // that setSelectedItem can match against the list entries.
            String langCode = UserPreferences.getPrefs().getLanguage().getGuilanguage().getValue();
            cbLanguages.setSelectedItem(Locales.getInstanceOf().getLocaleForLangCode(langCode));
        }

        /**
         * Store the selected language in the user preferences
         */
        public final void saveChanges()
        {
            Locales.JaikozLocale selectedLocale = (Locales.JaikozLocale) cbLanguages.getSelectedItem();
            // Only the language part of the locale is stored, which is the same code init reads
            // back.
            UserPreferences.getPrefs().getLanguage().getGuilanguage().setValue(selectedLocale.getLocale().getLanguage());

            //Write to disk
            userPrefs.updateXML(UserPreferences.getPrefs().getLanguage().getGuilanguage());
        }

        /**
         * Apply the new language to the application
         */
         public final void applyChanges()
         {
             // The main window picks up the newly stored language.
             MainWindow.getStart().updateLanguage();
         }
    }
}
