/*
 * A portable font for text output. It stores the name, dpi and scale it is given, and measures
 * text through a shared character-count metric. Drawing is refused because text output has no
 * graphics context to paint on.
 */
package syrinor.resource;

import syrinor.error.ShouldNotBeCalledError;

import java.awt.Graphics;

final class ASCIIPortableFont
implements PortableFontInterface {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ASCIIResourceFactory.java," +
    "v $ $revision$ $Date: 2000/01/27 13:25:38 $ Copyright 1998 Example Institute.";
  
  private String _name;
  
  private int _dpi;
  
  private double _scale;
  
  /**
   * Built on the first getFontMetric call and reused after that, so every call on one font returns
   * the same metric instance.
   */
  private FontMetricInterface _metric;
  
  public ASCIIPortableFont(String aMnemonic, 
                           String aName,
			   int aDpi,
			   double aScale) {
    _name = aName;
    _dpi = aDpi;
    _scale = aScale;
  }

  /**
   * Drawing is not supported for ASCII output.
   */

  public final void draw(Graphics aContext, 
                         String aString,
			 int x,
			 int y) {
    // Any call fails with ShouldNotBeCalledError, so callers must not route ASCII output through
    // the AWT drawing path.
    throw new ShouldNotBeCalledError();
  }
  
  public final int getDpi() {
    return _dpi;
  }

  public final FontMetricInterface getFontMetric() {
    if (_metric == null) {
      _metric = new ASCIIPortableFontMetric();
    }
    return _metric;
  }
  
  public final String getName() {
    return _name;
  }
  
  public final double getScale() {
    return _scale;
  }
  
}
