package syrinor.utility;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.net.URL;

/**
 * A <TT>WrongVersion</TT> tells which Java configuration an applet
 * needs, and offers a sample page and a help page through the
 * applet's context. It is meant to be shown in an
 * {@link AlertBox AlertBox}.
 *
 * @see DefaultApplet
 */
public final class WrongVersion extends Panel {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * Builds the panel: the needed configuration in the label font,
   * above one button per page given.
   *
   * @param anApplet the applet whose context shows the pages.
   * @param minimalJavaVersion the minimal Java configuration
   * expected, as a phrase such as "a Swing enabled browser".
   * @param samplePage the sample page, or <TT>null</TT> for none.
   * @param awtHelpPage the help page, or <TT>null</TT> for none.
   * @param background the panel background.
   * @param labelFont the message font.
   */
  public WrongVersion(final Applet anApplet, final String minimalJavaVersion,
                      final URL samplePage, final URL awtHelpPage,
                      final Color background, final Font labelFont) {
    _applet = anApplet ;
    _samplePage = samplePage ;
    _helpPage = awtHelpPage ;
    setLayout(new BorderLayout()) ;
    setBackground(background) ;

    final Label theLabel = new Label("This applet needs " + minimalJavaVersion + ".") ;
    theLabel.setFont(labelFont) ;
    // The old name-and-component form of add, where "Center" gives the label all the space the
    // buttons leave.
    add("Center", theLabel) ;

    // A page that could not be built gets no button.
    final Panel thePanel = new Panel() ;
    // Alignment 1 is FlowLayout.CENTER: the buttons are centred 15 pixels apart, with no vertical
    // gap.
    thePanel.setLayout(new FlowLayout(1, 15, 0)) ;
    // A null page gets no button, and its field stays null.
    if (samplePage != null) {
      _sampleButton = new Button("Sample page") ;
      thePanel.add(_sampleButton) ;
    }
    if (awtHelpPage != null) {
      _helpButton = new Button("Help") ;
      thePanel.add(_helpButton) ;
    }
    add("South", thePanel) ;
  } // WrongVersion(...)





  /**
   * Shows the page of the button hit in a new browser window.
   *
   * @param anEvent the event and its environment.
   * @param arg a secondary argument. Ignored.
   * @return <TT>true</TT> if the event was one of the page buttons.
   */
  public final boolean action(final Event anEvent, final Object arg) {
    // This is the AWT 1.0 event method, called for button presses inside this panel.
    final Object              theTarget = anEvent.target ;
    if (theTarget == _sampleButton) {
      // "_blank" asks the browser for a new window; the applet context may ignore the request.
      _applet.getAppletContext().showDocument(_samplePage, "_blank") ;
      return true ;
    } else if (theTarget == _helpButton) {
      _applet.getAppletContext().showDocument(_helpPage, "_blank") ;
      return true ;
    } else {
      // Returning false leaves the event to the enclosing containers.
      return false ;
    }
  } // action(...)

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  /**
   * The applet whose context shows the pages.
   */
  private Applet              _applet ;
  /**
   * The sample page, or <TT>null</TT>.
   */
  private URL                 _samplePage ;
  /**
   * The help page, or <TT>null</TT>.
   */
  private URL                 _helpPage ;
  /**
   * The sample page button, or <TT>null</TT>.
   */
  private Button              _sampleButton ;
  /**
   * The help page button, or <TT>null</TT>.
   */
  private Button              _helpButton ;
} // WrongVersion
