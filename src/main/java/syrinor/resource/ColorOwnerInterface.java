/*
 * A callback that a color initializer uses to apply a resolved foreground color to the object that
 * owns it.
 */
package syrinor.resource;

public interface ColorOwnerInterface
extends ResourceOwnerInterface {
  
  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ColorOwnerInterface.java," +
    "v $ $revision$ $Date: 1998/11/23 14:52:05 $ Copyright 1998 Example Institute.";
   
  /**
   * Set the color for this owner.
   */
  
  public void setColor(ColorInterface aColor);
  
}
