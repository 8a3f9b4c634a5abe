package syrinor.jape;

/**
* A <TT>BitMapFont</TT> that holds its <TT>BitMapChar</TT>s in an array
* indexed by character code.
*/
   public class SimpleBitMapFont implements BitMapFont {
      protected String name;
      private int          dpi;
      private BitMapChar[] bitmaps;
      private int          ascent;
      private int          descent;

      protected SimpleBitMapFont(String name, int dpi) {
         this.name = name;
         this.dpi  = dpi;
      }

      /**
       * The ascent is the largest yoffset, the descent the largest part of a character
       * below its origin.
       */
      protected void setBitMaps(BitMapChar[] bitmaps) {
         this.bitmaps = bitmaps;
         // Ascent and descent start at 0 and only grow here, so a second call keeps any larger
         // values left by the first array.
         for (int i=0; i<bitmaps.length; i++) {
             BitMapChar ch = bitmaps[i];
             // A null entry is a character code with no bitmap, and it adds nothing to the
             // metrics.
             if ( ch!=null ) {
                if ( ascent<ch.yoffset ) ascent = ch.yoffset;
                // Below the origin lies height minus yoffset, for example 3 pixels for a character
                // 10 high with yoffset 7.
                if ( descent<ch.height-ch.yoffset ) descent = ch.height-ch.yoffset;
             }
         }
      }

      public int dpi() { return dpi; }
      public int getAscent() { return ascent; }
      /**
       * A code with no bitmap gives null; a code at or past the array length throws
       * ArrayIndexOutOfBoundsException.
       */
      public BitMapChar getChar(int ch) { return bitmaps[ch]; }
      public int getDescent() { return descent; }
      public int getHeight() { return ascent+descent; }
      public String name() { return name; }

      public BitMapFont quantize(int bits) { return derive(bits,1); }
      public BitMapFont scale(int scale) { return derive(8,scale); }

      /**
       * Each character is reduced by scale, then quantized to bits; scale 1 and 8 bits keep
       * the characters as they are.
       */
      private BitMapFont derive(int bits, int scale) {
         BitMapChar[] derived = new BitMapChar[bitmaps.length];
         for (int i=0; i<derived.length; i++)
             if ( bitmaps[i]!=null ) derived[i] = bitmaps[i].scale(scale).quantize(bits);
         // The derived font keeps this font's name and dpi, and gets its metrics again from the
         // derived characters.
         SimpleBitMapFont result = new SimpleBitMapFont(name,dpi);
         result.setBitMaps(derived);
         return result;
      }
   }
