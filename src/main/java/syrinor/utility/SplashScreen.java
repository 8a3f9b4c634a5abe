package syrinor.utility;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

/**
 * A <TT>SplashScreen</TT> is a window, centered on the screen, that
 * displays an {@link AboutSyrinor AboutSyrinor} canvas. It is intended to
 * be displayed during long loads.
 *
 * @see     AboutSyrinor
 */
public final class SplashScreen extends Window {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * CVS current version.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT//syrinor/java/utility/SplashScreen.java,v $ $revision$ $Date: 1998/11/23 14:52:34 $ Copyright 1998 Example Labs.";

  /**
   * Builds and shows the splash window, owned by the root frame of
   * the applet.
   *
   * @param anApplet the applet whose root frame owns the window and
   * whose code base the images are loaded from.
   */
  public SplashScreen(final Applet anApplet) {
    // The owner frame must be found before super runs, hence the static helper; an applet without
    // a parent fails there.
    super(getFrame(anApplet)) ;
    setLayout(new BorderLayout()) ;
    // AboutSyrinor waits for its images in its own constructor, so the splash window appears only
    // after loading ends.
    _about = new AboutSyrinor(anApplet) ;
    computeLayout() ;
    add("Center", _about) ;
    show() ;
  } // SplashScreen(...)





  /**
   * Releases all resources used by this component: its
   * <TT>AboutSyrinor</TT> canvas.
   *
   * @see AboutSyrinor
   */
  public final void dispose() {
    // Only the canvas images are released here; the window itself is hidden by done.
    if (_about != null) {
      _about.dispose() ;
      _about = null ;
    }
  } // dispose()





  /**
   * Hides and disposes of the splash window.
   */
  public final void done() {
    hide() ;
    // Hiding comes first so the window leaves the screen before its images are flushed.
    dispose() ;
  } // done()

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  /**
   * The about canvas, or <TT>null</TT> once disposed of.
   */
  private AboutSyrinor          _about ;

  /**
   * Computes the splash window size, at most 400 x 250 and two thirds
   * of the screen, and centers it on the screen.
   */
  private final void computeLayout() {
    final Dimension           theScreenSize =
      getToolkit().getScreenSize() ;
    final int                 theScreenWidth = theScreenSize.width ;
    final int                 theScreenHeight = theScreenSize.height ;

    // The size is two thirds of the screen, capped at 400 x 250; on an 800 x 600 screen that is
    // min(533, 400) by min(400, 250), giving 400 x 250.
    final int                 theWidth =
      Math.min(theScreenWidth * 2 / 3, 400) ;
    final int                 theHeight =
      Math.min(theScreenHeight * 2 / 3, 250) ;

    // Centering: x = (400 + 800) / 2 - 400 = 200 and y = (250 + 600) / 2 - 250 = 175.
    reshape((theWidth  + theScreenWidth) / 2 - theWidth,
            (theHeight + theScreenHeight) / 2 - theHeight,
            theWidth, theHeight) ;
  } // computeLayout()





  /**
   * Returns the root frame the current applet is put in.
   *
   * @param anApplet the current applet.
   * @return the top-most parent container, as a frame.
   */
  private static final Frame getFrame(final Applet anApplet) {
    Container                 theParent = anApplet.getParent();

    // The climb ends at the topmost container, and the cast fails with a ClassCastException if
    // that is not a Frame.
    while (theParent.getParent() != null) {
      theParent = theParent.getParent();
    }
    return((Frame) theParent) ;
  } // getFrame(...)
} // SplashScreen
