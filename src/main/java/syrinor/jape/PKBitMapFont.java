/*
 * Loads a bitmap font from a file named from the font name and dpi, resolved against a base URL,
 * parsing it with RawPKFont and passing its bitmaps to SimpleBitMapFont. open and openScaled share
 * one static cache, so each font, and each scaled version of it, is built once per key; a scaled
 * font is derived from the unscaled one through scale.
 */
package syrinor.jape;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
* A <TT>BitMapFont</TT> read from a PK font file,
* holding a <TT>BitMapChar</TT> for each of its characters.
*/
   public class PKBitMapFont extends SimpleBitMapFont {
      /**
      Evolutionary descent --- for use with optional source control systems
      */
      static public final String VERSION_ID 
       = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/PKBitMapFont.java,v $ $revision$ $Date: 1998/11/02 15:55:24 $ Copyright 1998, Jo Example, Exampleton.";

      private static Hashtable cache = new Hashtable();
      
      private PKBitMapFont
         ( 
            URL   fontbase,
            String   name,
            int      dpi
         )
               throws MalformedURLException, IOException 
         { 
         super( name, dpi );
         // Example: name f and dpi 300 resolve to f.300pk beside the base URL; name is then set to
         // that full URL text, which toString returns.
         URL font = new URL(fontbase,name+"."+dpi+"pk");
         RawPKFont raw = new RawPKFont(font.openStream(), font.toString());
         setBitMaps( raw.bitmaps );
         this.name = font.toString();
      }

      public static void clearCache() {
          cache = new Hashtable();
      }

         public static BitMapFont open
            (
                 URL   fontbase,
                 String   name,
                 int      dpi
            )
                    throws MalformedURLException, IOException
            {
            // The key ends in @1, the form openScaled builds for scale 1, so that case shares one
            // entry.
            String      key = fontbase+name+"."+dpi+"pk@1";
            BitMapFont      x = (BitMapFont)cache.get(key);
            if ( x!=null ) {
               return x;
            }
            else {
                x = new PKBitMapFont(fontbase,name,dpi);
                cache.put(key,x);
                return x;
            }
      }

      public static BitMapFont openScaled
         (
            URL fontbase,
            String   name,
            int      dpi,
            int      scale
         )
               throws MalformedURLException, IOException
         {
            String      key = fontbase+name+"."+dpi+"pk"+"@"+scale;
            BitMapFont  x = (BitMapFont)cache.get(key);
            if ( x!=null ) {
               return x;
            }
            else {
                x = PKBitMapFont.open(fontbase,name,dpi).scale(scale);
                cache.put(key,x);
                return x;
            }
      }

      public String toString() { return name; }
   }
