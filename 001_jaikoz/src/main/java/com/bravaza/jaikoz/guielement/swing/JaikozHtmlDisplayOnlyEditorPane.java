package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.menu.BrowserHyperlinkListener;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Read only html pane that looks like a label and opens its links in the browser
 */
public class JaikozHtmlDisplayOnlyEditorPane extends JaikozHtmlEditorPane
{
    public JaikozHtmlDisplayOnlyEditorPane()
    {
        setEditable(false);
        setBackground(new JLabel().getBackground());
        addHyperlinkListener(new BrowserHyperlinkListener());
    }

    public JaikozHtmlDisplayOnlyEditorPane(URL url) throws IOException
    {
        this();
        setPage(url);
    }

    /**
     * @return label font two points larger
     */
    public static Font getLargerFont()
    {
        Font font = UIManager.getFont("Label.font");
        return font.deriveFont(font.getSize2D() + 2);
    }
}
