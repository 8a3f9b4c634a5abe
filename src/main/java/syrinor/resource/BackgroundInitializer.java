/*
 * Resolves a named color and, unless it is the default background, pushes it onto the owner as
 * that owner's background. The color comes from the inherited newBackground helper. The owner is
 * fixed when the initializer is built.
 */
package syrinor.resource;

public final class BackgroundInitializer
extends ResourceInitializer 
implements ColorInitializerInterface {
  
  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/BackgroundInitializer.java," +
    "v $ $revision$ $Date: 1999/11/17 14:48:43 $ Copyright 1998 Example Institute.";
  
  private BackgroundOwnerInterface _owner;
  
  public BackgroundInitializer(BackgroundOwnerInterface anOwner) {
    _owner = anOwner;
  }
  
  public final String getName() {
    return "Background";
  }
  
  public final ResourceOwnerInterface getOwner() {
    return _owner;
  }
  
  public final ColorInterface initResource(String aName) {
    ColorInterface theColor = newBackground(_owner, aName);
    // "SyrinorDefaultBackground" is returned to the caller but never applied to the owner, so
    // resolving the default leaves the owner's background as it was.
    if (!aName.equals("SyrinorDefaultBackground")) {
      _owner.setBackground(theColor);
    }
    return theColor;
  }
  
}
