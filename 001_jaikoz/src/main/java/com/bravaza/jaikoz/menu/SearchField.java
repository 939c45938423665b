package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.swing.JaikozStatusBar;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.tagbrowser.TagBrowser;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.lucene.queryparser.classic.QueryParser;

/**
 * Search field used to filter the datasheet rows by keywords, with separate search and cancel buttons
 * on platforms other than OSX
 */
public class SearchField {
    /**
     * Created on the first call to getInstanceOf and reused after that; the constructor is
     * private, so no other instance is made.
     */
    private static SearchField instance;

    /**
     * Text field to enter keywords
     */
    private JTextField searchField;

    /**
     * Button used to begin search
     */
    private JButton searchButton;

    /**
     * Button used to cancel search
     */
    private JButton cancelButton;

    /**
     * Constructor
     */
    private SearchField()
    {
        // One Listen and one Cancel are shared by every component below, so the field, the Enter
        // key and the button all run the same search.
        Listen listen = new Listen();
        Cancel cancel = new Cancel();
        // On OSX the search and cancel buttons are never created, so getSearchButton and
        // getCancelButton return null there.
        if(Platform.isOSX())
        {
            //Create natural mac like search field
            searchField = new JTextField();

            // Width is fixed at 200 and the default height is kept. Setting the maximum size as
            // well stops a layout from stretching the field.
            Dimension dim = searchField.getPreferredSize();
            searchField.setPreferredSize(new Dimension(200,dim.height));
            searchField.setMaximumSize(new Dimension(200,dim.height));
         
            searchField.setColumns(15);
            // These client properties are read by the Aqua look and feel, which draws a
            // search-style field with built-in find and cancel controls.
            searchField.putClientProperty("JTextField.variant", "search");
            searchField.putClientProperty("JTextField.Search.FindAction", listen);
            searchField.putClientProperty("JTextField.Search.CancelAction", cancel);
            // Listen's document callbacks are empty, so typing alone never filters. Only an action
            // event starts a search.
            searchField.getDocument().addDocumentListener(listen);

            searchField.addActionListener(listen);
        }
        else
        {
            searchButton = new JButton(TextLabel.SEARCHBUTTON.getMsg());
            cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
            searchField = new JTextField();
            searchField.setColumns(15);
            searchField.getDocument().addDocumentListener(listen);
            searchButton.addActionListener(listen);
            searchField.addActionListener(listen);
            cancelButton.addActionListener(cancel);
        }
    }

    /**
     * Create a text field using the system look and feel, then restore the current look and feel
     */
    private static JTextField createAquaTextField() {
        // The look and feel is switched globally for the moment the field is built. A failure in
        // either switch is rethrown unchecked.
        LookAndFeel currentLookAndFeel = UIManager.getLookAndFeel();
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
        JTextField textField = new JTextField();
        try
        {
            UIManager.setLookAndFeel(currentLookAndFeel);
        }
        catch(Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
        return textField;
    }

    /**
     * @return instance of this class
     */
    public static SearchField getInstanceOf()
    {
        // Created on first call and returned unchanged on every later call.
        if ( instance == null )
        {
            instance = new SearchField();
        }
        return instance;
    }

    /**
     * @return Get text component used to enter keywords
     */
    public JTextField getSearchField()
    {
        return searchField;
    }

    /**
     * @return Get button used to perform search
     */
    public JButton getSearchButton()
    {
        // Null on OSX, where the field carries its own find control.
        return searchButton;
    }

    /**
     * @return get button used to perform cancel
     */
    public JButton getCancelButton()
    {
        return cancelButton;
    }

    /**
     * Perform search when the search field or search button is actioned
     */
    private class Listen implements ActionListener, DocumentListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            applySearch();
        }

        public void insertUpdate(DocumentEvent e) {
        }

        public void removeUpdate(DocumentEvent e) {
        }

        public void changedUpdate(DocumentEvent e) {

        }
    }

    /**
     * Create lucene expression to retrieve records where any of the specified fields matches the value.
     *
     * @param value
     * @param fieldnames
     * @return the lucene expression
     */
    private String createSearchForEntity(String value, JaikozFieldName[] fieldnames)
    {
        // Example: for "rock" and four fields this gives "(" + four wildcard terms joined by the
        // index's OR + ")". Each term's field name is the enum ordinal followed by "indexed", so
        // ordinal 3 gives "3indexed". An empty field array gives "()".
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        for(int i=0;i<fieldnames.length;i++)
        {
            JaikozFieldName next = fieldnames[i];
            // Escaping makes Lucene syntax characters typed by the user, such as ':' or '*', match
            // literally.
            sb.append(DataIndexer.createSearchWildcardTerm(next.ordinal() + DataIndexer.INDEXED, QueryParser.escape(value)));
            if(i<fieldnames.length-1)
            {
                sb.append(DataIndexer.getOr());
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Run search using key words and UI filter on rows
     */
    void applySearch()
    {
        // The search runs off the calling thread so the index query does not block the UI. Each
        // call gets its own executor, so overlapping calls are not ordered with each other; a
        // result is applied only while the field still holds the text it was searched for.
        ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
        searchExecutor.submit(new Runnable() {
            public void run() {
                if(searchField.getText().length()>0)
                {
                    String text = searchField.getText();

                    //This will hold recordNumbers in the original table that match the keywords
                    List<Integer> matchingRecNos = new ArrayList<Integer>();
                    JaikozFieldName[] jaikozFields = new JaikozFieldName[4];
                    jaikozFields[0]=JaikozFieldName.TITLE;
                    jaikozFields[1]=JaikozFieldName.GENRE;
                    jaikozFields[2]=JaikozFieldName.ARTIST;
                    jaikozFields[3]=JaikozFieldName.ALBUM;

                    //Create a search term joining all keywords together with AND operator - this then searches for each individual word
                    StringBuilder sb = new StringBuilder();
                    // Splits on single spaces. Example: "help beatles" yields two words, and each
                    // word must match at least one of title, genre, artist or album. A double
                    // space yields an empty word. Text made only of spaces yields no words and an
                    // empty query.
                    String[] words = text.split(" ");
                    for(int i=0;i<words.length;i++)
                    {
                        String nextWord = words[i];
                        sb.append(createSearchForEntity(nextWord, jaikozFields));
                        if(i<words.length-1)
                        {
                            sb.append(DataIndexer.getAnd());
                        }
                    }
                 
                    //Run the combined query against the index
                    matchingRecNos.addAll(DataIndexer.getInstance().simpleSearchOnIndexedFieldNotEscaped(JaikozFieldName.TITLE.ordinal(), sb.toString()));

                    // The filter and the tag browser are set on the event thread, where the tables repaint.
                    SwingUtilities.invokeLater(() ->
                    {
                        if(!text.equals(searchField.getText()))
                        {
                            return;
                        }
                        // The tag browser filter is hidden before the search filter is shown, so the
                        // two are never applied together.
                        TableFilterSet.getInstance().hideTagBrowserFilter();
                        TableFilterSet.getInstance().showSearchFilter(matchingRecNos);

                        //Only update tagbrowser to apply search if it is visible
                        if(TagBrowser.getInstanceOf().isVisible())
                        {
                            TagBrowser.getInstanceOf().restrictToRecordsThatMatchSearch(matchingRecNos);
                        }
                        JaikozStatusBar.getInstance().updateFilterCount();
                    });

                }
                else
                {
                    SwingUtilities.invokeLater(() ->
                    {
                        // Empty text removes the search filter and restores the full tag browser list.
                        TableFilterSet.getInstance().hideSearchFilter();

                         if(TagBrowser.getInstanceOf().isVisible())
                         {
                             TagBrowser.getInstanceOf().resetListToAllValues();
                         }

                        //Update status bar
                        JaikozStatusBar.getInstance().updateFilterCount();
                    });
                }
            }
        });
        searchExecutor.shutdown();

    }


    /**
     * Get label describing this filter
     * @return label text, or empty if no search is entered
     */
    public String getFilterLabelText()
    {
        if(searchField.getText().length()>0)
        {
            // The result is the search button label, a colon, the text and a trailing space.
            return TextLabel.SEARCHBUTTON.getMsg() + ":" +searchField.getText()+" ";
        }
        else
        {
            return "";
        }
    }

    /**
     * Cancel search when the cancel component is actioned
     */
    class Cancel implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            applyCancel();
        }

        /**
         * Cancel search by clearing text field and updating Table
         */
        public void applyCancel()
        {
             // Listen ignores document events, so clearing the text does not search. The filter is
             // removed directly on the calling thread instead.
             searchField.setText("");
             TableFilterSet.getInstance().hideSearchFilter();

             //Reset the tagbrowser
             if(TagBrowser.getInstanceOf().isVisible())
             {
                 TagBrowser.getInstanceOf().resetListToAllValues();
             }

             JaikozStatusBar.getInstance().updateFilterCount();
        }

    }


  
}
