package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Label that edits a rating from 0 to 5. The rating comes from the mouse position across the label
 * or from a typed digit 0 to 5. Every change redraws the star icon. Only mouse events write the
 * rating back to the table model.
 */
public class RatingsEditor extends JLabel implements MouseListener, MouseMotionListener, KeyListener
{
    /** the row that we are editing */
    private int modelRowIndex = -1;

    /** the current value of the cell for this row*/
    private Cell value;

    /** Border for editing cell */
    private static final Border editBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

    /**
     * Creates RatingsEditor
     */
    public RatingsEditor()
    {
        this(true);
    }

    /**
     * Creates RatingsEditor
     *
     * @param border
     */
    public RatingsEditor(boolean border)
    {
        // Only the key listener is registered here. The mouse listeners must be added by whoever
        // uses this editor.
        addKeyListener(this);
        if (border)
        {
            this.setBorder(editBorder);
        }
    }

    /**
     * Set Row and Value
     *
     * @param modelRowIndex
     * @param value
     */
    public void setContainerInfo(int modelRowIndex, Cell value)
    {
        this.modelRowIndex = modelRowIndex;
        this.value = value;
    }

    /** Was value set by mouse or keys */
    private boolean isMouse = true;

    /** rating last set by a key */
    private int lastKey = 0;

    /** coordinates the mouse was last clicked */
    private int lastX = Integer.MIN_VALUE;
    private int lastY = Integer.MIN_VALUE;

    /**
     * update the model so that the table sees the changed value
     */
    private void updateModel()
    {
        //Only if setting the model for a real field
        if (modelRowIndex > -1)
        {
            Cell clonedValue;

            //Both cases create a new rating cell that we can set
            if (value == null)
            {
                clonedValue = JaikozFieldNames.getCellOfType(JaikozFieldName.RATING);
            }
            else         
            {
                 clonedValue = JaikozFieldNames.getCellOfType(JaikozFieldName.RATING);
            }

            //Set the value
            clonedValue.setValue(String.valueOf(getLevel()));
            // A fresh cell is written rather than changing value. The column index is the ordinal
            // of RATING.
            Datasheets.getMetadataEditSheet().getRealModel().setValueAt(clonedValue, modelRowIndex, JaikozFieldName.RATING.ordinal());
        }
    }

    /**
     * @param e
     *
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e)
    {
        processCoordinates(e);
        // stars[0] is null, so a zero level shows no icon.
        setIcon(RatingsVisualization.stars[getLevel()]);
        updateModel();
    }

    /**
     * Get and record the coordinates of the click
     *
     * @param e
     */
    private void recordCoordinates(MouseEvent e)
    {
        lastX = e.getX();
        lastY = e.getY();
        // An accepted mouse position overrides any digit typed earlier.
        isMouse = true;
    }

    /**
     * Check the mouse coordinates are within the allowed bounds
     *
     * @param e
     * @return valid
     */
    private boolean validateCoordinates(MouseEvent e)
    {
        Point location = new Point(0, 0);
        Dimension size = getSize();

        //Coordinates outside allowed range so rating invalid
        if (e.getX() < location.getX())
        {
            return false;
        }
        if (e.getX() > location.getX() + size.getWidth())
        {
            return false;
        }
        if (e.getY() < location.getY())
        {
            return false;
        }
        if (e.getY() > location.getY() + size.getHeight())
        {
            return false;
        }
        return true;
    }

    /**
     * @param e
     *
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e)
    {
        processCoordinates(e);
        setIcon(RatingsVisualization.stars[getLevel()]);
        updateModel();
    }

    /**
     * Obtain the coordinates
     *
     * @param e
     */
    private void processCoordinates(MouseEvent e)
    {
        // Events that fail the bounds check are dropped. The previous position and mode remain, so
        // callers redraw and store the last accepted level again. Events from a panel that passes
        // its own events on are first turned into this label's coordinates.
        if (e != null)
        {
            e = SwingUtilities.convertMouseEvent(e.getComponent(), e, this);
        }
        if (e != null && validateCoordinates(e))
        {
            recordCoordinates(e);
        }
    }

    /**
     * @param e
     *
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e)
    {
        processCoordinates(e);
        setIcon(RatingsVisualization.stars[getLevel()]);
        updateModel();
    }

    /**
     * @param e
     *
     * Unused
     *
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e)
    {
    }

    /**
     * @param e
     *
     * unused
     *
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Get the rating level to display
     *
     * @return rating level
     */
    public int getLevel()
    {
        if (isMouse)
        {
            // MIN_VALUE means no accepted mouse position has been recorded yet, so the level is 0.
            if ((lastX != Integer.MIN_VALUE) && (lastY != Integer.MIN_VALUE))
            {
                int min = 0;
                // Scales the x offset over a 70-pixel span into five steps, rounded up. For
                // example, an offset of 30 gives 30/70*5 = 2.14, which becomes 3. An offset of 0
                // gives 0, and anything past 70 is capped at 5 below.
                int level = (int) Math.ceil((((lastX - min) / 70.0) * 5.0));
                if (level > 5)
                {
                    level = 5;
                }
                return level;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            // A typed digit stays in force until the next accepted mouse event switches back to
            // mouse mode.
            return lastKey;
        }
    }

    /**
     * @param e
     *
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent e)
    {
        processCoordinates(e);
        setIcon(RatingsVisualization.stars[getLevel()]);
        updateModel();
    }

    /**
     * @param e
     *
     * Unused
     *
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e)
    {
    }

    /**
     * Key has been typed
     *
     * @param e
     *
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e)
    {
        // VK_0 to VK_5 have the same values as the characters '0' to '5', so they can be matched
        // against the typed character. Other characters leave the rating unchanged.
        switch (e.getKeyChar())
        {
            case KeyEvent.VK_0:
                lastKey = 0;
                isMouse = false;
                break;

            case KeyEvent.VK_1:
                lastKey = 1;
                isMouse = false;
                break;

            case KeyEvent.VK_2:
                lastKey = 2;
                isMouse = false;
                break;

            case KeyEvent.VK_3:
                lastKey = 3;
                isMouse = false;
                break;

            case KeyEvent.VK_4:
                lastKey = 4;
                isMouse = false;
                break;

            case KeyEvent.VK_5:
                lastKey = 5;
                isMouse = false;
                break;
        }
        // Unlike the mouse handlers, this does not call updateModel.
        setIcon(RatingsVisualization.stars[getLevel()]);
    }

    /**
     * @param e
     *
     * Unused
     *
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e)
    {
    }

    /**
     * @param e
     *
     * Unused
     *
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e)
    {
    }
}
