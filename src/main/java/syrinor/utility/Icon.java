package syrinor.utility;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An <TT>Icon</TT> displays either a caution or an information
 * image. When building it, it tries to load the adequate image. If it
 * doesn't succeed, nothing is drawn.
 *
 * @see     AlertBox
 */
public final class Icon extends Canvas {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * CVS current version.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT//syrinor/java/utility/Icon.java,v $ $revision$ $Date: 1998/11/23 14:52:34 $ Copyright 1998 Example Labs.";

  /**
   * The caution image is displayed, to warn the user that something
   * went wrong.
   */
  public static final int CAUTION = 0;
  /**
   * The information image is displayed, to inform the user.
   */
  public static final int INFO = 1;

  /**
   * The usual Java Canvas constructor. It tries to load the image
   * and waits for it, with the specified color as background color.
   *
   * @param aStatus the <TT>Icon</TT> display mode: {@link #CAUTION
   * CAUTION} or {@link #INFO INFO}. Any other value exits the virtual
   * machine.
   * @param aWidth the <TT>Icon</TT> width.
   * @param anHeight the <TT>Icon</TT> height.
   * @param aColor the background color the image is drawn with.
   * @param anApplet the applet whose code base the image is loaded
   * from.
   */
  public Icon(final int aStatus,
              final int aWidth, final int anHeight,
              final Color aColor, final Applet anApplet) {
    // The width and height fix both the layout size and the size the image is scaled to in paint.
    _width = aWidth ;
    _height = anHeight ;
    _sign = null ;
    _color = aColor ;

    final MediaTracker theTracker = new MediaTracker(this) ;
    final Toolkit      theToolkit = getToolkit() ;
    final URL          theCodeBaseUrl = anApplet.getCodeBase() ;
    String             theImageName ;

    switch (aStatus) {
    case CAUTION:
      theImageName = "caution.gif";
      break;
    case INFO:
      theImageName = "info.gif";
      break;
    // Any status other than CAUTION or INFO ends the whole virtual machine, not just this
    // component.
    default:
      theImageName = "";
      System.exit(0);
    }

    /*
     * Loads the icon image in a private image.
     */
    try {
      // A malformed URL leaves _sign null, and paint then draws nothing.
      final URL           theUrl = new URL(theCodeBaseUrl, theImageName) ;
      try {
        _sign = theToolkit.getImage(theUrl) ;
      } catch (Throwable e) {
        _sign = null ;
      }
      if (_sign != null) {
        theTracker.addImage(_sign, 1) ;
        try {
          // An interrupt ends the wait early; the image may then still be loading when first
          // painted.
          theTracker.waitForID(1) ;
        } catch (InterruptedException e) { }
      }
    } catch (MalformedURLException e) { } // Ignored: no image is drawn.

    // The icon is shown whether or not its image was found, so it still takes its fixed space in
    // the layout.
    show() ;
  } // Icon(...)





  /**
   * Releases all resources used by this component: its image.
   */
  public final void dispose() {
    if (_sign != null) {
      _sign.flush() ;
      _sign = null ;
    }
    // After dispose, paint draws nothing, since _sign is null.
    _color = null ;
  } // dispose()





  /**
   * Returns the receiver's minimum dimension.
   *
   * @return the receiver's minimum dimension.
   */
  public final Dimension getMinimumSize() {
    return minimumSize() ;
  } // getMinimumSize()





  /**
   * Returns the receiver's preferred dimension.
   *
   * @return the receiver's preferred dimension.
   */
  public final Dimension getPreferredSize() {
    return preferredSize() ;
  } // getPreferredSize()





  /**
   * Returns the <TT>Icon</TT> minimum dimension, as fixed at
   * instantiation time.
   *
   * @return the minimum dimension.
   */
  public final Dimension minimumSize() {
    return new Dimension(_width, _height) ;
  } // minimumSize()





  /**
   * The usual Java Canvas drawing method. It displays the icon image
   * over the instantiation color background, if the image has been
   * loaded.
   *
   * @param g the Java Graphics to draw the component with.
   */
  public final void paint(final Graphics g) {
    if (_sign != null) {
      // The image is scaled to the fixed size and any transparent pixels are filled with the
      // background color.
      g.drawImage(_sign, 0, 0, _width, _height, _color, null) ;
    }
  } // paint(...)





  /**
   * Returns the receiver's preferred dimension.
   *
   * @return the receiver's preferred dimension.
   */
  public final Dimension preferredSize() {
    return minimumSize() ;
  } // preferredSize()





  /**
   * Updates the component. Just calls the current painting method.
   *
   * @param g the graphics to render the component with, in the
   * current compoment font and color.
   * @see #paint(Graphics) paint
   */
  public final void update(final Graphics g) {
    // paint draws only the image over its own background color and never clears first.
    paint(g) ;
  } // update(...)

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  /**
   * The icon image, or <TT>null</TT> if it could not be loaded.
   */
  private Image               _sign ;
  /**
   * The icon width.
   */
  private int                 _width ;
  /**
   * The icon height.
   */
  private int                 _height ;
  /**
   * The background color the image is drawn with.
   */
  private Color               _color ;
} // Icon
