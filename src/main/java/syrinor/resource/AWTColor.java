/*
 * A color backed by a java.awt.Color. All three channel values are read from the wrapped AWT
 * color, and getAwtColor returns that object directly instead of throwing as the base class does.
 */
package syrinor.resource;

final class AWTColor extends Color {
  
  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT/syrinor/java/resource/AWTResourceFactory.java," +
    "v $ $revision$ $Date: 2001/03/23 15:01:00 $ Copyright 1998 Example Institute.";
  
  private java.awt.Color _color;
  
  public AWTColor(java.awt.Color aColor, String aMnemonic) {
    super(aMnemonic);
    _color = aColor;
  }
  
  /**
   * Color abstraction.
   */
  
  public final java.awt.Color getAwtColor() {
    return _color;
  }
  
  public final int getBlue() {
    return _color.getBlue();
  }
  
  public final int getGreen() {
    return _color.getGreen();
  }
  
  public final int getRed() {
    return _color.getRed();
  }
  
}
