/*
 * A placeholder color that carries only a name and an initializer. Every channel or AWT request
 * calls initResource(_name) again and forwards to the color that comes back; nothing is cached
 * here. Reading the name or printing the placeholder does not trigger that resolution.
 */
package syrinor.resource;

import syrinor.error.ShouldNotBeCalledError;

import java.io.IOException;
import java.io.Writer;

public final class ColorDefered implements ColorInterface {
  
  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/ColorDefered.java," +
    "v $ $revision$ $Date: 1999/09/03 15:58:20 $ Copyright 1998 Example Institute.";
  
  private String _name;
  
  private ColorInitializerInterface _resourceInitializer;
  
  public ColorDefered(String aName, 
                      ColorInitializerInterface aResourceInitializer) {
    _name = aName;
    _resourceInitializer = aResourceInitializer;
  }
  
  public final java.awt.Color getAwtColor() {
    // Each call re-runs the initializer. With ColorInitializer, every call can call setColor on
    // the owner again, so calls that read several channels repeat that work each time.
    return _resourceInitializer.initResource(_name).getAwtColor();
  }
  
  public final int getBlue() {
    return _resourceInitializer.initResource(_name).getBlue();
  }
  
  public final int getGreen() {
    return _resourceInitializer.initResource(_name).getGreen();
  }
  
  public final String getName() {
    return _name;
  }
  
  public final int getRed() {
    return _resourceInitializer.initResource(_name).getRed();
  }
  
  /**
   * Printing method.
   */
  
  public final String toString() {
    StringBuffer theResult = new StringBuffer("ColorDefered<");
    theResult.append(_name).append(">");
    return theResult.toString();
  }

  /**
   * Externalizable abstraction.
   */

  public void writeState(Writer anOutput, String aKey)
  throws IOException {
    // A deferred color cannot be externalized; any attempt throws ShouldNotBeCalledError.
    throw new ShouldNotBeCalledError();
  }

}
