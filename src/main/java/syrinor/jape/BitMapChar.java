package syrinor.jape;

import java.io.Serializable;

/**
* An instance of <TT>BitMapChar</TT> holds the data for
* a bitmapped character. Scaled versions of the character 
* are constructed by providing <TT>BitMapChar</TT> objects 
* with pointers to other <TT>BitMapChar</TT> objects.
* Each character with scale $>$1 is a quantization
* to eight bits of the scaled bitmap of the character that
* it <I>scales</I>.
*
* @see syrinor.jape.BitMapFont
* @see syrinor.jape.ColorModel
*/

   public  class BitMapChar implements Serializable {
       /**
       Evolutionary descent --- for use with optional source control systems
       */
      static public final String VERSION_ID 
       = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/BitMapChar.java,v $ $revision$ $Date: 1998/11/02 15:55:21 $ Copyright 1998, Jo Example, Exampleton.";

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
      
      /**
      Unscaled character from which this bitmap is to be generated,
      <TT>this</TT> for a live bitmap, or <TT>null</TT> once the bitmap
      has been built
      */
      private BitMapChar unscaled;
      
      /**
      The scaling factor relative to the unscaled instance;
      1 for a live bitmap.
      */
      private int scale;
      
      /**
      The character bitmap, one byte per pixel; for a scaled
      character each byte counts the set pixels of the unscaled
      character that fall into it
      */
      private byte bitmap[];
      
      /**
       * Builds a character reduced by scale from unscaled; its bitmap is computed on the first
       * call to bitmap().
       */
      public BitMapChar(int width, int height, int xoffset, int yoffset, int scale, BitMapChar unscaled) {
         // bitmap[] will be constructed when needed
         bitmap             = null;
         this.width         = width; 
         this.height        = height;
         this.xoffset       = xoffset;
         this.yoffset       = yoffset;
         this.scale         = scale;
         this.unscaled      = unscaled;
      }
      
      /**
       * Setting unscaled to this marks the given bitmap as live, so bitmap() returns it without
       * rebuilding.
       */
      public BitMapChar(int width, int height, int xoffset, int yoffset, int scale, byte[] bitmap) {
         this.width         = width; 
         this.height        = height;
         this.xoffset       = xoffset;
         this.yoffset       = yoffset;
         this.bitmap        = bitmap;
         this.scale         = scale;
         this.unscaled      = this;
      }
      
    
      /**
       * A live character at scale 1; the bitmap holds one value per pixel, row by row,
       * width*height long.
       */
      public BitMapChar(int width, int height, int xoffset, int yoffset, byte[] bitmap) {
         this.width         = width; 
         this.height        = height;
         this.xoffset       = xoffset;
         this.yoffset       = yoffset;
         this.bitmap        = bitmap;
         this.scale         = 1;
         this.unscaled      = this;
      }
      
      /**
      Construct the bitmap at the basic precision, if necessary
      */
      final public byte[] bitmap() {
         // The padding aligns the reduced cells to multiples of scale measured from the origin,
         // matching the sizes computed in scale(). With scale 4 and xoffset 5, xpad is 3; with
         // xoffset -5 it is 1. A positive offset that is a multiple of scale gives a pad of scale,
         // not 0.
         if ( bitmap==null ) {
            bitmap = new byte[width*height];
            int xpad = unscaled.xoffset>0 ? 
                       scale-unscaled.xoffset%scale:-unscaled.xoffset%scale;
            int ypad = unscaled.yoffset>0 ? 
                       scale-unscaled.yoffset%scale:-unscaled.yoffset%scale;

            for (int y=0; y<unscaled.height; y++) {
                int ysrc = y*unscaled.width;
                int ysub = ((y+ypad)/scale)*width;
                // Each target byte counts the nonzero source pixels in its scale by scale cell, so
                // it runs from 0 to scale*scale.
                for (int x=0; x<unscaled.width; x++) if ( unscaled.bitmap()[ysrc+x]!=0 ) bitmap[ysub+(x+xpad)/scale]++;
            }
            // The unscaled character is released once the counts exist; the non-null bitmap stops
            // any rebuild.
            unscaled = null;
         }
         return bitmap;
      }
      
      /**
      Return a character of the same dimensions whose bitmap is
      a frame drawn round its edge.
      Note: this could be tidier re delicate bitmap boundary effects.
      */
      public BitMapChar box(int scale) {
        // The result has scale 1; its bitmap is filled in directly, so bitmap() never rebuilds it.
        BitMapChar result = new BitMapChar(width,height,xoffset,yoffset,(byte[])null);
        byte[] bitmap     = new byte[width*height];
        // The frame is drawn at a quarter of full coverage, as if a quarter of each cell were set.
        // The frame is two pixels thick, and a character under 5 pixels in either dimension is
        // filled solid.
        byte tone         = (byte)((scale*scale)/4);
        for (int y=0; y<height; y++)
            for (int x=0; x<width; x++)
                    if 
                    ( 
                      (height<5||width<5) 
                      || 
                      (y<2||y>height-3||x<2||x>width-3) 
                    ) bitmap[y*width+x] = tone;
        result.bitmap = bitmap;
        return result;
      }

      /**
      Return a BitMapChar constructed by quantizing
      this one to <I>bits</I> bits per pixel.
      */
      final public BitMapChar quantize(int bits) {
             // At 8 bits the coverage counts are kept as they are. Any other value gives one bit
             // per pixel. A pixel is set only when its count exceeds a quarter of scale*scale:
             // with scale 4, 5 of the 16 source pixels.
             if ( bits==8 ) return this;
             else {
                byte[] b = bitmap();
                byte[] q = new byte[b.length];
                int range = scale*scale;
                int thresh = range/4;
                for (int j=0; j<b.length; j++ ) {
                    q[j] = (byte)( ( b[j]>thresh ) ?1:0 );
                }
                return new BitMapChar(width,height,xoffset,yoffset,1,q);
             }
      }

      /**
      Return a BitMapChar that is this one reduced by the factor
      <I>scale</I>; its bitmap is built when first needed.
      */
      final public BitMapChar scale(int scale) {
        // Width and height round up after padding. With scale 4, width 10 and xoffset 5, the new
        // width is (10+3+3)/4 = 4 and the new xoffset is (5+3)/4 = 2.
        if ( scale==1 ) return this;
        else return
             new BitMapChar
                 ((width+(xoffset>0?((scale-xoffset%scale)):-xoffset%scale)+scale-1)/scale,
                  (height+(yoffset>0?(scale-yoffset%scale):-yoffset%scale)+scale-1)/scale,
                  (xoffset+(xoffset>0?(scale-xoffset%scale):-xoffset%scale))/scale, 
                  (yoffset+(yoffset>0?(scale-yoffset%scale):-yoffset%scale))/scale, 
                  scale,
                  this
                 );
      }
   }
