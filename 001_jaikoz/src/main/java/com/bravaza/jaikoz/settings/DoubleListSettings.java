package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.preferences.Word;
import com.bravaza.jaikoz.preferences.Ws;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Handles Settings where there are Parents with lists of children linked to them
 * <p/>
 * <p>Dialog is broken up into a number of tabs, each of which is a SettingsPane class.
 */
public abstract class DoubleListSettings extends AbstractSettingsDialog
{
     protected final String WORD_SEPERATOR = "|";

    static final int SETTINGS_TAB = 0;
    static final int TOTAL_TABS = 1;

    public static final String IDENT = "$Id: DoubleListSettings.java,v 1.19 2009/11/05 14:53:27 devuser Exp $";

    DoubleListSettings(String settings)
    {
        super(settings);
    }

    /**
     * Set up Display
     * <p/>
     *
     *
     * @param isReset
     */
    @Override
    public void setupDisplay(boolean isReset)
    {
        super.setupDisplay(isReset);
    }

    /** Overidden so can pass in twist on container with set/load functionality and name displayed on border
     *
     * @param list
     */
    JComponent createChildDisplayComponent(JList list)
    {
        return new BoxWithModifiableList(list);
    }


    /**
     * This tab displays two linked lists of stuff, a top parent list  with another child list associated with each entry in the parent list
     * <p/>
     * <p>One list holds the parents, another list holds the word seperators associated with that word seperator type
     * <p/>
     * <p>In general a model is comprised of the parent Word seperator character and the list of seperators associated
     * with that character. This model is held in a Map
     */
    abstract class ListTab extends SettingsPanel
    {
        JList parentList;
        DefaultListModel parentModel;
        JList wordList;
        DefaultListModel childModel;
        final HashMap childForParentMap = new HashMap();
        int currentIndex = -1;
        String currentParent;
        int originalCount = 0;

        public ListTab()
        {
            setupTab();
        }

        DefaultListModel getListForParentFromPrefs(int index)
        {
            DefaultListModel dm = new DefaultListModel();
            UserPreferences prefs = userPrefs;
            Ws ws = UserPreferences.getPrefs().getWordseperator().getWs().get(index);
            for (Word edw : ws.getWord())
            {
                dm.addElement(edw.getValue());
            }
            return dm;
        }

        /** Get list for parent
         *
         * @param parentName
         * @return
         */
        final DefaultListModel getListForParent(String parentName)
        {
           if(childForParentMap.containsKey(parentName))
           {
              return (DefaultListModel) childForParentMap.get(parentName);
           }
           else
           {
                //Create empty list
               return new DefaultListModel();
           }
        }

        void setListForParent(String listName)
        {
            childForParentMap.put(listName,childModel);
        }

        /** Called when the name of the parent has changed
         *
         * @param newListName
         */
        private void updateParentName(String newListName)
        {
            MainWindow.logger.finest("Parent Name Has changed" +  newListName);
            String listName = null;
            boolean found=false;
            for (Object o1 : childForParentMap.keySet())
            {
                listName = (String) o1;
                MainWindow.logger.finest("Checking" +  listName);
                if (!parentModel.contains(listName))
                {
                    found = true;
                    break;
                }
            }
            if (found)
            {
                Object o = childForParentMap.get(listName);
                childForParentMap.put(newListName,o);
                childForParentMap.remove(listName);
            }
        }

        /**
         * Initiatise Tab from Model by adding components
         */
        void setupTab()
        {
            UserPreferences prefs = userPrefs;

            List<Ws> wsList = UserPreferences.getPrefs().getWordseperator().getWs();

            originalCount = 0;

            parentModel = new DefaultListModel();

            for (Ws next : wsList)
            {
                parentModel.addElement(next.getValue());

                childModel=getListForParentFromPrefs(originalCount);
                this.setListForParent(next.getValue());

                originalCount++;
            }

            parentList = new JaikozList(parentModel,true);
            wordList = new JaikozList();
            if (originalCount > 0)
            {
                currentIndex = 0;
                currentParent = (String) parentModel.get(currentIndex);
                childModel = getListForParent((String) parentModel.get(currentIndex));
                wordList.setModel(childModel);
                parentList.setSelectedIndex(currentIndex);
            }
            parentList.setVisibleRowCount(2);
            parentList.addListSelectionListener(new ListSelector());
            parentList.getModel().addListDataListener(new ListRenamed());

            add(new BoxWithModifiableList(parentList));

            JComponent c = createChildDisplayComponent(wordList);
            String title = LanguagePreferences.getInstanceOf().getValue("", "childlisttitle");
            c.setBorder(new TitledBorder(title));
            add(c);

            this.setMinimumSize(new Dimension(100, 200));
            this.setMaximumSize(new Dimension(5000, 5000));
        }

        /**
         * Save changes made on tab
         */
        @Override
        public abstract void saveChanges();

        /**
         * Handles selection (different parent)
         */
        final class ListSelector implements ListSelectionListener
        {
            @Override
            public final void valueChanged(ListSelectionEvent e)
            {
                MainWindow.logger.finest("Different Parent Selected");

                if (!e.getValueIsAdjusting())
                {

                    if (parentList.getSelectedIndex() == -1)
                    {
                        //No selection, clear and disable child list.
                        wordList.setModel(new DefaultListModel());
                        wordList.setEnabled(false);
                    }
                    else
                    {
                        if ((currentIndex > -1)&&(currentIndex < parentModel.getSize())&&parentModel.get(currentIndex).equals(currentParent))
                        {
                            setListForParent((String) parentModel.get(currentIndex));
                        }
                        childModel = getListForParent((String) parentModel.get(parentList.getSelectedIndex()));
                        wordList.setModel(childModel);
                        wordList.setEnabled(true);

                        currentIndex = parentList.getSelectedIndex();
                        currentParent = (String) parentList.getSelectedValue();
                    }
                }
            }
        }

         

        /**
         * Listens for change in name of parent
         */
        public final class ListRenamed implements ListDataListener
        {
            @Override
            public final void contentsChanged(ListDataEvent e)
            {
               MainWindow.logger.finest("Contents Changed");

               //We are only renaming one entry a time so only one entrychanged
               int index=e.getIndex0();
              
               ListTab.this.updateParentName((String)((ListModel)e.getSource()).getElementAt(index));
               if (index == currentIndex)
               {
                   currentParent = (String) parentModel.get(index);
               }
            }

            @Override
            public final void intervalAdded(ListDataEvent e)
            {
            }

            @Override
            public final void intervalRemoved(ListDataEvent e)
            {
                childForParentMap.keySet().retainAll(Arrays.asList(parentModel.toArray()));
            }

        }
    }
}
