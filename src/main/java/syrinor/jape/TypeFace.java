package syrinor.jape;

/**
* A source of <TT>Font</TT>s: a typeface that gives the font to draw with.
*/
   public interface TypeFace {
      /**
       * Each call gives the font this typeface draws with.
       */
      public Font getFont();
   }
