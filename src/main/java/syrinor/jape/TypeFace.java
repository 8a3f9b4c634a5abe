package syrinor.jape;

/**
* A source of <TT>Font</TT>s: a typeface that gives the font to draw with.
*/
   public interface TypeFace {
      static public final String VERSION_ID 
       = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/TypeFace.java,v $ $revision$ $Date$ Copyright 1998, Jo Example, Exampleton.";

      public Font getFont();
   }
