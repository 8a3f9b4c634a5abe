package syrinor.utility;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * An <TT>AlertBox</TT> is a Java Frame that is instantiated with an
 * AWT or a Swing component. This component only has to ensure its own
 * layout and not the {@link AlertBox AlertBox} one. If the
 * <TT>AlertBox</TT> is instantiated for notification of an error,
 * then a caution icon is displayed to the left of the component. If
 * it's for information, then an information icon is displayed. In
 * the bottom middle appears a dismiss button that closes the
 * <TT>AlertBox</TT> frame and releases its resources.<P>
 *
 * The <TT>AlertBox</TT> is supposed to be shown from the applet
 * thread. In particular, it doesn't do any multi-threading, and does
 * not proceed for layout and showing from within a specific
 * thread.
 *
 * @see     Icon
 */
public final class AlertBox extends Frame {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * CVS current version.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT//syrinor/java/utility/AlertBox.java,v $ $revision$ $Date: 1998/11/23 14:52:32 $ Copyright 1998 Example Labs.";

  /**
   * Displays an information <TT>AlertBox</TT> with a light gray
   * background.
   *
   * @param anApplet the applet whose code base the icon is loaded
   *        from.
   * @param aComponent the component that ensures the layout of the
   *        message to display.
   */
  public AlertBox(final Applet anApplet, final Component aComponent) {
    // The two-argument form gives an information icon on light gray.
    this(anApplet, aComponent, Color.lightGray) ;
  } // AlertBox(final Applet, final Component)





  /**
   * Displays an information <TT>AlertBox</TT> with the given
   * background color.
   *
   * @param anApplet the applet whose code base the icon is loaded
   * from.
   * @param aComponent the component that ensures the layout of the
   * message to display.
   * @param aColor the <TT>AlertBox</TT>'s default color.
   */
  public AlertBox(final Applet anApplet, final Component aComponent,
                  final Color aColor) {
    this(anApplet, aComponent, true, aColor) ;
  } // AlertBox(final AlertBox, final Color)





  /**
   * Displays an <TT>AlertBox</TT> with a light gray background. The
   * given component is put on the icon righthand side. The
   * <TT>anInformationFlag</TT> determines which icon to display:
   * caution or information.
   *
   * @param anApplet the applet whose code base the icon is loaded
   * from.
   * @param aComponent the component that ensures the layout of the
   * message to display.
   * @param anInformationFlag defaulting mode for icon displaying.
   * <TT>TRUE</TT> for information mode. <TT>FALSE</TT> for negative
   * mode.
   *
   * @see Icon
   */
  public AlertBox(final Applet anApplet, final Component aComponent,
                  final boolean anInformationFlag) {
    this(anApplet, aComponent, anInformationFlag, Color.lightGray) ;
  } // AlertBox(final Applet, final Component, final boolean)





  /**
   * Displays an <TT>AlertBox</TT>, centered on the screen. The given
   * component is put on the icon righthand side. Its resources are
   * released when the dismiss button is hit.
   *
   * @param anApplet the applet whose code base the icon is loaded
   * from.
   * @param aComponent the component that ensures the layout of the
   * message to display.
   * @param anInformationFlag defaulting mode for icon displaying.
   * <TT>TRUE</TT> for information mode. <TT>FALSE</TT> for negative
   * mode.
   * @param aColor the <TT>AlertBox</TT>'s default color.
   *
   * @see Icon
   */
  public AlertBox(final Applet anApplet, final Component aComponent,
                  final boolean anInformationFlag, final Color aColor) {
    super() ;
    setLayout(new BorderLayout()) ;
    // Every Blank and the icon also get this color, so the spacers blend into the frame.
    setBackground(aColor) ; // This is for the frame, not the applet's part.

    // The icon is always square, 36 x 36 pixels.
    final int iconWith = 36;
    final int inter_space = 15; // Inter-space separator in the component.
    final int inter_line = 15; // Width of the lines for the icon and the
    // separator between the message and the button.

    /*
     * Creates the message box.
     */
    _button = new Button("Dismiss") ;
    if (anInformationFlag)
      _icon = new Icon(Icon.INFO, iconWith, iconWith, aColor, anApplet) ;
    else
      _icon = new Icon(Icon.CAUTION, iconWith, iconWith, aColor, anApplet) ;

    /*
     * Layouts the <TT>AlertBox</TT>.
     * The reference FlowLayout(1 = CENTER, ...)
     */
    add("North", new Blank(inter_space, inter_line, aColor)) ;
    add("East", new Blank(inter_space, inter_line, aColor)) ; // Righthand
    // big inter-space border.
    add("West", new Blank(inter_space, inter_line, aColor)) ; // Lefthand
    // inter-space border.

    Panel thePanel = new Panel() ;
    thePanel.setLayout(new BorderLayout()) ;
    thePanel.add("North", new Blank(inter_space, inter_line, aColor)) ;

    Panel theButtonPanel = new Panel() ;
    // The value 1 is FlowLayout.CENTER; zero gaps let the Blank spacers alone control the spacing.
    theButtonPanel.setLayout(new FlowLayout(1, 0, 0)) ;
    theButtonPanel.add(_button) ;
    thePanel.add("Center", theButtonPanel) ;

    thePanel.add("South", new Blank(inter_space, inter_line, aColor)) ;
    // The South panel stacks a 15-pixel spacer, the centered Dismiss button, then another spacer.
    add("South", thePanel) ;

    Panel theMainPanel = new Panel() ;
    theMainPanel.setLayout(new FlowLayout(1, 0, 0)) ;
    theMainPanel.add(_icon) ;
    theMainPanel.add(new Blank(inter_space, inter_line, aColor)) ;
    theMainPanel.add(aComponent) ; // The inter-space before the aComponent
    add("Center", theMainPanel) ; // is for readability.

    /*
     * Retrieves the screen's size to center itself, ensures it is on
     * top.
     */
    final Dimension           theScreenSize =
      getToolkit().getScreenSize() ;
    final int                 theScreenWidth =
      theScreenSize.width ;
    final int                 theScreenHeight =
      theScreenSize.height ;
    // This temporary half-screen size is replaced once pack sets the preferred size.
    reshape(0, 0, theScreenWidth / 2, theScreenHeight / 2) ;

    validate() ;
    // The frame must be packed before its size is read, or the centering below would use the
    // half-screen size.
    pack() ;
    final Dimension           theFinalSize = size();
    final int                 theFinalWidth =  theFinalSize.width;
    final int                 theFinalHeight = theFinalSize.height;
    // This centers the frame: for a 1024-wide screen and a 300-wide frame, x = (300 + 1024) / 2 -
    // 300 = 362.
    move((theFinalWidth  + theScreenWidth)  / 2 - theFinalWidth,
         (theFinalHeight + theScreenHeight) / 2 - theFinalHeight) ;

    setTitle("Syrinor") ;
    setResizable(false) ;
    // Showing happens inside the constructor, so callers get a visible frame on return and need
    // not call show.
    show() ;
    toFront() ;
  } // AlertBox(...)





  /**
   * If the event is the AlertBox Dismiss button, then the action is
   * performed: the <TT>AlertBox</TT> frame is closed and disposed of.
   *
   * @param anEvent the event and its environment.
   * @param arg a secondary argument. Ignored.
   * @return <TT>true</TT> if the event was the Dismiss button.
   */
  public final boolean action(final Event anEvent, final Object arg) {
    final Object              theTarget = anEvent.target ;
    // Only the Dismiss button is handled; other action events are left to propagate by returning
    // false.
    if (theTarget == _button) {
      dispose() ;
      return true ;
    } else {
      return false ;
    }
  } // action(...)





  /**
   * Tears off the resources used by this <TT>AlertBox</TT> component,
   * and hides itself.
   */
  public final void dispose() {
    // The icon's image is flushed here, and the field is cleared so a second dispose does nothing
    // more.
    if (_icon != null) {
      _icon.dispose() ; _icon = null ;
    }
    _component = null ;
    _button = null ;
    // The frame is hidden and its native resources released; the button and icon references are
    // cleared, so this box cannot be shown again with working parts.
    hide() ;
    super.dispose() ;
  } // dispose()





  /**
   * Sets the message box font; nothing else is drawn.
   *
   * @param g the graphics to render the component with, in the
   * current compoment font and color.
   */
  public final void paint(final Graphics g) {
    final Rectangle           theSize = bounds() ;
    final int                 theWidth = theSize.width ;
    final int                 theHeight = theSize.height ;

    // Only the font is set, so children draw themselves and the frame background shows through.
    g.setFont(new Font("SansSerif", Font.PLAIN, 12)) ;
  } // paint(...)





  /**
   * Updates this message box by painting it.
   *
   * @param g the graphics to render the component with, in the
   * current component font and color.
   */
  public final void update(final Graphics g) {
    paint(g) ;
  } // update(...)

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  /**
   * The caution or information icon.
   */
  private Icon                _icon ;
  /**
   * The displayed component; only cleared on disposal.
   */
  private Component           _component ;
  /**
   * The Dismiss button.
   */
  private Button              _button ;
} // AlertBox
