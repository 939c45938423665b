/*
 * Builds a horizontal panel that subclasses fill with a list and with create, edit and delete
 * buttons, each placed beside an error label. Subclasses build buttonBox and set up the create and
 * edit rows; setupDeleteButton then appends the delete row to that same buttonBox. The listener
 * getters return handlers that do nothing, so a subclass overrides them to act on clicks and list
 * selection. Button captions are read into static fields when the class loads and are reread by
 * updateLanguage.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Reusable container class that contains a list of elements together with
 * buttons for creating, editing and deleting them
 *
 */
public abstract class AbstractBoxWithModifiableList extends JPanel
{
    protected JPanel buttonBox;
    public FixedSizeButton deleteButton;
    public FixedSizeButton editButton;
    public FixedSizeButton createButton;

    //GUI Declarations
    public JScrollPane listPane;

    /**
     * Set to COMPONENT_STRUT_SIZE, which is 3, by the constructor.
     */
    protected final int strutSize;
    public static final int COMPONENT_STRUT_SIZE = 3;

    private static final Dimension fixedHeight = new Dimension(0, SizeConstrainedDialog.STRUT_SIZE);
    private static final Dimension infiniteHeight = new Dimension(0, Short.MAX_VALUE);
    /**
     * A vertical filler whose minimum and preferred height is STRUT_SIZE but which may grow
     * without limit, so spare height collects below the delete row. It is kept per instance
     * because a component can sit in only one container.
     */
    final Box.Filler filler = new Box.Filler(fixedHeight, fixedHeight, infiniteHeight);

    private static final Dimension fixedWidth = new Dimension(SizeConstrainedDialog.STRUT_SIZE, 0);
    private static final Dimension infiniteWidth = new Dimension(Short.MAX_VALUE, 0);
    /**
     * Horizontal counterpart: a fixed STRUT_SIZE width that can stretch to any width.
     */
    static final Box.Filler fillerWidth = new Box.Filler(fixedWidth, fixedWidth, infiniteWidth);

    protected static final LanguagePreferences langPrefs =
        LanguagePreferences.getInstanceOf();

    /**
     * These captions are read once when the class loads; buttons made later take whatever text
     * updateLanguage last stored.
     */
    static String NAME_DELETE_BUTTON = TextLabel.DELETEBUTTON.getMsg();
    protected static String NAME_RENAME_BUTTON = TextLabel.RENAMEBUTTON.getMsg();
    protected static String NAME_ADD_BUTTON = TextLabel.ADDBUTTON.getMsg();

    protected ErrorLabel createErrorLabel;
    protected ErrorLabel editErrorLabel;
    ErrorLabel deleteErrorLabel;

    //  Identification string
    public static final String IDENT =
        "$Id: AbstractBoxWithModifiableList.java,v 1.13 2009/11/05 14:53:39 dev Exp $";

    /**
     * Rereads the three captions after a language change. Buttons that already exist keep the
     * string they were given, so only buttons created afterwards show the new text.
     */
    public static void updateLanguage()
    {
        NAME_DELETE_BUTTON = TextLabel.DELETEBUTTON.getMsg();
        NAME_RENAME_BUTTON = TextLabel.RENAMEBUTTON.getMsg();
        NAME_ADD_BUTTON = TextLabel.ADDBUTTON.getMsg();
    }

    /**
     * Construct container for List
     */
    AbstractBoxWithModifiableList()
    {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.strutSize = COMPONENT_STRUT_SIZE;
    }

    /**
     * Each default getter returns a handler that does nothing; a subclass overrides it to attach
     * real behaviour.
     */
    protected ActionListener getDeleteListener()
    {
        return new DeleteListener();
    }

    protected ActionListener getAddListener()
    {
        return new AddListener();
    }

    protected ActionListener getRenameListener()
    {
        return new RenameListener();
    }

    protected ListSelectionListener getListListener()
    {
        return new ListSelection();
    }
    
    /**
     * All three error labels must already exist, so this can run only after the create, edit and
     * delete rows are built; otherwise a null label throws.
     */
    protected void clearValidationMsgs()
    {
        this.createErrorLabel.setText("");
        this.editErrorLabel.setText("");
        this.deleteErrorLabel.setText("");
    }

    protected abstract void setupCreateButton();

    protected abstract void setupEditButton();

    /**
     * buttonBox must be created before this call. It builds a row holding the button, glue and the
     * error label, and then appends the shared filler.
     */
    void setupDeleteButton()
    {
        JPanel deleteBox = new JPanel();
        deleteBox.setLayout(new BoxLayout(deleteBox, BoxLayout.X_AXIS));
        deleteButton = new FixedSizeButton(NAME_DELETE_BUTTON);
        deleteButton.addActionListener(getDeleteListener());
        deleteBox.add(deleteButton);
        deleteBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        deleteBox.add(Box.createHorizontalGlue());

        this.deleteErrorLabel = new ErrorLabel();
        deleteBox.add(deleteErrorLabel);
        // Capping the row at its preferred height stops BoxLayout from stretching it vertically.
        deleteBox.setMaximumSize(new Dimension(Short.MAX_VALUE, deleteBox.getPreferredSize().height));
        buttonBox.add(deleteBox);
        buttonBox.add(filler);
        // The button starts disabled and stays so until other code enables it.
        deleteButton.setEnabled(false);
    }


    //Default delete listener, does nothing
    private final static class DeleteListener implements ActionListener
    {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
        }
    }

    //Default add listener, does nothing
    private final static class AddListener implements ActionListener
    {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
        }
    }

    //Default rename listener, does nothing
    private final static class RenameListener implements ActionListener
    {
        @Override
        public final void actionPerformed(ActionEvent e)
        {

        }
    }

    //Default list selection listener, does nothing
    private final static class ListSelection implements ListSelectionListener
    {
        @Override
        public final void valueChanged(ListSelectionEvent e)
        {
        }
    }
}
