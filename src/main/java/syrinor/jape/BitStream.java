/*
 * Delivers the bits of a byte array one at a time, most significant bit of each byte first.
 */
package syrinor.jape;

/**
* A supply of successive bits from a byte array.
*/
   final class BitStream { 

      static public final String VERSION_ID 
       = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/PKBitMapFont.java,v $ $revision$ $Date: 1998/11/02 15:55:24 $ Copyright 1998, Jo Example, Exampleton.";

      byte[] buffer;
      int    index = 0;
      int    currentByte;
      int    shift = 0;
      
      BitStream(byte[] buffer) { this.buffer = buffer; }
      
      int bit() {
          // shift counts the bits still unread in currentByte; at zero the next byte is loaded,
          // and reading past the array's end throws ArrayIndexOutOfBoundsException.
          if ( shift==0 ) {
             currentByte = buffer[index++];
             shift       = 8;
          }
          return  ( currentByte>>(--shift) ) & 1;
      }
   }
