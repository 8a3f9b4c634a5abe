package syrinor.resource;

import syrinor.io.ExternalizableInterface;

/**
 * Color with a symbolic name, its red, green and blue channels, and an AWT color.
 */
public interface ColorInterface
extends ExternalizableInterface {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ColorInterface.java," +
    "v $ $revision$ $Date: 1998/11/23 14:52:05 $ Copyright 1998 Example Institute.";
  
  /**
   * @return An awt color.
   */
  
  public java.awt.Color getAwtColor();
  
  /**
   * @return
   * The blue intensity(between 0 and 255)
   */
  
  public int getBlue();
  
  /**
   * @return
   * The green intensity(between 0 and 255)
   */
  
  public int getGreen();
  
  /**
   * @return
   * The symbolic name of the color.
   */
  
  public String getName();
  
  /**
   * @return
   * The red intensity(between 0 and 255)
   */
  
  public int getRed();

}
