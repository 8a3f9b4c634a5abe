package syrinor.utility;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;

/**
 * The <TT>Blank</TT> displays a blank area. This class inherits from
 * AWT <I>canvas</I>. It is intended to organize AWT component
 * layout.
 */
public final class Blank extends Canvas {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * CVS current version.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT//syrinor/java/utility/Blank.java,v $ $revision$ $Date: 1998/11/23 14:52:33 $ Copyright 1998 Example Labs.";

  /**
   * The usual Java Canvas constructor, with light gray as the
   * background color.
   *
   * @param aWidth the blank <TT>aWidth</TT> x <TT>anHeight</TT> dimension.
   * @param anHeight the blank dimension.
   */
  public Blank(final int aWidth, final int anHeight) {
    // The two-argument form uses light gray as the background.
    this(aWidth, anHeight, Color.lightGray) ;
  } // Blank(final int, final int)





  /**
   * The usual Java Canvas constructor, with the given background
   * color.
   *
   * @param aWidth the blank <TT>aWidth</TT> x <TT>anHeight</TT>
   * dimension.
   * @param anHeight the blank dimension.
   * @param aColor the blank background color.
   */
  public Blank(final int aWidth, final int anHeight, final Color aColor) {
    super() ;
    // The size is fixed at build time; layouts read it through minimumSize and preferredSize,
    // which are equal.
    _width = aWidth ;
    _height = anHeight ;
    setBackground(aColor) ;
    show() ;
  } // Blank(final int, final int, final Color)





  /**
   * Returns the minimum dimension of the receiver.
   *
   * @return the minimum dimension.
   */
  public final Dimension getMinimumSize() {
    // The newer getter delegates to the older method so layouts using either API see the same
    // fixed size.
    return minimumSize() ;
  } // getMinimumSize()





  /**
   * Returns the preferred dimension of the receiver.
   *
   * @return the preferred dimension.
   */
  public final Dimension getPreferredSize() {
    return preferredSize() ;
  } // getPreferredSize()





  /**
   * Returns the minimum dimension of the receiver.
   *
   * @return the minimum dimension.
   */
  public final Dimension minimumSize() {
    // A fresh Dimension is returned each time, so callers changing it cannot alter the stored
    // size.
    return new Dimension(_width, _height) ;
  } // minimumSize()





  /**
   * Returns the preferred dimension of the receiver.
   *
   * @return the preferred dimension.
   */
  public final Dimension preferredSize() {
    // The preferred size equals the minimum size, so layouts never stretch a Blank beyond its
    // requested size by preference.
    return minimumSize() ;
  } // preferredSize()

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  /**
   * The <TT>Blank</TT> width.
   */
  private int                 _width ;
  /**
   * The <TT>Blank</TT> height.
   */
  private int                 _height ;
} // Blank
