package syrinor.jape;

import java.io.Serializable;

/**
* An instance of <TT>BitMapFont</TT> holds a <TT>BitMapChar</TT>
* for each of the characters in the Java character set.
*/
   public interface BitMapFont extends Serializable  {
      /**
      Evolutionary descent --- for use with optional source control systems
      */
      static public final String VERSION_ID = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/BitMapFont.java,v $ $revision$ $Date: 1998/11/02 15:55:22 $ Copyright 1998, Jo Example, Exampleton.";
      
      /**
      The full designer's (destination) dpi
      */
      public int dpi();

      /**
      The total height of characters in this bitmap font.
      */
      public int getHeight() ;
      
      /**
      The maximum height "above the baseline"
      */
      public int getAscent() ;
      
      /**
      The maximum height "below the baseline"
      */
      public int getDescent();
      
      /**
      Returns the bitmap reprentation of the character with
      code <I>ch</I>.
      */
      public BitMapChar getChar(int ch);
      
      /**
      The name given to this font
      */
      public String name();
      
      /**
      Return a BitMapFont constructed by quantizing
      this one to <I>bits</I> bits per pixel.
      */
      public BitMapFont quantize(int bits);

      /**
      Return a BitMapFont constructed by reducing
      this one by the factor <I>scale</I>.
      */
      public BitMapFont scale(int scale);
   }
