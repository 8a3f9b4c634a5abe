/*
 * Resolves a named foreground color and, unless it is the default color, assigns it to the owner
 * through setColor. The color comes from the inherited newColor helper.
 */
package syrinor.resource;

public final class ColorInitializer
extends ResourceInitializer 
implements ColorInitializerInterface {
    
  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ColorInitializer.java," +
    "v $ $revision$ $Date: 1999/11/17 14:48:44 $ Copyright 1998 Example Institute.";
  
  private ColorOwnerInterface _owner;
  
  public ColorInitializer(ColorOwnerInterface anOwner) {
    _owner = anOwner;
  }
  
  public final String getName() {
    return "Color";
  }
  
  public final ResourceOwnerInterface getOwner() {
    return _owner;
  }
  
  public final ColorInterface initResource(String aName) {
    ColorInterface theColor = newColor(_owner, aName);
    // Resolving "SyrinorDefaultColor" returns the color but leaves the owner's color untouched.
    if (!aName.equals("SyrinorDefaultColor")) {
      _owner.setColor(theColor);
    }
    return theColor;
  }
  
}
