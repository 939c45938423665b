package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.settings.LAF;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

/** 
 * The combo button for a cell that has been selected
 */
public class DatasheetComboButton extends JButton
{
   /** Non Editable Icon held here so only load once. */
   private static ImageIcon nonEditableIcon = new ImageIcon(Jaikoz.class.getResource("/combobox_" + LAF.getLAF() + ".gif"));
   /**
    * The image name includes the look and feel active at class load, so a combobox image must
    * exist for each look and feel name.
    */
   private static ImageIcon editableIcon = new ImageIcon(Jaikoz.class.getResource("/combobox_" + LAF.getLAF() + ".gif"));

   /**
    * Any value other than TYPE_EDITABLE gets the non-editable icon.
    */
   public static int TYPE_EDITABLE = 1;
   public static int TYPE_NONEDITABLE = 2;

   /** The border we will use if selected but not focussed. */
   public static Border border = null;

    /** The border we will use if selected and focussed. */
    public static Border selectedAndfocussedBorder = null;

    /**
     * Borders are chosen once, when the class loads, from the look and feel active then. Matte
     * insets are given as top, left, bottom, right.
     */
    static
    {
            //Create the border to use for an unfocussed selected cell.
            if(LAF.isWindowsLAF())
            {
                    // On Windows the unfocused border is two pixels at the top and bottom.
                    border = BorderFactory.createMatteBorder(2,1,2,1, Color.WHITE);
                    selectedAndfocussedBorder = BorderFactory.createMatteBorder(1,1,1,0,Color.WHITE);
            }
            else if(LAF.isMetalLAF())
            {
                    border = BorderFactory.createMatteBorder(1,1,1,1, Color.WHITE);
               selectedAndfocussedBorder = BorderFactory.createMatteBorder(0,1,0,0,Color.WHITE);
            }
            else
            {
               border = BorderFactory.createMatteBorder(1,1,1,1, Color.WHITE);
               selectedAndfocussedBorder = BorderFactory.createMatteBorder(0,1,0,0,Color.WHITE);
            }
    }


   /** Constructor, initialise button based on type */
   public DatasheetComboButton(int type)
   {
      if(type == TYPE_EDITABLE)
      {
          this.setIcon(editableIcon);
      }
      else
      {
          this.setIcon(nonEditableIcon);
      }

      if(LAF.isWindowsLAF())
      {
         // On Windows the button background is not filled, so the button looks flat.
         setContentAreaFilled(false);
      }

      // Opaque, so the cell background still paints where the content area is not filled.
      this.setOpaque(true);
      // The constructor always applies the unfocused border. selectedAndfocussedBorder is only
      // exposed here for other code to set.
      this.setBorder(border);
   }

}
