/*
 * Renders text from a BitMapFont by wrapping each of its first 256 characters in a lazily built
 * ImageChar whose colors come from this font acting as the ColorModelGen. open caches fonts by
 * base font, bit depth and colors, and the constructor fills the table through makeImages, giving
 * codes the base font lacks a shared box. draw, getDimension and getBoundaries walk a string,
 * advancing by each character's width minus xoffset.
 */
package syrinor.jape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Hashtable;

/**
 Font instances contain ImageChars corresponding
 to BitMapChars.
 Caches <TT>ImageFont</TT>s on the basis of their <TT>ColorScheme</TT>s
*/
   public  class ImageFont implements Font, ColorScheme, ColorModelGen  {
      static public final String VERSION_ID 
         = "@(#) $Source: /net/croap/CVSROOT/syrinor/java/jape/ImageFont.java,v $ $revision$ $Date: 2001/03/23 15:00:46 $ Copyright 1998, Jo Example, Exampleton.";
      /**
       * Indexed by character code, so strings drawn or measured must hold only codes below 256.
       */
      private ImageChar [] image      = new ImageChar[256];
      private int          maxheight  = 0;
      private int          maxdescent = 0;
      private int          scale;
      private int          bits;
      private ColorScheme  cs;
      private java.awt.image.ColorModel     cm;
      private BitMapFont   base; 
      private Component    component; 

      /**
       * Keyed by open on the string form of base font, bits and both colors; clearCache replaces
       * the table rather than emptying it.
       */
      private static Hashtable cache = new Hashtable();
      public static void clearCache() {
         cache = new Hashtable();
      }

      private ImageFont
         (
            Component c,
            BitMapFont base,
            int   scale,
            int   bits,
            ColorScheme cs
         ) {
         Object z = null;
         this.scale      = scale;
         this.bits       = bits;
         this.base       = base;
         this.component  = c;
         this.cs         = cs;
         makeImages();
      }
   
      /**
       * Places each glyph so its offset point lands on the pen position, then moves the pen to the
       * glyph's right edge; spaces only advance. Example: x=10, xoffset=1, width=6 draws at left 9
       * and moves x to 15.
       */
      final public void draw(Graphics g, String s, int x, int y) {
         for (int i=0; i<s.length(); i++) {
             char ch        = s.charAt(i);
             ImageChar imag = image[ch];
             int top        = y-imag.yoffset;
             int left       = x-imag.xoffset;
             int bottom     = top +imag.height;
             int right      = left+imag.width;
             if ( ch!=' ' ) {
                 g.drawImage(imag.image(),left,top,null);
             }
             x=right;
         }
      }
   
      final public void draw(Graphics g, char[] s, int x, int y) {
         for (int i=0; i<s.length; i++) {
             char ch        = s[i];
             ImageChar imag = image[ch];
             int top        = y-imag.yoffset;
             int left       = x-imag.xoffset;
             int bottom     = top +imag.height;
             int right      = left+imag.width;
             if ( ch!=' ') g.drawImage(imag.image(),left,top,null);
             x=right;
         }
      }
   
      public int getAscent() { return maxheight-maxdescent; }
      public Color getBackground() { return cs.getBackground(); }
      
      /**
       Return an array of integer boundaries on a real
       or virtual cursor position producable in a
       non-columnating window. I.e. <TT>boundaries[i]</TT>
       is the virtual cursor position just past element <TT>i</TT> 
       of <TT>s</TT>
      */
      public final int[] getBoundaries(String s) {
          return getBoundaries(s.toCharArray());
      }
      
      /**
       * Running sum of each character's width minus xoffset, so result[i] is the position just
       * past chars[i]; an empty array gives an empty result.
       */
      public final int[] getBoundaries(char [] chars) {
          int[] result  = new int[chars.length];
          int   sum     = 0;
          for (int i=0; i<result.length; i++) {
              sum += ( image[chars[i]].width-image[chars[i]].xoffset );
              result[i] = sum;
          }
          return result;
      }
      
      final public ImageChar getChar(int ch) { return image[ch]; }
      
      /**
       * Built once, on first call, and kept in cm. At 8 bits the model has scale*scale+1 levels,
       * matching the pixel counts in scaled bitmaps; any other depth gives a two-entry background
       * and foreground model.
       */
      public java.awt.image.ColorModel getColorModel() {
          int       scale = (bits==8)?this.scale:1;
          int       bits  = (this.bits==8)?8:1;
          if        ( cm==null ) { 
             cm = ColorModel.range
                      (bits,scale,getForeground(),getBackground());
          }
          return cm;
      }
   
      public int getDescent() { return maxdescent; }
      
      /**
       * Width sums the advances; height is the tallest glyph plus the largest
       * height-minus-yoffset, the part below the origin.
       */
      final public Dimension getDimension(String s) {
         int width=0;
         int height=0;
         int descent=0;
         for (int i=0; i<s.length(); i++) {
             ImageChar ch = image[s.charAt(i)];
             width  += (ch.width  - ch.xoffset);
             if ( height<ch.height )
                height = ch.height;
             if ( descent < (ch.height-ch.yoffset) )
                descent = (ch.height-ch.yoffset);
         }
         return new Dimension(width,height+descent);
      }
      
      final public Dimension getDimension(char[] s) {
         int width=0;
         int height=0;
         int descent=0;
         for (int i=0; i<s.length; i++) {
             ImageChar ch = image[s[i]];
             width  += (ch.width  - ch.xoffset);
             if ( height<ch.height )
                height = ch.height;
             if ( descent < (ch.height-ch.yoffset) )
                descent = (ch.height-ch.yoffset);
         }
         return new Dimension(width,height+descent);
      }
   
      /**
       * Each variant goes through open with this font's component, base, scale and bits, so a font
       * with matching colors may come from the cache.
       */
      public Font getFont() { return open(this.component, this.base, this.scale, this.bits, ColorModel.from(this.component)); }
      public Font getFont(ColorScheme cs) { return open(this.component, this.base, this.scale, this.bits, cs); }
      public Font getFont(Color fgd, Color bgd) {  return open(this.component, this.base, this.scale, this.bits, ColorModel.from(fgd,bgd)); }
      public Color getForeground() { return cs.getForeground(); }
      public int getHeight() { return maxheight; }
      /**
       * A tenth of the height, but at least one pixel; height 25 gives 2.
       */
      public int getLeading() { return Math.max(1,getHeight()/10); }
      public int getScale() { return scale; }
      final public int getWidth(String s) { return getDimension(s).width; }
      
      /**
       * Only codes for which base.getChar is non-null get their own ImageChar; the first with
       * positive width and height sets the size of the box shared by the rest.
       */
      private void makeImages() {
         BitMapChar first = null;
         for (int i=0; i<256; i++) {
            BitMapChar bitmap = base.getChar(i);
            if ( bitmap!=null ) {
                image[i] = new ImageChar(component,bitmap,this);
                if ( first==null && bitmap.width>0 && bitmap.height>0 )
                   first = bitmap;
            }
         }

         // Characters missing from the font are drawn as a box
         // the size of the first non-empty character.
         if ( first!=null )
              setDefaults(new ImageChar(component, first.box(scale), this));
         // Taken from the base font rather than from the glyphs, so getAscent is its height less
         // its descent.
         maxheight      = base.getHeight();
         maxdescent     = base.getDescent();
         
         /**
         Guarantee that there is a non-zero width for " "
         */
         if ( image[' ']!=null && image[' '].width==0 && image['n']!=null ) 
                image[' '].width = image['n'].width;
      }
      
      /**
       * A scheme lacking a foreground or background is never cached. Otherwise a font already
       * stored under the key is returned, keeping the component, scale and scheme it was built
       * with.
       */
      public static ImageFont open
         (
            Component c,
            BitMapFont base,
            int scale,
            int bits,
            ColorScheme cs
         ) {
             Color fgd = cs.getForeground();
             Color bgd = cs.getBackground();
             if  ( fgd==null || bgd==null ) {
                return new ImageFont(c,base,scale,bits,cs);
             }
             else {
                 String key = (base+"#"+bits+"%"+fgd+bgd);
                 ImageFont x = (ImageFont)cache.get(key);
                 if ( x==null ) {
                     x = new ImageFont(c,base,scale,bits,cs);
                     cache.put(key,x);
                 }
                 return x;
             }
      }
   
      /**
       * Fills only empty slots, so glyphs supplied by the base font are kept.
       */
      private void setDefaults(ImageChar imag) {
         for (int i=0; i<256; i++) if ( image[i]==null ) image[i]=imag;
      }
      
   }
