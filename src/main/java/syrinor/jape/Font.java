/*
 * Adds text measuring and drawing at a point to TypeFace and ColorScheme; ImageFont implements it
 * with one image per character, and getBoundaries gives the cursor position after each character.
 */
package syrinor.jape;

import java.awt.Dimension;
import java.awt.Graphics;

   public  interface Font extends TypeFace, ColorScheme  {

      static public final String VERSION_ID 
       = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/Font.java,v $ $revision$ $Date: 1998/11/02 15:55:23 $ Copyright 1998, Jo Example, Exampleton.";
 
      public void    draw(Graphics g, String s, int x, int y);
      public int     getAscent() ;
      public int     [] getBoundaries(String s);
      public int     getDescent() ;
      public Dimension getDimension(String s);
      public int     getHeight() ;
      public int     getLeading();
      public int     getWidth(String s) ;
   }
