package com.bravaza.jaikoz.guielement.swing;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.UIManager;

/**
 * Html editor pane that uses the font of the look and feel rather than the html default
 */
public class JaikozHtmlEditorPane extends JEditorPane
{
    public JaikozHtmlEditorPane()
    {
        setContentType("text/html");
        fixFont(this);
    }

    /**
     * Make an html pane show its text in the look and feel's label font
     *
     * @param pane
     */
    public static void fixFont(JEditorPane pane)
    {
        pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        Font font = UIManager.getFont("Label.font");
        if (font != null)
        {
            pane.setFont(font);
        }
    }
}
