/*
 * Builds the Mac-styled main toolbar. createButtons fills the button fields it inherits with
 * row-navigation, play and tag-correction buttons. updateButtons then lays those fields out either
 * in a unified toolbar (advanced) or in a plain JToolBar (simple). Either way the finished
 * component ends up in the toolbar field. createButtons has to run before either layout method,
 * because both read the button fields and add them to containers. The search field comes from the
 * shared SearchField instance in both modes.
 */
package com.bravaza.jaikoz.menu;

import com.explodingpixels.macwidgets.LabeledComponentGroup;
import com.explodingpixels.macwidgets.MacButtonFactory;
import com.explodingpixels.macwidgets.UnifiedToolBar;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.AutoCorrectAction;
import com.bravaza.jaikoz.action.CorrectFromDiscogsAction;
import com.bravaza.jaikoz.action.CorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.CreateAcousticIdAction;
import com.bravaza.jaikoz.action.ManualCorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.PlayMusicAction;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.action.SubmitMbidAcoustIdPairAction;
import com.bravaza.jaikoz.action.UpdateTagDataFromDiscogs;
import com.bravaza.jaikoz.action.UpdateTagDataFromMusicBrainzId;
import com.bravaza.jaikoz.guielement.NativeAquaComponentFactory;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

public class QuaquaNativeLeopardToolbar extends JaikozToolbar
{
    /**
     * Only updateButtonsAdvanced assigns this. A simple layout leaves it as it was, so it can be
     * null or hold an older unified toolbar.
     */
    private UnifiedToolBar toolbarComponent = null;

    /**
     * Constructor
     */
    public QuaquaNativeLeopardToolbar(boolean isAdvancedToolbar)
    {
        super(isAdvancedToolbar);
    }

    /**
     * Creates half of a Segmented Button
     */
    private JButton createTextSegmentedButton(Action action, String position)
    {
        // setIcon runs after setAction, so the empty icon replaces any icon the action supplied.
        // The two client properties ask the Aqua look for a textured segment, and position says
        // which part of the segmented control this button forms.
        JButton button = new JButton();
        button.setAction(action);
        button.setIcon(JaikozIcon.EMPTY.getIcon());
        button.putClientProperty("JButton.buttonType", "segmentedTextured");
        button.putClientProperty("JButton.segmentPosition", position);
        button.setFocusable(false);
        return button;
    }

    /**
     * Creates a Button that is configured to use an Icon
     */
    private JButton createColourIconButton(Action action)
    {
         // The cast is valid because a JButton goes in. setAction runs first so it sets text and
         // tooltip from the action. The LargeIcon key is then read straight from the action, and a
         // missing value keeps whatever icon setAction chose. Clearing the text afterwards leaves
         // only the icon showing. Non-focusable means a click does not take keyboard focus.
         JButton button = (JButton) MacButtonFactory.makeUnifiedToolBarButton(new JButton());
        button.setAction(action);

        //Don't setIcon if don't want icons
        if(action.getValue("LargeIcon") != null)
        {
            button.setIcon((Icon)action.getValue("LargeIcon"));
        }
        button.setFocusable(false);
        //Force No Text
        button.setText(null);
        return button;
    }

    /**
     * Creates a Button that is configured to use an Icon
     */
    private JButton createColourIconButtonNotUnified(Action action)
    {
        // Same steps as createColourIconButton, but the button comes from the native Aqua factory
        // without the unified toolbar styling.
        JButton button = NativeAquaComponentFactory.createButton();
        button.setAction(action);

        //Don't setIcon if don't want icons
        if(action.getValue("LargeIcon") != null)
        {
            button.setIcon((Icon)action.getValue("LargeIcon"));
        }
        button.setFocusable(false);
        //Force No Text
        button.setText(null);
        return button;
    }

    /**
     * Create the Actions for the toolbar
     */
    protected void createButtons()
    {
        //Row navigation buttons use the Mac system default arrows.
        leftButton = new JButton();
        //You can use any supported NSImage Constants
        leftButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("NSImage://NSGoLeftTemplate")));

        // The left button is the "first" segment and the right button the "last", so the two
        // render as one joined control.
        leftButton.putClientProperty("JButton.buttonType", "segmentedTextured");
        leftButton.putClientProperty("JButton.segmentPosition", "first");
        leftButton.setFocusable(false);
        leftButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                //Work on the active edit sheet
                ListSelectionModel rowSelectionModel =  Datasheet.getActiveEditSheet().getTable().getSelectionModel();

                //Get Selected Row Index, Use getLeadSelection because supports multi-select
                int selectedViewRowIndex = rowSelectionModel.getLeadSelectionIndex();
                // The lead index is -1 with no selection, so this test blocks that case and also
                // row 0. For example, a lead of 3 selects row 2 alone, which collapses any
                // multi-row selection to one row.
                if ( (selectedViewRowIndex > 0) && (Datasheet.getActiveEditSheet().getTable().getRowCount() > 0))
                {
                    Datasheet.getActiveEditSheet().getTable().setRowSelectionInterval(selectedViewRowIndex-1, selectedViewRowIndex-1);
                }
            }
        });

        rightButton = new JButton();
        //You can use any supported NSImage Constants
        rightButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("NSImage://NSGoRightTemplate")));

        rightButton.putClientProperty("JButton.buttonType", "segmentedTextured");
        rightButton.putClientProperty("JButton.segmentPosition", "last");
        rightButton.setFocusable(false);
        rightButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                //Work on the active edit sheet
                ListSelectionModel rowSelectionModel =  Datasheet.getActiveEditSheet().getTable().getSelectionModel();

                //Get Selected Row Index, Use getLeadSelection because supports multiselect
                int selectedViewRowIndex = rowSelectionModel.getLeadSelectionIndex();
                // With 10 rows, a lead of 8 selects row 9, and a lead of 9 does nothing. With no
                // selection the lead is -1, which passes, so row 0 becomes selected.
                if ( (selectedViewRowIndex < Datasheet.getActiveEditSheet().getTable().getRowCount() -1) && (Datasheet.getActiveEditSheet().getTable().getRowCount() > 0))
                {
                    Datasheet.getActiveEditSheet().getTable().setRowSelectionInterval(selectedViewRowIndex+1, selectedViewRowIndex+1);
                }
            }
        });

        // Each action becomes an icon-only unified button, so the action's LargeIcon alone
        // identifies it on screen.
        playButton = createColourIconButton(new PlayMusicAction(-1, false));
        saveButton = createColourIconButton(new SaveChangesAction(-1, false));
        autocorrectButton = createColourIconButton(new AutoCorrectAction(-1, false));
        createAcousticIdButton = createColourIconButton(new CreateAcousticIdAction(-1, false));
        correctFromMusicbrainzButton = createColourIconButton(new CorrectFromMusicBrainzAction(-1));
        correctFromDiscogsButton = createColourIconButton(new CorrectFromDiscogsAction(-1));
        submitUniqueIdButton = createColourIconButton(new SubmitMbidAcoustIdPairAction(-1, false));
        createManualUniqueIdButton = createColourIconButton(new ManualCorrectFromMusicBrainzAction(-1, false));
        updateFromMBButton = createColourIconButton(new UpdateTagDataFromMusicBrainzId(-1, false));
        updateFromDiscogsButton = createColourIconButton(new UpdateTagDataFromDiscogs(-1, false));
    }

    /**
     * Create the toolbars for OSX and Simple Mode
     *
     */
    public void updateButtons(boolean isAdvanced)
    {
        // Each call builds a fresh toolbar component rather than reusing the previous one.
        if (isAdvanced)
        {
            updateButtonsAdvanced();
        }
        else
        {
            updateButtonsSimple();
        }
    }

    void updateButtonsAdvanced()
    {
        //Create the toolbar
        toolbarComponent = new UnifiedToolBar();
        //Group the navigation and play buttons together
        ButtonGroup group = new ButtonGroup();
        group.add(leftButton);
        group.add(rightButton);
        group.add(playButton);
        // The empty caption gives the group no visible label. The same three buttons also go into
        // the ButtonGroup, and together they sit at the toolbar's left end.
        LabeledComponentGroup viewButtons = new LabeledComponentGroup("", new JComponent[]{leftButton, rightButton, playButton});

        // Adds group of components on the left side of the toolbar.
        toolbarComponent.addComponentToLeft(viewButtons.getComponent());

        // Adds a group of components in the center of an existing UnifiedToolBar.
        toolbarComponent.addComponentToCenter(saveButton);
        // Center buttons appear left to right in the order they are added here.
        toolbarComponent.addComponentToCenter(autocorrectButton);
        toolbarComponent.addComponentToCenter(createAcousticIdButton);
        toolbarComponent.addComponentToCenter(correctFromMusicbrainzButton);
        toolbarComponent.addComponentToCenter(correctFromDiscogsButton);
        toolbarComponent.addComponentToCenter(submitUniqueIdButton);
        toolbarComponent.addComponentToCenter(createManualUniqueIdButton);
        toolbarComponent.addComponentToCenter(updateFromMBButton);
        toolbarComponent.addComponentToCenter(updateFromDiscogsButton);

        // Dragging on the toolbar then moves the main frame, so MainWindow.getStart().frame must
        // already exist when this runs.
        toolbarComponent.installWindowDraggerOnWindow(MainWindow.getStart().frame);
        // The shared JTextField is the same object in both layouts. Since a Swing component has
        // only one parent, adding it here removes it from any earlier toolbar.
        JTextField searchField = SearchField.getInstanceOf().getSearchField();
        toolbarComponent.addComponentToRight(searchField);

        // Callers use the unified toolbar's wrapped component, not the UnifiedToolBar object.
        this.toolbar = toolbarComponent.getComponent();
   }

    void updateButtonsSimple()
    {
        System.out.println("************Setting toobar");
        // Simple mode shows only autocorrect, then save, then search. The save/autocorrect order
        // is the reverse of the advanced layout. The title style is a Quaqua client property.
        toolbar = new JToolBar();
        toolbar.putClientProperty("Quaqua.ToolBar.style","title");
        toolbar.add(autocorrectButton);
        toolbar.add(saveButton);
        JTextField searchField = SearchField.getInstanceOf().getSearchField();
        toolbar.add(searchField);
    }
}
