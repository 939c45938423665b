package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Base Panel for all individual settings panels
 */
abstract class SettingsPanel extends JPanel {

    public SettingsPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setMaximumSize(new Dimension(5000, 5000));
        setBorder(new EmptyBorder(SizeConstrainedDialog.BORDER_SIZE, SizeConstrainedDialog.BORDER_SIZE,
                SizeConstrainedDialog.BORDER_SIZE, SizeConstrainedDialog.BORDER_SIZE));
    }

    /**
     * Wrap contents of panel
     *
     * @param innerPanel
     */
    public void wrapContentsPanel(final JPanel innerPanel) {
        wrapContentsPanel(innerPanel, false);
    }

    void wrapContentsPanel(final JPanel innerPanel,
                                  final boolean centrePanel) {
        innerPanel.setAlignmentY(Container.TOP_ALIGNMENT);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(innerPanel);
        add(Box.createHorizontalGlue());
    }

    public abstract void saveChanges();

    public void applyChanges() {

    }

    public void resetChanges() {

    }

    /**
     * Each page can have help documentation, clicking on the help button
     * of the dialog brings that help doc to display (as this can only be a
     * single page)
     *
     * @return help url, or null if none
     */
    public String getHelpUrl() {
        return null;
    }
}
