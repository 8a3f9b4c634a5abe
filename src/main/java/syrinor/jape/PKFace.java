package syrinor.jape;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

/**
* A PK font shown on a component's screen: the font file's
* resolution is reduced to the screen's, magnified by a scale.
*/
   public class PKFace implements TypeFace {
      private Component  owner;
      private BitMapFont base;
      private int        reduction;

      private PKFace(Component owner, BitMapFont base, int reduction) {
         this.owner     = owner;
         this.base      = base;
         this.reduction = reduction;
      }

      /**
       * Reads <I>name</I>.<I>dpi</I>pk from base, reduced by the whole factor nearest to
       * dpi/(screen dpi*scale), at least 1: 600 dpi on a 96 dpi screen at scale 1.5 is
       * reduced by 4. Returns null when the font cannot be read.
       */
      public static PKFace open(Component owner, URL base, String name, int dpi, double scale) {
         // Rounded, then at least 1: 300 dpi on a 96 dpi screen at scale 8 gives 300 / 768, which
         // rounds to 0.
         int reduction = 
             (int)Math.max(1,Math.round(dpi/(owner.getToolkit().getScreenResolution()*scale)));
         try {
            return new PKFace(owner,PKBitMapFont.openScaled(base,name,dpi,reduction),reduction);
         }
         catch (IOException e) {
            // An unreadable font gives null, not an exception.
            return null;
         }
      }

      /**
       * Drawn in the owner's colors, with as many grey levels as the reduction gives.
       */
      public Font getFont() {
         return ImageFont.open(owner,base,reduction,8,ColorModel.from(owner));
      }
   }
