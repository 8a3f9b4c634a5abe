package syrinor.utility;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.GridLayout;

/**
 * An applet that checks the minimal Java configuration, then loads,
 * instantiates and wraps the applet named by an HTML parameter,
 * acting as its stub. A splash screen is shown while loading, and an
 * alert box is shown if something goes wrong. <P>
 *
 * The HTML parameters are: <P>
 *
 * <dl>
 *   <DT><b>CLASS_TO_LOAD</b>
 *   <DD>the name of the <TT>java.applet.Applet</TT> sub-class to
 *   instantiate and display within this applet.
 *   <DT><b>JAVA_CONFIG</b>
 *   <DD>the minimal Java configuration expected. Possible values are
 *   in the following table:
 * </dl>
 *
 * <TABLE BORDER="" CELLPADDING="3" CELLSPACING="0">
 *   <TR>
 *     <th>JAVA_CONFIG
 *     <th align="center">Effect
 *   <TR VALIGN="TOP">
 *     <td> 1.1
 *     <td> the Java version supports AWT 1.1. -- default.
 *   <TR VALIGN="TOP">
 *     <td> 1.2
 *     <td> the Java version supports AWT 1.2 and Swing.
 *   <TR VALIGN="TOP">
 *     <td> SWING
 *     <td> the Java version supports AWT 1.1 and Swing.
 *   <TR VALIGN="TOP">
 *     <td> any other value
 *     <td> the Java version supports AWT 1.0.
 * </TABLE>
 */
public final class SwitchApplet extends DefaultApplet
                                implements AppletStub {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * CVS current version.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT//syrinor/java/utility/SwitchApplet.java,v $ $revision$ $Date: 1998/11/23 14:52:35 $ Copyright 1998 Example Labs.";

  //
  // -- STANDARD APPLET DEFINITION --------------------------------------
  //

  /**
   * Resizes this applet, on request of the wrapped applet.
   *
   * @param aWidth the applet new width.
   * @param anHeight the applet new height.
   */
  public final void appletResize(final int aWidth, final int anHeight) {
    // As the wrapped applet's stub, this resizes the outer applet, which the grid layout then
    // passes on to the wrapped one.
    resize(aWidth, anHeight) ;
  } // appletResize(int, int)





  /**
   * Destroys the wrapped applet, if loaded, then releases the
   * resources of this applet and destroys it.
   */
  public final void destroy() {
    // The wrapped applet is destroyed first, while it is still referenced, since dispose clears
    // that reference.
    if (_concreteClassLoadedFlag) {
      _concreteApplet.destroy() ;
    }
    dispose() ;
    super.destroy() ;
  } // destroy()





  /**
   * Disposes its own resources: forgets and removes the
   * <TT>_concreteApplet</TT>, closes the splash screen, if any. Then
   * calls the overriden DefaultApplet dispose() method.
   *
   * @see DefaultApplet#dispose()
   */
  protected final void dispose() {
    // The flag is cleared first so later life-cycle calls no longer forward to the removed applet.
    _concreteClassLoadedFlag = false ;

    _concreteApplet = null ;
    removeAll() ;
    if (_splash != null) {
      // done already calls dispose on the splash screen, so the second dispose finds its canvas
      // null and does nothing.
      _splash.done() ;
      _splash.dispose() ;
      _splash = null ;
    }

    super.dispose() ;
  } // dispose()

  //
  // -- PRIVATE ---------------------------------------------------------
  //


  /**
   * The HTML parameter naming the applet class to load.
   */
  private static final String CLASS_TO_LOAD =
    "CLASS_TO_LOAD" ;

  /**
   * The HTML parameter for the minimal expected Java configuration.
   */
  private static final String MINIMAL_JAVA_CONFIGURATION =
    "JAVA_CONFIG" ;

  /**
   * Tells whether the wrapped applet has been instantiated. If so,
   * the applet life-cycle calls are forwarded to it.
   */
  private boolean             _concreteClassLoadedFlag = false ;

  /**
   * The wrapped applet instantiated from the <TT>CLASS_TO_LOAD</TT>
   * parameter, or <TT>null</TT> if not loaded.
   */
  private Applet              _concreteApplet = null;

  /**
   * The splash screen shown while loading, or <TT>null</TT>.
   */
  private SplashScreen _splash = null;

  /**
   * Returns the Java version the Java interpreter matches: 1.1 if
   * <TT>java.awt.AWTEvent</TT> can be loaded, 1.0 otherwise, and
   * Swing compliant if <TT>javax.swing.JComponent</TT> can be loaded
   * as well, then 1.2 if <TT>java.awt.Graphics2D</TT> can be too.
   *
   * @return the Java version of the current interpreter.
   * @see JavaVersion
   */
  private final JavaVersion getJavaVersion() {
    double                    theVersion = 1.0 ;
    boolean                   theSwingFlag = false ;

    try {
      // Each probe is taken only if the one before succeeds, so Swing is never reported on a 1.0
      // interpreter.
      Class.forName("java.awt.AWTEvent") ;
      theVersion = 1.1 ;

      Class.forName("javax.swing.JComponent") ;
      theSwingFlag = true ;
      Class.forName("java.awt.Graphics2D") ;
      theVersion = 1.2 ;
    } catch (ClassNotFoundException e) {

    } catch (SecurityException e) { }

    return new JavaVersion(theVersion, theSwingFlag) ;
  } // getJavaVersion()





  /**
   * The applet init() method. No action is performed at this point:
   * the wrapped applet is loaded in start().
   */
  public final void init() { }





  /**
   * Shows the splash screen, checks the Java configuration, then
   * instantiates, initializes and starts the wrapped applet.
   * Otherwise displays an alert box.
   */
  public final void start() {
    // The splash screen appears on every start, and stop disposes everything, so a restart reloads
    // the wrapped applet from scratch.
    _splash = new SplashScreen(this) ;

    final String theClassToLoad = getParameter(CLASS_TO_LOAD) ;
    if (theClassToLoad == null) {
      reportUnexpectedFailure("Nothing to load.") ;
    } else {
      JavaVersion               theExpectedJavaVersion ;

      // Defaults to Java 1.1 when the parameter is not given.
      String                    theMinimalJavaConfiguration =
        getParameter(MINIMAL_JAVA_CONFIGURATION) ;
      if (theMinimalJavaConfiguration == null)
        theMinimalJavaConfiguration = "1.1" ;

      if (theMinimalJavaConfiguration.equals("1.1")) {
        theExpectedJavaVersion = new JavaVersion(1.1) ;
      } else if (theMinimalJavaConfiguration.equals("1.2")) {
        theExpectedJavaVersion = new JavaVersion(1.2, true) ; // Swing.
      } else if (theMinimalJavaConfiguration.equals("SWING")) {
        theExpectedJavaVersion = new JavaVersion(1.1, true) ; // Swing.
      } else { // Managed Java 1.0 case.
        theExpectedJavaVersion = new JavaVersion(1.0) ;
      }
      final JavaVersion theJavaVersion = getJavaVersion() ;

      //
      // Displays an alert box if the minimal Java configuration is
      // not enabled.
      //
      if (theJavaVersion.getVersion() < theExpectedJavaVersion.getVersion()) {
        showAlertVersion("a Java " + theExpectedJavaVersion.getVersion() +
                         " enabled browser",
                         Color.lightGray, getFont()) ;
      } else if (theExpectedJavaVersion.isSwingCompliant() &&
                 !theJavaVersion.isSwingCompliant()) {
        showAlertVersion("a Swing enabled browser",
                         Color.lightGray, getFont(), "SWING") ;
      } else {
        // Instantiates the Java class and wraps it in this applet.
        try {
          // The flag is set only after the cast succeeds, so a non-applet class never makes it
          // true.
          _concreteApplet = (Applet)Class.forName(theClassToLoad).newInstance();
          _concreteClassLoadedFlag = true ;

          setLayout(new GridLayout(1, 1)) ;
          // A 1 x 1 grid makes the wrapped applet fill this one exactly.
          add(_concreteApplet) ;

          // This applet acts as the stub of the wrapped one.
          _concreteApplet.setStub(this) ;
          // Exceptions thrown by the wrapped init other than those caught below propagate, with
          // the flag already true.
          _concreteApplet.init() ;
          _splash.done() ; _splash = null ;
        } catch (ClassNotFoundException e) {
          reportUnexpectedFailure("Unknown class: " + theClassToLoad) ;
        } catch (IllegalAccessException e) {
          reportUnexpectedFailure("Can't instantiate: " + theClassToLoad);
        } catch (InstantiationException e) {
          reportUnexpectedFailure("Not an applet: " + theClassToLoad) ;
        } catch (ClassCastException e) {
          reportUnexpectedFailure("Not an applet: " + theClassToLoad) ;
        }
      } // minimalVersion ok.
    } // classToLoad ok.

    // On every failure path, the splash screen is closed here, after the alert box has been
    // created.
    if (_splash != null) {
      _splash.done() ; _splash = null ;
    }

    // The wrapped start runs after the splash screen is closed, and only if instantiation
    // succeeded.
    if (_concreteClassLoadedFlag) {
      _concreteApplet.start() ;
    }
  } // start()





  /**
   * Stops the wrapped applet, if loaded, then releases the resources
   * of this applet and stops it.
   */
  public final void stop() {
    if (_concreteClassLoadedFlag) {
      _concreteApplet.stop() ;
    }
    // Stopping disposes of the wrapped applet and any alert box, so a later start begins from
    // scratch.
    dispose() ;
    super.stop() ;
  } // stop()
} // SwitchApplet
