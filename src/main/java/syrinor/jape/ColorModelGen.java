/*
 * Lets a holder supply a java.awt.image.ColorModel on request; ImageChar asks for it when it first
 * builds its Image.
 */
package syrinor.jape;

/**
* A source of a color model.
*/
public interface ColorModelGen {
   static public final String VERSION_ID 
      = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/ColorModelGen.java,v $ $revision$ $Date: 1998/11/02 15:55:22 $ Copyright 1998, Jo Example, Exampleton.";
   public java.awt.image.ColorModel getColorModel() ;
}
