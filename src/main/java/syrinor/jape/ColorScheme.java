package syrinor.jape;

import java.awt.Color;

/**
* A source of foreground and background color
*/
public interface ColorScheme {
   /**
    * Either color may be null; ImageFont.open then builds an uncached font.
    */
   static public final String VERSION_ID 
      = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/ColorScheme.java,v $ $revision$ $Date: 1998/11/02 15:55:23 $ Copyright 1998, Jo Example, Exampleton.";
   /**
   Color to use as default background.
   */
   public Color getBackground();

   /**
   Color to use as default highlight
   */
   public Color getForeground();
}
