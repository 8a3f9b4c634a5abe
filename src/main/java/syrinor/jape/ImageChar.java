/*
 * Holds a character's metrics and an AWT Image for it. When built from a BitMapChar, the image is
 * made on the first image() call from the char's bitmap, using the color model from the
 * ColorModelGen and the Component's createImage.
 */
package syrinor.jape;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

   public class ImageChar {
      static public final String VERSION_ID 
         = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/ImageChar.java,v $ $revision$ $Date: 1998/11/02 15:55:23 $ Copyright 1998, Jo Example, Exampleton.";
      /**
      Widest measure of character
      */
      public int width;
      
      /**
      Longest measure of character
      */
      public int height;
      
      /**
      Horizontal offset of left edge of character from its "origin" point
      */
      public int xoffset;
      
      /**
      Vertical offset of top edge of character from its "origin" point
      */
      
      public int yoffset;
      
      private Image image;
      private ColorModelGen cmg;
      private Component c;
      private BitMapChar ch;
 
      /**
       * With an image given here, cmg, c and ch stay null, so image() just returns it.
       */
      public ImageChar(int width, int height, int xoffset, int yoffset, Image image) {
         this.width     = width;
         this.height    = height;
         this.xoffset   = xoffset;
         this.yoffset   = yoffset;
         this.image     = image;
      }
      
      public ImageChar(Component c, BitMapChar ch, ColorModelGen cmg) {
         this(ch.width,ch.height,ch.xoffset,ch.yoffset,(Image)null);
         this.cmg       = cmg;
         this.c         = c;
         this.ch        = ch;
      }
      
      /**
       * Each bitmap byte is an index into the color model, one row of width bytes per scanline.
       * Once built, the source references are dropped so they can be released, and later calls
       * return the cached image.
       */
      final public Image image() {
         if ( image==null ) {
            MemoryImageSource mem = 
                 new MemoryImageSource
                     (
                         width,height,
                         cmg.getColorModel(),
                         ch.bitmap(),
                         0,width
                     );
            image  = c.createImage(mem);
            ch     = null;
            c      = null;
            cmg    = null;
         }
         return image;
      }
   }
