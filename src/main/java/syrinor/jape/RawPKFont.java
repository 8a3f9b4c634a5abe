package syrinor.jape;

import java.io.IOException;
import java.io.InputStream;

/**
* The characters of a PK font file, as read from a stream:
* a <TT>BitMapChar</TT> for each character code from 0 to 255
* that the file holds, <TT>null</TT> for the others.
*
* @see syrinor.jape.PKBitMapFont
*/
   public class RawPKFont {
      /**
       * Indexed by character code.
       */
      public BitMapChar[] bitmaps = new BitMapChar[256];

      /**
      Run counts of 1 to dynf take one nybble; see packedNumber
      */
      private int dynf;

      /**
      How many more times the row being filled is to be copied
      */
      private int repeat;

      /**
       * The stream is read up to the postamble and closed. The name serves in error messages.
       */
      public RawPKFont(InputStream input, String name) throws IOException {
         ByteCodedInputStream in = new ByteCodedInputStream(input);
         try {
            // The two opening bytes mark a PK file.
            if ( in.unsigned1()!=247 || in.unsigned1()!=89 ) throw new IOException(name+": not a PK file");
            // The comment, then the design size, checksum and pixels per point, none of them used.
            in.skip(in.unsigned1()+16);
            while ( true ) {
               int flag = in.unsigned1();
               // Any flag below 240 starts a character definition.
               if ( flag<240 ) readChar(in,flag,name);
               // Specials: 240 to 243 hold a string whose length takes 1 to 4 bytes; 244 a number.
               else if ( flag<244 ) in.skip(in.unsigned(flag-239));
               else if ( flag==244 ) in.skip(4);
               else if ( flag==245 ) break;
               else if ( flag!=246 ) throw new IOException(name+": undefined PK command "+flag);
            }
         }
         finally {
            in.close();
         }
      }

      /**
       * The packet length counts the bytes after the character code. The short form (flag&7
       * from 0 to 3) keeps sizes and offsets in one byte, the extended short form (4 to 6) in
       * two, the long form (7) in four, as it does its length and code.
       */
      private void readChar(ByteCodedInputStream in, int flag, String name) throws IOException {
         int form    = flag&7;
         int size    = form<4 ? 1 : form<7 ? 2 : 4;
         // In the short forms the two low bits of the flag are the high bits of the length: flag &
         // 3 = 1 and a next byte of 32 give 256 + 32 = 288.
         int length  = form<7 ? ((flag&3)<<(8*size))+in.unsigned(size) : in.signed4();
         int code    = in.unsigned(form<7 ? 1 : 4);
         // The escapement: tfm width and dm, or tfm width, dx and dy.
         int skipped = form<7 ? 3+size : 12;
         in.skip(skipped);
         int width   = in.unsigned(size);
         int height  = in.unsigned(size);
         int xoffset = in.signed(size);
         int yoffset = in.signed(size);
         // The rest of the packet is raster: a short form packet of length 288 leaves 288 - 4 - 4
         // = 280 bytes.
         byte[] raster = new byte[length-skipped-4*size];
         in.read(raster);
         byte[] bitmap = new byte[width*height];
         // 14 marks a raster of one bit per pixel, row after row; the others are run counts.
         dynf = flag>>4;
         try {
            if ( dynf==14 ) {
               BitStream bits = new BitStream(raster);
               for (int i=0; i<bitmap.length; i++) bitmap[i] = (byte)bits.bit();
            }
            else unpack(new NybbleStream(raster),bitmap,width,(flag&8)!=0);
         }
         catch (ArrayIndexOutOfBoundsException e) {
            // A raster too short or too long for the width and height overruns an array and is
            // reported with the character's code.
            throw new IOException(name+": damaged raster for character "+code);
         }
         // Codes outside 0 to 255, possible with the long form, are read and dropped.
         if ( code>=0 && code<256 ) bitmaps[code] = new BitMapChar(width,height,xoffset,yoffset,bitmap);
      }

      /**
       * Runs alternate between white and black, starting black when black is true, and run on
       * from one row to the next. A repeat count read while a row is being filled copies that
       * row, once it is complete, into as many rows below it.
       */
      private void unpack(NybbleStream nybbles, byte[] bitmap, int width, boolean black) {
         int pixel = 0;
         // Reset for each character, so no repeat count carries over from the previous one.
         repeat    = 0;
         while ( pixel<bitmap.length ) {
            int count = packedNumber(nybbles);
            while ( count>0 ) {
               // The end of the row holding pixel: width 10 and pixel 23 give 30.
               int rowEnd = (pixel/width+1)*width;
               // A run is split at the row end, so a pending repeat is applied as soon as the row
               // is complete.
               int run    = Math.min(count,rowEnd-pixel);
               if ( black ) for (int i=pixel; i<pixel+run; i++) bitmap[i] = 1;
               pixel += run;
               count -= run;
               if ( pixel==rowEnd ) {
                  // Copies the completed row into the next repeat rows and moves past them.
                  for (; repeat>0; repeat--, pixel+=width)
                      System.arraycopy(bitmap,pixel-width,bitmap,pixel,width);
               }
            }
            // The color changes after each run count, even one that spans rows.
            black = !black;
         }
      }

      /**
       * Nybble 0 starts a large number whose leading zeros say how many more nybbles it has,
       * 1 to dynf is a number of its own, up to 13 a number with one more nybble; 14 sets the
       * repeat count to the number that follows, 15 sets it to 1. After a repeat count the
       * run count is read.
       */
      private int packedNumber(NybbleStream nybbles) {
         int i = nybbles.nybble();
         if ( i==0 ) {
            int j;
            // Each leading zero adds one more nybble after the first non-zero one.
            do { j = nybbles.nybble(); i++; } while ( j==0 );
            for (; i>0; i--) j = j*16+nybbles.nybble();
            return j-15+(13-dynf)*16+dynf;
         }
         else if ( i<=dynf ) return i;
         else if ( i<14 ) return (i-dynf-1)*16+nybbles.nybble()+dynf+1;
         else {
            // The repeat count belongs to the row being filled; the run count read next is what is
            // returned.
            repeat = ( i==14 ) ? packedNumber(nybbles) : 1;
            return packedNumber(nybbles);
         }
      }
   }
