/*
 * A callback that a background initializer uses to apply a resolved color to the object that owns
 * it.
 */
package syrinor.resource;

public interface BackgroundOwnerInterface
extends ResourceOwnerInterface {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/BackgroundOwnerInterface.java," +
    "v $ $revision$ $Date: 1998/11/23 14:52:03 $ Copyright 1998 Example Institute.";
  
  /**
   * Set the background color for this owner.
   */
  
  public void setBackground(ColorInterface aColor);
  
}
