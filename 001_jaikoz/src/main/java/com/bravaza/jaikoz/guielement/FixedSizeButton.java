package com.bravaza.jaikoz.guielement;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Button that cannot be resized
 * 
 */
public final class FixedSizeButton extends JButton
{
   /**
    * Measured once when the class loads, using the look and feel current then. Every instance gets
    * this size whatever its text, so longer text may not fit.
    */
   private static final Dimension dim;
   
   static 
   {
      //Get Preferred Width Height for
      //Button as a result of the current
      //Look and Feel
      JButton button = new JButton("From Display");
      dim = button.getPreferredSize();
   }
   
   public FixedSizeButton(final String text)
   {
      super(text);
      
      
      setPreferredSize(dim);
      setMaximumSize(dim);
      setMinimumSize(dim);
   }


    public static final String IDENT =
    "$Id: FixedSizeButton.java,v 1.7 2008/06/03 12:26:22 devuser Exp $";
}
