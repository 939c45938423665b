package com.bravaza.jaikoz.settings;

import ch.randelshofer.quaqua.JSheet;
import ch.randelshofer.quaqua.SheetEvent;
import ch.randelshofer.quaqua.SheetListener;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.layout.MainFrame;
import com.bravaza.jaikoz.settings.multiselectoptions.IdentifyClassicalOptions;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Typed access to the user's settings. Every value is kept as text in a Properties object: getters
 * convert on read, and most setters use String.valueOf on write. Keys property1 to property9
 * belong to columns, see mapColumnIndexToColumnPropertyIndex.
 */
public class UserProperties
{
    /**
     * Config File
     */
    private Properties settings;

    /**
     * Read only by the getDefault methods; setters never write here. It starts empty, so those
     * getters throw NumberFormatException or return null unless it has been filled.
     */
    private Properties settingDefaults = new Properties();

    public String getCommentMatchWordSplitter()
    {
        // String.valueOf turns a missing key into the text "null" rather than null, and the same
        // holds for every getter wrapped this way. getColumnWordSplitter reads this same key but
        // returns null when it is missing.
        return String.valueOf(settings.getProperty("property6WordSplitter"));
    }

    public void setCommentMatchWordSplitter(String matchWordSplitter)
    {
        // A null argument is stored as the text "null", which the getter then returns unchanged.
        settings.setProperty("property6WordSplitter", String.valueOf(matchWordSplitter));
    }

    public String getArtistMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property1PunctuationRemover"));
    }

    public void setArtistMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property1PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getAlbumMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property2PunctuationRemover"));
    }

    public void setAlbumMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property2PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getTitleMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property3PunctuationRemover"));
    }

    public void setTitleMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property3PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getGenreMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property4PunctuationRemover"));
    }

    public void setGenreMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property4PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getComposerMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property5PunctuationRemover"));
    }

    public void setComposerMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property5PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getCommentMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property6PunctuationRemover"));
    }

    public void setCommentMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property6PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public boolean isLocalCorrectIfHasMusicBrainzId()
    {
        // Boolean.valueOf reads a missing key, or any text other than "true" in any case, as
        // false.
        return Boolean.valueOf(settings.getProperty("isLocalCorrectIfhasMusicBrainzId"));
    }

    public void setLocalCorrectIfHasMusicBrainzId(Boolean isLocalCorrectIfMusicBrainzId)
    {
        // A null Boolean is stored as "null", which reads back as false.
        settings.setProperty("isLocalCorrectIfhasMusicBrainzId", String.valueOf(isLocalCorrectIfMusicBrainzId));
    }

    public int getArtistCapitalizer()
    {
        // Integer.valueOf throws NumberFormatException when the key is missing or not a number.
        // Unlike getColumnCapitalizer, there is no -1 fallback.
        return Integer.valueOf(settings.getProperty("property1Capitalizer"));
    }

    public void setArtistCapitalizer(int artistCapitalizer)
    {
        settings.setProperty("property1Capitalizer", String.valueOf(artistCapitalizer));
    }

    public int getAlbumCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property2Capitalizer"));
    }

    public void setAlbumCapitalizer(int albumCapitalizer)
    {
        settings.setProperty("property2Capitalizer", String.valueOf(albumCapitalizer));
    }

    public int getTitleCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property3Capitalizer"));
    }

    public void setTitleCapitalizer(int titleCapitalizer)
    {
        settings.setProperty("property3Capitalizer", String.valueOf(titleCapitalizer));
    }

    public int getGenreCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property4Capitalizer"));
    }

    public void setGenreCapitalizer(int genreCapitalizer)
    {
        settings.setProperty("property4Capitalizer", String.valueOf(genreCapitalizer));
    }

    public int getComposerCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property5Capitalizer"));
    }

    public void setComposerCapitalizer(int composerCapitalizer)
    {
        settings.setProperty("property5Capitalizer", String.valueOf(composerCapitalizer));
    }

    public int getCommentCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property6Capitalizer"));
    }

    public void setCommentCapitalizer(int commentCapitalizer)
    {
        settings.setProperty("property6Capitalizer", String.valueOf(commentCapitalizer));
    }

    public int getYearFormat()
    {
        return Integer.valueOf(settings.getProperty("yearFormat"));
    }

    public void setYearFormat(int yearFormat)
    {
        settings.setProperty("yearFormat", String.valueOf(yearFormat));
    }

    public int getDeleteDuplicatesAliasNaming()
    {
        return Integer.valueOf(settings.getProperty("deleteDuplicatesAliasNaming"));
    }

    public void setDeleteDuplicatesAliasNaming(int deleteDuplicatesAliasNaming)
    {
        settings.setProperty("deleteDuplicatesAliasNaming", String.valueOf(deleteDuplicatesAliasNaming));
    }

    public boolean isDeleteDuplicatesRemoveItunes()
    {
        return Boolean.valueOf(settings.getProperty("isDeleteDuplicatesRemoveItunes"));
    }

    public void setDeleteDuplicatesRemoveItunes(Boolean deleteDuplicatesRemoveItunes)
    {
        settings.setProperty("isDeleteDuplicatesRemoveItunes", String.valueOf(deleteDuplicatesRemoveItunes));
    }

    public boolean isArtworkAllowMoreThanFifty()
    {
        return Boolean.valueOf(settings.getProperty("isArtworkAllowMoreThanFifty"));
    }

    public void setArtworkAllowMoreThanFifty(Boolean isArtworkAllowMoreThanFifty)
    {
        settings.setProperty("isArtworkAllowMoreThanFifty", String.valueOf(isArtworkAllowMoreThanFifty));
    }

    /**
     * Get a particular entry within a set list of properties/preferences
     *
     * @param propertyName of list
     * @param index        of entry within list
     * @return the stored value, or null if there is no such entry
     */
    public String getListProperty(String propertyName, int index)
    {
        // Entries are stored under the list name with the index appended, for example
        // wordSplitters0, wordSplitters1.
        return settings.getProperty(propertyName + index);
    }

    /**
     * Return how many listProperties in the list
     *
     * @param propertyName propertyName of list
     * @return count of items found
     */
    public int getListPropertyCount(String propertyName)
    {
        int count = 0;
        while (true)
        {
            // Counting stops at the first missing index, so entries after a gap are never counted.
            // With only wordSplitters0 and wordSplitters2 stored, the result is 1.
            String tmp = getListProperty(propertyName, count);

            //No more so return size of list
            if (tmp == null)
            {
                return count;
            }
            count++;
        }
    }

    /**
     * Get a particular named entry
     *
     * @param propertyName of list
     * @param name         of item to get within list
     */
    public ListProperty getListPropertyByName(String propertyName, String name)
    {
        int count = 0;
        ListProperty listProperty;
        while (true)
        {
            // Only the first entry with a matching name is returned, so later entries with the
            // same name are never reached. A gap in the indexes also ends the search early and
            // gives null.
            String tmp = getListProperty(propertyName, count);

            //No more so return null it wasnt found
            if (tmp == null)
            {
                return null;
            }

            listProperty = new ListProperty(tmp);

            //Is this the one we are looking for?
            if (listProperty.getName().equals(name))
            {
                return listProperty;
            }
            count++;
        }
    }

    /**
     * Set a particular entry in the list
     *
     * @param index        of entry within list
     * @param listProperty list property to store
     */
    public void setListProperty(String propertyName, int index, ListProperty listProperty)
    {
        // Readers stop at the first missing index, so an entry written past the current count
        // leaves a gap and stays invisible. Writing an existing index replaces that entry.
        settings.setProperty(propertyName + index, listProperty.toPreference());
    }

    /**
     * Remove all entries in a particular list
     *
     * @param propertyName of list
     */
    public void clearListProperties(String propertyName)
    {
        int count = 0;
        while (true)
        {
            // Removal also stops at the first gap, so entries beyond it stay stored.
            String tmp = settings.getProperty(propertyName + count);

            //No more entries left to remove
            if (tmp == null)
            {
                MainWindow.logger.severe("RemovedUptoCount:" + count);
                return;
            }

            settings.remove(propertyName + count);
            count++;
        }
    }

    /**
     * Get all list items from the properties files
     *
     * @param propertyName of list
     */
    public List<ListProperty> getAllListProperties(String propertyName)
    {
        List<ListProperty> listProperties = new ArrayList<>();
        int count = 0;
        String tmp;
        while (true)
        {
            tmp = getListProperty(propertyName, count);

            //No more so end of list
            if (tmp == null)
            {
                // The list is in index order and ends at the first gap. It is empty when index 0
                // is missing.
                return listProperties;
            }

            ListProperty listProperty = new ListProperty(tmp);
            listProperties.add(listProperty);
            count++;
        }
    }

    public ListProperty getPunctuationRemoverByName(String name)
    {
        return getListPropertyByName("punctuationRemovers", name);
    }

    /**
     * Get all PunctuationRemover entries in a particular list
     */
    public List<ListProperty> getAllPunctuationRemovers()
    {
        return getAllListProperties("punctuationRemovers");
    }

    /**
     * Set PunctuationRemover Entry
     */
    public void setPunctuationRemover(ListProperty listProperty, int index)
    {
        setListProperty("punctuationRemovers", index, listProperty);
    }

    /**
     * Removes PunctationRemover Entries
     */
    public void resetPunctuationRemovers()
    {
        // Clear before rebuilding a list. Writing fewer entries than before leaves the old higher
        // indexes in place and still readable.
        clearListProperties("punctuationRemovers");
    }

    public ListProperty getWordSplitterByName(String name)
    {
        return getListPropertyByName("wordSplitters", name);
    }

    /**
     * Get all WordSplitter entries in a particular list
     */
    public List<ListProperty> getAllWordSplitters()
    {
        return getAllListProperties("wordSplitters");
    }

    /**
     * Set WordSplitter Entry
     */
    public void setWordSplitter(ListProperty listProperty, int index)
    {
        setListProperty("wordSplitters", index, listProperty);
    }

    /**
     * Removes WordSplitter Entries
     */
    public void resetWordSplitters()
    {
        clearListProperties("wordSplitters");
    }

    public ListProperty getWordRemoverByName(String name)
    {
        return getListPropertyByName("wordRemovers", name);
    }

    /**
     * Get all WordRemover entries in a particular list
     */
    public List<ListProperty> getAllWordRemovers()
    {
        return getAllListProperties("wordRemovers");
    }

    /**
     * Set WordRemover Entry
     */
    public void setWordRemover(ListProperty listProperty, int index)
    {
        setListProperty("wordRemovers", index, listProperty);
    }

    /**
     * Removes WordRemover Entries
     */
    public void resetWordRemovers()
    {
        clearListProperties("wordRemovers");
    }

    public ListProperty getWordReplacerByName(String name)
    {
        return getListPropertyByName("wordReplacers", name);
    }

    /**
     * Get all WordReplacer entries in a particular list
     */
    public List<ListProperty> getAllWordReplacers()
    {
        return getAllListProperties("wordReplacers");
    }

    /**
     * Set WordReplacer Entry
     */
    public void setWordReplacer(ListProperty listProperty, int index)
    {
        setListProperty("wordReplacers", index, listProperty);
    }

    /**
     * Removes WordReplacer Entries
     */
    public void resetWordReplacers()
    {
        clearListProperties("wordReplacers");
    }

    /**
     * Get AutoCorrector
     */
    public String getAutoCorrector()
    {
        // Returns null when unset, unlike the getters wrapped in String.valueOf. The setter still
        // stores "null" for a null argument.
        return settings.getProperty("autoorrecter");
    }

    public void setAutoCorrector(String autoCorrector)
    {
        settings.setProperty("autoorrecter", String.valueOf(autoCorrector));
    }

    public boolean isOnlyAddMetadataFromFilenameIfEmpty()
    {
        return Boolean.valueOf(settings.getProperty("isOnlyAddMetadataFromFilenameIfEmpty"));
    }

    public void setOnlyAddMetadataFromFilenameIfEmpty(Boolean onlyAddMetadataFromFilenameIfEmpty)
    {
        settings.setProperty("isOnlyAddMetadataFromFilenameIfEmpty", String.valueOf(onlyAddMetadataFromFilenameIfEmpty));
    }

    public String getMetadataFromFilenameMask()
    {
        return String.valueOf(settings.getProperty("metadataFromFilenameMask"));
    }

    public void setMetadataFromFilenameMask(String metadataFromFilenameMask)
    {
        settings.setProperty("metadataFromFilenameMask", String.valueOf(metadataFromFilenameMask));
    }

    public boolean isFilenameReplaceFromWithToChar()
    {
        return Boolean.valueOf(settings.getProperty("isFilenameReplaceFromWithToChar"));
    }

    public void setFilenameReplaceFromWithToChar(Boolean isFilenameReplaceFromWithToChar)
    {
        settings.setProperty("isFilenameReplaceFromWithToChar", String.valueOf(isFilenameReplaceFromWithToChar));
    }

    public String getFilenameReplaceWith()
    {
        // Returns null when unset.
        return settings.getProperty("filenameReplaceWith");
    }

    public void setFilenameReplaceWith(String filenameReplaceWith)
    {
        // The value is not wrapped in String.valueOf, so a null argument makes Properties throw
        // NullPointerException. The same applies to the other setters that pass the value straight
        // through.
        settings.setProperty("filenameReplaceWith", filenameReplaceWith);
    }

    public boolean isGuessBaseFolder()
    {
        return Boolean.valueOf(settings.getProperty("isGuessBaseFolder"));
    }

    public void setGuessBaseFolder(Boolean isGuessBaseFolder)
    {
        settings.setProperty("isGuessBaseFolder", String.valueOf(isGuessBaseFolder));
    }

    public int getBaseFolderRootLevel()
    {
        return Integer.valueOf(settings.getProperty("baseFolderRootLevel"));
    }

    public void setBaseFolderRootLevel(int baseFolderRootLevel)
    {
        settings.setProperty("baseFolderRootLevel", String.valueOf(baseFolderRootLevel));
    }

    public boolean isFirstTime()
    {
        return Boolean.valueOf(settings.getProperty("firstTime"));
    }

    public void setFirstTime(Boolean isFirstTime)
    {
        settings.setProperty("firstTime", String.valueOf(isFirstTime));
    }

    public boolean isExpired()
    {
        return Boolean.valueOf(settings.getProperty("expired"));
    }

    public void setExpired(Boolean isExpired)
    {
        settings.setProperty("expired", String.valueOf(isExpired));
    }

    /**
     * Maps a column index to the number used in its column property keys
     */
    private static int mapColumnIndexToColumnPropertyIndex(int index)
    {
        int propertyIndex;
        // The returned number picks the property keys. ARTIST maps to 1, so
        // isColumnIgnoreCase(JaikozFieldName.ARTIST.ordinal()) reads property1IsIgnoreCase. The
        // numbers 1 to 6 match the property1 to property6 keys used by the named artist to comment
        // getters above.
        if (index == JaikozFieldName.ARTIST.ordinal())
        {
            propertyIndex = 1;
        }
        else if (index == JaikozFieldName.ALBUM.ordinal())
        {
            propertyIndex = 2;
        }
        else if (index == JaikozFieldName.TITLE.ordinal())
        {
            propertyIndex = 3;
        }
        else if (index == JaikozFieldName.GENRE.ordinal())
        {
            propertyIndex = 4;
        }
        else if (index == JaikozFieldName.COMPOSER.ordinal())
        {
            propertyIndex = 5;
        }
        else if (index == JaikozFieldName.COMMENTS.ordinal())
        {
            propertyIndex = 6;
        }
        else if (index == JaikozFieldName.TRACK_NO.ordinal())
        {
            propertyIndex = 7;
        }
        else if (index == JaikozFieldName.YEAR.ordinal())
        {
            propertyIndex = 8;
        }
        else if (index == JaikozFieldName.FILENAME.ordinal())
        {
            propertyIndex = 9;
        }
        else if (index == JaikozFieldName.SUB_FOLDER.ordinal())
        {
            // SUB_FOLDER shares index 9 with FILENAME, so both columns read and write the same
            // property9 settings.
            propertyIndex = 9;
        }
        else
        {
            // Only the ten fields above have column options. Any other field ordinal throws, so
            // callers must not ask for options on other columns.
            throw new RuntimeException("Trying to map column options for illegal index:" + index);
        }
        return propertyIndex;
    }

    public Boolean isColumnUsePunctuationRemover(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsUsePunctuationRemover"));
    }

    public String getColumnPunctuationRemover(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // Returns null when unset, like the other column string getters.
        return settings.getProperty("property" + propertyIndex + "PunctuationRemover");
    }

    public Boolean isColumnMisspelt(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsMisspelt"));
    }

    public String getColumnWordSplitter(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return settings.getProperty("property" + propertyIndex + "WordSplitter");
    }

    public Boolean isColumnUseWordRemover(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsUseWordRemover"));
    }

    public String getColumnWordRemover(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return settings.getProperty("property" + propertyIndex + "WordRemover");
    }

    public Boolean isColumnUseWordReplacer(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsUseWordReplacer"));
    }

    public String getColumnWordReplacer(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return settings.getProperty("property" + propertyIndex + "WordReplacer");
    }

    public Integer getColumnCapitalizer(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        String val = settings.getProperty("property" + propertyIndex + "Capitalizer");
        //If its not set use default, which is -1
        if (val != null)
        {
            // A missing key gives -1, but a present non-numeric value still throws
            // NumberFormatException.
            return Integer.valueOf(val);
        }
        else
        {
            return -1;
        }
    }

    public Boolean isColumnRemoveWhitespace(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // A missing key gives false, the same result Boolean.valueOf gives for null.
        String val = settings.getProperty("property" + propertyIndex + "IsRemoveWhitespace");
        //If its not set use default, which is false
        if (val != null)
        {
            return Boolean.valueOf(val);
        }
        else
        {
            return false;
        }
    }

    public Boolean isColumnRemoveWidespace(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // This is a separate key from IsRemoveWhitespace. A missing key reads as false.
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsRemoveWidespace"));
    }

    public Boolean isColumnRemoveControlChars(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // The stored key is propertyNIsRemoveChars.
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsRemoveChars"));
    }

    public Boolean isColumnIgnoreCase(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsIgnoreCase"));
    }

    public Boolean isColumnIgnoreOrder(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsIgnoreOrder"));
    }

    /**
     * Prompt user to save settings before program exit
     */
    public final void showPromptSaveSettingsOnExitDialog()
    {
        Frame tmpParentFrame;
        // A minimised main frame is not used as the parent, so the prompt is shown without an
        // owner instead of being tied to an iconified window.
        if (MainWindow.getStart().frame.getState() == Frame.ICONIFIED)
        {
            tmpParentFrame = null;
        }
        else
        {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        // Outside macOS a modal JOptionPane returns the answer directly. On macOS a Quaqua sheet
        // reports it later through the listener. Both branches must treat the options the same
        // way.
        if (!Platform.isOSX())
        {
            int response = JOptionPane.showConfirmDialog(tmpParentFrame, new String[]{TextLabel.PROMPT_SAVESETTINGS_PROMPT1.getMsgForPlatform(), TextLabel.PROMPT_SAVESETTINGS_PROMPT2.getMsgForPlatform()}, TextLabel.PROMPT_SAVESETTINGS_TITLE.getMsgForPlatform(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            switch (response)
            {
                // 1 is NO_OPTION. Closing the dialog is handled the same way, so the program exits
                // without saving settings.
                case 1:
                case JOptionPane.CLOSED_OPTION:
                    SaveChangesAction sc = new SaveChangesAction(-1, false);
                    // Unsaved file changes hand the exit over to the save-changes dialog. Only
                    // when there are none are layout settings saved and the program shut down
                    // here.
                    if (SaveChangesAction.isChangesMadeButNotSaved())
                    {
                        sc.showSaveChangesBeforeExitDialog();
                    }
                    else
                    {
                        MainFrame.saveLayoutSettingsAndReturn();
                        MainFrame.shutdownJaikoz();
                    }
                    break;

                // 0 is YES_OPTION. Settings are written before the unsaved-changes check, so they
                // are saved whichever way the exit then goes.
                case 0:
                    UserProperties.getInst().saveSettingsAndIgnoreException();
                    sc = new SaveChangesAction(-1, false);
                    if (SaveChangesAction.isChangesMadeButNotSaved())
                    {
                        sc.showSaveChangesBeforeExitDialog();
                    }
                    else
                    {
                        MainFrame.saveLayoutSettingsAndReturn();
                        MainFrame.shutdownJaikoz();
                    }
                    break;
                default:
                    //Any other option does nothing
                    break;
            }
        }
        else
        {

            JSheet.showConfirmSheet(tmpParentFrame, new String[]{TextLabel.PROMPT_SAVESETTINGS_PROMPT1.getMsgForPlatform(), TextLabel.PROMPT_SAVESETTINGS_PROMPT2.getMsgForPlatform()}, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new SheetListener()
            {
                public void optionSelected(final SheetEvent evt)
                {
                    // Uses the JOptionPane option values, matching the switch in the other branch.
                    switch (evt.getOption())
                    {
                        case 1:
                        case JOptionPane.CLOSED_OPTION:
                            SaveChangesAction sc = new SaveChangesAction(-1, false);
                            if (SaveChangesAction.isChangesMadeButNotSaved())
                            {
                                sc.showSaveChangesBeforeExitDialog();
                            }
                            else
                            {
                                MainFrame.saveLayoutSettingsAndReturn();
                                MainFrame.shutdownJaikoz();
                            }
                            break;

                        case 0:
                            UserProperties.getInst().saveSettingsAndIgnoreException();
                            sc = new SaveChangesAction(-1, false);
                            if (SaveChangesAction.isChangesMadeButNotSaved())
                            {
                                sc.showSaveChangesBeforeExitDialog();
                            }
                            else
                            {
                                MainFrame.saveLayoutSettingsAndReturn();
                                MainFrame.shutdownJaikoz();
                            }
                            break;
                        default:
                            //Any other option does nothing
                            break;
                    }
                }
            });
        }
    }

    public int getSaveOperaWork()
    {
        return Integer.valueOf(settings.getProperty("saveOperaFormat"));
    }

    public int getDefaultSaveOperaWork()
    {
        // No fallback, so this throws NumberFormatException when settingDefaults lacks the key.
        return Integer.valueOf(settingDefaults.getProperty("saveOperaFormat"));
    }

    public void setSaveOperaWork(int saveOperaWork)
    {
        settings.setProperty("saveOperaFormat", String.valueOf(saveOperaWork));
    }

    public String getCheck()
    {
        return String.valueOf(settings.getProperty("check"));
    }

    public void setCheck(String check)
    {
        settings.setProperty("check", String.valueOf(check));
    }

    public String getDefaultFieldsAsMultiValue()
    {
        return settingDefaults.getProperty("fieldsAsMultiValue");
    }

    public String getFieldsAsMultiValue()
    {
        // A missing key gives an empty string, not null.
        return settings.getProperty("fieldsAsMultiValue", "");
    }

    public void setFieldsAsMultiValue(String fieldsAsMultiValue)
    {
        settings.setProperty("fieldsAsMultiValue", fieldsAsMultiValue);
    }

    public String getIncludeRelationsWithAttr()
    {
        return settings.getProperty("includeRelationsWithAttr", "");
    }

    public void setIncludeRelationsWithAttr(String relationsWithAttr)
    {
        settings.setProperty("includeRelationsWithAttr", relationsWithAttr);
    }

    public String getAddRolesWithOwnFieldToInvolvedPeople()
    {
        return settings.getProperty("addRolesToInvolvedPeople", "");
    }

    public void setAddRolesWithOwnFieldToInvolvedPeople(String relationsWithAttr)
    {
        settings.setProperty("addRolesToInvolvedPeople", relationsWithAttr);
    }

    public int getMaxAlbumArtists()
    {
        // The fallback is an empty string, which Integer.valueOf rejects, so a missing key still
        // throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("maxAlbumArtists",""));
    }

    public void setMaxAlbumArtists(int maxAlbumArtists)
    {
        settings.setProperty("maxAlbumArtists", String.valueOf(maxAlbumArtists));
    }

    public int getIdentifyClassical()
    {
        // A missing key falls back to the ordinal of APPLY_ALGORITHM.
        return Integer.valueOf(settings.getProperty("identifyClassical", String.valueOf(IdentifyClassicalOptions.APPLY_ALGORITHM.ordinal())));
    }

    public int getDefaultIdentifyClassical()
    {
        // Unlike getIdentifyClassical there is no fallback, so a missing default throws
        // NumberFormatException.
        return Integer.valueOf(settingDefaults.getProperty("identifyClassical"));
    }

    public void setIdentifyClassical(int identifyClassical)
    {
        settings.setProperty("identifyClassical", String.valueOf(identifyClassical));
    }
}
