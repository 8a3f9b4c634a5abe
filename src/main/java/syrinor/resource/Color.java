/*
 * A base class for colors that keeps the mnemonic and leaves the channel values to subclasses. By
 * default, asking for an AWT color throws, so only subclasses that override getAwtColor can supply
 * one.
 */
package syrinor.resource;

import syrinor.error.ShouldNotBeCalledError;

import java.io.IOException;
import java.io.Writer;

public abstract class Color
implements ColorInterface {

  public static final String VERSION_ID = 
    "@(#) $Source: " +
    "/net/devteam/CVSROOT//syrinor/java/resource/Color.java," +
    "v $ $revision$ $Date: 1999/09/03 15:58:20 $ Copyright 1998 Example Institute.";
  
  private String _name;
  
  protected Color(String aMnemonic) {
    _name = aMnemonic;
  }
  
  public java.awt.Color getAwtColor() {
    throw new ShouldNotBeCalledError();
  }
  
  public abstract int getBlue();
  
  public abstract int getGreen();
  
  public final String getName() {
    return _name;
  }
  
  public abstract int getRed();
  
  /**
   * Printing method.
   */
  
  public final String toString() {
    StringBuffer theResult = new StringBuffer("Color<");
    // A named color prints its name, while an unnamed one prints its channels. For example, an
    // unnamed AWTColor wrapping pure red prints as "Color<255/0/0>".
    if (getName() != null) {
      theResult.append(getName());
    }
    else {
      theResult.append(getRed()).append('/').append(getGreen()).
                append('/').append(getBlue());
    }
    theResult.append('>');
    return theResult.toString();
  }

  /**
   * Externalizable abstraction.
   */

  public final void writeState(Writer anOutput, String aKey)
  throws IOException {}

}
