package syrinor.utility;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The default AWT applet of the syrinor utilities. It can report an
 * unexpected failure or an insufficient Java configuration through an
 * {@link AlertBox AlertBox}, and releases that box when disposed.
 */
public abstract class DefaultApplet extends Applet {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * CVS current version.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT//syrinor/java/utility/template/DefaultAwtSwingApplet.java,v $ $revision$ $Date: 1998/11/23 14:52:35 $ Copyright 1998 Example Labs.";

  /**
   * Builds the applet, with no alert box shown.
   */
  protected DefaultApplet() {
    super() ;
  } // DefaultApplet()





  /**
   * Releases every resource used by this object: disposes of the
   * current alert box, if any.
   */
  protected void dispose() {
    // Passing null disposes of the current alert box and keeps none, so dispose can be called
    // repeatedly.
    setAlertBox(null) ;
  } // dispose()





  /**
   * Displays a caution alert box with the given message.
   *
   * @param aMessage the message to display.
   */
  protected final void reportUnexpectedFailure(final String aMessage) {
    // A new box replaces any one already shown; the old one is disposed of first by setAlertBox.
    setAlertBox(new AlertBox(this, new Label(aMessage),
                             false, Color.lightGray)) ;
  } // reportUnexpectedFailure()

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  /**
   * The HTML parameter ON_ERROR_REDIRECT for applet redirection when
   * the Java interpreter does not match the minimal configuration. If
   * the parameter is not given, then the default page is the URL
   * <TT>../web/helpJavaBrowser.html</TT>.
   */
  private static final String ON_ERROR_REDIRECT =
    "ON_ERROR_REDIRECT" ;

  /**
   * The alert box currently shown, or <TT>null</TT>.
   */
  private AlertBox            _alertBox = null ;

  /**
   * Shows an alert box telling that the Java configuration is not
   * sufficient, with links to the redirection page and to the help
   * page.
   *
   * @param minimalJavaVersion the minimal Java version that is
   * expected to run this applet.
   * @param background the minimal version alert box background.
   * @param labelFont the minimal version alert box label title font.
   * @param helpPageBrowser the help page, relative to the code base.
   */
  private final void internalShowAlertVersion(final String minimalJavaVersion,
                                              final Color background,
                                              final Font labelFont,
                                              final String helpPageBrowser) {
    final URL codeBase = getCodeBase() ;

    // The redirect page comes from the applet tag and falls back to the same default help page
    // when absent.
    String redirectPage = getParameter(ON_ERROR_REDIRECT) ;
    URL samplePage = null ;
    if (redirectPage == null) {
      redirectPage = "../web/helpJavaBrowser.html" ;
    }
    try {
      // The relative part is prefixed with the full code base text; given an absolute spec, the
      // URL context is ignored.
      samplePage = new URL(codeBase, codeBase + redirectPage) ;
    } catch (MalformedURLException e) {
      // In the catch, samplePage is still null, so the message reads "Help file null missing.";
      // the box built later then replaces this failure box.
      reportUnexpectedFailure("Help file " + samplePage + " missing.") ;
    }

    URL awtHelpPage = null ;
    try {
      awtHelpPage = new URL(codeBase, codeBase + helpPageBrowser) ;
    } catch (MalformedURLException e) {
      // As above, the field is still null in the message, and the version box shown next disposes
      // of this one.
      reportUnexpectedFailure("Help file " + awtHelpPage + " missing.") ;
    }

    //
    // Layouts the Java context opening alert box on the current applet.
    //
    setAlertBox(new AlertBox(this,
                             new WrongVersion(this, minimalJavaVersion,
                                              samplePage, awtHelpPage,
                                              background, labelFont))) ;
  } // internalShowAlertVersion(...)

  //
  // -- PROTECTED -------------------------------------------------------
  //

  /**
   * Shows the wrong version alert box, with the help page
   * <TT>../web/helpJavaBrowser.html</TT>.
   *
   * @param minimalJavaVersion the minimal Java version that is
   * expected to run this applet.
   * @param background the minimal version alert box background.
   * @param labelFont the minimal version alert box label title font.
   * @see #showAlertVersion(String,Color,Font,String) showAlertVersion
   */
  protected final void showAlertVersion(final String minimalJavaVersion,
                                        final Color background,
                                        final Font labelFont) {
    internalShowAlertVersion(minimalJavaVersion,
                             background, labelFont,
                             "../web/helpJavaBrowser.html") ;
  } // showAlertVersion(...)





  /**
   * Shows the wrong version alert box, with the given anchor of the
   * help page <TT>../web/helpJavaBrowser.html</TT>.
   *
   * @param minimalJavaVersion the minimal Java version that is
   * expected to run this applet.
   * @param background the minimal version alert box background.
   * @param labelFont the minimal version alert box label title font.
   * @param anchor the help page anchor to go to.
   * @see #showAlertVersion(String,Color,Font) showAlertVersion
   */
  protected final void showAlertVersion(final String minimalJavaVersion,
                                        final Color background,
                                        final Font labelFont,
                                        final String anchor) {
    // The anchor is appended after a '#', so "SWING" opens the help page at its SWING anchor.
    internalShowAlertVersion(minimalJavaVersion,
                             background, labelFont,
                             "../web/helpJavaBrowser.html#" + anchor) ;
  } // showAlertVersion(...)





  /**
   * Disposes of the current <TT>AlertBox</TT>, if any, and keeps the
   * passed one.
   *
   * @param anAlertBox the new alert box. Can be <TT>null</TT> to
   * only dispose of the current one.
   */
  protected synchronized void setAlertBox(final AlertBox anAlertBox) {
    // Synchronized so that two threads swapping boxes cannot both dispose the same old box or lose
    // a new one.
    if (_alertBox != null) {
      _alertBox.dispose() ;
    }
    _alertBox = anAlertBox ;
  } // setAlertBox(final AlertBox)
} // DefaultApplet
