package syrinor.jape;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.IndexColorModel;

/**
 Methods to create ColorScheme and java.awt.IndexColorModel
 objects
*/
public class ColorModel  {
   
   static public final String VERSION_ID 
      = "@(#) $Source: /net/croap/CVSROOT//syrinor/java/jape/ColorModel.java,v $ $revision$ $Date: 1998/11/02 15:55:22 $ Copyright 1998, Jo Example, Exampleton.";


   /**
    * The disabled foreground is 40% of the foreground blended with 60% of the background. It is
    * null if either color is null.
    */
   static public ColorScheme disable(final ColorScheme cs) {
      return new ColorScheme() {
                 public final Color getBackground() { return cs.getBackground(); };
                 public final Color getForeground() {
                        if (cs.getForeground()!=null && cs.getBackground()!=null )
                            return interpolate(cs.getForeground(), cs.getBackground(), 0.4f);
                        else
                            return null;
                 };
             };
   }

   static public ColorScheme from(final ColorScheme cs, final Color fg) {
      return new ColorScheme() {
                 public final Color getBackground() { return cs.getBackground(); };
                 public final Color getForeground() { return fg; };
             };
   }

   static public ColorScheme from(final Color fg, final Color bg) {
      return new ColorScheme() {
                 public final Color getBackground() { return bg; };
                 public final Color getForeground() { return fg; };
             };
   }

   /**
    * Asks the component for its colors on every call, so later changes to the component show
    * through.
    */
   static public ColorScheme from(final Component c ) {
      return new ColorScheme() {
                 public final Color getBackground() { return c.getBackground(); };
                 public final Color getForeground() { return c.getForeground(); };
             };
   }

   /**
    * ratio is the weight of fgd. The channels are divided by 256 because Color's float constructor
    * takes values from 0 to 1.
    */
   static public Color interpolate(Color fgd,Color bgd, float ratio) {
        float s = (1f-ratio)/256f;
        float r = ratio/256f;
        int fR  = fgd.getRed();
        int fG  = fgd.getGreen();
        int fB  = fgd.getBlue();
        int bR  = bgd.getRed();
        int bG  = bgd.getGreen();
        int bB  = bgd.getBlue();

        Color res =
          new Color(
                 fR*r+bR*s,
                 fG*r+bG*s,
                 fB*r+bB*s
            );
        return res;
    }

   static public ColorScheme invert
       (
          final ColorScheme cs
       ) {
      return new ColorScheme() {
                 public Color getBackground() { return cs.getForeground(); }
                 public Color getForeground() { return cs.getBackground(); }
             };
   }

   /**
       Construct a ColorModel to represent bitmap pixels dithered between
       the <TT>Color</TT> bgd and the <TT>Color</TT> fgd.
       
       <P>
       If <TT>bits</TT> is not 8 then a two-entry model holding the
       background and foreground is returned; otherwise the color model
       that results from consulting <TT>range(scale,fgd,bgd)</TT> is returned.
   */
    static public IndexColorModel range(int bits, int scale, Color fgd, Color bgd) {
      // Two entries, 0 for background and 1 for foreground, match the 0/1 pixels from
      // BitMapChar.quantize.
      if ( bits!=8 ) {
        byte fr = (byte)fgd.getRed();
        byte fg = (byte)fgd.getGreen();
        byte fb = (byte)fgd.getBlue();
        byte br = (byte)bgd.getRed();
        byte bg = (byte)bgd.getGreen();
        byte bb = (byte)bgd.getBlue();

        byte red    []  = new byte[] { br, fr };
        byte green  []  = new byte[] { bg, fg };
        byte blue   []  = new byte[] { bb, fb };

        return new IndexColorModel(1,2,red,green,blue,0);
      }
      else return range( scale,fgd,bgd);
    }


    /**
       Construct a ColorModel to represent bitmap pixels dithered between
       the <TT>Color</TT> bgd and the <TT>Color</TT> fgd.
       The range of the color model is from <TT>scale</TT> and it is set up with
       <TT>scale*scale+1</TT> entries.
    */
    static public IndexColorModel range(int scale, Color fgd, Color bgd) {
        // Entry f is for a pixel covered by f of the scale*scale source pixels, blended with
        // rounding. With scale 2 there are 5 entries, and entry 2 lies halfway between the colors.
        int range   = scale*scale; 
        byte red    []  = new byte[range+1];
        byte green  []  = new byte[range+1];
        byte blue   []  = new byte[range+1];
        int fr = fgd.getRed();
        int fg = fgd.getGreen();
        int fb = fgd.getBlue();
        int br = bgd.getRed();
        int bg = bgd.getGreen();
        int bb = bgd.getBlue();

        for (int f = 0; f<range+1; f++){
             int b = range-f;
             red  [f] = (byte) ((f*fr+b*br+range/2)/range);
             green[f] = (byte) ((f*fg+b*bg+range/2)/range);
             blue [f] = (byte) ((f*fb+b*bb+range/2)/range);
        }

        // The last argument makes entry 0, the background, transparent.
        return new IndexColorModel(8,range+1,red,green,blue,0);
    }
}
