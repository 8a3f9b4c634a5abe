package syrinor.utility;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The <TT>AboutSyrinor</TT> displays the Syrinor logo in a canvas. When
 * building it, it tries to load several images. If it doesn't
 * succeed, the canvas is only filled with white.
 *
 * @see SplashScreen
 */
public final class AboutSyrinor extends Canvas {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * CVS current version.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT//syrinor/java/utility/AboutSyrinor.java,v $ $revision$ $Date: 1998/11/23 14:52:32 $ Copyright 1998 Example Labs.";

  /**
   * The usual Java Canvas constructor. It tries to load the images
   * from the applet code base and waits for them, with white as
   * background color.
   *
   * @param anApplet the applet whose code base the images are loaded
   * from.
   */
  public AboutSyrinor(final Applet anApplet) {
    // The white background is what an update shows before paint runs, so a failed load still
    // leaves a plain white canvas.
    setBackground(Color.white) ;

    /*
     * Loads the Syrinor logo and the shadow borders in private images.
     */
    MediaTracker              theTracker          = new MediaTracker(this) ;
    final Toolkit             theToolkit          = getToolkit() ;
    final URL                 theCodeBaseUrl      = anApplet.getCodeBase() ;
    URL                       theUrl ;

    // A malformed URL for any of the four names skips every later load and the wait, leaving all
    // images that were not yet set null.
    try {
      theUrl = new URL(theCodeBaseUrl, "syrinorLogo.gif") ;
      try {
        _logo = theToolkit.getImage(theUrl) ;
      } catch (Throwable e) {
        _logo = null ;
      }

      theUrl = new URL(theCodeBaseUrl, "corner.gif") ;
      try {
        _corner = theToolkit.getImage(theUrl) ;
      } catch (Throwable e) {
        _corner = null ;
      }

      theUrl = new URL(theCodeBaseUrl, "bottom.gif") ;
      try {
        _bottom = theToolkit.getImage(theUrl) ;
      } catch (Throwable e) {
        _bottom = null ;
      }

      theUrl = new URL(theCodeBaseUrl, "right.gif") ;
      try {
        _right = theToolkit.getImage(theUrl) ;
      } catch (Throwable e) {
        _right = null ;
      }

      /* Waits for all the images to be loaded. */
      if (_logo != null && _right != null && _bottom != null && _corner != null) {
        theTracker.addImage(_logo, 1) ;
        theTracker.addImage(_corner, 2) ;
        theTracker.addImage(_bottom, 3) ;
        theTracker.addImage(_right, 4) ;

        try {
          // Each image has its own tracker id, 1 to 4, and they are waited on in that order; an
          // interrupt stops the waiting and leaves the rest loading in the background.
          theTracker.waitForID(1) ;
          theTracker.waitForID(2) ;
          theTracker.waitForID(3) ;
          theTracker.waitForID(4) ;
        } catch (InterruptedException e) { }
      }
    } catch (MalformedURLException e) { // Ignored: the images stay unset.
    } catch (Throwable aSecurityException) {
      aSecurityException.printStackTrace() ;
    }

    // The canvas is shown only when all four images exist; otherwise it stays in its default
    // visibility.
    if (_logo != null && _right != null && _bottom != null && _corner != null) {
      show() ;
    }
  } // AboutSyrinor(...)





  /**
   * Releases all resources used by this component: the four images.
   */
  public final void dispose() {
    // Each image is flushed before its field is cleared, so a later paint fills with white instead
    // of drawing flushed images.
    if (_logo != null) {
      _logo.flush() ;
      _logo = null ;
    }
    if (_corner != null) {
      _corner.flush() ;
      _corner = null ;
    }
    if (_bottom != null) {
      _bottom.flush() ;
      _bottom = null ;
    }
    if (_right != null) {
      _right.flush() ;
      _right = null ;
    }
  } // dispose()





  /**
   * The usual Java Canvas drawing method. It displays the Syrinor logo,
   * a shadow border and a copyright line, if the images have
   * succeeded to load. Otherwise the component is filled with white.
   *
   * @param g the Java Graphics to draw the component with.
   */
  public final void paint(final Graphics g) {
    // The shadow strips are 17 pixels thick; with a 400 x 250 window the right strip spans x 383
    // to 400 and the bottom strip y 233 to 250.
    final int                 theThickness        = 17 ;
    final Rectangle           theSize             = bounds() ;
    final int                 theWidth            = theSize.width ;
    final int                 theHeight           = theSize.height ;
    // Read once: the splash screen's done() may clear _logo while this paints on the event thread.
    final Image               theLogo             = _logo ;

    /*
     * Draws the Syrinor logo if all the images are loaded.
     */
    if (theLogo != null && _corner != null && _bottom != null && _right != null) {
      g.setFont(new Font("SansSerif", Font.ITALIC, 11)) ;

      // The right and bottom strips stop short of the corner by one thickness, and the corner
      // image then fills that 17 x 17 square.
      g.drawImage(_right, theWidth - theThickness, 0,
                  theThickness, theHeight - theThickness, Color.white, null) ;

      g.drawImage(_bottom, 0, theHeight - theThickness,
                  theWidth - theThickness, theThickness, Color.white, null) ;

      g.drawImage(_corner, theWidth - theThickness, theHeight - theThickness,
                  theThickness, theThickness, Color.white, null) ;

      // The text baseline sits 10 pixels plus one font line height above the bottom strip, so the
      // text clears the shadow.
      g.drawString("Copyright \251 1998 Example Labs. Loading ... please wait.",
                   25, theHeight - theThickness - 10
                       - g.getFontMetrics().getHeight()) ;

      // The logo is right-aligned, 25 pixels in from the right shadow and 25 pixels down from the
      // top; its width is read with no observer, which relies on the tracker wait having finished
      // loading it.
      g.drawImage(theLogo,
                  theWidth - theLogo.getWidth(null) - theThickness - 25, 25,
                  Color.white, null) ;
    } else {
      g.setColor(Color.white) ;
      g.fillRect(0, 0, theWidth, theHeight) ;
    }
  } // paint(...)





  /**
   * The usual Java Canvas updating method.
   *
   * @param g the graphics to update.
   */
  public final void update(final Graphics g) {
    // Calling paint without clearing first avoids a flash, since paint covers the whole area
    // either way.
    paint(g) ;
  } // update(...)

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  /**
   * The Syrinor logo, or <TT>null</TT> if it could not be loaded.
   */
  private Image               _logo               = null ;

  /**
   * The shadow corner, or <TT>null</TT> if it could not be loaded.
   */
  private Image               _corner             = null ;
  /**
   * The bottom shadow border, or <TT>null</TT> if it could not be
   * loaded.
   */
  private Image               _bottom             = null ;
  /**
   * The right shadow border, or <TT>null</TT> if it could not be
   * loaded.
   */
  private Image               _right              = null ;
}
