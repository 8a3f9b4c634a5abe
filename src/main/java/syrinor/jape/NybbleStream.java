package syrinor.jape;

/**
* A supply of nybbles from a 
* byte array. High order nybbles
* are delivered <I>before</I> low.
*/
   final class NybbleStream {

      static public final String VERSION_ID 
       = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/PKBitMapFont.java,v $ $revision$ $Date: 1998/11/02 15:55:24 $ Copyright 1998, Jo Example, Exampleton.";

      byte[]     buffer;
      int        index = 0;
      int        currentByte;
      boolean    more = false;
      NybbleStream(byte[] buffer) { this.buffer = buffer; }
      /**
       * The high nybble of each byte comes before the low. Reading past the end of the buffer
       * throws ArrayIndexOutOfBoundsException.
       */
      int nybble() {
          if ( more ) {
             more = false;
          }
          else {
             more = true;
             currentByte = buffer[index++];
             return  ( currentByte>>4 ) & 0xf;
          }
          return currentByte & 0xf;
      }
   }
