package syrinor.utility;

/**
 * A <I>JavaVersion</I> describes the Java environment the applet
 * runs: its version and whether Swing is available.
 */
final class JavaVersion {
  //
  // -- PUBLIC ----------------------------------------------------------
  //

  /**
   * CVS current version.
   */
  public static final String VERSION_ID =
    "@(#) $Source: /net/example/CVSROOT//syrinor/java/utility/JavaVersion.java,v $ $revision$ $Date: 1998/11/23 14:52:34 $ Copyright 1998 Example Labs.";

  /**
   * Builds a Java 1.1 version with no SWING compatibility.
   */
  public JavaVersion() {
    // The no-argument form means version 1.1 without Swing.
    this(1.1) ;
  } // JavaVersion()





  /**
   * Builds a typical Java version answer. It has no SWING
   * compatibility if only the version is specified.
   *
   * @param aVersion the Java version that is supported.
   */
  public JavaVersion(final double aVersion) {
    // Swing support must be stated explicitly; a version alone, even 1.2, gives false.
    this(aVersion, false) ;
  } // JavaVersion(...)





  /**
   * Builds a typical Java response to the question: which Java
   * version are you and are you Swing compliant or not?
   *
   * @param aVersion the Java version that is supported.
   * @param aSwingFlag a boolean flag representing the answer to the
   * question: are you Swing compliant?
   */
  public JavaVersion(final double aVersion, final boolean aSwingFlag) {
    // The version is a double so SwitchApplet can compare versions with a plain less-than.
    _version = aVersion ;
    _swingFlag = aSwingFlag ;
  } // JavaVersion(...)

  /**
   * Tells what Java version it is.
   *
   * @return the Java version the applet runs.
   */
  public final double getVersion() {
    return _version ;
  } // getVersion()





  /**
   * Tells if the Java environment supports Swing.
   *
   * @return the boolean value telling whether the Swing classes are
   * accessible from the applet context.
   */
  public final boolean isSwingCompliant() {
    return _swingFlag ;
  } // isSwingCompliant()

  //
  // -- PRIVATE ---------------------------------------------------------
  //

  /**
   * The Java version the applet runs.
   */
  private double              _version ;
  /**
   * The boolean value telling whether the Swing classes are
   * accessible from the applet context.
   */
  private boolean             _swingFlag;
} // JavaVersion
